/*
 * Hosts the four-tab order editor. It reads the order code and tab definition from the launching
 * intent, builds a non-swipeable pager holding three order tabs and the GPS tab, and wires a
 * header control that jumps the pager to the tab the user picks. When the tab definition allows
 * it, the submit action asks for confirmation, then posts the current page number with the order
 * code and shows a timed progress dialog until the request returns. The static appCode is read
 * directly by other fragments such as the GPS image page, so it must be set here before they query
 * data.
 */
package com.brivetec.carcrm.activity.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.NoScrollViewPager;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.activity.adapter.ViewPagerFragmentAdapter;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.control.NewOrderHeaderControl;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.OrderCommit;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建订单（修改订单）
 * CheckReturnLoanInfoTab:详单页Tab定义
 */

@LayoutContentId(R.layout.f_neworder)
public class NewOrderFragment extends BaseFragment {

    /**
     * Pages are kept in a fixed order: indexes 0 to 2 are the order tabs and index 3 is the GPS
     * tab. The page-change listener and the 1001 error path depend on this order, and the error
     * path casts index 1 to OrderTab2Fragment.
     */
    List<Fragment> mTabs = new ArrayList<>();
    @ViewInject(R.id.viewpager)
    private NoScrollViewPager viewpager;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;

    @ViewInject(R.id.header)
    private View header;
    @ViewInject(R.id.bar_right_menu)
    private TextView bar_right_menu;
    NewOrderHeaderControl orderHeaderControl;
    /**
     * Overwritten from the intent each time the view is created, so readers always see the code of
     * the most recently opened order.
     */
    public static String appCode;
    public static String tempAppCode;
    public static boolean isExitNewOrderPage;

    //详单页Tab定义
    CheckReturnLoanInfoTab checkReturnLoanInfoTab;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The storage permission is only requested, not awaited. Any exception from the check
            // is caught and dropped, so setup carries on.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        111);
            }
        } catch (Exception e) {
        }


        appCode = getActivity().getIntent().getStringExtra("appCode");
        isExitNewOrderPage = false;
        checkReturnLoanInfoTab = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra("CheckReturnLoanInfoTab");
        // finish() does not end this method, so the code below still runs with a null tab
        // definition and checks for null before each use.
        if (checkReturnLoanInfoTab == null) {
            getActivity().finish();
        }
        initTitle(getActivity().getIntent().getStringExtra("title"));
        initBack();
        // Only submitButtonIsClickable == 1 gets a working submit. In every other case the menu is
        // greyed and its listener does nothing beyond the instrumentation calls.
        if (checkReturnLoanInfoTab != null && checkReturnLoanInfoTab.submitButtonIsClickable == 1) {
            initRight("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // subbmit runs only from the confirm callback, so nothing is sent unless the
                    // user confirms.
                    DialogUtil.createConfirm((BaseActivity) getActivity(), "确定",
                            "是否提交订单", new ClickableTextUtil.CallBack() {
                                @Override
                                public void call() {
                                    subbmit();
                                }
                            });
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            bar_right_menu.setTextColor(Color.GRAY);
            initRight("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        initViewPager();
//      详单页Tab显示顶部头部标题
        if (checkReturnLoanInfoTab != null) {
            // getDefultPos sets the tab the header selects first. A header click moves the pager
            // to that position, which keeps the page in step with the header.
            orderHeaderControl = new NewOrderHeaderControl(this, header, checkReturnLoanInfoTab.loanOrderInfoTabDTOs,
                    checkReturnLoanInfoTab.getDefultPos(), new NewOrderHeaderControl.ClickCallBack() {
                @Override
                public void call(int pos) {
                    viewpager.setCurrentItem(pos);
                }
            });
        }

    }


    /**
     * After a recreation, the activity's fragment manager may still hold tab fragments. Each slot
     * reuses the first existing instance of its type and creates one only when none is found. The
     * size checks work because each earlier slot is always filled first. For example, if no
     * OrderTab2Fragment is found, the size stays at 1, so a new one is added as the second page.
     */
    @SuppressLint("RestrictedApi")
    void initViewPager() {
        mTabs.clear();
        if (getActivity().getSupportFragmentManager().getFragments() != null
                && getActivity().getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment : list) {
                if (fragment instanceof OrderTab1Fragment) {
                    mTabs.add(fragment);
                    break;
                }
            }

            if (mTabs.size() == 0) {
                mTabs.add(new OrderTab1Fragment());
            }

            for (Fragment fragment : list) {
                if (fragment instanceof OrderTab2Fragment) {
                    mTabs.add(fragment);
                    break;
                }
            }

            if (mTabs.size() == 1) {
                mTabs.add(new OrderTab2Fragment());
            }

            for (Fragment fragment : list) {
                if (fragment instanceof OrderTab3Fragment) {
                    mTabs.add(fragment);
                    break;
                }
            }

            if (mTabs.size() == 2) {
                mTabs.add(new OrderTab3Fragment());
            }

            for (Fragment fragment : list) {
                if (fragment instanceof OrderTab4GPSManagerFragment) {
                    mTabs.add(fragment);
                    break;
                }
            }

            if (mTabs.size() == 3) {
                mTabs.add(new OrderTab4GPSManagerFragment());
            }
        } else {
            // When the manager holds no fragments at all, all four pages are created new.
            OrderTab1Fragment t1 = new OrderTab1Fragment();

            OrderTab2Fragment t2 = new OrderTab2Fragment();
            OrderTab3Fragment t3 = new OrderTab3Fragment();
            OrderTab4GPSManagerFragment t4 = new OrderTab4GPSManagerFragment();
            mTabs.add(t1);
            mTabs.add(t2);
            mTabs.add(t3);
            mTabs.add(t4);
        }
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getFragmentManager(), mTabs);
        // With four pages, a limit of 3 keeps every tab alive, so data entered on one tab survives
        // a switch to another.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(viewPagerFragmentAdapter);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Position 3 is the GPS tab, where the submit menu is hidden.
                if (position == 3) {
                    bar_right_menu.setVisibility(View.GONE);
                } else {
                    bar_right_menu.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the 1-based number of the page being viewed as the order mark; for example, the third
     * tab (item 2) sends "3". The progress dialog is shown before the request and dismissed in
     * both callbacks.
     */
    public void subbmit() {
        String loanOrderMark = (viewpager.getCurrentItem() + 1) + "";
        showZhenXinProgressDialog();
        NewOrderService.orderCommit(this, loanOrderMark, appCode, new ActionCallBack<OrderCommit>() {
            @Override
            public void onSuccess(OrderCommit data) {
                if (data != null) {
                    showToastMsg(data.msg);
                }
                mDownloadDialog.dismiss();
                //刷新订单列表
                RefreshService.setNeedRefresh(OrderListFragment.class, true);
                // On success the list screen is flagged for refresh and the activity closes with
                // RESULT_OK, so the caller can react.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                mDownloadDialog.dismiss();
                // Code 2 is shown, then handled like success once the user taps the alert. Code
                // 1001 hands control to the second tab's xhcMsg after the tap. Any other code is
                // only shown. Every branch returns true.
                if (e.getCode() == 2) {
                    alert(e.getMsg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            //刷新订单列表
                            RefreshService.setNeedRefresh(OrderListFragment.class, true);
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else if (e.getCode() == 1001) {
                    alert(e.getMsg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            ((OrderTab2Fragment) mTabs.get(1)).xhcMsg(null);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    alert(e.getMsg());
                }

                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //    频率
    int count = 0;
    //    提交进度对话框
    private Dialog mDownloadDialog;
    //    进度条
    private ProgressBar mProgress;
    //  每秒推进一次提交进度，满100或对话框关闭后结束
    Handler mHandler = new Handler() {
        // Each message 0 adds one to count and maps it onto an 80-tick run; for example, count 40
        // gives 40*100/80 = 50. The handler reschedules itself one second later while the rate is
        // under 100 and the dialog is showing. The bar therefore fills in about 80 seconds, and
        // the loop stops on the first tick after the dialog is dismissed elsewhere.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //频率:总配置时间除以 每个Item 每秒的时间
                count = count + 1;
                int rate = (count * 100 / (80));
                mProgress.setProgress(rate);
                if (rate < 100 && mDownloadDialog.isShowing()) {
                    mHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                } else {
                    mDownloadDialog.dismiss();
                }
            }
        }
    };

    //    显示提交进度对话框
    public void showZhenXinProgressDialog() {
        // Resetting count makes each submit start the bar at 0. The first tick is queued one
        // second after the dialog appears.
        count = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("信息提交中...");
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.progress_http, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);//点击屏幕和按返回键时，dialog不会消失
        mDownloadDialog.show();
        mProgress.setProgress(0);
        mHandler.sendEmptyMessageDelayed(0, 1 * 1000);

    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    /**
     * Empty override, so results delivered to this fragment are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getPageName() {
        return "NewOrderFragment";
    }
}
