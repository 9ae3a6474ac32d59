package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.fastOrder.FastOrderInfoFragment;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderTab1ShenqingrenFragment;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.crm.CredResult;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.moon.widget.MNLoadingView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the blacklist check result for the "appCode" passed in the launching intent. It polls the
 * server every 5 seconds until the status is no longer VALATING, or until CHECK_COUNT responses
 * have arrived.
 */
@LayoutContentId(R.layout.blacklist_check_result)
public class BlackListCheckResultFragment extends BaseFragment {

    @ViewInject(R.id.back_layout)
    private LinearLayout mBackLayout;

    @ViewInject(R.id.back_status)
    private TextView mBackStatus;

    @ViewInject(R.id.back_order_list)
    private TextView mBackOrderList;

    @ViewInject(R.id.loading_view)
    private MNLoadingView mLoadingView;

    @ViewInject(R.id.text_status_1)
    private TextView mTextStatus1;

    @ViewInject(R.id.text_status_2)
    private TextView mTextStatus2;

    @ViewInject(R.id.back_order_list_layout)
    private LinearLayout mOrderListLayout;

    @ViewInject(R.id.back_order_list_single)
    private TextView mBackOrdeListSingleTv;

    /**
     * Maximum number of successful responses before polling stops. 10 responses with a 5-second
     * wait between them means up to 9 waits, about 45 seconds.
     */
    public static final int CHECK_COUNT = 10;

    /**
     * The four status values must match body.getStatus() from the server. Any other value changes
     * nothing and leaves the loading view showing.
     */
    private static final int PASS = 0;

    private static final int REFUSE = 1;

    private static final int RETURN = 2;

    private static final int VALATING = 3;

    private int mCount;

    /**
     * Set only when the status is RETURN. It is static, so it outlives this fragment.
     */
    public static String RETURN_APP_CODE;
    /**
     * Set to true when "修改信息" is tapped and never reset in this class.
     */
    public static boolean IS_UPDATE_INFO = false;
    private int mOrderType;
    private String mAppCode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("验证结果");
        initBack("", new View.OnClickListener() {
            public void onClick(View v) {
                killFragments();
                getActivity().finish();
            }
        });
        mAppCode = getActivity().getIntent().getStringExtra("appCode");
        // With no extra, the type defaults to 0, the regular order path.
        mOrderType = getActivity().getIntent().getIntExtra("orderType", 0);
        // The loading state is shown first. When appCode is empty, verifyRequest sends nothing and
        // this state remains.
        handleValidating();
        verifyRequest();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "BlackListCheckResultFragment";
    }

    private void handlePass() {
        // The result texts and buttons appear only when the loading view reports that it has
        // finished.
        mLoadingView.setOnLoadFinishListener(new MNLoadingView.OnLoadFinishListener() {
            @Override
            public void loadFinishListener() {
                mTextStatus1.setVisibility(View.VISIBLE);
                mTextStatus2.setVisibility(View.VISIBLE);
                mTextStatus1.setText("通过");
                mTextStatus2.setText("可以填写申请信息了");
                mBackLayout.setVisibility(View.VISIBLE);
                mBackStatus.setVisibility(View.VISIBLE);
                mBackOrderList.setVisibility(View.VISIBLE);
                mBackStatus.setText("填写申请");


            }
        });
        mLoadingView.showSuccess();
    }

    private void handleRefuse() {
        mLoadingView.setOnLoadFinishListener(new MNLoadingView.OnLoadFinishListener() {
            @Override
            public void loadFinishListener() {
                mTextStatus1.setVisibility(View.VISIBLE);
                mTextStatus2.setVisibility(View.VISIBLE);
                mTextStatus1.setText("拒绝");
                mTextStatus2.setText("此订单将被终结");
                // The single button keeps its current text. backOrderListSingle acts only on "返回"
                // or "修改信息".
                mBackLayout.setVisibility(View.GONE);
                mOrderListLayout.setVisibility(View.VISIBLE);
            }
        });
        mLoadingView.showFailed();
    }


    private void handleReturn(String message) {
        mLoadingView.setOnLoadFinishListener(new MNLoadingView.OnLoadFinishListener() {
            @Override
            public void loadFinishListener() {
                mTextStatus1.setVisibility(View.VISIBLE);
                mTextStatus2.setVisibility(View.VISIBLE);
                mTextStatus1.setText("退回");
                mTextStatus2.setText(message);
                mBackLayout.setVisibility(View.GONE);
                mOrderListLayout.setVisibility(View.VISIBLE);
                // This text is what makes backOrderListSingle set IS_UPDATE_INFO instead of
                // closing everything.
                mBackOrdeListSingleTv.setText("修改信息");

            }
        });
        mLoadingView.showError();
    }

    private void handleFinishResult() {
        mLoadingView.setOnLoadFinishListener(new MNLoadingView.OnLoadFinishListener() {
            @Override
            public void loadFinishListener() {
                mTextStatus1.setVisibility(View.VISIBLE);
                mTextStatus2.setVisibility(View.VISIBLE);
                mTextStatus1.setText("未查询到结果");
                mTextStatus2.setText("点击重试刷新页面");
                mBackLayout.setVisibility(View.VISIBLE);
                mOrderListLayout.setVisibility(View.GONE);
                mBackStatus.setVisibility(View.VISIBLE);
                mBackOrderList.setVisibility(View.VISIBLE);
            }
        });
        // backStatus restarts polling only if mBackStatus reads "重试".
        mLoadingView.showWeak();
    }

    private void handleValidating() {
        mLoadingView.showLoading();
        mTextStatus1.setVisibility(View.VISIBLE);
        mTextStatus2.setVisibility(View.VISIBLE);
        mTextStatus1.setText("验证中，请稍候");
        mTextStatus2.setText("大概需要20秒");
        // Hides the action buttons while a check runs. This also runs on retry.
        mBackLayout.setVisibility(View.GONE);

    }

    @Onclick({R.id.back_order_list})
    public void backOrderList(View v) {
        killFragments();
        getActivity().finish();
    }

    /**
     * Dispatches on the button's displayed text. Any other text does nothing. "修改信息" finishes this
     * activity without killFragments, so the earlier order screens stay open.
     */
    @Onclick({R.id.back_order_list_single})
    public void backOrderListSingle(View v) {
        String text = mBackOrdeListSingleTv.getText()
                .toString().trim();
        if (text.equals("返回")) {
            killFragments();
            getActivity().finish();


        } else if (text.equals("修改信息")) {
            IS_UPDATE_INFO = true;
            getActivity().finish();
        }
    }

    /**
     * Closes the order-entry screens by name, so finishing does not return to them.
     */
    private void killFragments() {
        AppUtils
                .getInstance().finishFramentByName(
                "OrderTab1ZhengXinFragment");
        AppUtils
                .getInstance().finishFramentByName(
                "NewFastOrderFragment");
        AppUtils
                .getInstance().finishFramentByName(
                "OrderTab1Fragment");
    }

    /**
     * Closes only the credit screen and leaves the other order screens open.
     */
    private void kill() {
        AppUtils
                .getInstance().finishFramentByName(
                "OrderTab1ZhengXinFragment");
    }

    /**
     * "填写申请" loads the applicant form and opens the next step. Order type 0 uses mAppCode, type 1
     * uses NewOrderFragment.appCode, and other types do nothing. The next screen is started before
     * this activity finishes. On failure the screen still closes.
     */
    @SuppressWarnings("serial")
    @Onclick({R.id.back_status})
    public void backStatus(View v) {
        String text = mBackStatus.getText().toString().trim();
        if (text.equals("填写申请")) {
            if (mOrderType == 0) {
                NewOrderService.proppserInfoForm(BlackListCheckResultFragment.this,
                        mAppCode, new ActionCallBack<ProppserInfoForm>() {
                            @Override
                            public void onSuccess(ProppserInfoForm data) {
                                final Map<String, Serializable> params = new HashMap<String, Serializable>();
                                params.put("ProppserInfoForm", data);
                                gotoActivity(OrderTab1ShenqingrenFragment.class,
                                        params);
                                kill();
                                getActivity().finish();
                            }

                            @Override
                            public boolean onFiled(BusinessException e) {
                                kill();
                                getActivity().finish();
                                return false;
                            }
                        });
            } else if (mOrderType == 1) {
                NewOrderService.quickQroppserInfoForm(BlackListCheckResultFragment.this, NewOrderFragment.appCode,
                        new ActionCallBack<ProppserInfoForm>() {

                            @Override
                            public void onSuccess(ProppserInfoForm data) {
                                final Map<String, Serializable> params = new HashMap<String, Serializable>();
                                params.put("ProppserInfoForm", data);
                                gotoActivity(FastOrderInfoFragment.class, params);
                                kill();
                                getActivity().finish();
                            }

                            @Override
                            public boolean onFiled(BusinessException e) {
                                kill();
                                getActivity().finish();
                                return false;
                            }
                        });
            }


        } else if (text.equals("重试")) {
            // Resets the counter so a retry gets the full CHECK_COUNT attempts.
            mCount = 0;
            handleValidating();
            verifyRequest();
        }
    }

    /**
     * 验证黑名单
     */
    private void verifyRequest() {
        if (TextUtils.isEmpty(mAppCode)) {
            return;
        }
        // The host activity must be a MyActivity, or this cast throws ClassCastException.
        NewOrderService.blackValidate((MyActivity) getActivity(),
                mAppCode, new ActionCallBack<CredResult>() {

                    @Override
                    public void onSuccess(CredResult data) {
                        // Only successful responses are counted. A failure stops polling at once
                        // through onFiled.
                        mCount++;
                        // A null response changes nothing, and the loading view stays.
                        if (data != null) {
                            CredResult.DataBean body = data.getData();
                            if (body != null) {
                                int status = body.getStatus();
                                if (status == PASS) {
                                    handlePass();
                                } else if (status == REFUSE) {
                                    handleRefuse();
                                } else if (status == RETURN) {
                                    RETURN_APP_CODE = body.getAppCode();
                                    handleReturn(body.getMessage());
                                } else if (status == VALATING) {
                                    // Equality is enough: the count rises by one per response and
                                    // restarts at 0 on retry.
                                    if (mCount == CHECK_COUNT) {
                                        handleFinishResult();
                                    } else {
                                        newRequst();
                                    }
                                }
                            } else {
                                handleFinishResult();
                            }
                        }
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        handleFinishResult();
                        return false;
                    }
                });
    }

    /**
     * 验证中后5秒重新发送请求
     */
    private void newRequst() {
        // A Handler created this way runs its callbacks on the calling thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                verifyRequest();
            }
        }, 1000 * 5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user leaves only through the shown buttons or the title
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
