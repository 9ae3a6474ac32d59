/*
 * Drives the multi-signer electronic contract step of an order. It loads contract info for the
 * shared order code, shows the contract samples and party details, then takes each signatory in
 * list order through code verification and a photo hand signature. mSignPos is the shared cursor
 * into signatoryList, and the SMS and voice code requests, the code check and the signature upload
 * all read the signatory at that index. A successful upload either advances the cursor and resets
 * the code controls or, for the last signatory, opens the image page. A 60-second timer disables
 * the SMS button and calls the voice-code presenter to disable and later re-enable its control.
 */
package com.brivetec.carcrm.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.enums.EnumLocation;
import cn.talreno.esign.tsignsdk2.util.Common;
import cn.talreno.esign.tsignsdk2.util.extend.TESealNetWorkListeners;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.GalleryAdapter;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.control.ZhengxinYuyinVcodePresent;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.ContractSample;
import com.brivetec.carcrm.bean.crm.EcontractInfo;
import com.brivetec.carcrm.bean.crm.Signatory;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  e签宝：环节2 合同信息、电子合同签署
 */
@LayoutContentId(R.layout.f_order_tab2_eqianbao)
public class OrderTab2TESFragment extends BaseFragment {

    @ViewInject(R.id.list_data)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.overscrollview)
    private View overscrollview;
    @ViewInject(R.id.chexing_txt)
    private TextView chexing_txt;
    @ViewInject(R.id.sale_txt)
    private TextView sale_txt;
    @ViewInject(R.id.buy_txt)
    private TextView buy_txt;
    @ViewInject(R.id.loanInfo_txt)
    private TextView loanInfo_txt;
    @ViewInject(R.id.sign_person)
    private TextView sign_person;
    @ViewInject(R.id.sign_persons)
    private TextView sign_persons;

    @ViewInject(R.id.send_vcode)
    private Button send_vcode;
    @ViewInject(R.id.input_vcode)
    private TextView input_vcode;
    @ViewInject(R.id.yuyin_vcode)
    public TextView yuyin_vcode;

    private GalleryAdapter mAdapter;
    private List<ContractSample> mDatas;

    private EcontractInfo mEcontractInfo;

    /**
     * Index of the signatory currently signing. It starts at 0 and only advances in upLoadImg
     * after a non-final upload succeeds.
     */
    private int mSignPos = 0;
    ZhengxinYuyinVcodePresent zhengxinYuyinVcodePresent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("电子合约");
        initBack();
        getData();
        // Wraps the voice-code and SMS button views. The timer callbacks, initVode and the voice
        // request all call into it.
        zhengxinYuyinVcodePresent = new ZhengxinYuyinVcodePresent(yuyin_vcode, send_vcode);
    }

    private void getData() {
        // Only on success is the content made visible, filled in, and the first signatory
        // (mSignPos 0) set up. Failure returns false without handling it here.
        NewOrderService.getEcontractInfo(OrderTab2TESFragment.this, NewOrderFragment.appCode, new ActionCallBack<EcontractInfo>() {
            @Override
            public void onSuccess(EcontractInfo info) {
                mEcontractInfo = info;
                overscrollview.setVisibility(View.VISIBLE);
                initHeTong();
                initMainInfo();
                initVode(mSignPos);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    /**
     * 合同信息
     */
    private void initHeTong() {
        // The adapter gets this same list reference, and the gallery scrolls horizontally.
        mDatas = mEcontractInfo.contractSampleList;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 车型、买卖双方、贷款及签约人信息
     */
    private void initMainInfo() {
        chexing_txt.setText(mEcontractInfo.carStyle);
        sale_txt.setText(mEcontractInfo.seller);
        buy_txt.setText(mEcontractInfo.buyer);
        loanInfo_txt.setText(mEcontractInfo.loanInfo);
        String signPersons = "";
        // Joins names with commas, so names A and B give "A,B". An empty name leaves the string
        // empty, so the next name starts the list without a leading comma.
        for (Signatory signatory : mEcontractInfo.signatoryList) {
            if (TextUtils.isEmpty(signPersons))
                signPersons = signatory.name;
            else
                signPersons = signPersons + "," + signatory.name;
        }
        signPersons = "现在需要" + signPersons + "签约";
        sign_persons.setText(signPersons);
    }

    private void initVode(int index) {
        // Resets the code controls for the signatory at index. The running SMS countdown is
        // cancelled, voice codes are re-enabled, and the SMS button is restored to its initial
        // label and enabled.
        Signatory signatory = mEcontractInfo.signatoryList.get(index);
        sign_person.setText(signatory.role + "签约" + signatory.name + "  " + signatory.mobile);
        // countDownTimer is assigned when the fragment is constructed, so this branch runs on
        // every call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            zhengxinYuyinVcodePresent.setYuyinEnable();
        }
        send_vcode.setText("获取验证码");
        send_vcode.setEnabled(true);
    }

    /**
     * 发送验证码
     */
    @Onclick(R.id.send_vcode)
    public void send_vcode(View v) {
        Signatory signatory = mEcontractInfo.signatoryList.get(mSignPos);
        // Type 1 requests an SMS code for the current signatory's mobile. The countdown only
        // starts after the server accepts.
        NewOrderService.sendMessage(OrderTab2TESFragment.this, NewOrderFragment.appCode, signatory.mobile, 1, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                showToastMsg("验证码已发送,请稍候...");
                UIHelper.showSoftInput(getActivity());
                startCountDown();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    /**
     * 获取语音验证码
     */
    @Onclick(R.id.yuyin_vcode)
    public void yuyin_vcode(View v) {
        Signatory signatory = mEcontractInfo.signatoryList.get(mSignPos);
        // Type 2 requests a voice code for the same mobile. The presenter starts its own
        // countdown, separate from the SMS timer.
        NewOrderService.sendMessage(OrderTab2TESFragment.this, NewOrderFragment.appCode, signatory.mobile, 2, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                showToastMsg("语音验证码将以电话形式通知到你，请注意查收");
                zhengxinYuyinVcodePresent.yuyinStartCountDown();
                UIHelper.showSoftInput(getActivity());
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Onclick(R.id.next_step)
    public void next_step(View v) {
        // The entered code is checked with the current signatory's id number, mobile and name. An
        // empty entry only shows a prompt and never reaches the server.
        String vcode = input_vcode.getText().toString().trim();
        Signatory signatory = mEcontractInfo.signatoryList.get(mSignPos);
        if (TextUtils.isEmpty(vcode)) {
            showToastMsg("请输入验证码");
        } else {
            // On success the returned message is kept as accountId and used straight away to start
            // the photo hand signature.
            NewOrderService.checkIsCorrectCode(OrderTab2TESFragment.this, NewOrderFragment.appCode, vcode, signatory.idno, signatory.mobile, signatory.name, new ActionCallBack<String>() {
                @Override
                public void onSuccess(String message) {
                    /**
                     * 跳转到电子签名拍照确认页
                     */
                    accountId = message;
                    takePhotoHandSign();
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });
        }
    }

    /**
     * A 60 s countdown ticking each second, with the label showing whole seconds left (e.g. 45300
     * ms gives 45). On finish the SMS button is re-enabled, and the presenter counts the SMS
     * attempt and re-enables voice codes.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            send_vcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        public void onFinish() {
            send_vcode.setText("获取验证码");
            send_vcode.setEnabled(true);
            zhengxinYuyinVcodePresent.countDuanxinClickCount();
            zhengxinYuyinVcodePresent.setYuyinEnable();
        }
    };

    private void startCountDown() {
        // Both the SMS and voice requests are disabled before the timer starts, so the SMS button
        // stays off until onFinish or initVode turns it back on.
        send_vcode.setEnabled(false);
        zhengxinYuyinVcodePresent.setYuyinDisable();
        countDownTimer.start();
    }

    /**
     * 验证码校验通过后返回的账户id，用于拍照手签
     */
    private String accountId = "";

    private void takePhotoHandSign() {
        // Without an account id from a passed code check nothing happens. This also covers the
        // rerun from onActivityResult.
        if (TextUtils.isEmpty(accountId)) return;
        // Only the new image and its sign time from the signature callback are forwarded to the
        // upload, while the completion callback does nothing.
        TESeal.getInstance().takePhotoHandSign(getActivity(), accountId, "", EnumLocation.top, new TESealNetWorkListeners() {
            @Override
            public void onComplete(String status) {

            }

            @Override
            public void didSignBackImage(String signImage, String newImage, String signTime) {
                upLoadImg(newImage, signTime);
            }

            @Override
            public void onError(JSONObject operation) {
                // Shows the error payload as JSON text in an alert.
                Common.alert(getActivity(), "电子签约错误：" + (operation instanceof JSONObject ? ((JSONObject) operation).toString() : operation.toString()));
            }

            @Override
            public void onCancel(JSONObject operation) {
                showToastMsg("用户取消操作");
            }
        });
    }

    /**
     * 上传签名接口
     */
    private void upLoadImg(final String newImage, final String signTime) {
        final Signatory item = mEcontractInfo.signatoryList.get(mSignPos);
        // The value 1 marks the last signatory. With three signers, positions 0 and 1 send 0 and
        // position 2 sends 1.
        final int finalLast = mSignPos == mEcontractInfo.signatoryList.size() - 1 ? 1 : 0;
        NewOrderService.previewImg(OrderTab2TESFragment.this, NewOrderFragment.appCode, item.idno, newImage, signTime,
                finalLast, item.mobile, item.role, item.name,
                new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String imgurl) {
                        // After the last signer the uploaded image URL is passed to the image page
                        // with request code 100. Otherwise the cursor moves on, the controls reset
                        // for the next signer, and an alert names the next role.
                        if (finalLast == 1) {
                            Map<String, Serializable> data = new HashMap<>();
                            data.put("imageUrl", imgurl);
                            BaseFragment.gotoActivityForResult(OrderTab2TESFragment.this, OrderTab2TEImageFragment.class, data, 100);
                        } else {
                            mSignPos++;
                            initVode(mSignPos);
                            alert(item.role + "签约成功,请继续" + mEcontractInfo.signatoryList.get(mSignPos).role + "签约");
                        }
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        // On failure a confirm dialog offers to re-upload the same image and sign
                        // time for the same signatory.
                        DialogUtil.createConfirm((BaseActivity) getActivity(), "重新上传", e.getMsg(), new ClickableTextUtil.CallBack() {
                            @Override
                            public void call() {
                                upLoadImg(newImage, signTime);
                            }
                        });
                        return true;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. 101 reruns the hand signature with the stored account id,
        // and 102 closes the host activity.
        if (resultCode == 101) {
            takePhotoHandSign();
        } else if (resultCode == 102) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops both countdowns so their callbacks no longer update this fragment's buttons after
        // the view is destroyed.
        countDownTimer.cancel();
        zhengxinYuyinVcodePresent.cancelCountDown();
        super.onDestroyView();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab2TESFragment";
    }

}
