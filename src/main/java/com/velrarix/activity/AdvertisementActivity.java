/*
 * Shows a full-screen splash advertisement and then moves on to MainActivity after a short
 * countdown. onCreate reads the image list and update info that came in the launching Intent. It
 * then loads the first advertisement image from a JSON list held in ACache and starts a
 * Handler-driven countdown. The Runnable decrements time once per second. When time reaches zero,
 * the Handler starts MainActivity with the same extras and finishes this screen.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velrarix.application.R;
import com.velrarix.model.AppImageInfo;
import com.velrarix.model.UpdateInfo;
import com.velrarix.util.ACache;
import com.velrarix.util.ImageLoaderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends Activity implements View.OnClickListener {
	private ImageView advertisement;
	/**
	 * Countdown counter that mRunnable decrements. Starting at 4, the first tick runs at once and
	 * three more follow a second apart, so the switch to MainActivity happens after about three
	 * seconds.
	 */
	private int time = 4;
	private ACache mACache;
	private ArrayList<AppImageInfo> imgInfos;
	private UpdateInfo.SourceBean updateInfo;
	private ArrayList<AppImageInfo> imgInfosAdver;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_advertisement);
		mACache = ACache.get(this);
		// Initializes the shared ImageLoader singleton with the app configuration before setData
		// asks it to display the advertisement.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderUtils
					.imageLoaderConfiguration(AdvertisementActivity.this));
		}
		if (options == null) {
			options = ImageLoaderUtils.getListOptions();
		}
		initView();
		setData();
		setListener();
	}

	private void initView() {
		imgInfos = (ArrayList<AppImageInfo>) getIntent().getSerializableExtra("imgInfos");
		updateInfo = (UpdateInfo.SourceBean) getIntent().getSerializableExtra("updateInfo");
		advertisement = (ImageView) findViewById(R.id.iv_activity_advertisement);

	}

	private void setData() {
		if (imgInfosAdver == null) {
			// The advertisement list is cached as a JSON string under this key. When the key is
			// absent, no image is shown, but the countdown below still runs.
			String getAppImageAdver = mACache.getAsString("getAppImageAdver");
			if (getAppImageAdver != null) {
				imgInfosAdver = new Gson().fromJson(getAppImageAdver,
						new TypeToken<List<AppImageInfo>>() {
						}.getType());
				if (imgInfosAdver != null && imgInfosAdver.size() > 0
						&& imgInfosAdver.get(0).getImgUrl() != null) {
					// Only the first entry is shown, and any backslashes in its URL are turned
					// into forward slashes before loading.
					String imgUrl = imgInfosAdver.get(0).getImgUrl().replace("\\", "/");
					imageLoader.displayImage(imgUrl,
							advertisement, options);
				}
			}
		}
		countDown();
	}

	private void setListener() {

	}

	private void countDown() {
		mHandler.post(mRunnable);
	}

	@Override
	protected void onDestroy() {
		// Removes any queued countdown tick so the countdown does not keep rescheduling itself
		// after the activity is destroyed.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reached when the countdown hits zero. It passes the received imgInfos and updateInfo
			// on unchanged, then finishes so Back does not return to the advertisement.
			Intent mainintent = new Intent(AdvertisementActivity.this, MainActivity.class);
			mainintent.putExtra("imgInfos", imgInfos);
			mainintent.putExtra("updateInfo", updateInfo);
			startActivity(mainintent);
			finish();
		}

	};

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run decrements first. It then either reschedules itself one second later or, at
			// zero, sends message 0 to trigger the navigation.
			time--;
			if (time > 0) {
				mHandler.postDelayed(mRunnable, 1000);
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	};

}
