/*
 * Same row and highlight binding as the first level, reused unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 服务类型的第二级，选中的高亮
 */
public class PlanSecondAdapter extends PlanFirstAdapter {

	public PlanSecondAdapter(Context context) {
		super(context);
	}
}
