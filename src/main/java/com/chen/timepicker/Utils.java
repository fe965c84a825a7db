/*
 * Small helpers: matching a WheelCalendar's leading fields and hiding several views.
 */
package com.chen.timepicker;

import android.view.View;

/**
 * Simple utility class
 *
 */
public class Utils {

	/**
	 * 判断和给定的值是否相等
	 */
    public static boolean isTimeEquals(WheelCalendar calendar, int ...date){
    	// Checks as many leading fields as values are passed, in the order year, month, day, hour;
    	// for example (2020, 5) tests year and month only. Zero values, or five or more, give
    	// false.
    	boolean isEquals = false;
    	switch (date.length) {
		case 1:
			isEquals = calendar.year == date[0];
			break;
		case 2:
			isEquals = calendar.year == date[0]&& calendar.month == date[1];
			break;
		case 3:
			isEquals = calendar.year == date[0]&& calendar.month == date[1] && calendar.day == date[2];
			break;
		case 4:
			isEquals = calendar.year == date[0]&& calendar.month == date[1] && calendar.day == date[2] && calendar.hour == date[3];
			break;
		}
    	return isEquals;
    }
    
    /**
     * 批量隐藏view
     */
    public static void hideViews(View ... views){
    	for (int i =0;i < views.length;i++) {
			views[i].setVisibility(View.GONE);
		}
    }
}
