/*
 * Flattens sections into one list. Each section takes one header position followed by its items,
 * and each flat position is mapped back to a section and an index within it by walking the
 * sections from the start. Subclasses supply counts, items and the two kinds of views, and the
 * final BaseAdapter overrides route to them. Each lookup costs time linear in the number of
 * sections.
 */
package com.velrarix.blocklistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组适配器：每组先是组头，再是该组的条目，列表位置按此顺序展开
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	public int getItemViewType(int section, int position) {
		return 0;
	}

	public int getItemViewTypeCount() {
		return 1;
	}

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// Each section adds one position for its header. For example, sections of 2 and 3
			// items give 3 + 4 = 7 positions.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	/** 列表位置所在的组 */
	public final int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// With sections of 2 and 3, position 4 fails 4 < 3, so start becomes 3. Then 4 < 7
			// holds, which gives section 1.
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				return i;
			}
			start = end;
		}
		// Positions past the end fall back to section 0.
		return 0;
	}

	/** 列表位置在组内的下标，组头为 -1 */
	private int getPositionInSection(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				// The header sits at start, hence the minus one. Position 4 above gives 4 - 3 - 1
				// = 0, the first item of section 1, while position 3 gives -1, its header.
				return position - start - 1;
			}
			start = end;
		}
		// Past the end this returns -1, so callers treat such a position as a header.
		return -1;
	}

	@Override
	public final Object getItem(int position) {
		int inSection = getPositionInSection(position);
		return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
	}

	@Override
	public final long getItemId(int position) {
		int inSection = getPositionInSection(position);
		return inSection < 0 ? -1 : getItemId(getSectionForPosition(position), inSection);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int inSection = getPositionInSection(position);
		int section = getSectionForPosition(position);
		return inSection < 0 ? getSectionHeaderView(section, convertView, parent)
				: getItemView(section, inSection, convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		int inSection = getPositionInSection(position);
		// Headers get type getItemViewTypeCount(), one past the item types. With the defaults,
		// items are type 0 and headers type 1, so subclass item types must stay below
		// getItemViewTypeCount().
		return inSection < 0 ? getItemViewTypeCount() : getItemViewType(getSectionForPosition(position), inSection);
	}

	@Override
	public final int getViewTypeCount() {
		// Counts one extra type for headers, matching the header type used above.
		return getItemViewTypeCount() + 1;
	}
}
