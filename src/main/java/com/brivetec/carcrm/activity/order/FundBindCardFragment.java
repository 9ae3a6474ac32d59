/*
 * Lets the user bind a debit card with a funding party and confirm it with an SMS code. The card
 * number, bank name and reserved phone are prefilled from a FundBindCardInfo passed under
 * "fund_bind_card_info". Status 2 shows the bound state with the last four digits and locked
 * fields; any other status shows the code entry. Editing the card number locks the bank-name field
 * until a tap looks the name up through checkAccountNo. Sending a code checks the fields, starts a
 * 120-second resend countdown and calls fundSendMsgCode; verifying calls fundCardVerify and closes
 * the screen on success.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ocr.MLBankCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.FundBindCardInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@LayoutContentId(R.layout.fund_bind_card_fragment)
public class FundBindCardFragment extends BaseFragment {

    @ViewInject(R.id.fund_bank_card_num_et)
    private EditText mFundBankCardNum;
    @ViewInject(R.id.fund_bank_card_phone_et)
    private EditText mFundBankCradPhone;
    @ViewInject(R.id.fund_bc_account_name_et)
    private EditText mFundBankCradAccontName;
    @ViewInject(R.id.msg_code_et)
    private EditText mMsgCodeEt;
    @ViewInject(R.id.validate_bank_card_btn)
    private Button mVerBankBtn;
    // 已成功绑定成功
    @ViewInject(R.id.bank_have_bind)
    private TextView mHadBandCardText;
    // 换绑其他银行卡
    @ViewInject(R.id.replace_bank_card_btn)
    private Button mReplaceOhtersBankBtn;
    @ViewInject(R.id.send_msg_code_btn)
    private Button mSendMsgCodeBtn;
    @ViewInject(R.id.send_code_rl)
    private RelativeLayout mMsgCodeLayout;
    /**
     * This is null when the intent lacks the extra. In that case putDataInViews leaves every view
     * as the layout defines it, and validate_bank_card_btn does nothing.
     */
    private FundBindCardInfo mFundInfo;

    /**
     * Resend countdown of 120 s in 1 s ticks. The button shows whole seconds left, so 119500 ms
     * remaining displays 119, and the button is re-enabled only in onFinish.
     */
    private CountDownTimer countDownTimer2 = new CountDownTimer(120000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mSendMsgCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            mSendMsgCodeBtn.setText("获取短信验证码");
            mSendMsgCodeBtn.setEnabled(true);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("资金方绑卡");
        initBack();
        initData();
        putDataInViews();
        // The watchers are attached after the prefill. If the card-number watcher were already in
        // place, setting the card number would clear and lock the bank name that was just filled
        // in.
        initTextWatcherLis();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mFundInfo = (FundBindCardInfo) intent.getSerializableExtra("fund_bind_card_info");
        }
    }

    private void putDataInViews() {
        if (mFundInfo == null) return;
        String cardNo = mFundInfo.getBankCardNo();
        if (!TextUtils.isEmpty(cardNo)) {
            mFundBankCardNum.setText(cardNo);
        }
        String bankName = mFundInfo.getBankName();
        if (!TextUtils.isEmpty(bankName)) {
            mFundBankCradAccontName.setText(bankName);
        }
        String reservedMobile = mFundInfo.getReservedMobile();
        if (!TextUtils.isEmpty(reservedMobile)) {
            mFundBankCradPhone.setText(reservedMobile);
        }
        // The card number must already be in its field here, because handleVerBankSuccess reads it
        // from there to build the last-four-digits message.
        if (mFundInfo.getStatus() == 2) { // 已绑卡
            handleVerBankSuccess();
        } else { // 显示验证码 验证码按钮 和 验证按钮
            handleNotBankCard();
        }
    }

    private void initTextWatcherLis() {
        mFundBankCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // This runs on every change to the card number, including setText from OCR and the
            // clear in replace_bank_card_btn. Any edit therefore empties the bank name until it is
            // looked up again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入银行卡后 直接设置为不可编辑
                mFundBankCradAccontName.setText("");
                setEditEnable(false, mFundBankCradAccontName);
                // setEditEnable(false) leaves the field clickable but not focusable, so a tap
                // triggers the lookup instead of opening the keyboard.
                mFundBankCradAccontName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        bankCard_shop();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mMsgCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Verify is enabled only while the code field holds text; handleNotBankCard starts
                // it disabled.
                if (TextUtils.isEmpty(s.toString())) {
                    mVerBankBtn.setEnabled(false);
                } else {
                    mVerBankBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void bankCard_shop() {
        // Spaces are removed before the lookup, so "6222 0212 3456" is sent as "622202123456".
        String bankNum = mFundBankCardNum.getText().toString().replaceAll(" ", "");
        NewOrderService.checkAccountNo(this, mFundInfo.getAppCode(), bankNum, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The returned bank name is filled in and the field unlocked. On failure the field
                // is unlocked as it stands so the name can be typed by hand. Either way, the
                // lookup listener is removed.
                mFundBankCradAccontName.setText(result);
                setEditEnable(true, mFundBankCradAccontName);
                mFundBankCradAccontName.setOnClickListener(null);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                setEditEnable(true, mFundBankCradAccontName);
                mFundBankCradAccontName.setOnClickListener(null);
                return false;
            }
        });
    }

    /**
     * Clearing the card number fires its watcher, which empties and locks the bank name.
     * handleNotBankCard afterwards makes all three fields editable again and hides the bound
     * state.
     */
    @Onclick(R.id.replace_bank_card_btn)
    public void replace_bank_card_btn(View view) {
        // 重新更换银行卡 将状态回到原始状态
        mFundBankCardNum.getText().clear();
        mFundBankCradPhone.getText().clear();
        mFundBankCradAccontName.getText().clear();
        handleNotBankCard();
    }

    private void handleNotBankCard() {
        mHadBandCardText.setVisibility(View.GONE);
        mReplaceOhtersBankBtn.setVisibility(View.GONE);
        mMsgCodeLayout.setVisibility(View.VISIBLE);
        mVerBankBtn.setVisibility(View.VISIBLE);
        // 判断短信验证码 有无
        mVerBankBtn.setEnabled(false);
        // 设置可以编辑
        setEditEnable(true, mFundBankCradAccontName);
        setEditEnable(true, mFundBankCardNum);
        setEditEnable(true, mFundBankCradPhone);
    }

    /**
     * Enabling also requests focus, so when several fields are enabled in a row the last one ends
     * up focused. Disabling keeps the view clickable so that a click listener can still respond.
     */
    private void setEditEnable(boolean ensable, EditText editText) {
        if (ensable) {
            editText.setFocusable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            editText.setClickable(true);
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    @Onclick(R.id.send_msg_code_btn)
    public void send_msg_code_btn(View view) {
        // The checks run card number, then bank name, then phone, and stop at the first empty one
        // with a toast. The card number is trimmed and stripped of spaces; the phone is sent as
        // typed.
        final String bankNum = mFundBankCardNum.getText().toString().trim().replaceAll(" ", "");
        String phone = mFundBankCradPhone.getText().toString();
        String accountBankName = mFundBankCradAccontName.getText().toString();
        if (TextUtils.isEmpty(bankNum)) {
            showToastMsg("请先输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(accountBankName)) {
            showToastMsg("请先输入借记卡开户行");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请先输入银行卡预留手机号");
            return;
        }
        // The countdown starts before the request is sent and runs its full 120 s whatever the
        // request's outcome.
        startCountDown();
        NewOrderService.fundSendMsgCode(this, bankNum, mFundInfo.getRealName(), mFundInfo.getIdCardNo(), phone, mFundInfo.getAppCode(), accountBankName,
                new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToastMsg("短信验证码已发送");
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });
    }

    private void startCountDown() {
        mSendMsgCodeBtn.setEnabled(false);
        countDownTimer2.start();
    }

    @Onclick(R.id.validate_bank_card_btn)
    public void validate_bank_card_btn(View view) {
        if(mFundInfo == null) return;
        String pwd = mMsgCodeEt.getText().toString();
        // Here the checks run card number, phone, bank name, then code. The bank name is also
        // stripped of spaces before sending.
        String bankCard = mFundBankCardNum.getText().toString().trim().replaceAll(" ", "");
        String bankName = mFundBankCradAccontName.getText().toString().trim().replaceAll(" ", "");
        String phone = mFundBankCradPhone.getText().toString();
        if (TextUtils.isEmpty(bankCard)) {
            showToastMsg("请先输入银行卡号");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            showToastMsg("请先输入银行卡预留手机号");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            showToastMsg("请先输入银行卡开户行");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToastMsg("请输入验证码");
            return;
        }
        NewOrderService.fundCardVerify(this, mFundInfo.getAppCode(), pwd, phone, mFundInfo.getIdCardNo(), mFundInfo.getRealName(), bankCard, bankName,
                new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Success only closes the host activity; no result is set for the caller.
                        getActivity().finish();
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });
    }

    private void handleVerBankSuccess() {
        // 设置为已绑定成功状态
        mMsgCodeLayout.setVisibility(View.GONE);
        mVerBankBtn.setVisibility(View.GONE);
        mHadBandCardText.setVisibility(View.VISIBLE);
        mReplaceOhtersBankBtn.setVisibility(View.VISIBLE);
        String bankNum = mFundBankCardNum.getText().toString().trim().replaceAll(" ", "");
        if (!TextUtils.isEmpty(bankNum)) {
            // Shows the last four characters of the space-free number, so 6222021234567890 gives
            // 7890.
            String no = bankNum.substring(bankNum.length() - 4, bankNum.length());
            mHadBandCardText.setText("尾号" + no + "的银行卡已绑定成功");
        }
        // 设置所有的输入框为不可编辑状态
        setEditEnable(false, mFundBankCradAccontName);
        setEditEnable(false, mFundBankCardNum);
        setEditEnable(false, mFundBankCradPhone);
    }

    @Onclick(R.id.bank_card_tip)
    public void bank_card_tip(View view){
        // A non-empty OCR card number replaces the typed one. Through the watcher, this locks the
        // bank name until it is looked up again.
        MLOcr.scanBankCard(FundBindCardFragment.this, new MLOcr.OCRCallBack<MLBankCard>() {
            @Override
            public void onSuccess(MLBankCard data) {
                if(!TextUtils.isEmpty(data.cardNo)){
                    mFundBankCardNum.setText(data.cardNo);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view goes away, so its callbacks stop updating the
        // resend button.
        countDownTimer2.cancel();
        super.onDestroyView();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "FundBindCardFragment";
    }
}
