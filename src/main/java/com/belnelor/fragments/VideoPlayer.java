/*
 * Builds the player for one entry of Constants.VideosList: a VideoView with a MediaController,
 * started as soon as the view is created. Outside VideoActivity, a button pauses this copy and
 * opens VideoActivity; inside it, the button is hidden. Playback is stopped when the fragment's
 * view is torn down.
 */
package com.belnelor.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.VideoActivity;
import com.belnelor.katv.sports.R;

/**
 * Plays the video of Constants.VideosList at the "position" argument, with playback controls; in
 * the main screen it offers full screen (VideoActivity).
 */
public class VideoPlayer extends Fragment {

    VideoView videoView;

    public VideoPlayer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_player, container, false);
        videoView = (VideoView) view.findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(getActivity());
        // Anchoring to the video view places the playback controls over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(Constants.VideosList.get(getArguments().getInt("position")).getVideoUrl()));
        videoView.requestFocus();
        videoView.start();
        // In the main screen the video can go on full screen, in VideoActivity.
        View fullScreen = view.findViewById(R.id.btnFullScreen);
        // Hidden inside VideoActivity so that the full-screen copy does not offer to open itself
        // again.
        if (getActivity() instanceof VideoActivity) {
            fullScreen.setVisibility(View.GONE);
        } else {
            fullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing first keeps this copy from playing under the full-screen one.
                    videoView.pause();
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("positon", getArguments().getInt("position"));
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the view goes; the field holds the view from the latest
        // onCreateView.
        videoView.stopPlayback();
        super.onDestroyView();
    }
}
