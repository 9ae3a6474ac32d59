/*
 * Exposes the daily-report requests of HttpServices as static methods that run through HttpManager
 * and report through an ActionCallBack. listDailyPrePare yields a DailyPrepare, and addDaily takes
 * a DailyPrepare together with the text content, so the caller passes the prepared object into the
 * upload. Each method stores the HttpServices result in a field during doRequest and hands it to
 * onSuccess, or forwards the first BusinessException to onFiled.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Daily;
import com.brivetec.carcrm.bean.crm.DailyPrepare;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

public class DailyService {

    /**
     * 查询个人日报
     * @param activity
     * @param staffId
     * @param statusId
     * @param time
     * @param pageNo
     * @param pageSize
     * @param actionCallBack
     */
    public static void listDailyByPositionId(MyActivity activity, final long staffId, final long statusId, final long time, final int pageNo, final int pageSize, final ActionCallBack<Page<Daily>> actionCallBack){

        new HttpManager(false, activity, new IHttpResult() {

            Page<Daily> data;

            @Override
            public void doRequest() throws BusinessException {
                // Arguments go out in the order staffId, statusId, time, pageNo, pageSize. The
                // first three are all long, so mixing them up compiles without any warning.
                data = HttpServices.listDailyByPositionId(staffId,statusId,time,pageNo,pageSize);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                // Only index 0 is read, so at least one exception must be passed. onFiled's
                // boolean is returned to HttpManager unchanged.
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 查询日报第一步入口
     * @param activity
     * @param actionCallBack
     */
    public static void listDailyPrePare(MyActivity activity, final ActionCallBack<DailyPrepare> actionCallBack){

        new HttpManager(true, activity, new IHttpResult() {

            DailyPrepare data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes no arguments; the DailyPrepare it returns is the type addDaily expects as
                // its second parameter.
                data = HttpServices.listDailyPrepare();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 上传日报
     * @param activity
     * @param content
     * @param dailyPrepare
     * @param actionCallBack
     */
    public static void addDaily(MyActivity activity, final String content, final DailyPrepare dailyPrepare, final ActionCallBack<Integer> actionCallBack){

        new HttpManager(true, activity, new IHttpResult() {

            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // content and dailyPrepare are forwarded unchanged, and the Integer that comes
                // back goes to onSuccess.
                data = HttpServices.addDaily(content,dailyPrepare);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
}
