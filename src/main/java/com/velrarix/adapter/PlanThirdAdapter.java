/*
 * Same row and highlight binding as the first level, reused unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 服务类型的第三级，选中的高亮
 */
public class PlanThirdAdapter extends PlanFirstAdapter {

	public PlanThirdAdapter(Context context) {
		super(context);
	}
}
