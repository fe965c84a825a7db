/*
 * Shows three child fragments in a ViewPager under a row of radio-button tabs, with an underline
 * image that slides to the selected tab. onCreateView finds the views, then onViewCreated builds
 * the adapter and page list, fills the pager and wires the listeners, in that order, since each
 * step uses fields set by the one before. Swiping to a page checks the matching tab and animates
 * the underline. Checking a tab moves the pager to the page at the same child index, so the radio
 * buttons must be in the same order as the page list.
 */
package com.velrarix.fragment;

import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.velrarix.adapter.GuideAdapter;
import com.velrarix.application.R;
import com.velrarix.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
	private RadioGroup mTabRg;
	private ImageView footerBar;
	private ViewPager mViewPager;
	private int currentPage = 1;


	private GuideAdapter adapter;
	private List<Fragment> fragments;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 横线图片宽度

	public OrderFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		// On API 19 and later, the root view gets top padding equal to the height returned by
		// ScreenUtils.getStatusHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			view.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
		}
		footerBar = (ImageView) view.findViewById(R.id.iv_fragment_order_view);
		mTabRg = (RadioGroup) view.findViewById(R.id.tab_fragment_order_rg_menu);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_fragment_order);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// The child fragment manager is used because the pages are nested inside this fragment.
		adapter = new GuideAdapter(getChildFragmentManager());
		fragments = new ArrayList<Fragment>();
		// This must run after onCreateView, because it reads footerBar's layout params.
		InitImageView();
	}

	private void setData() {
		// The order of these adds sets the page index that each tab maps to.
		fragments.add(new WaitForPaymentFragment());
		fragments.add(new AlreadyPaidFragment());
		fragments.add(new OrderCompletionFragment());
		adapter.setData(fragments);
		mViewPager.setAdapter(adapter);
	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						// Keeps the tab selection in step with a swipe. It relies on tab child i
						// matching page i.
						mTabRg.check(mTabRg.getChildAt(arg0).getId());
						// One tab step in pixels. offset*2 is a third of the screen width and bmpW
						// stays 0, so on a 1080-pixel screen one is 360, and moving from page 0 to
						// page 2 slides the bar from 0 to 720.
						int one = offset*2 + bmpW;
						Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
						// currIndex is updated only after it has been used as the start of this
						// move, because it becomes the start point of the next move.
						currIndex = arg0;
						// fillAfter keeps the bar drawn at the end position, since the animation
						// does not move the view's layout.
						animation.setFillAfter(true);
						animation.setDuration(100);
						footerBar.startAnimation(animation);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Finds the child index of the checked button and shows that page without a scroll
				// animation.
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						mViewPager.setCurrentItem(i, false);
					}
				}
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	private void InitImageView() {
		// Sizes the underline to a third of the screen width and shifts its image right by half of
		// that. On a 1080-pixel screen, that is 360 wide and 180 in.
		ViewGroup.LayoutParams para = footerBar.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		para.width = screenW / 3;
		footerBar.setLayoutParams(para);
		offset = screenW / 3 / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		footerBar.setImageMatrix(matrix);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

}
