/*
 * Fetches a page of messages and marks a message as read. Each method wraps one HttpServices call
 * in an HttpManager whose IHttpResult stores the reply in doRequest, passes it to onSuccess, and
 * hands the first failure to onFiled.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Message;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

public class MessageService {
    /**
     * offset and count pass unchanged to HttpServices.getMessageList, and the result arrives as a
     * Page of Message. The reply field is set only when that call returns without throwing.
     */
    public static void getMessageList(MyActivity myActivity, final int offset, final int count, final ActionCallBack<Page<Message>> actionCallBack) {
        new HttpManager(false, myActivity, new IHttpResult() {
            Page<Message> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getMessageList(offset, count);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... e) {
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

    /**
     * Sends the message id and forwards the Integer that the server call returns. HttpManager gets
     * true as its first argument here, unlike in the list call.
     */
    public static void updateStatusToReadById(MyActivity myActivity, final String id, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, myActivity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.updateStatusToReadById(id);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... e) {
                // Only the first exception in the varargs reaches the callback, and onFiled's
                // boolean is returned as is.
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }
}
