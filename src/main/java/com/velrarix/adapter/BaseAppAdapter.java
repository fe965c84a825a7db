/*
 * Gives every list adapter the shared image loader instance and the list display options from
 * ImageLoaderUtils, both set once in the constructor. The context argument is not stored here.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrarix.util.ImageLoaderUtils;

/**
 * 列表适配器的基类：图片加载器和列表图片选项
 */
public abstract class BaseAppAdapter extends BaseAdapter {
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;

	public BaseAppAdapter(Context context) {
		imageLoader = ImageLoader.getInstance();
		options = ImageLoaderUtils.getListOptions();
	}
}
