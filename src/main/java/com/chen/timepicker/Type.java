/*
 * Display modes for the picker, selecting which date and time fields are shown.
 */
package com.chen.timepicker;

public enum Type {

	/**用来设置显示形式的种类 暂时支持*/
	ALL, YEAR_MONTH_DAY,HOURS_MINS, MONTH_DAY_HOUR_MIN,YEAR_MONTH,YEAR
}
