/*
 * Shows the user's balance screen: a two-page pager of recharge and transfer records, a
 * radio-group tab bar kept in step with the pager, and an indicator image that slides under the
 * selected tab. onCreate sets the layout, tints the status bar on API 19 and later, then builds
 * the views, binds the fragments to the adapter and wires the listeners, in that order because
 * each step uses what the one before created. The balance text is refreshed from Constant.userInfo
 * in every onResume, so it is redone each time the screen returns to the foreground, such as after
 * coming back from CommissionToBalanceActivity.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrarix.adapter.GuideAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.fragment.RechargeRecordFragment;
import com.velrarix.fragment.TransferRecordFragment;
import com.velrarix.util.SystemBarTintManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends FragmentActivity{
	private ViewPager mViewPager;			//视图fragment
	private GuideAdapter adapter;
	private List<Fragment> fragments;
	private ImageView footerBar;
	/**
	 * Set in InitImageView to half the screen width and used as the distance between the two tab
	 * positions.
	 */
	private int offset=0;//图片移动的偏移量
    private int currIndex=0;//当前页面的编号
    private int bmpW;//图片的宽度
    private RadioGroup mTabRg;				//底部菜单
    private TextView change;                //跳转转到额度
	private TextView money;               //额度
	private Button back;//返回
    /*** 保留两位小数 ***/
    DecimalFormat df = new DecimalFormat("0.00");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitvity_balance);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the tint setup is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            // create our manager instance after the content view is set
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.blue);
        }
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back=(Button) findViewById(R.id.iv_activity_balance_back);
		footerBar = (ImageView) findViewById(R.id.iv_fragment_balance_view);
		mTabRg = (RadioGroup)findViewById(R.id.tab_fragment_balance_rg_menu);
		mViewPager = (ViewPager)findViewById(R.id.vp_fragment_balcance_list_fragment);
		change=(TextView) findViewById(R.id.view_fragment_page_junp_changge);
		money=(TextView) findViewById(R.id.tv_balance_total_money);

		/**
		 * 设置fragment
		 */
		fragments = new ArrayList<Fragment>();
		// Order matters: page 0 is recharge records and page 1 is transfer records, and
		// onCheckedChanged maps the i-th radio child to page i, so the tab children must follow
		// the same order.
		fragments.add(new RechargeRecordFragment());
		fragments.add(new TransferRecordFragment());
		adapter = new GuideAdapter(getSupportFragmentManager());
		// Sizes and places the indicator, so it must come after footerBar is looked up above.
		InitImageView();
	}

	private void setData() {
		adapter.setData(fragments);
		mViewPager.setAdapter(adapter);
	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab bar in step when the page is swiped; checking the button that is
				// already checked does nothing, so this does not loop back through
				// onCheckedChanged.
				mTabRg.check(mTabRg.getChildAt(position).getId());
				// 获取下面标签条的初始位置后根据页面确认其实际移动距离
                int one =  bmpW +  offset*1;
                // Slides from the old tab position to the new one; e.g. on a 1080 px wide screen,
                // going from page 0 to page 1 moves the bar from x=0 to x=540. currIndex must be
                // read here before it is updated on the next line.
                Animation animation = new TranslateAnimation(currIndex*one, position*one, 0, 0); // 创建位移动画
                currIndex = position;
                animation.setFillAfter(true); // 设置动画执行后状态   true表示停留在动画结束位置
                animation.setDuration(100); // 动画执行时间
                footerBar.startAnimation(animation); // 执行动画
			}
		});
		mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						// false switches pages without a scroll animation; the onPageSelected call
						// that follows then moves the indicator.
						mViewPager.setCurrentItem(i,false);
					}
				}
			}
		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//跳转态转到额度
		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BalanceActivity.this,CommissionToBalanceActivity.class);
				startActivity(intent);
			}
		});
	}

	private void InitImageView() {
		ViewGroup.LayoutParams para;
		para = footerBar.getLayoutParams();
		/**
		 * 初始化图片(footerBar)
		 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Each of the two tabs takes half the width, so the indicator is made that wide; e.g. 1080
		// px gives 540.
		para.width = screenW / 2;
		footerBar.setLayoutParams(para);
		offset = (screenW / 2) / 1;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		footerBar.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 设置状态栏透明
	 * 
	 * @param on
	 */

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves the other window flags as they
		// are; setAttributes then applies the change.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onResume() {
		//设置金额
		if (Constant.userInfo.getMoney() != null) {
			// The stored amount is a string, so it is parsed and shown with two decimals; e.g.
			// "12.5" becomes "12.50" and "3" becomes "3.00".
			Double d=Double.valueOf(Constant.userInfo.getMoney());
			money.setText(df.format(d));
		}
		super.onResume();
	}
}
