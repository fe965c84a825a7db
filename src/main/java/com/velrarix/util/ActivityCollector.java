/*
 * Each call adds or removes one activity in the static list Constant.activitys, which is shared
 * across the app.
 */
package com.velrarix.util;

import android.app.Activity;

import com.velrarix.application.Constant;

/**
 * 记录打开中的页面，下单完成后统一关闭（Constant.activitys）
 */
public class ActivityCollector {

	public static void addActivity(Activity activity) {
		Constant.activitys.add(activity);
	}

	public static void removeActivity(Activity activity) {
		Constant.activitys.remove(activity);
	}
}
