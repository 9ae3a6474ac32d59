/*
 * Shows the outcome of an account-opening verification. It polls the server for a status and moves
 * a loading view to its success, error or weak state. The first poll runs 20 seconds after the
 * view is created, and another is queued 20 seconds later each time the status is 2. disposeData
 * copies each response into admittanceResult and changes a failure with no retries left into 5.
 * When the loading view calls loadFinishListener, that value sets the title and buttons, and the
 * back and skip handlers use it to retry, close or skip. Queued polls are removed in
 * onDestroyView.
 */
package com.brivetec.carcrm.activity.order.pufa;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

@LayoutContentId(R.layout.order_tab2_id_card_result)
public class PuFaAuthenticationFragment extends BaseFragment implements MNLoadingView.OnLoadFinishListener {

    /**
     * 布局
     */
    @ViewInject(R.id.loading_view)
    private MNLoadingView loading_view;     //正在验证中的view
    @ViewInject(R.id.result_title)
    private TextView result_title;          //显示验证结果的title
    @ViewInject(R.id.result_describe)
    private TextView result_describe;       //显示验证结果的describe
    @ViewInject(R.id.back)
    private Button back;                    //返回按钮
    @ViewInject(R.id.skip)
    private Button skip;                    //跳过按钮
    @ViewInject(R.id.bar_back)
    private View bar_back;

    /**
     * Last successful response; loadFinishListener reads its counts and message for status 4, so
     * it must be set before that state is shown.
     */
    private OcrIdCardInfo data;

    /**
     * 开户验证结果
     * 1：待验证,2：验证中,3：已开户，4：开户失败,5:可跳过未开户，6：请求失败
     */
    private int admittanceResult = -1;

    private boolean chenggong = false;

    /**
     * Schedules the status query, 20 s after the screen opens and again while the result is 2.
     */
    private final Handler pollHandler = new Handler();

    /**
     * The getView() check stops a poll that fires after the view is gone from querying or touching
     * destroyed views.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                getVerifyResult();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Removes any queued poll so none runs after the view is torn down.
        pollHandler.removeCallbacks(pollRunnable);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("开户验证结果");
        bar_back.setVisibility(View.VISIBLE);
        loading_view.setOnLoadFinishListener(this);
        // Only this first poll is scheduled here; later ones are queued by disposeData, and only
        // while the status is 2.
        pollHandler.postDelayed(pollRunnable, 20000);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    /**
     * Statuses other than 2, 3 and 4, such as 1, fall to the default branch: no poll is queued and
     * the loading view is not changed.
     */
    private void disposeData(OcrIdCardInfo data) {
        this.data = data;
        admittanceResult = data.getOpenAccountStatus();
        switch (admittanceResult) {
            case 2:
                pollHandler.postDelayed(pollRunnable, 20000);
                break;
            case 3:
                loading_view.showSuccess();
                break;
            case 4:
                final int failtime = data.getFailNum();              //失败次数
                final int totletime = data.getTotalNum();             //重试次数
                // No retries remain when the allowed total does not exceed the failures. Example:
                // total 3 and failed 3 becomes 5, which offers a skip; total 3 and failed 1 stays
                // 4.
                if (totletime <= failtime) {
                    admittanceResult = 5;
                    loading_view.showError();

                } else {
                    admittanceResult = 4;
                    loading_view.showError();
                }

                break;
            default:

                break;
        }

    }

    @Override
    public void loadFinishListener() {
        // Only statuses 3 to 6 change the screen; 2 and any other value leave it as it is.
        switch (admittanceResult) {

            case 3:
                result_title.setText("已开户");
                back.setText("返回");
                back.setVisibility(View.VISIBLE);
                break;
            case 4:
                result_title.setText("开户失败");
                final int failtime = data.getFailNum();              //失败次数
                final int totletime = data.getTotalNum();
                // Example: total 5 and failed 2 shows 3 chances, followed by the server's message
                // on a new line.
                int remtime = totletime - failtime;
                result_describe.setText("你还有" + remtime + "次验证机会\n" + data.getOpenAccountResultMsg());
                result_describe.setVisibility(View.VISIBLE);
                back.setText("返回重试");
                back.setVisibility(View.VISIBLE);
                break;
            case 5:
                result_title.setText("您已经多次无法通过开户验证\n是否选择跳过？");
                back.setText("返回重试");
                back.setVisibility(View.VISIBLE);
                skip.setText("选择跳过");
                skip.setVisibility(View.VISIBLE);
                break;
            case 6:
                result_title.setText("请求超时，请重试");
                back.setText("重试");
                back.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Onclick(R.id.bar_back)
    public void bar_back(View v) {
        // Finishes the fragment registered as PuFaBindBankCardFragment, then this activity.
        AppUtils.getInstance().finishFramentByName("PuFaBindBankCardFragment");
        getActivity().finish();
    }

    @Onclick(R.id.back)
    public void back(View v) {
        // Statuses 3 and 5 close both this activity and the bank-card fragment. Status 4 finishes
        // only this activity. Status 6 stays and queries again.
        if (admittanceResult == 3) {
            AppUtils.getInstance().finishFramentByName("PuFaBindBankCardFragment");
            getActivity().finish();
        } else if (admittanceResult == 4) {
            getActivity().finish();
        } else if (admittanceResult == 5) {
            AppUtils.getInstance().finishFramentByName("PuFaBindBankCardFragment");
            getActivity().finish();
        } else if (admittanceResult == 6) {
            result_title.setText("验证中，请稍后");
            // The new response goes through disposeData, so status 2 resumes polling; another
            // failure sets 6 again.
            getVerifyResult();
        }

    }

    /****************
     * 获取开户结果信息： 1：待验证,2：验证中,3：已开户，4：开户失败,5:可跳过未开户，6：请求失败
     ****************/
    private void getVerifyResult() {
        // Buttons and description are hidden before each query; loadFinishListener shows again
        // only the ones the new status needs.
        back.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        result_describe.setVisibility(View.GONE);
        NewOrderService.getVerifyResult((MyActivity) getActivity(), NewOrderFragment.appCode, new ActionCallBack<OcrIdCardInfo>() {
            @Override
            public void onSuccess(OcrIdCardInfo ocrIdCardInfo) {
                disposeData(ocrIdCardInfo);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // Any failed request becomes status 6 and shows the weak state, and the back
                // button then offers a retry.
                admittanceResult = 6;
                loading_view.showWeak();
                return false;
            }
        });
    }

    @Onclick(R.id.skip)
    public void skip(View v) {
        skipOcr();
    }

    /****************
     * 选择跳过接口调取
     ***************/
    private void skipOcr() {
        // The bank-card fragment and this activity close only after the server accepts the skip;
        // on failure the screen stays as it is.
        NewOrderService.jumpOverOpenAccountVerify(this, NewOrderFragment.appCode, new ActionCallBack<OcrIdCardInfo>() {
            @Override
            public void onSuccess(OcrIdCardInfo ocrIdCardInfo) {
                AppUtils.getInstance().finishFramentByName("PuFaBindBankCardFragment");
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        return "PuFaResultFragment";
    }
}
