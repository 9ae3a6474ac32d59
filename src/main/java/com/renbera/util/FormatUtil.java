/*
 * Turns dates and numbers into display strings with fixed patterns, and parses strings back into
 * dates and epoch milliseconds. Each fixed pattern is one shared static formatter, so every call
 * for that pattern uses the same instance. A null date gives "". A null BigDecimal gives "0.00",
 * and a non-positive int or Long amount gives "0".
 */
package com.renbera.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {
    // yyyy.MM.dd HH:mm
    private static SimpleDateFormat DT_MM = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);

    // MM.dd HH:mm
    private static SimpleDateFormat DT_MM_ = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA);

    /**
     * Dash-separated date to the minute; used by formatTime_.
     */
    private static SimpleDateFormat DT_M_M = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);

    private static SimpleDateFormat DT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

    private static SimpleDateFormat DT_D = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    /**
     * Compact eight-digit day with no separators; used by formatDate2.
     */
    private static SimpleDateFormat DT_D2 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    // MM.dd
    private static SimpleDateFormat DT_MM_DD = new SimpleDateFormat("MM.dd", Locale.CHINA);

    //MM-dd
    private static SimpleDateFormat DT_MM_DD_GANG = new SimpleDateFormat("MM-dd", Locale.CHINA);

    /* ###,##0.00 */
    private static NumberFormat NF = new DecimalFormat("###,##0.00");
    /* 0.00 */
    private static NumberFormat NF_2 = new DecimalFormat("#####0.00");

    /**
     * Whole numbers with grouping, so 12345 becomes "12,345".
     */
    private static NumberFormat NF_INT = new DecimalFormat("###,##0");

    /**
     * 功能：将时间转换为字符串
     * @param dt
     * @return
     */
    public static String formatTime(Date dt){
        return (dt != null) ? DT_MM.format(dt) : "";
    }

    public static String formatTimeExceptYear(Date dt){
        return (dt != null) ? DT_MM_.format(dt) : "";
    }

    public static String formatTimeYYYY_MM_DD(Date dt){
        return (dt != null) ? DT_YYYY_MM_DD.format(dt) : "";
    }

    public static String formatTime_(Date dt){
        return (dt != null) ? DT_M_M.format(dt) : "";
    }

    /**
     * 功能：将时间转换为字符串
     * @param dt
     * @return
     */
    public static String formatDate(Date dt){
        // Epoch time 0 is treated like a missing date, so the epoch itself is never printed.
        if(dt == null || dt.getTime() == 0){
             return "";
          }
        return (dt != null) ? DT_D.format(dt) : "";
    }

    public static String formatDate2(Date dt){
        // Same rule as formatDate: null or epoch 0 gives "".
        if(dt == null || dt.getTime() == 0){
            return "";
        }
        return (dt != null) ? DT_D2.format(dt) : "";
    }

    /**
     * 功能：将时间转换为字符串
     * @param dt
     * @return
     */
    public static String formatDateMMDD(Date dt){
        return (dt != null) ? DT_MM_DD.format(dt) : "";
    }

    public static String formatDateMMDDGANG(Date dt){
        return (dt != null) ? DT_MM_DD_GANG.format(dt) : "";
    }

    public static String formatMoney(BigDecimal orignal) {
        return (orignal != null) ? NF.format(orignal) : "0.00";
    }

    public static String format2Dig(BigDecimal orignal) {
        return (orignal != null) ? NF_2.format(orignal) : "0.00";
    }

    /**
     * Amounts of zero or less print as "0", so -5 gives "0" rather than "-5".
     */
    public static String formatMoney(int money){
        BigDecimal bd = new BigDecimal(money);;
        return (money>0) ? NF_INT.format(bd) : "0";
    }

    /**
     * Same rule as the int overload: 12345 gives "12,345", and 0 or less gives "0".
     */
    public static String formatMoney(Long money){
        BigDecimal bd = new BigDecimal(money);;
        return (money>0) ? NF_INT.format(bd) : "0";
    }

    /**
     * Parses with the given pattern and returns epoch milliseconds. Text that does not match
     * throws ParseException instead of returning 0.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * string类型转换为date类型 strTime的时间格式必须要与formatType的时间格式相同
     *
     * @param strTime
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        // A new formatter is built for each call in the default locale. parse reads from the start
        // of strTime and may stop before its end.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date;
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * Date类型转换为long类型
     *
     * @param currentTime
     * @return
     */
    public static long dateToLong(Date currentTime) {
        // Milliseconds since the epoch, in UTC.
        return currentTime.getTime();
    }

}
