package com.chen.timepicker;

/**
 * The ranges cascade: each field's bounds depend on the higher fields already chosen.
 */
public interface TimeDataSource {

	/**
	 * 获取最靠前显示的年份
	 * @return int年，大于最小年份，小于最大年份
	 */
	int getMinYear();
	
	/**
	 * Upper bound matching getMinYear.
	 */
	int getMaxYear();

	/**
	 * 获取最靠前的月
	 * @param year 
	 * @return int月，大于1，小于12
	 */
	int getMinMonth(int year);
	
	/**
	 * Last selectable month for the year, within 1 to 12.
	 */
	int getMaxMonth(int year);

	/**
	 * 获取最靠前的日期
	 * @return int日，1到所在月最大日子
	 */
	int getMinDay(int year, int month);
	
	/**
	 * Last selectable day, at most the month's length, e.g. 29 for month 2 of 2016.
	 */
	int getMaxDay(int year, int month);

	/**
	 * 获取最靠前的小时
	 * @param year 年
	 * @param month 月
	 * @param days 日
	 * @return int小时 范围0到23
	 */
	int getMinHour(int year, int month, int days);

	/**
	 * Last selectable hour, at most 23.
	 */
	int getMaxHour(int year, int month, int days);

	/**
	 * 获取最靠前的分钟
	 * @param year 年
	 * @param month 月
	 * @param days 日
	 * @param hours 小时
	 * @return int 分钟 范围0到59
	 */
	int getMinMinute(int year, int month, int days, int hours);
	
	/**
	 * Last selectable minute, at most 59.
	 */
	int getMaxMinute(int year, int month, int days, int hours);

	/**
	 * @param year 年
	 * @return 是否最早的年份
	 */
	boolean isMinYear(int year);

	/**
	 * @param year 年
	 * @param month 月
	 * @return 是否最早的月份
	 */
	boolean isMinMonth(int year, int month);

	/**
	 * 
	 * @param year 年
	 * @param month 月
	 * @param days 日
	 * @return 是否第一天,如果是第一天需要改变小时的可选范围
	 */
	boolean isMinDay(int year, int month, int days);

	/**
	 * 
	 * @param year 年
	 * @param month 月
	 * @param days 日
	 * @param hours 小时
	 * @return 是否第一小时,如果是第一小时需要改变分钟的可选范围
	 */
	boolean isMinHour(int year, int month, int days, int hours);
	
	/**
	 * Supplies the WheelCalendar used as the default.
	 */
	WheelCalendar getDefaultCalendar();
	
}
