package com.chen.timepicker;

/**
 * The settings of a TimePickerDialog: which wheels it shows, its colour, whom it tells, and the
 * time it starts on.
 */
public class PickerConfig {
	public Type mType = Type.ALL;
	public int mThemeColor;
	public OnDateSetListener mCallBack;
	public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
}
