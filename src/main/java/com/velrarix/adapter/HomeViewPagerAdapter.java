/*
 * Drives a looping image carousel. It reports a near-endless page count, maps each page position
 * onto the image list by remainder, and forwards image taps to an optional listener with the
 * tapped image's index.
 */
package com.velrarix.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<ImageView> mData = new ArrayList<>();

    public HomeViewPagerAdapter(List<ImageView> image) {
        if (image != null) {
            this.mData = image;
        }
    }

    public void setData(List<ImageView> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    public List<ImageView> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll on as if it were endless; with 3 images, position 7
        // shows image 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (mData.size() == 0) {
            return;
        }
        ((ViewPager) container).removeView(mData.get(position % mData.size()));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = null;
        if (mData.size() != 0) {
            mData.get(position % mData.size()).setOnClickListener(this);
            view = mData.get(position % mData.size());

            // The same ImageView serves many positions, so it is detached from any current parent
            // before it is added again.
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view, 0);
        }
        return view;
    }

    public interface OnIntentListener {
        public void onClick(int index);
    }

    private OnIntentListener mIntentListener;

    public void setOnOnIntentListener(OnIntentListener iIntentListener) {
        mIntentListener = iIntentListener;
    }

    @Override
    public void onClick(View v) {
        if (mIntentListener != null) {
            // indexOf gives the image's place in the list, or -1 if the view is not in it.
            mIntentListener.onClick(mData.indexOf(v));
        }
    }
}
