/*
 * Builds one page of the guide pager from a shared layout: it shows the picture that getImage
 * returns and hides both "立即体验" views. Subclasses change only the picture, by overriding getImage.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrarix.application.R;

/**
 * 引导页第一页Fragment
 */
public class FirstGuideFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the view comes back unattached, and the fragment's container attaches
        // it later.
        View view = inflater.inflate(R.layout.fragment_guide, null);
        view.findViewById(R.id.iv_viewpager).setBackgroundResource(getImage());
        // 只有最后一页有"立即体验"
        view.findViewById(R.id.iv_immediate_experience).setVisibility(View.GONE);
        view.findViewById(R.id.tv_immediate_experience).setVisibility(View.GONE);
        return view;
    }

    /**
     * onCreateView reads this once for each view it builds.
     */
    protected int getImage() {
        return R.drawable.viewpager1;
    }
}
