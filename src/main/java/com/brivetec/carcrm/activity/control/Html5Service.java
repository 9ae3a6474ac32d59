/*
 * Holds HTML5 page addresses, all built by appending paths to one base URL. Static helpers open a
 * chosen address in the app's HTML5 screen through UIHelper.gotoHtml5Activity.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;

import com.renbera.ui.util.UIHelper;

public class Html5Service {
    /**
     * Every constant below is concatenated from this value when the class is initialised, so
     * reassigning it afterwards does not change them.
     */
    private static String baseUrl = "https://m.lender.example";
    public static final String DINGHELP = baseUrl + "/page/ask/dcb.vm#anchor-1";//丁息通
    public static final String HUOHELP = baseUrl + "";//活息通
    public static final String MONTHHELP = baseUrl + "/page/ask/yxt.vm#anchor-1";//月息通
    /**
     * These two are private and are reached only through goHelpCenter and goForgetpassword.
     */
    private static final String HELPCENTER = baseUrl + "/global/activity.do?x=help";//帮助中心
    private static final String forgetpassword = baseUrl + "/user/inputMobile4ResetPwd.do";//忘记密码

    public static final String askLoanHelp = baseUrl + "/page/ask/yxt.vm#anchor-1";//求助-我要资金
    public static final String transferHelp = baseUrl + "/page/ask/invest.vm#anchor-3";//求助-债权转让

    public static final String DING_APPOINTMENT_HOT_QAQ_URL = baseUrl + "/page/ask/invest.vm#anchor-10";//时时预约热点问题推荐的问题和答案
    public static final String HELPTYPE_COUPON = baseUrl + "/page/ask/coupon.vm";  //求助 - 优惠券

    /**
     * Each go method passes its address unchanged to UIHelper.gotoHtml5Activity with the given
     * activity.
     */
    public static void goDingHelp(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, DINGHELP);
    }

    public static void goHuo(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, DINGHELP);
    }

    public static void goMonthHelp(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, MONTHHELP);
    }

    public static void goHelpCenter(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, HELPCENTER);
    }

    public static void goForgetpassword(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, forgetpassword);
    }

    public static void goAskLoanHelp(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, askLoanHelp);
    }

    public static void goTransferHelp(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, transferHelp);
    }

    public static void goDingAppointmentHotQAQHelp(Activity activity) {
        UIHelper.gotoHtml5Activity(activity, DING_APPOINTMENT_HOT_QAQ_URL);
    }


}
