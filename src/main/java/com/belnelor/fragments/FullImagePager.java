/*
 * Inflates the pager layout, gives it an ImagePagerAdapter over the hosting activity and moves to
 * the page named in the arguments.
 */
package com.belnelor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnelor.adapters.ImagePagerAdapter;
import com.belnelor.katv.sports.R;

/**
 * Pages through the full-size images of Constants.GalleryList, opened at the "position" argument.
 */
public class FullImagePager extends Fragment {

    public FullImagePager() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.full_image_pager, container, false);
        pager.setAdapter(new ImagePagerAdapter(getActivity()));
        // Arguments must be set before the fragment is shown. This runs after setAdapter so the
        // pager has pages to move to, and a missing "position" key reads as 0, the first image.
        pager.setCurrentItem(getArguments().getInt("position"));
        return pager;
    }
}
