/*
 * Shows the identity-card and bank-card authorization status for an account opening and opens the
 * detail screen for each. Each time the fragment resumes, both rows are made unclickable and the
 * status is fetched again for NewOrderFragment.appCode. The success callback fills the status
 * texts and stores the mobile number. It re-enables each row only when the response marks it
 * editable. The stored mobile is passed to the bank-card screen when that row is tapped.
 */
package com.brivetec.carcrm.activity.order.pufa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.OpenAccountAuthInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@LayoutContentId(R.layout.order_tab2_xinwang)
public class PuFaAccreditFragment extends BaseFragment {
    /**
     * Starts empty and is replaced by info.getMobile() on each successful fetch; this is the value
     * sent as MOBILE to the bank-card screen.
     */
    private String mobile = "";
    @ViewInject(R.id.bankcard_rl)
    private LinearLayout bankcard_rl;
    @ViewInject(R.id.idcard_rl)
    private LinearLayout idcard_rl;
    @ViewInject(R.id.identityCardCheckStatus) //实名认证结果
    private TextView cardCheckStatus;
    @ViewInject(R.id.identityCardCheckMsg) //错误提示信息
    private TextView idCardCheckMsg;

    @ViewInject(R.id.bankCardBindStatus) //银行卡鉴权结果
    private TextView bankCardStatus;
    @ViewInject(R.id.openCard)
    private TextView openCard;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("浦发开户授权");
        initBack();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    private void initData() {
        openCard.setText("开户验证");
        NewOrderService.getOpenAccountAuthInfo(this, NewOrderFragment.appCode, new ActionCallBack<OpenAccountAuthInfo>() {
            @Override
            public void onSuccess(OpenAccountAuthInfo info) {
                // A null result leaves both rows unclickable, as onResume set them, and leaves the
                // texts unchanged.
                if (info == null)
                    return;
                mobile = info.getMobile();
                cardCheckStatus.setText(info.getIdentityCardCheckStatus());
                // Only an editable flag of 1 enables the row; any other value keeps it disabled.
                idcard_rl.setClickable(info.getIdentityCardIsEditable() == 1); //1：可编辑
                String idCardMsg = info.getIdentityCardCheckMsg();
                // A null or empty message hides the error line; otherwise the line is shown with
                // that text.
                idCardCheckMsg.setVisibility(TextUtils.isEmpty(idCardMsg) ? View.GONE : View.VISIBLE);
                idCardCheckMsg.setText(idCardMsg);
                bankCardStatus.setText(info.getOpenAccountAuthStatus());
                // Follows the same rule as the ID-card row: the flag must equal 1 for the
                // bank-card row to become clickable.
                bankcard_rl.setClickable(info.getOpenAccountAuthIsEditable() == 1);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // On failure no view is updated, so both rows stay disabled from onResume.
                return false;
            }
        });

    }

    @Override
    public String getPageName() {
        return "PuFaAccreditFragment";
    }

    @Onclick(R.id.idcard_rl)
    public void idCardClick(View v) {
        gotoActivity(PuFaIdCardMsgFragment.class, new HashMap<String, Serializable>());
    }

    @Onclick(R.id.bankcard_rl)
    public void bankCardClick(View v) {
        Map<String, Serializable> params = new HashMap<>();
        // The mobile number from the most recent successful fetch.
        params.put("MOBILE", mobile);
        gotoActivity(PuFaBindBankCardFragment.class, params);
    }

    /**
     * Disabling both rows first stops editability from an earlier visit carrying over; initData
     * re-enables them from the new response.
     */
    @Override
    public void onResume() {
        super.onResume();
        idcard_rl.setClickable(false);
        bankcard_rl.setClickable(false);
        initData();
    }
}
