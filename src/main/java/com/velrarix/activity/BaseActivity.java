package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.view.LoadingDialog;

/**
 * 所有页面的基类：图片加载器、列表图片选项和网络请求时的加载框
 */
public class BaseActivity extends FragmentActivity {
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
		if (lDialog == null) {
			lDialog = new LoadingDialog(this);
		}
		return lDialog;
	}
}
