/*
 * Shows a dialog fragment of number wheels for year, month, day, hour and minute, set up from a
 * PickerConfig that the Builder fills and newInstance hands over. onCreateView creates all five
 * wheels but adds to the layout only those the config's Type calls for. A listener on year and
 * month keeps the day wheel's range to the chosen month's length. On the confirm button,
 * getCurrentMillSeconds reads every wheel, hidden ones included, and passes the millis to the
 * configured OnDateSetListener before the dialog is dismissed.
 */
package com.chen.timepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velrarix.application.R;

import java.util.Calendar;

/**
 * 时间选择对话框：按 Type 显示年、月、日、时、分的滚轮，确定后把所选时间（毫秒）回调给 OnDateSetListener
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {
	private PickerConfig mPickerConfig;
	private WheelView year, month, day, hour, minute;

	private static TimePickerDialog newInstance(PickerConfig config) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.mPickerConfig = config;
		// The config is held only in this field, not in an arguments Bundle, so retaining the
		// instance is what keeps it across configuration changes.
		dialog.setRetainInstance(true);
		return dialog;
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.timepicker_layout, container, false);
		view.findViewById(R.id.toolbar).setBackgroundColor(mPickerConfig.mThemeColor);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_sure).setOnClickListener(this);
		LinearLayout wheels = (LinearLayout) view.findViewById(R.id.linear_wheel);
		WheelCalendar now = mPickerConfig.mCurrentCalendar;
		Type type = mPickerConfig.mType;
		// date is false only for HOURS_MINS; year is also hidden for MONTH_DAY_HOUR_MIN, month for
		// YEAR, and day for YEAR and YEAR_MONTH, while hour and minute appear only for ALL,
		// HOURS_MINS and MONTH_DAY_HOUR_MIN.
		boolean date = type != Type.HOURS_MINS;
		year = wheel(wheels, date && type != Type.MONTH_DAY_HOUR_MIN, PickerContants.DEFAULT_MIN_YEAR, now.year + 10, now.year);
		month = wheel(wheels, date && type != Type.YEAR, PickerContants.MIN_MONTH, PickerContants.MAX_MONTH, now.month);
		day = wheel(wheels, date && type != Type.YEAR && type != Type.YEAR_MONTH, PickerContants.MIN_DAY, 31, now.day);
		boolean time = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
		hour = wheel(wheels, time, PickerContants.MIN_HOUR, PickerContants.MAX_HOUR, now.hour);
		minute = wheel(wheels, time, PickerContants.MIN_MINUTE, PickerContants.MAX_MINUTE, now.minute);
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				day.setRange(PickerContants.MIN_DAY, monthDays());
			}
		};
		year.setOnValueChangedListener(days);
		month.setOnValueChangedListener(days);
		day.setRange(PickerContants.MIN_DAY, monthDays());
		return view;
	}

	/**
	 * Each wheel gets its range and value even when it is not shown, because monthDays and
	 * getCurrentMillSeconds read all five regardless of Type; the range is set before the value so
	 * setValue is clamped into it.
	 */
	private WheelView wheel(LinearLayout parent, boolean shown, int min, int max, int value) {
		WheelView wheel = new WheelView(getActivity());
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		if (shown) {
			parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return wheel;
	}

	private int monthDays() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time's fields so only the year and month set below count;
		// Calendar months start at 0, so wheel month 2 in a leap year becomes index 1 and yields
		// 29.
		calendar.clear();
		calendar.set(year.getValue(), month.getValue() - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 所选的时间，毫秒 */
	public long getCurrentMillSeconds() {
		Calendar calendar = Calendar.getInstance();
		// Clearing first makes seconds and milliseconds zero, so the result falls exactly on the
		// chosen minute; hidden wheels still add their starting values, e.g. the current month for
		// Type.YEAR.
		calendar.clear();
		calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
		return calendar.getTimeInMillis();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_sure && mPickerConfig.mCallBack != null) {
			mPickerConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
		}
		dismiss();
	}

	public static class Builder {
		private final PickerConfig mPickerConfig = new PickerConfig();

		public Builder setType(Type type) {
			mPickerConfig.mType = type;
			return this;
		}

		public Builder setThemeColor(int color) {
			mPickerConfig.mThemeColor = color;
			return this;
		}

		public Builder setCallBack(OnDateSetListener listener) {
			mPickerConfig.mCallBack = listener;
			return this;
		}

		public TimePickerDialog build() {
			return newInstance(mPickerConfig);
		}
	}
}
