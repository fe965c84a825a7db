package com.chen.timepicker;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * One wheel of the time picker: the numbers from its minimum to its maximum, scrolled to pick one.
 * Values below ten are shown with two digits.
 */
public class WheelView extends NumberPicker {

	public WheelView(Context context) {
		super(context);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setFormatter(new Formatter() {
			@Override
			public String format(int value) {
				return String.format(PickerContants.FORMAT, value);
			}
		});
	}

	/** Sets the range and keeps the current value inside it. */
	public void setRange(int min, int max) {
		int value = getValue();
		setMinValue(min);
		setMaxValue(max);
		setValue(Math.max(min, Math.min(max, value)));
	}
}
