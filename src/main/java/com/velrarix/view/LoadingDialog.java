/*
 * A dialog with the loading layout and style that touches outside it do not close.
 */
package com.velrarix.view;

import android.app.Dialog;
import android.content.Context;

import com.velrarix.application.R;

/**
 * 加载中dialog，网络请求时显示
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}
}
