/*
 * Rotates through a list of two-part notices in a single-line TextView, colouring the front and
 * back parts separately. A main-thread Handler runs the next runnable every three seconds;
 * setmTexts restarts the cycle at the first item, and detaching from the window stops it. Clicks
 * go to the optional listener.
 */
package com.velrarix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrarix.model.ADEnity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动公告栏：前面的标签和后面的内容各用一种颜色，每3秒换下一条，点击回调
 */
public class AudioTextView extends TextView {
	private static final long INTERVAL = 3000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<ADEnity> mTexts = new ArrayList<ADEnity>();
	private int frontColor;
	private int backColor;
	private int index = 0;
	private onClickLitener mListener;

	public interface onClickLitener {
		void onClick();
	}

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!mTexts.isEmpty()) {
				// Wraps around: with 3 items, index 2 becomes 0. An empty list stops the chain
				// because the runnable is not posted again.
				index = (index + 1) % mTexts.size();
				show();
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public AudioTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick();
				}
			}
		});
	}

	public void setFrontColor(int color) {
		frontColor = color;
	}

	public void setBackColor(int color) {
		backColor = color;
	}

	public void setOnClickLitener(onClickLitener listener) {
		mListener = listener;
	}

	public void setmTexts(List<ADEnity> texts) {
		mTexts = texts != null ? texts : new ArrayList<ADEnity>();
		index = 0;
		// Removing any pending run first keeps a single chain of updates, so repeated calls do not
		// speed up the rotation.
		handler.removeCallbacks(next);
		show();
		handler.postDelayed(next, INTERVAL);
	}

	private void show() {
		if (mTexts.isEmpty()) {
			setText("");
			return;
		}
		ADEnity item = mTexts.get(index);
		SpannableStringBuilder text = new SpannableStringBuilder(item.getmFront());
		text.setSpan(new ForegroundColorSpan(frontColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The back colour span starts after the front text and covers the two spaces and the back
		// text.
		int start = text.length();
		text.append("  ").append(item.getmBack());
		text.setSpan(new ForegroundColorSpan(backColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
