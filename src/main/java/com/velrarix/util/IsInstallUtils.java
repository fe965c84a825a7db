/*
 * Checks for an installed package by asking PackageManager for its info; NameNotFoundException
 * means it is absent, so the method returns false.
 */
package com.velrarix.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否装了百度地图
 */
public class IsInstallUtils {

	public static boolean isInstallByread(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
