/*
 * Covers the dealer requests of HttpServices: the claimed and unclaimed lists, claiming and
 * releasing a dealer, loading data for the add and edit screens, saving, details, the operation
 * record, and assignment to staff. Each method builds an anonymous IHttpResult for a new
 * HttpManager and starts it with execute(""). doRequest calls HttpServices and keeps the result in
 * a field, success passes it to onSuccess, and failed forwards the first BusinessException to
 * onFiled. The two list queries, claim, eidtDealerPage and opRecorder pass false to HttpManager;
 * the rest pass true. addEditDealer chooses between the same HttpServices calls that addDealer and
 * updateEdit make, based on its isEdit flag.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.DealerListPage;
import com.brivetec.carcrm.bean.crm.DealerPage;
import com.brivetec.carcrm.bean.crm.OpRecorder;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

/**
 * <b>方法说明</b><br/>
 * 商家相关接口
 */
public class DealerService {

    //已认领客户
    public static void getClaimDealerList(MyActivity activity, final String marketId,final String dealerName,final String salerStaffId,final int pageNo,final int pageSize, final ActionCallBack<DealerListPage<DealerListItem>> actionCallBack) {
        new HttpManager(false, activity, new IHttpResult() {
            DealerListPage<DealerListItem> data;

            @Override
            public void doRequest() throws BusinessException {
                // Five values go out in the order marketId, dealerName, salerStaffId, pageNo,
                // pageSize. The three Strings can be swapped without a compile error.
                data = HttpServices.getClaimDealerList(marketId,dealerName,salerStaffId,pageNo,pageSize);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                // Only the first exception is forwarded, so the array must hold at least one.
                // onFiled's boolean goes back to HttpManager as it is.
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    //未认领客户
    public static void getUnclaimDealerList(MyActivity activity, final String marketId,final String dealerName,final int pageNo,final int pageSize, final ActionCallBack<DealerListPage<DealerListItem>> actionCallBack) {
        new HttpManager(false, activity, new IHttpResult() {
            DealerListPage<DealerListItem> data;

            @Override
            public void doRequest() throws BusinessException {
                // Same as getClaimDealerList but without salerStaffId. The result uses the same
                // DealerListPage<DealerListItem> type.
                data = HttpServices.getUnclaimDealerList(marketId,dealerName,pageNo,pageSize);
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

    //商家自己认领
    public static void claim(MyActivity activity, final Long dealerId, final ActionCallBack<Integer> actionCallBack) {
        // claim passes false to HttpManager, while unclaim, its counterpart, passes true.
        new HttpManager(false, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.claim(dealerId);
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
     * Loads the DealerPage for a new dealer through HttpServices.addDealerPage, which takes no
     * input. eidtDealerPage returns the same type for an existing dealerId.
     */
    public static void addDealerPagePrePare(MyActivity activity, final ActionCallBack<DealerPage> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            DealerPage data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.addDealerPage();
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
     * Returns the same DealerPage type as addDealerPagePrePare, but for the given dealerId,
     * through HttpServices.editDealerPage.
     */
    public static void eidtDealerPage(MyActivity activity, final Long dealerId, final ActionCallBack<DealerPage> actionCallBack) {
        new HttpManager(false, activity, new IHttpResult() {
            DealerPage data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.editDealerPage(dealerId);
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
     * Creates a dealer from the Dealer object; addEditDealer with isEdit false makes the same
     * call.
     */
    public static void addDealer(MyActivity activity, final Dealer dealer, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.addDealer(dealer);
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
     * Saves an existing Dealer; addEditDealer with isEdit true makes the same call.
     */
    public static void updateEdit(MyActivity activity, final Dealer dealer, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.updateEdit(dealer);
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
    //新增或修改商家信息 isEdit 是否为编辑
    public static void addEditDealer(MyActivity activity, final boolean isEdit,final Dealer dealer, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // isEdit is final and captured at call time, so the branch is fixed when
                // addEditDealer is called. True goes to updateEdit and false to addDealer, and
                // both return an Integer for onSuccess.
                if(isEdit) {
                    data = HttpServices.updateEdit(dealer);
                }else {
                    data = HttpServices.addDealer(dealer);
                }
            }

            @Override
            public void success() {
                // data holds the result of whichever branch ran, and stays null until doRequest
                // assigns it.
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
    //商家解除自己认领
    public static void unclaim(MyActivity activity, final Long dealerId, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // Sends only the dealerId; like claim, it returns an Integer.
                data = HttpServices.unclaim(dealerId);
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

    //商家详情
    public static void getDealDetail(MyActivity activity, final Long id, final ActionCallBack<Dealer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Dealer data;

            @Override
            public void doRequest() throws BusinessException {
                // Loads a full Dealer by id, the same type that addDealer and updateEdit send.
                data = HttpServices.getDealDetail(id);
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

    //商家操作记录
    public static void opRecorder(MyActivity activity, final String dealerId, final int pageNo,final int pageSize, final ActionCallBack<Page<OpRecorder>> actionCallBack) {
        new HttpManager(false, activity, new IHttpResult() {
            Page<OpRecorder> data;

            @Override
            public void doRequest() throws BusinessException {
                // dealerId is a String here, though getDealDetail and claim take a Long, so
                // callers may convert between the two. Page values go last.
                data = HttpServices.opRecorder(dealerId,pageNo,pageSize);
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

    //分配商家
    public static void assign(MyActivity activity, final String dealerId, final String staffId, final ActionCallBack<Integer> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                // Both ids are Strings and are sent in the order dealerId then staffId; swapping
                // them still compiles.
                data = HttpServices.assign(dealerId,staffId);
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

    //分配商家-员工列表
    public static void listSubordinateStaff2(MyActivity activity, final ActionCallBack<List<SubordinateStaff>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<SubordinateStaff> data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes no input and returns a plain List rather than a Page.
                data = HttpServices.listSubordinateStaff2();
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
