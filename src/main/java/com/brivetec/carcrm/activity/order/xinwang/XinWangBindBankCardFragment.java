/*
 * Binds a bank card by SMS code. initDate loads the account number and mobile into the two text
 * views. The code button requests an SMS and, on success, starts a 60-second countdown that
 * disables it. Commit sends the typed code with the shown card number. Both server replies are
 * handled alike: "0000" is success, and otherwise the failure count decides between a toast and a
 * dialog offering to leave the screen. An intent flag can hide the input and commit controls, and
 * the timer is cancelled when the fragment is destroyed.
 */
package com.brivetec.carcrm.activity.order.xinwang;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.StringUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.BankCardInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

/**
 * 银行卡绑定
 */

@LayoutContentId(value = R.layout.order_tab2_bind_bank_card)
public class XinWangBindBankCardFragment extends BaseFragment {
    @ViewInject(R.id.bank_card_num)
    private TextView bank_card_num;
    @ViewInject(R.id.phone_num)
    private TextView phone_num;
    @ViewInject(R.id.msg)
    private EditText msg;
    @ViewInject(R.id.commit)
    private Button commit;
    @ViewInject(R.id.countDownTime)
    private Button timeText;
    @ViewInject(R.id.ll_msg)
    private LinearLayout ll_msg;
    /**
     * Counts down 60 s in 1 s ticks, keeping the code button disabled. For example, 45,000 ms left
     * shows 45S. When finished, the button is re-enabled with a retry label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText("获取验证码\n(" + millisUntilFinished / 1000 + "S" + ")");
            timeText.setEnabled(false);
        }

        @Override
        public void onFinish() {
            timeText.setText("重新获取");
            timeText.setEnabled(true);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("新华昌银行卡绑定");
        initBack();
        // Defaults to 1 when the extra is absent. Only the value 2 hides the code row and the
        // commit button, leaving the card and phone as display only.
        int bankCardIsEditable = getActivity().getIntent().getIntExtra("bankCardIsEditable", 1);
        if(bankCardIsEditable==2){
            ll_msg.setVisibility(View.GONE);
            commit.setVisibility(View.GONE);
        }
        initDate();
    }

    @Onclick(R.id.commit)
    public void commit(View v) {
        bindBankCard();
    }

    @Onclick(R.id.countDownTime)
    public void countDownTime(View v) {
        getVerificationCode();
    }

    private void bindBankCard() {
        // The trimmed code must be exactly 6 characters. Its content, such as whether it is all
        // digits, is not checked here.
        String s = msg.getText().toString().trim();
        if(s.length()!=6){
            showToastMsg("请输入6位短信验证码");
            return;
        }
        // Sends whatever number is showing in the view, which initDate fills from the server.
        String bankCardNum = bank_card_num.getText().toString().trim();
        NewOrderService.bindBankCard(this, NewOrderFragment.appCode, s, bankCardNum, new ActionCallBack<BankCardInfo>() {

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(BankCardInfo result) {
                if (result == null) {
                    return;
                }
                // On success the server message is shown and the screen closes.
                if("0000".equals(result.getResCode())){
                    showToastMsg(result.getResMsg());
                    getActivity().finish();
                }else{//绑定失败时显示返回的提示语
                    // With 3 total and 3 failed, the dialog offers to leave. With 3 total and 2
                    // failed, only the server message is toasted.
                    if(result.getTotalNum()<=result.getFailNum()) {//总次数<=验证失败次数
                        showReChooseProductDialog(result.getBackInstructions());//提示退回修改
                    }else{
                        showToastMsg(result.getResMsg());//提示不能通过
                    }
                }

            }
        });
    }

    /**
     * A null or empty instruction is replaced by the default prompt. Confirming only finishes this
     * screen.
     */
    void showReChooseProductDialog(String backInstructions) {
        if(StringUtil.isEmptyString(backInstructions)){
            backInstructions = "您已经多次绑定失败，是否需要重新选择金融产品？";
        }
        DialogUtil.createConfirm((BaseActivity) getActivity(), "重选产品", backInstructions, new ClickableTextUtil.CallBack() {
            @Override
            public void call() {
                getActivity().finish();
            }
        });
    }

    private void getVerificationCode() {
        NewOrderService.getVerificationCode(this, NewOrderFragment.appCode, new ActionCallBack<BankCardInfo>() {

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(BankCardInfo result) {
                if (result == null) {
                    return;
                }
                if("0000".equals(result.getResCode())){
                    // The countdown starts only after a successful request, so after a failed
                    // request the button stays enabled for another try.
                    countDownTimer.start();
                }else{//获取失败时显示返回的提示语
                    if(result.getTotalNum()<=result.getFailNum()) {//总次数<=验证失败次数
                        showReChooseProductDialog(result.getBackInstructions());//提示退回修改
                    }else{
                        showToastMsg(result.getResMsg());//提示不能通过
                    }
                }
            }
        });
    }

    private void initDate() {
        NewOrderService.getBankCardInfo(this, NewOrderFragment.appCode, new ActionCallBack<BankCardInfo>() {

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(BankCardInfo result) {
                if (result == null) {
                    return;
                }
                bank_card_num.setText(result.getRepAccountNo());
                phone_num.setText(result.getRepAccountMobile());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise write to timeText after the view is gone.
        // Setting the field to null makes a repeated call skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return XinWangBindBankCardFragment.class.getSimpleName();
    }
}
