/*
 * Reuses the first guide page's layout and hidden buttons, and swaps in only the second picture.
 */
package com.velrarix.fragment;

import com.velrarix.application.R;

/**
 * 引导页第二页Fragment
 */
public class SecondGuideFragment extends FirstGuideFragment {

    @Override
    protected int getImage() {
        return R.drawable.viewpager2;
    }
}
