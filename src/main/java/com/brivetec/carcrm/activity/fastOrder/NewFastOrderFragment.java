/*
 * Screen for building and submitting one quick-audit order, keyed by an appCode taken from the
 * launching intent and stored in the static NewOrderFragment.appCode, which other screens share.
 * Each onResume rebuilds the submit button and either closes the screen, when
 * NewOrderFragment.isExitNewOrderPage is set, or reloads the status from QuickCheckCreditInfo.
 * That status sets the label of each entry and whether the credit and applicant entries are
 * enabled; tapping one fetches its form and opens the matching screen. Submission runs after a
 * confirmation dialog and shows a timed progress dialog. On success, or on error code 2 once the
 * alert is dismissed, it marks FastOrderListFragment for refresh and finishes with RESULT_OK.
 */
package com.brivetec.carcrm.activity.fastOrder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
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
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderTab1ZhengXinFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.CredForm;
import com.brivetec.carcrm.bean.crm.OrderCommit;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.bean.crm.QuickCheckInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

//快审-添加
@LayoutContentId(R.layout.fast_order)
public class NewFastOrderFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @ViewInject(R.id.tab_icon1_text)
    private TextView tab_icon1_text;

    @ViewInject(R.id.tab_icon2_text)
    private TextView tab_icon2_text;

    @ViewInject(R.id.zhengxin)
    private View zhengxin;

    @ViewInject(R.id.shenqingren)
    private View shenqingren;

    @ViewInject(R.id.shenqingren_txt_arrow)
    private ImageView shenqingren_txt_arrow;

    @ViewInject(R.id.shenqingren_txt)
    private TextView shenqingren_txt;

    @ViewInject(R.id.zhengxin_txt_arrow)
    private ImageView zhengxin_txt_arrow;

    @ViewInject(R.id.zhengxin_txt)
    private TextView zhengxin_txt;

    @ViewInject(R.id.tab_icon1)
    private ImageView tab_icon1;


    @ViewInject(R.id.tab_icon2)
    private ImageView tab_icon2;

    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle(getActivity().getIntent().getStringExtra("title"));
        initBack();
        // Writes the static shared field, so every later request here, and any screen reading
        // NewOrderFragment.appCode, uses this intent's value, which may be null.
        NewOrderFragment.appCode = getActivity().getIntent().getStringExtra("appCode");


        //设置下拉刷新代理
        mRefreshLayout.setDelegate(this);
        //设置下拉刷新样式
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(getActivity(), false);
        // Only pull-down refresh is wired. The first load happens in onResume through getData, not
        // through beginRefreshing.
        mRefreshLayout.setRefreshViewHolder(holder);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(view, true);
    }


    @ViewInject(R.id.bar_right_menu)
    private TextView bar_right_menu;


    void initRight() {
        // With no appCode the button is grey and its listener does nothing. Rebuilt on every
        // onResume, it turns active once another screen has set the shared appCode.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            bar_right_menu.setTextColor(Color.GRAY);
            initRight("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Opaque dark text colour, the same value used for enabled tab labels below.
            bar_right_menu.setTextColor(0xff222222);
            initRight("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // subbmit runs only after the user confirms the dialog.
                    DialogUtil.createConfirm((BaseActivity) getActivity(), "确定", "是否提交订单", new ClickableTextUtil.CallBack() {
                        @Override
                        public void call() {
                            subbmit();
                        }
                    });

                }
            });
        }
    }


    /**
     * Holds the last status response. It is assigned before the null check, so a null reply also
     * clears the previous one.
     */
    QuickCheckInfo checkCreditInfo;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
       getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more, since this screen shows a single record and not
        // pages.
        return false;
    }

    /**
     * Called from both onResume and pull-down. Each path ends the refresh spinner in both
     * callbacks, even if no pull-down started it.
     */
    void getData() {
        NewOrderService.QuickCheckCreditInfo(this, NewOrderFragment.appCode, new ActionCallBack<QuickCheckInfo>() {
            @Override
            public boolean onFiled(BusinessException error) {
                mRefreshLayout.endRefreshing();
                return false;
            }

            @Override
            public void onSuccess(QuickCheckInfo result) {
                mRefreshLayout.endRefreshing();
                checkCreditInfo = result;
                if (result == null) {
                    return;
                }
                zhengxin_txt.setText(result.creditInfoLabel);
                shenqingren_txt.setText(result.orderInfoDetailLabel);

                // Each entry is toggled as a set: icon, clickability, label colour and arrow. A
                // non-clickable row also ignores its @Onclick handler.
                if (result.isCreditInfoClickable()) {
                    tab_icon1.setImageResource(R.drawable.tab_icon1);
                    zhengxin.setClickable(true);
                    tab_icon1_text.setTextColor(0xff222222);
                    zhengxin_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon1.setImageResource(R.drawable.tab_icon1_grey);
                    zhengxin.setClickable(false);
                    tab_icon1_text.setTextColor(Color.GRAY);
                    zhengxin_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
                if (result.isOrderInfoDetailClickable()) {
                    tab_icon2.setImageResource(R.drawable.kuaisushenpi);
                    shenqingren.setClickable(true);
                    tab_icon2_text.setTextColor(0xff222222);
                    shenqingren_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon2.setImageResource(R.drawable.kuaisushenpi_gray);
                    shenqingren.setClickable(false);
                    tab_icon2_text.setTextColor(Color.GRAY);
                    shenqingren_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
            }
        });
    }

    /**
     * Maps 0 to GONE and any other value, negative included, to VISIBLE.
     */
    void setViewVisible(int show, View view) {
        if (show == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initRight();
        // Finishing is checked before fetching, so a closing screen makes no request.
        if (NewOrderFragment.isExitNewOrderPage) {
            getActivity().finish();
        } else {
            getData();
        }
    }

    @Onclick(R.id.zhengxin)
    public void zhengxin(View view) {
        //征信界面
        NewOrderService.creditValidationFrom(this, NewOrderFragment.appCode, new ActionCallBack<CredForm>() {
            @Override
            public void onSuccess(CredForm result) {
                Map<String, java.io.Serializable> map = new HashMap<String, java.io.Serializable>();
                map.put("CredForm", result);
                // orderType 1 is passed to the credit screen as given.
                map.put("orderType", 1);
                gotoActivity(OrderTab1ZhengXinFragment.class, map);
            }

            @Override
            public boolean onFiled(BusinessException error) {
                return false;
            }
        });
    }


    @Onclick(R.id.shenqingren)
    public void shenqingren(View view) {
        // Without an appCode the applicant form is not requested and only a toast is shown.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("appCode为空");
        } else {
            //申请人信息界面
            NewOrderService.quickQroppserInfoForm(this, NewOrderFragment.appCode, new ActionCallBack<ProppserInfoForm>() {
                @Override
                public boolean onFiled(BusinessException error) {
                    return false;
                }

                @Override
                public void onSuccess(ProppserInfoForm result) {
                    if (result == null) {
                        showToastMsg("ProppserInfoForm is null");
                    } else {
                        Map<String, java.io.Serializable> map = new HashMap<String, java.io.Serializable>();
                        map.put("ProppserInfoForm", result);
                        gotoActivity(FastOrderInfoFragment.class, map);
                    }
                }
            });
        }

    }


    //快审提交
    public void subbmit() {
        // Checked again here, as well as in initRight, because subbmit is public.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("请先秒拒验证");
        } else {
            // The dialog must exist before the request starts: both callbacks dismiss
            // mDownloadDialog.
            showZhenXinProgressDialog();
            NewOrderService.quickOrderCommit(this, NewOrderFragment.appCode, new ActionCallBack<OrderCommit>() {
                @Override
                public boolean onFiled(BusinessException error) {
                    mDownloadDialog.dismiss();
                    // Code 2 is handled like success, but only after the user dismisses the alert:
                    // the list is flagged for refresh and the activity closes with RESULT_OK.
                    // Other codes only show the message and keep the screen open.
                    if (error.getCode() == 2) {
                        alert(error.getMsg(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RefreshService.setNeedRefresh(FastOrderListFragment.class, true);
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        });
                    } else {
                        alert(error.getMsg());
                    }
                    // Returns true only in this branch, whereas the other failure callbacks here
                    // return false.
                    return true;
                }

                @Override
                public void onSuccess(OrderCommit result) {
                    mDownloadDialog.dismiss();
                    if (result != null) {
                        showToastMsg(result.msg);
                    }
                    // Runs even when result is null, so a successful commit always flags the list
                    // to reload on its next onResume and closes this screen.
                    RefreshService.setNeedRefresh(FastOrderListFragment.class, true);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });
        }
    }


    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    int count = 0;


    public void showZhenXinProgressDialog() {
        // Resets the tick counter so each submission's progress bar starts from zero.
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
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        // 每秒推进一次进度
        mProgress.setProgress(0);
        // Starts the one-second tick loop carried out by mHandler.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Each message advances count by one and shows progress as count*100/80 in integer division.
     * Example: tick 1 gives 1, tick 40 gives 50, and tick 80 gives 100, which dismisses the dialog
     * after about 80 seconds. A new tick is queued only while progress is under 100 and the dialog
     * is still showing, so dismissing it on a reply ends the loop.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 正在提交
                case 0:

                    count = ++count;
                    int progress = count * 100 / 80;
                    // 设置进度条位置
                    mProgress.setProgress(progress);
                    if (progress < 100 && mDownloadDialog.isShowing()) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        mDownloadDialog.dismiss();
                    }
                    break;
            }
        }

    };

    @Override
    public boolean beforeBack() {
        return super.beforeBack();
    }


    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "NewFastOrderFragment";
    }
}
