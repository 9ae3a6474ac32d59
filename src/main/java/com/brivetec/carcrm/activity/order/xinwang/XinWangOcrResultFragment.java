/*
 * Shows the result of an identity-card OCR check followed by an admittance query, and lets the
 * user leave, retry or reselect a product. onActivityCreated reads the image URLs and the earlier
 * OCR outcome from the launching intent. It then runs either the OCR request (initData) or only
 * the admittance query (getAdmittanceResult). Both callbacks turn the server's step and admittance
 * value into one local code in admittanceResult and call a loading_view show method.
 * loadFinishListener, which is registered on the loading view, and the back button both switch on
 * that same code. A pending result (3) is polled again every 20 seconds through pollHandler, and
 * the pending post is removed in onDestroyView.
 */
package com.brivetec.carcrm.activity.order.xinwang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renbera.http.OkHttpClientDelegage;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.crm.OcrIdCardInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.moon.widget.MNLoadingView;

/**
 * 类说明:身份识别结果
 *
 */
@LayoutContentId(R.layout.order_tab2_id_card_result)
public class XinWangOcrResultFragment extends BaseFragment implements
    MNLoadingView.OnLoadFinishListener {

    /**
     * Hidden while a request runs. Its label and click action both depend on admittanceResult.
     */
    @ViewInject(R.id.back)
    private Button back;

    /**
     * Made visible only for code 4. It leaves the flow the same way bar_back does.
     */
    @ViewInject(R.id.skip)
    private Button skip;

    @ViewInject(R.id.result_title)
    private TextView result_title;

    @ViewInject(R.id.result_describe)
    private TextView result_describe;

    @ViewInject(R.id.loading_view)
    private MNLoadingView loading_view;

    /**
     * 导航栏
     */
    @ViewInject(R.id.bar_back)
    private View bar_back;

    /**
     * Stays -1 until a response arrives. It then holds the server value 1, 2 or 3, or a local
     * code: 0 means OCR failed with attempts left, 4 means attempts are used up, 5 means the
     * request failed, and 7 means admittance failed with attempts left.
     */
    private int admittanceResult = -1;

    /**
     * Latest response. loadFinishListener reads the attempt counts and messages from it for codes
     * 0, 4 and 7.
     */
    private OcrIdCardInfo data;

    /**
     * Passed unchanged to the OCR request. These three values come from intent extras in
     * onActivityCreated.
     */
    private String signOrganization = "";

    private String imgFrontUrl = "";

    private String imgBackUrl = "";

    /**
     * Activity result code set with no data when leaving so the caller can retry. SUCCESS is set
     * instead, with the ocrSuccess extra.
     */
    public static int FILED = 1011;

    public static int SUCCESS = 1010;

    /**
     * Starts from the intent extra and becomes true once OCR reaches step 2. It is reported back
     * under the same extra key.
     */
    private boolean ocrSuccess = false;

    /**
     * Schedules the repeated admittance poll while the result is 3.
     */
    private final Handler pollHandler = new Handler();

    /**
     * Re-runs the admittance query only while the view still exists, so a late post touches no
     * released views.
     */
    private final Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            if (getView() != null) {
                getAdmittanceResult();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels any pending 20-second poll before the views go away.
        pollHandler.removeCallbacks(pollRunnable);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("身份证识别结果");
        bar_back.setVisibility(View.VISIBLE);
        loading_view.setOnLoadFinishListener(this);

        // A missing string extra gives null, which TextUtils.isEmpty in initData treats the same
        // as empty.
        signOrganization = getActivity().getIntent().getStringExtra("signOrganization");
        imgFrontUrl = getActivity().getIntent().getStringExtra("imgFrontUrl");
        imgBackUrl = getActivity().getIntent().getStringExtra("imgBackUrl");
        ocrSuccess = getActivity().getIntent().getBooleanExtra("ocrSuccess", false);
        // Set before any finish() (a result set after it is lost), and again once OCR passes.
        getActivity().setResult(SUCCESS, new Intent().putExtra("ocrSuccess", ocrSuccess));
        // When OCR already passed, only admittance is queried again; otherwise the images go
        // through OCR first.
        if (ocrSuccess) {
            getAdmittanceResult();
        } else {
            initData();
        }
    }

    @Override
    public void loadFinishListener() {
        // Values -1 and 3, and any value without a case, leave the screen as it is.
        switch (admittanceResult) {
            case 0: {
                result_title.setText("验证失败");
                back.setText("返回重试");
                back.setVisibility(View.VISIBLE);
                // Remaining attempts are total minus failures; for example, total 5 and failed 2
                // shows 3. Code 0 is only set when total > failed, so the number is at least 1.
                int num = data.getTotalNum() - data.getFailNum();
                result_describe.setText("你还有" + num + "次验证机会\n" + data.getIdentityCardFrontOcrResultMsg()
                    + "\n" + data.getIdentityCardObverseOcrResultMsg());
                result_describe.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
                result_title.setText("通过");
                back.setText("返回");
                back.setVisibility(View.VISIBLE);
                result_describe.setText("");
                break;
            case 2:
                result_title.setText("被拒绝");
                result_describe.setText("");
                back.setText("重选产品");
                back.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Attempts are used up, so the server's instructions become the title and both
                // retry and reselect are offered.
                result_title.setText(data.getBackInstructions());
                back.setText("返回重试");
                back.setVisibility(View.VISIBLE);
                skip.setText("重选产品");
                skip.setVisibility(View.VISIBLE);
                result_describe.setText("");
                break;
            case 5:
                result_title.setText("请求超时，请重试");
                back.setText("重试");
                back.setVisibility(View.VISIBLE);
                result_describe.setText("");
                break;
            case 7: {
                result_title.setText("验证失败");
                back.setText("返回重试");
                back.setVisibility(View.VISIBLE);
                int num = data.getTotalNum() - data.getFailNum();
                result_describe.setText("你还有" + num + "次验证机会\n" + data.getAdmittanceResultMsg());
                result_describe.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Buttons and description stay hidden until a result is rendered.
        back.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        result_describe.setVisibility(View.GONE);

        // Stops only when both URLs are empty; a single image is still sent. The loading view is
        // left unchanged in this case.
        if (TextUtils.isEmpty(imgFrontUrl) && TextUtils.isEmpty(imgBackUrl)) {
            showToastMsg("图片url为空");
            return;
        }

        // Raises the shared static connect timeout to 8 minutes (8*60*1000 ms) for the long OCR
        // call. Both callbacks set it back to 2 minutes.
        OkHttpClientDelegage.connectTimeout = 8 * 60 * 1000;
        NewOrderService.identityCardOcr((MyActivity)getActivity(), NewOrderFragment.appCode,
            signOrganization, imgFrontUrl, imgBackUrl, new ActionCallBack<OcrIdCardInfo>() {
                @Override
                public void onSuccess(OcrIdCardInfo info) {
                    OkHttpClientDelegage.connectTimeout = 2 * 60 * 1000;
                    // A null body leaves data, admittanceResult and the loading view unchanged.
                    if (info == null) {
                        return;
                    }
                    data = info;
                    int type = 0;
                    type = info.getStep();
                    admittanceResult = info.getAdmittanceResult();
                    // Step 1 means OCR itself failed. If failures have reached the total (for
                    // example, total 3 and failed 3), code 4 ends the attempts; otherwise code 0
                    // allows a retry.
                    if (type == 1) {
                        if (info.getTotalNum() <= info.getFailNum()) {
                            admittanceResult = 4;
                            loading_view.showError();
                        } else {
                            admittanceResult = 0;
                            loading_view.showError();
                        }
                    } else if (type == 2) {
                        // Step 2 means OCR passed. The activity result is updated right away, so
                        // leaving before admittance finishes still reports ocrSuccess true.
                        ocrSuccess = true;
                        getActivity().setResult(SUCCESS, new Intent().putExtra("ocrSuccess", true));
                        switch (admittanceResult) {
                            case 0:
                                if (info.getTotalNum() <= info.getFailNum()) {
                                    admittanceResult = 4;
                                    loading_view.showError();
                                } else {
                                    admittanceResult = 7;
                                    loading_view.showError();
                                }
                                break;
                            case 1:
                                loading_view.showSuccess();
                                break;
                            case 2:
                                loading_view.showFailed();
                                break;
                            case 3:
                                // 3 means still pending. The query is repeated after 20 seconds
                                // (20*1000 ms) and no show method is called meanwhile.
                                pollHandler.postDelayed(pollRunnable, 20 * 1000);
                                break;
                        }
                    }
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    OkHttpClientDelegage.connectTimeout = 2 * 60 * 1000;
                    // Any failure becomes code 5, whose back button runs initData again.
                    admittanceResult = 5;
                    loading_view.showWeak();
                    return false;
                }
            });
    }

    /**
     * 返回事件
     *
     * @param view
     */
    @Onclick(R.id.bar_back)
    public void bar_back(View view) {
        // Also closes the fragment named XinWangIdCardMsgFragment. The activity result stays the
        // SUCCESS result set earlier.
        AppUtils.getInstance().finishFramentByName("XinWangIdCardMsgFragment");
        getActivity().finish();
    }

    /**
     * 返回、重试或重选产品
     *
     * @param view
     */
    @Onclick(R.id.back)
    public void back(View view) {
        // Codes 1 and 2 close the card-message fragment too. Code 5 retries in place. Codes 0, 4,
        // 7 and any other value report FILED to the caller.
        if (admittanceResult == 1) {// 通过
            AppUtils.getInstance().finishFramentByName("XinWangIdCardMsgFragment");
            getActivity().finish();
        } else if (admittanceResult == 2) {
            AppUtils.getInstance().finishFramentByName("XinWangIdCardMsgFragment");
            getActivity().finish();
        } else if (admittanceResult == 4) {
            // Replaces the earlier SUCCESS result, so the ocrSuccess extra is no longer returned.
            getActivity().setResult(FILED);
            getActivity().finish();
        } else if (admittanceResult == 5) {
            // Puts the screen back into the waiting state before OCR is requested again.
            loading_view.showLoading();
            back.setVisibility(View.GONE);
            skip.setVisibility(View.GONE);
            result_describe.setVisibility(View.GONE);
            result_title.setText("验证中，请稍后");
            initData();
        } else {
            getActivity().setResult(FILED);
            getActivity().finish();
        }

    }

    /**
     * 重选产品
     *
     * @param view
     */
    @Onclick(R.id.skip)
    public void skip(View view) {
        AppUtils.getInstance().finishFramentByName("XinWangIdCardMsgFragment");
        getActivity().finish();
    }

    /**
     * 查询准入结果
     */
    private void getAdmittanceResult() {
        back.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        result_describe.setVisibility(View.GONE);

        OkHttpClientDelegage.connectTimeout = 8 * 60 * 1000;
        // Uses the same timeout handling and the same code mapping as step 2 of initData.
        NewOrderService.getAdmittanceResult(this, NewOrderFragment.appCode,
            new ActionCallBack<OcrIdCardInfo>() {
                @Override
                public void onSuccess(OcrIdCardInfo info) {
                    OkHttpClientDelegage.connectTimeout = 2 * 60 * 1000;
                    if (info == null) {
                        return;
                    }
                    data = info;
                    admittanceResult = info.getAdmittanceResult();
                    switch (admittanceResult) {
                        case 0:
                            // Equal counts end the attempts (code 4). Otherwise code 7 shows the
                            // admittance message with the remaining count.
                            if (info.getTotalNum() <= info.getFailNum()) {
                                admittanceResult = 4;
                                loading_view.showError();
                            } else {
                                admittanceResult = 7;
                                loading_view.showError();
                            }
                            break;
                        case 1:
                            loading_view.showSuccess();
                            break;
                        case 2:
                            loading_view.showFailed();
                            break;
                        case 3:
                            pollHandler.postDelayed(pollRunnable, 20 * 1000);
                            break;
                    }
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    OkHttpClientDelegage.connectTimeout = 2 * 60 * 1000;
                    admittanceResult = 5;
                    loading_view.showWeak();
                    return false;
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so the screen is left only through its
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "XinWangOcrResultFragment";
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }
}
