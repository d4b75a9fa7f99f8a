/*
 * Inflates the pager layout and gives it an adapter that builds one caption-and-image page per
 * entry of Constants.UserPhotosList, then moves to the page from the arguments. The adapter reads
 * the list live by index, so the list must keep at least as many entries as the pager has pages
 * while they are shown.
 */
package com.belnelor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.Preferences.Constants;
import com.belnelor.adapters.GalleryAdapter;
import com.belnelor.katv.sports.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pages through the fans' photos of Constants.UserPhotosList, each with its caption, opened at the
 * "position" argument.
 */
public class UserFullImagePager extends Fragment {

    public UserFullImagePager() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.full_image_pager, container, false);
        pager.setAdapter(new UserImagePagerAdapter(inflater));
        // Comes after setAdapter, since a pager without an adapter has no page to move to; a
        // missing "position" reads as 0.
        pager.setCurrentItem(getArguments().getInt("position"));
        return pager;
    }

    /**
     * One page a photo; each page's root view is its key object.
     */
    private class UserImagePagerAdapter extends PagerAdapter {

        LayoutInflater inflater;
        DisplayImageOptions options;

        UserImagePagerAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            // Display options are built once per adapter and shared by every page it loads.
            options = GalleryAdapter.initImageLib(getActivity());
        }

        @Override
        public int getCount() {
            // Read on each call, so the count follows the shared list itself.
            return Constants.UserPhotosList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflater.inflate(R.layout.user_full_image_page, container, false);
            ((TextView) page.findViewById(R.id.txtCaption)).setText(Constants.UserPhotosList.get(position).getImageCaption());
            ImageLoader.getInstance().displayImage(Constants.UserPhotosList.get(position).getImageFullURL(),
                    (ImageView) page.findViewById(R.id.image), options);
            // Inflated without attaching and then added here, because the pager expects
            // instantiateItem to put the page into the container itself.
            container.addView(page);
            // The view doubles as its own key, which isViewFromObject checks by identity and
            // destroyItem casts back in order to remove it.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
