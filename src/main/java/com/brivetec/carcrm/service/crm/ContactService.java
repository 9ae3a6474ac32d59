/*
 * Wraps the contact requests of HttpServices as static calls that answer through an
 * ActionCallBack. Each method builds an anonymous IHttpResult, hands it to a new HttpManager
 * together with the calling MyActivity, and starts it with execute(""). doRequest makes the
 * HttpServices call and stores the return value in a field of the anonymous object. success passes
 * that field to onSuccess, and failed forwards the first BusinessException to onFiled.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.cms.ListEdit;
import com.brivetec.carcrm.bean.crm.ContactItem;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

/**
 * <b>方法说明</b><br/>
 * 联系人相关接口
 */
public class ContactService {

    //获取联系人列表
    public static void getContactList(MyActivity activity, final Long dealerId, final ActionCallBack<ListEdit<ContactItem>> actionCallBack) {
        // This passes false to HttpManager, as updateContact does. addContact, editContact and
        // delContact pass true; what the flag controls is decided inside HttpManager.
        new HttpManager(false, activity, new IHttpResult() {
            // Stays null until doRequest assigns it, and success reads it, so the HttpServices
            // call must have returned before onSuccess gets a real list.
            ListEdit<ContactItem> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getContactList(dealerId);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                // Only the first exception is forwarded, so the array must hold at least one. The
                // boolean from onFiled goes back to HttpManager unchanged.
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
    //新增联系人
    public static void addContact(MyActivity activity, final Long dealerId, final int gender, final String mobile, final String name, final int priority, final String remark, final String title, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // Values are passed by position in the order dealerId, gender, mobile, name,
                // priority, remark, title. Swapping two String arguments such as mobile and name
                // still compiles.
                data = HttpServices.addContact(dealerId,gender,mobile,name,priority,remark,title);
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
    //编辑联系人
    public static void editContact(MyActivity activity, final Long id,final Long dealerId, final int gender, final String mobile, final String name, final int priority, final String remark, final String title, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // Uses the same argument order as addContact with the record id put first. The
                // Integer that comes back is passed to onSuccess as it is.
                data = HttpServices.editContact(id,dealerId,gender,mobile,name,priority,remark,title);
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
    //修改联系人界面
    public static void updateContact(MyActivity activity, final Long id, final ActionCallBack<ContactItem> actionCallBack) {
        new HttpManager(false, activity, new IHttpResult() {
            ContactItem data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes only the id and returns a single ContactItem, which the caller receives
                // through onSuccess.
                data = HttpServices.updateContact(id);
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
    //删除联系人
    public static void delContact(MyActivity activity, final Long id, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // Sends only the id; the Integer result reaches onSuccess unchanged.
                data = HttpServices.delContact(id);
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
