/*
 * Shows the additional-info status screen with pull-to-refresh. Every onResume disables both
 * detail rows and starts a refresh, and the refresh delegate runs initData. initData fills the ID
 * card and bank card statuses and enables each row and the reselect button from server flags. So
 * coming back from a sub-screen reloads the status. The bank card row forwards the stored editable
 * flag to XinWangBindBankCardFragment. The reselect button chains two service calls, then opens an
 * order-edit screen and closes the current ones.
 */
package com.brivetec.carcrm.activity.order.xinwang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.AdditionalInfo;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 新华昌补充信息
 */

@LayoutContentId(value = R.layout.order_tab2_xinwang)
public class XinWangFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.identityCardCheckStatus)
    private TextView cardCheckStatus;
    @ViewInject(R.id.identityCardCheckMsg)
    private TextView idCardCheckMsg;
    @ViewInject(R.id.bankCardBindStatus)
    private TextView bankCardStatus;
    @ViewInject(R.id.bankcard_rl)
    private LinearLayout bankcard_rl;
    @ViewInject(R.id.idcard_rl)
    private LinearLayout idcard_rl;
    @ViewInject(R.id.re_choose_product)
    private Button re_choose_product;
    /**
     * -1 until the first load, then the server's flag. It is passed on to the bank card screen,
     * where 2 hides the inputs.
     */
    private int bankCardIsEditable = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("新华昌补充信息");
        initBack();
        mRefreshLayout.setDelegate(this);
        // The false argument turns off the load-more footer, matching
        // onBGARefreshLayoutBeginLoadingMore returning false.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(headerView, true);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both rows are made unclickable before each reload, so a stale flag cannot open a
        // sub-screen mid-refresh. initData re-enables them from the new data.
        idcard_rl.setClickable(false);
        bankcard_rl.setClickable(false);
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, which runs initData.
        mRefreshLayout.beginRefreshing();
    }

    private void initData() {
        NewOrderService.xinwangAdditionalInfo(this, NewOrderFragment.appCode, new ActionCallBack<AdditionalInfo>() {

            @Override
            public boolean onFiled(BusinessException e) {
                // The refresh is ended on both paths so the header never stays spinning. A failure
                // keeps the earlier values, and both rows stay unclickable.
                mRefreshLayout.endRefreshing();
                return false;
            }

            @Override
            public void onSuccess(AdditionalInfo result) {
                mRefreshLayout.endRefreshing();
                if (result == null) {
                    return;
                }
                cardCheckStatus.setText(result.getIdentityCardCheckStatus());
                // A row is clickable only when its flag equals exactly 1. Any other value,
                // including 2, leaves it unclickable.
                idcard_rl.setClickable(result.getIdentityCardIsEditable()==1);
                String identityCardCheckMsg = result.getIdentityCardCheckMsg();
                // The message line is hidden when the text is null or empty.
                idCardCheckMsg.setVisibility(TextUtils.isEmpty(identityCardCheckMsg)?View.GONE:View.VISIBLE);
                idCardCheckMsg.setText(identityCardCheckMsg);
                bankCardStatus.setText(result.getBankCardBindStatus());
                bankCardIsEditable = result.getBankCardIsEditable();
                bankcard_rl.setClickable(bankCardIsEditable==1);
                // The reselect button is enabled only for flag 1. On failure or a null result it
                // keeps its previous state.
                if (result.getIsPreXhcBackEdit()==1) {
                    re_choose_product.setEnabled(true);
                }else{
                    re_choose_product.setEnabled(false);
                }
            }
        });
    }

    @Onclick(value = R.id.idcard_rl)
    public void idCardClick(View v) {
        gotoActivity(XinWangIdCardMsgFragment.class);
    }

    @Onclick(value = R.id.bankcard_rl)
    public void bankCardClick(View v) {
        Map<String, Serializable> params = new HashMap<>();
        // Passed as the "bankCardIsEditable" extra that XinWangBindBankCardFragment reads with
        // default 1.
        params.put("bankCardIsEditable", bankCardIsEditable);
        gotoActivity(XinWangBindBankCardFragment.class, params);
    }

    @Onclick(value = R.id.re_choose_product)
    public void re_choose_product(View v) {
        // preXhcBack must succeed first, and its string result is ignored. Only then is the tab
        // info fetched for the edit screen.
        NewOrderService.preXhcBack(this, NewOrderFragment.appCode, new ActionCallBack<String>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                NewOrderService.checkReturnLoanInfoTab(XinWangFragment.this, NewOrderFragment.appCode, new ActionCallBack<CheckReturnLoanInfoTab>() {

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(CheckReturnLoanInfoTab result) {
                        // A null tab result shows a toast and stays on this screen.
                        if (result == null) {
                            showToastMsg("tab为null");
                            return;
                        }
                        // Opens NewOrderFragment for result with the edit title, appCode and tab
                        // info. It then finishes the NewOrderFragment screen by name, and this
                        // activity.
                        Map<String, Serializable> params = new HashMap<>();
                        params.put("title", "编辑订单");
                        params.put("appCode", NewOrderFragment.appCode);
                        params.put("CheckReturnLoanInfoTab", result);
                        gotoActivityForResult(XinWangFragment.this,
                                NewOrderFragment.class, params);
                        AppUtils.getInstance().finishFramentByName(
                                NewOrderFragment.class.getSimpleName());
                        getActivity().finish();
                    }
                });
            }
        });
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return XinWangFragment.class.getSimpleName();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
