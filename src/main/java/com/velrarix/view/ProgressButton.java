/*
 * Swaps the button into a disabled loading state and back, keeping the label from the layout or
 * setButtonText to restore.
 */
package com.velrarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 带加载状态的按钮：startAnim 后显示加载中且不可再点，stopAnim 恢复按钮后回调
 */
public class ProgressButton extends TextView {
	private CharSequence buttonText;

	public interface OnStopAnim {
		void Stop();
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		buttonText = getText();
	}

	public void setButtonText(String text) {
		buttonText = text;
		setText(text);
	}

	public void startAnim() {
		setEnabled(false);
		setText(R.string.loading);
	}

	public void stopAnim(final OnStopAnim onStopAnim) {
		setEnabled(true);
		setText(buttonText);
		// The callback is posted, so it runs on a later pass of the message loop after this call
		// returns.
		post(new Runnable() {
			@Override
			public void run() {
				onStopAnim.Stop();
			}
		});
	}
}
