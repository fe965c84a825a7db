/*
 * Base for the app's activities: onCreate fetches the shared image loader and list display options
 * for subclasses. getlDialog holds one loading dialog, created on first use, that request code
 * shows and cancels.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 所有页面的基类：图片加载器、列表图片选项和网络请求时的加载框
 */
public class BaseActivity extends Activity {
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	private LoadingDialog lDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		options = ImageLoaderUtils.getListOptions();
	}

	public LoadingDialog getlDialog() {
		// Created once per activity, so show and cancel calls act on the same dialog.
		if (lDialog == null) {
			lDialog = new LoadingDialog(this);
		}
		return lDialog;
	}

	/** 下拉刷新头部显示的"最后更新"时间，如 "12-16 11:50" */
	protected String setLastUpdateTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
