/*
 * Default limits for the picker wheels: earliest year, months 1–12, first day 1, hours 0–23,
 * minutes 0–59, a zero-padded two-digit format (7 becomes "07"), and a year count read as a count
 * when positive.
 */
package com.chen.timepicker;

public class PickerContants {

	/** 默认可显示的最早年份 */
	public final static int DEFAULT_MIN_YEAR = 1990;
	/** 默认可显示最早月 */
	public final static int MIN_MONTH = 1;
	/** 默认可显示最晚月 */
	public final static int MAX_MONTH = 12;
	/** 默认可显示最早天 */
	public final static int MIN_DAY = 1;
	/** 默认可显示最早小时 */
	public final static int MIN_HOUR = 0;
	/** 默认可显示最晚小时 */
	public final static int MAX_HOUR = 23;
	/** 默认可显示最早分钟 */
	public final static int MIN_MINUTE = 0;
	/** 默认可显示最晚分钟 */
	public final static int MAX_MINUTE = 59;
	/** 默认日期格式 */
	public final static String FORMAT = "%02d";

	/** 如果是正数表示显示的数量*/
	public final static int YEAR_COUNT = 0;

}
