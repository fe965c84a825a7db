/*
 * Draws a centred row of mTotalPage dots, the current one orange and the rest white;
 * setCurrentPage ignores out-of-range pages, and shrinking the total resets the current page to 0.
 */
package com.velrarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velrarix.application.R;

/**
 * 轮播图的页码指示器：一排圆点，当前页的圆点高亮
 */
public class PageIndicatorView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mTotalPage = 0;
	private int mCurrentPage = 0;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int totalPage) {
		mTotalPage = totalPage;
		if (mCurrentPage >= mTotalPage) {
			mCurrentPage = 0;
		}
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		if (currentPage >= 0 && currentPage < mTotalPage) {
			mCurrentPage = currentPage;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = getHeight() / 4f;
		float step = radius * 4;
		// Dot radius is a quarter of the height and spacing equals the height: 5 dots in a 200×20
		// view sit at x = 60, 80, 100, 120, 140.
		float start = (getWidth() - step * (mTotalPage - 1)) / 2f;
		for (int i = 0; i < mTotalPage; i++) {
			mPaint.setColor(getResources().getColor(i == mCurrentPage ? R.color.orange : R.color.white));
			canvas.drawCircle(start + step * i, getHeight() / 2f, radius, mPaint);
		}
	}
}
