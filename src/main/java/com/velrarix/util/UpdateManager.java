/*
 * Shows a two-button dialog for a new version; the confirm callback opens the stored download URL
 * with an ACTION_VIEW intent, and the cancel callback does nothing.
 */
package com.velrarix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrarix.view.LayoutDialog;

/**
 * 版本更新：提示有新版本，用户同意后打开下载地址
 */
public class UpdateManager {
	private final Context mContext;
	private final String mDownloadUrl;

	public UpdateManager(Context context, String downloadUrl) {
		mContext = context;
		mDownloadUrl = downloadUrl;
	}

	public void checkUpdateInfo() {
		LayoutDialog dialog = new LayoutDialog(mContext, "发现新版本", "是否下载更新？", "立即更新", "以后再说");
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				// ACTION_VIEW lets the system pick an app able to open the URL.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
			}
		});
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
			}
		});
		dialog.show();
	}
}
