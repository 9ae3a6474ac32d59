/*
 * Fragment screen that binds a repayment debit card. It prefills the holder name, ID number, bank,
 * card number and reserved phone from a PreLoanInfo taken from the host activity's intent. It then
 * sends an SMS code, verifies the card with NewOrderService.paymentCardVerify, and switches to a
 * read-only bound state. A separate account-opening section, shown when needOpenAccount is set,
 * requests its own SMS code through nyVerificationCode and then opens the account through
 * nyOpenAccount. showYanzhengSatus toggles between the editable and bound states; it runs on load,
 * on verify success, on SMS failure code 2 and from the change-card button. Two countdown timers
 * throttle the two send-code buttons and are cancelled in onDestroy.
 */
package com.brivetec.carcrm.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ShareHomePopupWindow;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.ocr.MLBankCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.PreLoanInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.NewOrderService;

@LayoutContentId(R.layout.f_order_tab2_bu_four_elements)
public class OrderTab2FourElements extends BaseFragment {

    /**
     * Card number field. Every reader strips spaces with replaceAll before use, so a formatted
     * "1234 5678" is sent as "12345678".
     */
    @ViewInject(R.id.ordertab2_bankCard_num)
    private EditText bankCard_num;
    /**
     * Bank name field. bankCard_shop() fills it from the card number, and the card-number watcher
     * clears it whenever the number changes.
     */
    @ViewInject(R.id.bankCard_shop)
    private EditText bankCard_shop;
    @ViewInject(R.id.bankCard_phone)
    private EditText bankCard_phone;
    /**
     * Container for the card-verify code input; it is hidden in the bound state.
     */
    @ViewInject(R.id.rl_send_vcode)
    private View rl_send_vcode;
    @ViewInject(R.id.et_send_vcode)
    private EditText et_send_vcode;
    @ViewInject(R.id.btn_send_vcode)
    private Button btn_send_vcode;
    @ViewInject(R.id.btn_yanka)
    private Button btn_yanka;
    @ViewInject(R.id.btn_re_yanka)
    private Button btn_re_yanka;

    /**
     * Send-code button of the account-opening section. The caller disables it and countDownTimer
     * re-enables it.
     */
    @ViewInject(R.id.f_order2_erlei_msg_btn)
    private Button f_order2_erlei_msg_btn;
    @ViewInject(R.id.f_order2_erlei_msg_edt)
    private EditText f_order2_erlei_msg_edt;
    /**
     * Account-opening section. It is visible only when needOpenAccount is true and is hidden again
     * after nyOpenAccount succeeds.
     */
    @ViewInject(R.id.f_order2_erlei_ll)
    private LinearLayout f_order2_erlei_ll;
    @ViewInject(R.id.bankCard_huming)
    private EditText bankCard_huming;
    @ViewInject(R.id.bankCard_id_card_no)
    private EditText bankCard_id_card_no;
    /**
     * Label showing the last four card digits once the card is bound.
     */
    @ViewInject(R.id.bank_have_bind)
    private TextView mBankHaveBind;
    @ViewInject(R.id.wei_zhong_protocol_ll)
    private LinearLayout mWeiZhongProtocolLl;
    /**
     * Set from preLoanInfo.agreementUrl. It stays null without PreLoanInfo, and then the protocol
     * link does nothing.
     */
    private String mWeiTuoH5Url;//委托H5的地址
    @ViewInject(R.id.dai_qian_bu_chong_check_iv)
    private ImageView dai_qian_bu_chong_check_iv;//点击勾选或取消协议按钮
    /**
     * Read only when InvestorDelegate.isWeizhong is true for the product investor. Both state
     * switches reset it to false, so binding again needs a new tick.
     */
    private boolean isProtocolAgree = false;
    private PreLoanInfo preLoanInfo;

    /**
     * 179-second timer that ticks every second for the account-opening send button. onTick shows
     * whole seconds left by integer division: 178400 ms left displays "178 s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(179 * 1000, 1000) {

        @Override
        public void onTick(long miiss) {

            f_order2_erlei_msg_btn.setText(miiss / 1000 + " s");
        }

        @Override
        public void onFinish() {
            f_order2_erlei_msg_btn.setText("重发");
            f_order2_erlei_msg_btn.setEnabled(true);
        }
    };

    /**
     * 120-second timer for the card-verify send button, started by startCountDown. For example,
     * 59999 ms left shows 59 before the resend text, and onFinish re-enables the button.
     */
    private CountDownTimer countDownTimer2 = new CountDownTimer(120 * 1000, 1000) {

        @Override
        public void onTick(long miiss) {

            btn_send_vcode.setText(miiss / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btn_send_vcode.setText("获取短信验证码");
            btn_send_vcode.setEnabled(true);
        }
    };

    /**
     * initData must run before setViewData, because setViewData reads preLoanInfo.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("美利四要素");
        // The right title button opens the share popup through shareWX.
        initRight("关注公众号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWX((BaseActivity) getActivity());
            }
        });

        // 添加返回
        initBack();
        initData();
        setViewData();
    }

    private void initData() {
        // Reads the PreLoanInfo under the key "PreLoanInfo". If it is absent, preLoanInfo stays
        // null and the handlers that check it return early.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            this.preLoanInfo = (PreLoanInfo) intent.getSerializableExtra("PreLoanInfo");
        }
    }

    /**
     * The watchers are attached after the setText prefill calls, so prefilling neither clears the
     * bank field nor touches btn_yanka.
     */
    private void setViewData() {
        if (preLoanInfo != null) {
            mWeiTuoH5Url = preLoanInfo.agreementUrl;
            bankCard_huming.setText(preLoanInfo.repAccountName);
            bankCard_id_card_no.setText(preLoanInfo.repAccountIdNo);
            bankCard_shop.setText(preLoanInfo.repAccountBank);
            bankCard_num.setText(preLoanInfo.repAccountNo);
            bankCard_phone.setText(preLoanInfo.repAccountMobile);
            if (preLoanInfo.needOpenAccount) {
                f_order2_erlei_ll.setVisibility(View.VISIBLE);
            } else {
                f_order2_erlei_ll.setVisibility(View.GONE);
            }
            // isCheckAccount of 1 selects the bound state; any other value selects the editable
            // state.
            showYanzhengSatus(preLoanInfo.isCheckAccount == 1 ? true : false);
            // Any card-number edit invalidates the bank name. The field is cleared and locked, and
            // a tap on it runs the bank lookup for the new number; this works because the locked
            // field stays clickable.
            bankCard_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    bankCard_shop.setText("");
                    setEditEnable(false, bankCard_shop);
                    bankCard_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bankCard_shop();
                        }
                    });
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The verify button is enabled only while the code field is non-empty.
            et_send_vcode.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s.toString())) {
                        btn_yanka.setEnabled(false);
                    } else {
                        btn_yanka.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // Without PreLoanInfo the fields stay unfilled, and the verify controls and bound
            // label are hidden.
            btn_re_yanka.setVisibility(View.GONE);
            rl_send_vcode.setVisibility(View.GONE);
            btn_yanka.setVisibility(View.GONE);
            mBankHaveBind.setVisibility(View.GONE);
        }
    }

    /**
     * 短信验证信息
     *
     * @param v
     */
    @Onclick(R.id.btn_send_vcode)
    public void btn_send_vcode(View v) {
        if (preLoanInfo == null) {
            return;
        }
        // Spaces are removed from the card number, while the phone is read as typed.
        String number = bankCard_num.getText().toString().trim().replaceAll(" ", "");
        String phone = bankCard_phone.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToastMsg("请先输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请先输入银行卡预留手机号");
            return;
        }
        // The countdown starts before the request, so the button stays disabled for 120 s even
        // when sending fails.
        startCountDown(); // 倒计时
        NewOrderService.sendMessageForPaymentCard(OrderTab2FourElements.this, preLoanInfo.appCode, phone, preLoanInfo.repAccountIdNo, preLoanInfo.repAccountName, number,
                new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // 短信发送成功
                        showToastMsg("短信验证码已发送");
                    }

                    @Override
                    public boolean onFiled(BusinessException exception) {
                        // 短信发送失败
                        // 2已验证，不需要开户和短信验证码
                        if (exception.getCode() == 2) {
                            // Entering the bound state hides the code input and the verify button.
                            showYanzhengSatus(true);
                        }
                        return false;
                    }
                });
    }

    /**
     * First step of account opening. The trimmed reserved phone must be non-empty and exactly 11
     * characters. The request uses the static NewOrderFragment.appCode rather than
     * preLoanInfo.appCode.
     */
    private void nyVerificationCode() {
        final String trim_phone = bankCard_phone.getText().toString().trim();
        if (TextUtils.isEmpty(trim_phone)) {
            showToastMsg("请输入银行卡预留手机号");
            return;
        }
        if (trim_phone.length() != 11) {
            showToastMsg("请输入正确的手机号");
            return;
        }

        // mobileSub is used only in the confirmation dialog text.
        final String mobileSub = UIHelper.subNumber(trim_phone);

        NewOrderService.nyVerificationCode(OrderTab2FourElements.this, NewOrderFragment.appCode, trim_phone,
                new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // 6.获取短信验证码成功时开始计时
                        f_order2_erlei_msg_btn.setEnabled(false);
                        // This countdown starts only after a successful send, so a failed request
                        // leaves the button enabled.
                        countDownTimer.start();
                        String string = "验证码已发送至银行预留\n手机号：" + mobileSub + "\n请在180秒内点开户";
                        // The confirm callback is empty, so the dialog only informs the user.
                        DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", string, new ClickableTextUtil.CallBack() {

                            @Override
                            public void call() {

                            }
                        });
                    }

                    @Override
                    public boolean onFiled(BusinessException exception) {
                        // 7.获取短信验证码失败
                        return false;
                    }
                });
    }

    /**
     * The checks run in a fixed order: ID number, holder name, card number, phone (11 characters),
     * code. The first failing check shows a toast and stops. All values come from the current
     * fields, not from preLoanInfo.
     */
    private void nyOpenAccount() {
        String number = bankCard_num.getText().toString().trim().replaceAll(" ", "");
        String bankCard_id_card_no_str = bankCard_id_card_no.getText().toString().trim();
        String bankCard_huming_str = bankCard_huming.getText().toString().trim();
        final String trim_phone = bankCard_phone.getText().toString().trim();
        String vcode = f_order2_erlei_msg_edt.getText().toString().trim();
        if (TextUtils.isEmpty(bankCard_id_card_no_str)) {
            showToastMsg("请输入还款人证件号码");
            return;
        }
        if (TextUtils.isEmpty(bankCard_huming_str)) {
            showToastMsg("请输入还款借记卡户名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showToastMsg("请输入开户行卡号");
            return;
        }
        if (TextUtils.isEmpty(trim_phone)) {
            showToastMsg("请输入银行卡预留手机号");
            return;
        }
        if (trim_phone.length() != 11) {
            showToastMsg("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            showToastMsg("请输入短信验证码");
            return;
        }

        NewOrderService.nyOpenAccount(OrderTab2FourElements.this, NewOrderFragment.appCode, number,
                bankCard_id_card_no_str, bankCard_huming_str, trim_phone, vcode, new ActionCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        showToastMsg("开户成功");
                        // On success the section is hidden, and then the share popup opens.
                        f_order2_erlei_ll.setVisibility(View.GONE);
                        shareWX((BaseActivity) getActivity());
                    }

                    @Override
                    public boolean onFiled(BusinessException exception) {
                        return false;
                    }
                });
    }

    @Onclick(R.id.f_order2_erlei_msg_btn)
    public void get_erlei_msg(View v) {
        // 5.开户的第一步,发送短信验证码
        nyVerificationCode();
    }

    /**
     * 银行卡归属地
     */
    public void bankCard_shop() {
        if (preLoanInfo == null) {
            return;
        }
        // On success the bank name is written and the click listener is removed. Further taps then
        // do nothing until the number changes again and the watcher re-arms the lookup.
        final String number = this.bankCard_num.getText().toString().trim().replaceAll(" ", "");
        NewOrderService.checkAccountNo(this, preLoanInfo.appCode, number, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                bankCard_shop.setText(result);
                bankCard_shop.setOnClickListener(null);
            }

            @Override
            public boolean onFiled(BusinessException exception) {
                return false;
            }
        });
    }

    /**
     * 回话倒计时
     */
    private void startCountDown() {
        // The button is disabled here and re-enabled only by countDownTimer2.onFinish.
        btn_send_vcode.setEnabled(false);
        countDownTimer2.start();
    }

    /**
     * 修改银行卡
     *
     * @param v
     */
    @Onclick(R.id.btn_re_yanka)
    public void btn_re_yanka(View v) {
        //如果不能修改提示用户去
        if (preLoanInfo.isAbleChangeBank == 0) {
            showToastMsg("资金方验证已通过，无法修改");
        } else {
            showYanzhengSatus(false);
            bankCard_shop.getText().clear();
            bankCard_phone.getText().clear();
            bankCard_num.getText().clear();
        }
    }

    //扫描校验完之后步骤改变状态
    private void showYanzhengSatus(boolean isSuccess) {
        // The name and ID fields are not changed here; only bank, number and phone are locked or
        // unlocked.
        if (isSuccess) {
            btn_re_yanka.setVisibility(View.VISIBLE);
            mBankHaveBind.setVisibility(View.VISIBLE);
            String number = bankCard_num.getText().toString().trim().replaceAll(" ", "");
            if(!TextUtils.isEmpty(number)){
                // Keeps the last four characters, so "1234567890123456" gives "3456".
                String trueNumber = number.substring(number.length() - 4, number.length());
                mBankHaveBind.setText("尾号" + trueNumber + "的银行卡已绑定成功");
            }
            rl_send_vcode.setVisibility(View.GONE);
            btn_yanka.setVisibility(View.GONE);
            setEditEnable(false, bankCard_shop);
            setEditEnable(false, bankCard_num);
            setEditEnable(false, bankCard_phone);
            // Once bound, the agreement row is hidden and the agreement flag is reset.
            if(InvestorDelegate.isWeizhong(preLoanInfo.productInvestor)){
                mWeiZhongProtocolLl.setVisibility(View.GONE);//已绑定，不显示协议
                isProtocolAgree = false;
            }
        } else {
            btn_re_yanka.setVisibility(View.GONE);
            mBankHaveBind.setVisibility(View.GONE);
            rl_send_vcode.setVisibility(View.VISIBLE);
            btn_yanka.setVisibility(View.VISIBLE);
            // The verify button starts disabled until a code is typed (see the code watcher in
            // setViewData).
            btn_yanka.setEnabled(false);
            setEditEnable(true, bankCard_shop);
            setEditEnable(true, bankCard_phone);
            setEditEnable(true, bankCard_num);
            // Shows the agreement row with its checkbox unticked, so the user must agree again
            // before verifying.
            if(InvestorDelegate.isWeizhong(preLoanInfo.productInvestor)){
                mWeiZhongProtocolLl.setVisibility(View.VISIBLE);//银行卡校验
                dai_qian_bu_chong_check_iv.setImageResource(R.drawable.pic_check_box_false);
                isProtocolAgree = false;
            }
        }
    }

    /**
     * Enabling turns on focus and cursor and requests focus, so the last field enabled gets focus;
     * in the editable state that is bankCard_num. Disabling leaves the view clickable, so the bank
     * lookup click still fires while typing is blocked.
     */
    private void setEditEnable(boolean b, EditText editText) {
        if (b) {
            editText.setFocusable(true);
            editText.setCursorVisible(true);//设置输入框中的光标可见
            editText.setFocusableInTouchMode(true);//可获取焦点
            editText.requestFocus();//请求焦点
        } else {
            editText.setClickable(true);
            editText.setCursorVisible(false);//设置输入框中的光标不可见
            editText.setFocusable(false);//无焦点
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 5.校验银行卡
     *
     * @param v
     */
    @Onclick(R.id.btn_yanka)
    public void btn_yankav(View v) {
        // Checks run in order: card number, phone, bank, code, and then the agreement tick when
        // isWeizhong is true. Holder name and ID number are sent from preLoanInfo, not from the
        // fields.
        if (preLoanInfo == null) {
            return;
        }
        String vcode = et_send_vcode.getText().toString();
        String number = bankCard_num.getText().toString().trim().replaceAll(" ", "");
        String bankCard_shop_str = bankCard_shop.getText().toString().trim().replaceAll(" ", "");
        String phone = bankCard_phone.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToastMsg("请先输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请先输入银行卡预留手机号");
            return;
        }
        if (TextUtils.isEmpty(bankCard_shop_str)) {
            showToastMsg("请先输入银行卡开户行");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            showToastMsg("请输入验证码");
            return;
        }
        //输入验证码之后，如果协议的选择框没有勾选则提示用户阅读并同意协议
        if(InvestorDelegate.isWeizhong(preLoanInfo.productInvestor) && !isProtocolAgree){
            showToastMsg("请您阅读并同意《委托扣款协议书》更换扣款卡");
            return;
        }
        NewOrderService.paymentCardVerify(OrderTab2FourElements.this, preLoanInfo.appCode, vcode, phone, preLoanInfo.repAccountIdNo, preLoanInfo.repAccountName, number,
                bankCard_shop_str, new ActionCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // 添加银行卡成功
                        showYanzhengSatus(true);
                        shareWX((BaseActivity) getActivity());
                    }

                    @Override
                    public boolean onFiled(BusinessException exception) {
                        // 添加银行卡失败
                        return false;
                    }
                });
    }

    @Onclick(R.id.dai_qian_bu_chong_check_iv)
    public void dai_qian_bu_chong_check_iv(View view) {
        // The checkbox image and isProtocolAgree change together, so the picture always matches
        // the flag that btn_yankav reads.
        if (isProtocolAgree) {
            dai_qian_bu_chong_check_iv.setImageResource(R.drawable.pic_check_box_false);
            isProtocolAgree = false;
        } else {
            dai_qian_bu_chong_check_iv.setImageResource(R.drawable.def_check_box_true);
            isProtocolAgree = true;
        }
    }

    /**
     * 委托扣款协议书
     */
    @Onclick(R.id.dai_qian_bu_chong_protocol)
    public void dai_qian_bu_chong_protocol(View view) {
        // With no agreement URL the tap does nothing; otherwise the URL opens in an HTML5 page.
        if (TextUtils.isEmpty(mWeiTuoH5Url)) {
        } else {
            Html5Serivice.goCHe(this.getActivity(), mWeiTuoH5Url);
        }
    }

    /**
     * 验证短信验证码
     *
     * @param view
     */
    @Onclick(R.id.f_order2_erlei_msg_verify)
    public void erlei_msg_verify(View view) {
        // 9.开户
        nyOpenAccount();
    }

    // 银行卡识别的接口回调
    @Onclick(2131296396)
    public void bankCardTip(View v) {
        // Card OCR writes the recognized number into the card field. Through its watcher this
        // clears the bank name and arms the lookup.
        MLOcr.scanBankCard(this, new MLOcr.OCRCallBack<MLBankCard>() {

            @Override
            public void onSuccess(MLBankCard result) {
                OrderTab2FourElements.this.bankCard_num.setText(result.cardNo);
            }
        });
    }

    //关注公众号分享弹窗
    private static void shareWX(BaseActivity activity) {
        // Opens ShareHomePopupWindow with no extras and then applies UIHelper's scale exit
        // animation to the same activity.
        activity.gotoActivity(com.brivetec.carcrm.activity.ShareHomePopupWindow.class, null);
        UIHelper.scaleExitAnim(activity);
    }


    @Override
    public void onDestroy() {
        // Both timers are cancelled so their callbacks stop updating buttons after the fragment is
        // destroyed.
        countDownTimer.cancel();
        countDownTimer2.cancel();
        super.onDestroy();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        // Fixed page name returned for this screen.
        return "OrderTab2FourElements";
    }

}
