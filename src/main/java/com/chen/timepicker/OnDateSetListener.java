package com.chen.timepicker;

/**
 * Implemented by users of TimePickerDialog to receive the chosen time as a millisecond value.
 */
public interface OnDateSetListener {

	/**
	 * 日期设置回调接口
	 * @param timePickerView
	 * @param millseconds
	 */
	void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
