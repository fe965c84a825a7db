/*
 * Deletes everything under the app cache directory, sums a folder's byte size recursively, and
 * formats sizes in megabytes and distances in metres or kilometres.
 */
package com.velrarix.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存清理与大小、距离的格式化
 */
public class DataCleanManager {

	/** 清除本应用的内部缓存 */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children are emptied first because File.delete fails on a non-empty directory; the
			// top cache directory itself is kept.
			deleteContents(file);
			file.delete();
		}
	}

	/** 文件夹的总大小，如 "1.25M"、"0.00M" */
	public static String getCacheSize(File file) {
		// 1310720 bytes / 1024 / 1024 = 1.25, giving "1.25M".
		return new DecimalFormat("0.00").format(size(file) / 1024.0 / 1024.0) + "M";
	}

	private static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				total += size(child);
			}
		}
		return total;
	}

	/** 距离（米）的显示：不足1公里显示米，否则显示公里，如 "850m"、"3.2km" */
	public static String getDiatanceFormatSize(Double meters) {
		if (meters < 1000) {
			return new DecimalFormat("0").format(meters) + "m";
		}
		return new DecimalFormat("0.0").format(meters / 1000) + "km";
	}
}
