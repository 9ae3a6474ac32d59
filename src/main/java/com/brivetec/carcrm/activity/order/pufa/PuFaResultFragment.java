/*
 * Runs the PuFa ID card check and shows its outcome. onActivityCreated reads the sign organisation
 * and the two uploaded image URLs from the intent, then initData sends them to
 * NewOrderService.puFaCardOcr. The callbacks store the response in data and a state code in
 * admittanceResult, then switch the loading view to error, success or weak. When the loading view
 * reports the end of its animation, loadFinishListener fills in the title, description and buttons
 * for that state. The back button's action depends on the same state, and the skip button asks for
 * confirmation before calling the skip service.
 */
package com.brivetec.carcrm.activity.order.pufa;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.crm.OcrIdCardInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.moon.widget.MNLoadingView;

/**
 * 身份证要素校验结果反饋
 */

@LayoutContentId(value = R.layout.order_tab2_id_card_result)
public class PuFaResultFragment extends BaseFragment implements MNLoadingView.OnLoadFinishListener {

    public static final int FILED = 11;

    @ViewInject(R.id.loading_view)
    private MNLoadingView loading_view;
    @ViewInject(R.id.result_title)
    private TextView result_title;
    @ViewInject(R.id.result_describe)
    private TextView result_describe;
    @ViewInject(R.id.skip)
    private Button skip;
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.bar_back)
    private View bar_back;

    /**
     * Last successful OCR response. Only the state-2 branch of loadFinishListener reads it, for
     * the remaining-chance count and the two side messages.
     */
    private OcrIdCardInfo data;

    /**
     * -1 until a response arrives. 2 means failed with tries left, 3 passed, 4 failed with no
     * tries left, 5 request failed. Values 2 and 3 come from the server field; 4 and 5 are set
     * locally in initData.
     */
    private int admittanceResult = -1;
    private String signOrganization = "";//认证机构
    private String imgFrontUrl = "";//身份证正面上传后的url
    private String imgBackUrl = "";//身份证背面上传后的url
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("身份证识别结果");
        bar_back.setVisibility(View.VISIBLE);
        loading_view.setOnLoadFinishListener(this);
        // These extras must be read before initData, because the request sends all three. A
        // missing extra leaves the field null rather than the empty default.
        signOrganization = getActivity().getIntent().getStringExtra("signOrganization");
        imgFrontUrl = getActivity().getIntent().getStringExtra("imgFrontUrl");
        imgBackUrl = getActivity().getIntent().getStringExtra("imgBackUrl");
        // Set before any finish(), so every exit, whatever the outcome, gives the caller FILED (11).
        getActivity().setResult(FILED);
        initData();
    }

    @Onclick(R.id.back)
    public void back(View v) {
        if (admittanceResult == 2) {
//            重返其他
            getActivity().finish();
        } else if (admittanceResult == 3) {
//            返回
            AppUtils.getInstance().finishFramentByName(
                    PuFaIdCardMsgFragment.class.getSimpleName());
            getActivity().finish();
        } else if (admittanceResult == 4) {
//            重返其他
            AppUtils.getInstance().finishFramentByName(
                    PuFaIdCardMsgFragment.class.getSimpleName());
            getActivity().finish();
        } else if (admittanceResult == 5) {
//            重返
            loading_view.showLoading();
            initData();
        }
    }

    @Onclick(R.id.bar_back)
    public void bar_back(View v) {
        AppUtils.getInstance().finishFramentByName(
                PuFaIdCardMsgFragment.class.getSimpleName());
        getActivity().finish();
    }

    @Onclick(R.id.skip)
    public void skip(View v) {
        DialogUtil.skipOcr((BaseActivity) getActivity(), "取消", "确认",
                "如跳过此环节，则此单需操作取消订单或退回修改资金方，请确认是否跳过此环节?",
                new ClickableTextUtil.BtnClick() {

                    @Override
                    public void rightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        skipOcr();
                    }

                    @Override
                    public void leftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void skipOcr() {
        // On success both screens are closed. On failure nothing changes here, and the result
        // screen stays as it was.
        NewOrderService.skipPuFaIdCardVerify(this, NewOrderFragment.appCode, new ActionCallBack<OcrIdCardInfo>() {

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(OcrIdCardInfo result) {
                AppUtils.getInstance().finishFramentByName(
                        PuFaIdCardMsgFragment.class.getSimpleName());
                getActivity().finish();
            }
        });
    }

    @Override
    public void loadFinishListener() {
        switch (admittanceResult) {
            case 2://未通过
                result_title.setText("未通过");
                back.setText("返回重试");
                // Remaining chances are total minus failed: 5 total and 2 failed gives 3. State 2
                // is only kept when totalNum > failNum, so the count is at least 1.
                int i = data.getTotalNum() - data.getFailNum();
                result_describe.setText("你还有" + i + "次验证机会\n" + data.getIdentityCardFrontOcrResultMsg()
                        + "\n" + data.getIdentityCardObverseOcrResultMsg());
                result_describe.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                break;
            case 3:
                result_title.setText("已通过");
                back.setText("返回");
                back.setVisibility(View.VISIBLE);
                break;
            case 4:
                result_title.setText("您已经多次无法通过OCR识别\n是否选择跳过？");
                back.setText("返回重试");
                back.setVisibility(View.VISIBLE);
                skip.setText("选择跳过");
                skip.setVisibility(View.VISIBLE);
                break;
            case 5://接口失败
                result_title.setText("请求超时，请重试");
                back.setText("重试");
                back.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initData() {
        // Hides every result control first so a retry starts from a blank result area.
        // loadFinishListener then shows only what the new state needs.
        back.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        result_describe.setVisibility(View.GONE);
        NewOrderService.puFaCardOcr((MyActivity) getActivity(), NewOrderFragment.appCode, signOrganization,
                imgFrontUrl, imgBackUrl, new ActionCallBack<OcrIdCardInfo>() {

                    @Override
                    public boolean onFiled(BusinessException e) {
                        // Any request failure becomes state 5. The weak display then leads
                        // loadFinishListener to offer a retry.
                        admittanceResult = 5;
                        loading_view.showWeak();
                        return false;
                    }

                    @Override
                    public void onSuccess(OcrIdCardInfo result) {
                        // A null response leaves both the state and the loading view untouched.
                        if (result == null) {
                            return;
                        }
                        data = result;
                        admittanceResult = result.getIdCardNoVerifyResult();

                        // Only results 2 and 3 change the loading view. Any other server value is
                        // stored without calling the view, so no finish callback is triggered for
                        // it.
                        switch (admittanceResult) {
                            case 2:
                                // With 3 total and 3 failed the state becomes 4 and skip is
                                // offered. With 3 total and 1 failed it stays 2.
                                if (result.getTotalNum() <= result.getFailNum()) {//总次数<=验证失败次数
                                    admittanceResult = 4;
                                    loading_view.showError();
                                } else {
                                    admittanceResult = 2;
                                    loading_view.showError();
                                }
                                break;
                            case 3:
                                loading_view.showSuccess();
                                break;
                        }
                    }
                });
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return PuFaResultFragment.class.getSimpleName();
    }
}
