/*
 * Wraps TextView.setText so a null string clears the view.
 */
package com.velrarix.util;

import android.widget.TextView;

/**
 * 文本工具
 */
public class StringUtils {

	/** 显示文本，空值显示为空串而不是 "null" */
	public static void filtNull(TextView textView, String text) {
		textView.setText(text == null ? "" : text);
	}
}
