/*
 * Verifies the SMS code for account opening. Requesting a code starts a 60-second countdown on the
 * resend button. Submitting a six-digit code sends it with NewOrderFragment.appCode for checking.
 * The openAccountStatus in the reply picks the next step: open PuFaAuthenticationFragment with the
 * code, close the screen, or offer a skip dialog after repeated failures. The code field holds the
 * last submitted input so the success callback can pass it on, and the countdown is cancelled when
 * the fragment is destroyed.
 */
package com.brivetec.carcrm.activity.order.pufa;

import android.content.DialogInterface;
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
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.crm.BankCardInfo;
import com.brivetec.carcrm.bean.crm.OcrIdCardInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：绑定银行卡
 */
@LayoutContentId(R.layout.order_tab2_bind_bank_card)
public class PuFaBindBankCardFragment extends BaseFragment {

    @ViewInject(R.id.bank_card_ll)
    private LinearLayout bank_card_ll;

    @ViewInject(R.id.ll_msg)
    private LinearLayout ll_msg;

    @ViewInject(R.id.phone_num)
    private TextView phone_num;

    @ViewInject(R.id.msg)
    private EditText msg;

    @ViewInject(R.id.commit)
    private Button commit;

    @ViewInject(R.id.countDownTime)
    private Button timeText;

    //60s倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Fires about once a second over 60000 ms. The label shows whole seconds left, so 42500 ms
        // left gives 42S. The button stays disabled so no new code can be requested during the
        // countdown.
        @Override
        public void onTick(long l) {
            timeText.setText("获取验证码\n(" + l / 1000 + "S)");
            timeText.setEnabled(false);
        }

        // After the 60 seconds the button is enabled and relabelled so another code can be
        // requested.
        @Override
        public void onFinish() {
            timeText.setText("重新获取");
            timeText.setEnabled(true);
        }
    };
    /**
     * Last trimmed input from the code field. It is set in commit and read by verifyAuthCode and
     * its success callback, which forwards it to the next screen.
     */
    private String code = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("开户验证");
        initBack();
        initData();
    }

    /**
     * Hides the bank-card section and shows the mobile number passed under the MOBILE extra of the
     * hosting activity's intent.
     */
    private void initData() {
        bank_card_ll.setVisibility(View.GONE);
        String mobile = getActivity().getIntent().getStringExtra("MOBILE");
        phone_num.setText(mobile);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Onclick(R.id.commit)
    public void commit(View v) {
        code = msg.getText().toString().trim();
        // Only input of exactly six characters after trimming is sent. Anything shorter or longer
        // stops here with a prompt and no request.
        if (code.length() != 6) {
            showToastMsg("请输入6位短信验证码");
            return;
        }
        verifyAuthCode();

    }

    /**
     * 验证短信验证码
     */
    private void verifyAuthCode() {
        NewOrderService.verifyAuthCode((MyActivity) getActivity(), NewOrderFragment.appCode,code,new ActionCallBack<OcrIdCardInfo>() {
            @Override
            public void onSuccess(OcrIdCardInfo info) {
                // A null result does nothing; otherwise openAccountStatus picks the next step.
                if (info == null) return;
                int openAccountStatus = info.getOpenAccountStatus();
                Map<String, Serializable> map = new HashMap<>();
                // Status values other than 2, 3, 4 and 5 take no action.
                switch (openAccountStatus) {
                    case 2:
                        // Status 2 opens PuFaAuthenticationFragment and passes the code that was
                        // just verified under the CODE key.
                        map.put("CODE", code);
                        gotoActivity(PuFaAuthenticationFragment.class, map);
                        break;
                    case 3:
                        getActivity().finish();
                        break;
                    case 4:
                        // Status 4: once failures reach the total (for example 3 failures of 3),
                        // the user is offered a skip. Below that, only the server's result message
                        // is shown.
                        if (info.getTotalNum() <= info.getFailNum()) {
                            DialogUtil.skipOcr((BaseActivity) getActivity(), "取消", "跳过", "你已多次无法通过开户验证,是否选择跳过",
                                    new ClickableTextUtil.BtnClick() {
                                        @Override
                                        public void leftClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void rightClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            // Only the right-hand button skips; the left one just
                                            // closes the dialog.
                                            skipOpenAccount();

                                        }
                                    });
                        } else {
                            showToastMsg(info.getOpenAccountResultMsg());

                        }
                        break;
                    case 5:
                        getActivity().finish();
                        break;
                }

            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });

    }

    @Onclick(R.id.countDownTime)
    public void countDownTime(View v) {
        // Each tap sends a new code request; the countdown starts only after the server answers.
        sendAuthCode();

    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        NewOrderService.sendAuthCode(this, NewOrderFragment.appCode, new ActionCallBack<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo info) {

                if (info == null) return;
                // Only result code "0000" starts the countdown and "9999" shows the server
                // message. Any other code, or a null result, leaves the button unchanged.
                if ("0000".equals(info.getVerifyResCode()))
                    countDownTimer.start();
                else if ("9999".equals(info.getVerifyResCode())) {
                    showToastMsg(info.getVerifyResMsg());
                }

            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });


    }

    /**
     * 跳过开户验证
     */
    private void skipOpenAccount() {
        NewOrderService.jumpOverOpenAccountVerify(this, NewOrderFragment.appCode, new ActionCallBack<OcrIdCardInfo>() {
            @Override
            public void onSuccess(OcrIdCardInfo info) {
                // Closes the screen once the skip request succeeds, whatever info comes back.
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update the button after the fragment
        // is gone. Clearing the field makes a repeat call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public String getPageName() {
        return "PuFaBindBankCardFragment";
    }


}
