/*
 * Shows the GPS verification state of an order and lets the user submit that step. Data is loaded
 * when the fragment resumes and on pull-to-refresh, using the static NewOrderFragment.appCode and
 * the tab info read from the host intent. Depending on the auto and manual parts of the response,
 * two entries are wired. Each entry fetches install info when tapped and opens another screen with
 * request code 10001. Submitting sends order step "4" while a timed progress dialog runs; success,
 * or a code 2 failure once its alert is tapped, marks the order list for reload and finishes the
 * activity.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.GpsVerifyInfo;
import com.brivetec.carcrm.bean.crm.OrderCommit;
import com.brivetec.carcrm.bean.crm.getGpsInstallInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.service.crm.OrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：GPS 信息
 */
@LayoutContentId(R.layout.f_order_tab4_gps)
public class OrderTab4GPSManagerFragment extends BaseFragment implements
        BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The delegate is set in onActivityCreated, and every return path of getData ends refreshing
     * so the spinner never stays on.
     */
    @ViewInject(R.id.GPS_refresh_layout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.gps_commit)
    View gps_commit;

    /**
     * 提交
     */
    @Onclick(R.id.gps_commit)
    public void gps_commit(View view) {
        // isEditable is read once from the fourth tab entry in onActivityCreated; when it is false
        // no commit request is sent.
        if (isEditable) {
            subbmit();
        } else {
            showToastMsg("不可编辑");
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab4GPSManagerFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化刷新
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(headerView, true);

        // The cast and get(3) need the extra to be present and its list to have at least four
        // entries; otherwise this throws.
        checkReturnLoanInfoTab = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra(
                "CheckReturnLoanInfoTab");
        isEditable = checkReturnLoanInfoTab.loanOrderInfoTabDTOs.get(3).isEditable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, which covers returning from the screens opened
        // with request 10001.
        getData();
    }

    void getData() {
        // Without an application code nothing is requested, but refreshing is still ended so a
        // pull-to-refresh does not hang.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            mRefreshLayout.endRefreshing();
            return;
        }
        // Re-read on every load, so the manual entry's click passes the latest copy from the
        // intent.
        checkReturnLoanInfoTab = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra(
                "CheckReturnLoanInfoTab");
        // When the fourth tab is not clickable the request is skipped, and overscrollview is not
        // made visible here.
        if (!checkReturnLoanInfoTab.loanOrderInfoTabDTOs.get(3).isClickable()) {
            mRefreshLayout.endRefreshing();
            return;
        }
        OrderService.getGpsVerifyInfo(OrderTab4GPSManagerFragment.this, NewOrderFragment.appCode,
                new ActionCallBack<GpsVerifyInfo>() {
                    @Override
                    public void onSuccess(final GpsVerifyInfo result) {
                        mRefreshLayout.endRefreshing();
                        // The content view is made visible only after a successful load.
                        overscrollview.setVisibility(View.VISIBLE);
                        // A null auto part leaves the install entry unclickable and its status
                        // text unchanged.
                        if (result.auto != null) {
                            if (result.auto.tabEditable) {
                                gps_install_type.setClickable(true);
                                gps_install_type.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        // Install info is fetched on each tap and passed, with the
                                        // auto part of the load that set this listener, to
                                        // GPSInstallFragment.
                                        OrderService.getGpsInstallInfo(OrderTab4GPSManagerFragment.this,
                                                NewOrderFragment.appCode,
                                                new ActionCallBack<getGpsInstallInfo>() {
                                                    @Override
                                                    public void onSuccess(getGpsInstallInfo info) {
                                                        Map<String, Serializable> map = new HashMap<>();
                                                        map.put("getGpsInstallInfo", info);
                                                        map.put("GpsVerifyResultDTO", result.auto);
                                                        BaseFragment.gotoActivityForResult(OrderTab4GPSManagerFragment.this,
                                                                GPSInstallFragment.class, map, 10001);
                                                    }

                                                    @Override
                                                    public boolean onFiled(BusinessException e) {
                                                        // Returns false without a message of its own, unlike
                                                        // the commit failure handler, which returns true
                                                        // after showing an alert.
                                                        return false;
                                                    }
                                                });
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            } else {
                                gps_install_type.setClickable(false);
                            }
                            txt_gps_install_status.setText(result.auto.verifyStatusDesc);
                        } else {
                            gps_install_type.setClickable(false);
                        }


                        // The manual part follows the auto part, but also switches the icon
                        // between the enabled and disabled drawables.
                        if (result.manual != null) {
                            if (result.manual.tabEditable) {
                                gps_image_type.setClickable(true);
                                img_gps_icon.setImageResource(R.drawable.gps_image_enable);
                                gps_image_type.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        // The exit call before returning keeps the instrumentation
                                        // enter and exit calls paired on this early path.
                                        if (TextUtils.isEmpty(NewOrderFragment.appCode)){
                                            NBSActionInstrumentation.onClickEventExit();
                                            return;
                                        }
                                        OrderService.getGpsInstallInfo(OrderTab4GPSManagerFragment.this,
                                                NewOrderFragment.appCode,
                                                new ActionCallBack<getGpsInstallInfo>() {
                                                    @Override
                                                    public void onSuccess(getGpsInstallInfo info) {
                                                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                                                        // The image screen receives the tab info, the manual
                                                        // part and the install info under three separate
                                                        // keys.
                                                        map.put("CheckReturnLoanInfoTab", checkReturnLoanInfoTab);
                                                        map.put("GpsVerifyResultDTO", result.manual);
                                                        map.put("gpsInstall", info);
                                                        BaseFragment.gotoActivityForResult(OrderTab4GPSManagerFragment.this,
                                                                OrderGPSImageFragment.class, map, 10001);
                                                    }

                                                    @Override
                                                    public boolean onFiled(BusinessException e) {
                                                        return false;
                                                    }
                                                });
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });


                            } else {
                                gps_image_type.setClickable(false);
                                img_gps_icon.setImageResource(R.drawable.gps_image_unenable);
                            }
                            txt_gps_image_status.setText(result.manual.verifyStatusDesc);
                        } else {
                            // A null manual part only disables the entry; the icon and the status
                            // text keep their previous state.
                            gps_image_type.setClickable(false);
                        }
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        // On failure only refreshing is ended; the content visibility and the
                        // click wiring stay as they were.
                        mRefreshLayout.endRefreshing();
                        return false;
                    }
                });
    }

    @ViewInject(R.id.gps_install_type)
    View gps_install_type;//gps安装方式

    @ViewInject(R.id.txt_gps_install_status)
    TextView txt_gps_install_status;


    @ViewInject(R.id.gps_image_type)
    View gps_image_type;//gps手动操作 进行图片拍照并提交图片

    @ViewInject(R.id.txt_gps_image_status)
    TextView txt_gps_image_status;

    @ViewInject(R.id.img_gps_icon)
    ImageView img_gps_icon;

    /**
     * Set in onActivityCreated and replaced at the start of each getData that has an application
     * code.
     */
    CheckReturnLoanInfoTab checkReturnLoanInfoTab;

    /**
     * Set only once, in onActivityCreated, so a later change to the intent extra does not affect
     * commits.
     */
    boolean isEditable;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only stops the refresh header; the data reload happens in onResume.
        mRefreshLayout.endRefreshing();

    }

    // 提交
    public void subbmit() {
        // The dialog must exist before the request, because both callbacks call dismiss on
        // mDownloadDialog.
        showZhenXinProgressDialog();//显示进度对话框

        // Sends step code "4" with the shared application code.
        NewOrderService.orderCommit(this, "4", NewOrderFragment.appCode, new ActionCallBack<OrderCommit>() {
            @Override
            public void onSuccess(OrderCommit result) {
                // A null result skips the toast, but the activity is still marked and finished.
                if (null != result) {
                    showToastMsg(result.msg);
                }
                mDownloadDialog.dismiss();
                // Flags the order list for reload and returns RESULT_OK to the caller before
                // closing.
                RefreshService.setNeedRefresh(OrderListFragment.class, true);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                mDownloadDialog.dismiss();
                // For code 2 the alert's button runs the same finish sequence as success; for
                // other codes the alert is shown and the screen stays open.
                if (e.getCode() == 2) {
                    alert(e.getMsg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            RefreshService.setNeedRefresh(OrderListFragment.class, true);
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    alert(e.getMsg());
                }
                // Returns true after showing its own alert.
                return true;
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means load-more is never handled here.
        return false;
    }

    private Dialog mDownloadDialog;
    /* 进度条 */
    private ProgressBar mProgress;
    /**
     * Counts progress ticks; it is reset to 0 in showZhenXinProgressDialog.
     */
    int count = 0;
    /**
     * Each message 0 is one tick, about one second apart, advancing the bar and rescheduling
     * itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    count++;
                    // The bar fills over 80 ticks: count 40 gives 40*100/80 = 50, and count 80
                    // gives 100.
                    int qtt = count * 100 / (80);
                    mProgress.setProgress(qtt);
                    // The chain stops, dismissing the dialog, once progress reaches 100 or the
                    // dialog was already dismissed by a callback.
                    if (qtt < 100 && mDownloadDialog.isShowing()) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        mDownloadDialog.dismiss();
                    }
                    break;
            }
        }
    };


    @ViewInject(R.id.overscrollview)
    View overscrollview;

    /**
     * Resets the tick count, shows a non-cancelable dialog with a progress bar at 0, and schedules
     * the first tick one second later.
     */
    public void showZhenXinProgressDialog() {
        count = 0;
        // 构造提交进度对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("信息提交中...");
        // 给对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.progress_http, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        mDownloadDialog = builder.create();
        // Not cancelable, so only a callback or the 80-tick limit closes it.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        mProgress.setProgress(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
