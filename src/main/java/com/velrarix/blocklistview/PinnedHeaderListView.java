/*
 * A plain ListView with only the XML inflation constructor, so it can be declared in layouts but
 * not built from a context alone.
 */
package com.velrarix.blocklistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 分组列表：配合 SectionedBaseAdapter，每组前有组头
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
