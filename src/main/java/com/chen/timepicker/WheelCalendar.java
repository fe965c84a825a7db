/*
 * Splits a millisecond timestamp into year, 1-based month, day, 24-hour hour and minute using the
 * default Calendar; a zero timestamp instead marks the calendar as having no range.
 */
package com.chen.timepicker;

import java.util.Calendar;

public class WheelCalendar {

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	
	private boolean noRange;
	private boolean noYear;

	public WheelCalendar(long millseconds) {
		initData(millseconds);
	}

	private void initData(long millseconds) {
		// Zero leaves every date field at 0 and only sets noRange.
		if (millseconds == 0 ) {
			noRange = true;
		}else if(millseconds == 0){
			noYear = false;
		}else {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.setTimeInMillis(millseconds);
			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so January becomes 1.
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DATE);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}
	}

	public boolean isNoRange() {
		return noRange;
	}

	public boolean isNoYear(){
		return noYear;
	}
	
	public int Year(){
		return year;
	}

	
	
}
