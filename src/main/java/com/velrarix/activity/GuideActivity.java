/*
 * Full-screen onboarding pager: three guide fragments are placed in a GuideAdapter on a ViewPager,
 * and a PageIndicatorView is sized to the adapter count and moved to whichever page is selected.
 * Creating the screen also stores the opened flag in preferences.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.velrarix.adapter.GuideAdapter;
import com.velrarix.application.R;
import com.velrarix.fragment.FirstGuideFragment;
import com.velrarix.fragment.SecondGuideFragment;
import com.velrarix.fragment.ThirdGuideFragment;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.view.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

	private ViewPager viewPager;
	private PageIndicatorView pageIndicatorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, otherwise Android throws because
		// content has already been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		//保存是否是第一次进入程序   每次创建都保存一次
		PreferencesUtils.setStringPreferences("isopen", "key", "ok");
		this.viewPager = (ViewPager) findViewById(R.id.vp_activity_guide_viewpager);
		this.pageIndicatorView = (PageIndicatorView) findViewById(R.id.piv_activity_guide_view_page);
		// List order is page order: index 0 is the first guide page shown.
		List<Fragment> data = new ArrayList<>();
		data.add(new FirstGuideFragment());
		data.add(new SecondGuideFragment());
		data.add(new ThirdGuideFragment());


		GuideAdapter guideAdapter = new GuideAdapter(getSupportFragmentManager());
		guideAdapter.setData(data);
		viewPager.setAdapter(guideAdapter);

		// With the three fragments above the indicator shows 3 pages, starting at page 0 to match
		// the pager's initial item.
		pageIndicatorView.setTotalPage(guideAdapter.getCount());
		pageIndicatorView.setCurrentPage(0);
		// Only onPageSelected matters here; it keeps the indicator on the settled page, while
		// scroll progress and state changes are ignored.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				pageIndicatorView.setCurrentPage(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
