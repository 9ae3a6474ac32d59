/*
 * Parses and formats dates as eight-digit yyyyMMdd strings, and tests whether such a string names
 * today or yesterday by the device clock. Each thread gets its own SimpleDateFormat through one of
 * two ThreadLocals, because a SimpleDateFormat keeps mutable state while it parses. isToday and
 * IsYesterday parse through getDateFormat, while getTodayDate builds a fresh formatter on every
 * call.
 */
package com.brivetec.carcrm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Set and Get dateFormat
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormatter = new ThreadLocal<SimpleDateFormat>() {
		// Runs lazily on a thread's first get(), so each thread parses with its own instance. No
		// Locale is passed here, so this one uses the default locale.
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMdd");
		}
	};

	/**
	 * Set and Get dateFormat
	 */
	private static ThreadLocal dateLocal = new ThreadLocal();

	public static Date toDate(String sdate) {
		try {
			return dateFormatter.get().parse(sdate);
		} catch (ParseException e) {
			// Unparsable text gives null rather than an exception, so callers must null-check the
			// result.
			return null;
		}
	}

	/**
	 * 判断是否为当前日期
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isToday(String time) {

		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		try {
			Date date = getDateFormat().parse(time);
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Year and day-of-year are compared together, so a string from the same day of a different
		// year gives diffDay 0 but a nonzero diffYear, and the result is false.
		int diffYear = cal.get(Calendar.YEAR) - pre.get(Calendar.YEAR);
		int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

		if (diffYear == 0) {
			if (diffDay == 0) {
				return true;
			}
		}

		return false;

	}

	/**
	 * 判断是否为昨天日期
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static boolean IsYesterday(String time) throws ParseException {

		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		// Unlike isToday, a parse failure here reaches the caller as a ParseException.
		Date date = getDateFormat().parse(time);
		cal.setTime(date);

		// Yesterday here means the calendar day one before today, also across a year boundary.
		pre.add(Calendar.DAY_OF_YEAR, -1);
		int diffYear = cal.get(Calendar.YEAR) - pre.get(Calendar.YEAR);
		int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

		if (diffYear == 0) {
			if (diffDay == 0) {
				return true;
			}
		}
		return false;

	}

	public static SimpleDateFormat getDateFormat() {
		// Creates this thread's formatter on first use. The raw ThreadLocal returns Object, hence
		// the cast below.
		if (null == dateLocal.get()) {
			dateLocal.set(new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
		}
		return (SimpleDateFormat) dateLocal.get();
	}

	public static String getTodayDate() {
		// Uses a new formatter on each call instead of the per-thread one, and returns today's
		// date as eight digits.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date predate = new Date(System.currentTimeMillis());
		String date = df.format(predate);
		return date;
	}
}
