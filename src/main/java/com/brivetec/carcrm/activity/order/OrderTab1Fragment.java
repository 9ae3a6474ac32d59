/*
 * Shows the checklist screen for one loan order and opens each section's editor from it. A
 * pull-to-refresh, started again on every onResume, calls getData, which fetches the order's
 * status through NewOrderService.checkCreditInfo. The response sets each row's status text, icon,
 * text colour, arrow and clickability, and shows or hides the delete and finance rows. Most row
 * handlers fetch that section's form using the static NewOrderFragment.appCode and pass it to the
 * next page in a map. Deleting marks OrderListFragment for refresh and closes the host, and result
 * code 80 from a child page is passed up to the host activity.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.CarInfoForm;
import com.brivetec.carcrm.bean.crm.CheckCreditInfo;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.CredForm;
import com.brivetec.carcrm.bean.crm.OrderJinRongItem;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_order_tab1)
public class OrderTab1Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Every path through getData must call endRefreshing on this layout, or the refresh indicator
     * keeps spinning.
     */
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate must be set here, before onResume calls beginRefreshing, so the first
        // refresh reaches getData.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(headerView, true);
    }

    /**
     * Becomes visible once checkCreditInfo succeeds, even when the result is null.
     */
    @ViewInject(R.id.mScrollView)
    private View mScrollView;

    /**
     * Section icons; getData switches each between a coloured and a grey drawable by the matching
     * clickable flag.
     */
    @ViewInject(R.id.tab_icon1)
    private ImageView tab_icon1;
    @ViewInject(R.id.tab_icon2)
    private ImageView tab_icon2;
    @ViewInject(R.id.tab_icon3)
    private ImageView tab_icon3;
    @ViewInject(R.id.tab_icon4)
    private ImageView tab_icon4;
    @ViewInject(R.id.tab_icon5)
    private ImageView tab_icon5;

    @ViewInject(R.id.tab_icon1_text)
    private TextView tab_icon1_text;
    @ViewInject(R.id.tab_icon2_text)
    private TextView tab_icon2_text;
    @ViewInject(R.id.tab_icon3_text)
    private TextView tab_icon3_text;
    @ViewInject(R.id.tab_icon4_text)
    private TextView tab_icon4_text;
    @ViewInject(R.id.tab_icon5_text)
    private TextView tab_icon5_text;


    /**
     * Status labels that getData fills from the matching ready flags.
     */
    @ViewInject(R.id.zhengxin_txt)
    private TextView zhengxin_txt;
    @ViewInject(R.id.shenqingren_txt)
    private TextView shenqingren_txt;
    @ViewInject(R.id.cheliang_txt)
    private TextView cheliang_txt;
    @ViewInject(R.id.tupian_txt)
    private TextView tupian_txt;
    @ViewInject(R.id.caiji_txt)
    private TextView caiji_txt;

    /**
     * Tappable rows whose clickability getData sets from the server flags; each routes to the
     * Onclick handler with the same id.
     */
    @ViewInject(R.id.zhengxin)
    private View zhengxin;
    @ViewInject(R.id.shenqingren)
    private View shenqingren;
    @ViewInject(R.id.cheliang)
    private View cheliang;
    @ViewInject(R.id.tupian)
    private View tupian;
    @ViewInject(R.id.caiji)
    private View caiji;
    @ViewInject(R.id.jin_rong)
    private View jin_rong;
    @ViewInject(R.id.delete)
    private View delete;


    /**
     * Row arrows; enabled rows get R.drawable.arrow and disabled rows get R.drawable.right_arrow.
     */
    @ViewInject(R.id.zhengxin_txt_arrow)
    private ImageView zhengxin_txt_arrow;
    @ViewInject(R.id.shenqingren_txt_arrow)
    private ImageView shenqingren_txt_arrow;
    @ViewInject(R.id.cheliang_txt_arrow)
    private ImageView cheliang_txt_arrow;
    @ViewInject(R.id.tupian_txt_arrow)
    private ImageView tupian_txt_arrow;
    @ViewInject(R.id.caiji_txt_arrow)
    private ImageView caiji_txt_arrow;

    /**
     * Last response from checkCreditInfo, replaced on every successful refresh and null when the
     * server returned no body.
     */
    CheckCreditInfo checkCreditInfo;
    /**
     * Stays -1 until a non-null response arrives; cheliang copies it into CarInfoForm, so tapping
     * that row before the first load sends -1.
     */
    private int productInvestor = -1;

    /**
     * Loads the order status and styles every row from it; onBGARefreshLayoutBeginRefreshing calls
     * it on each refresh.
     */
    void getData() {
        // Needs the intent to carry a CheckReturnLoanInfoTab with at least one entry. When the
        // first entry is not clickable, the request is skipped and only the spinner is stopped.
        if (!((CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra("CheckReturnLoanInfoTab")).loanOrderInfoTabDTOs.get(0).isClickable()) {
            mRefreshLayout.endRefreshing();
            return;
        }
        NewOrderService.checkCreditInfo(this, NewOrderFragment.appCode, new ActionCallBack<CheckCreditInfo>() {
            @Override
            public boolean onFiled(BusinessException ex) {
                // A failure only stops the spinner and leaves all rows as they were.
                mRefreshLayout.endRefreshing();
                return false;
            }

            @Override
            public void onSuccess(CheckCreditInfo result) {
                mRefreshLayout.endRefreshing();
                mScrollView.setVisibility(View.VISIBLE);
                checkCreditInfo = result;
                // On a null result the view is shown, but no row is updated, and productInvestor
                // keeps its earlier value.
                if (result == null) {
                    return;
                }
                productInvestor = result.productInvestor;
                // The credit row uses verified or unverified wording, whereas the other rows use
                // finished or unfinished through setCheckText.
                if (result.loanCreditInfoIsReady == 0) {
                    zhengxin_txt.setText("未验证");
                } else {
                    zhengxin_txt.setText("已验证");
                }
                setCheckText(result.loanPropserInfoIsReady, shenqingren_txt);
                setCheckText(result.loanAndCarInfoIsReady, cheliang_txt);
                setCheckText(result.loanImgInfoIsReady, tupian_txt);
                setCheckText(result.facePhotoIsReady, caiji_txt);

                // Any non-zero isDelete or editProductIsShow shows the row, and 0 removes it from
                // the layout.
                setViewVisible(result.isDelete, delete);
                setViewVisible(result.editProductIsShow, jin_rong);


                // Clickable flags must equal exactly 1 to enable a row, so a value of 2 greys it
                // out. The ready flags differ: any non-zero value counts as done.
                if (result.loanCreditInfoIsClickable == 1) {
                    tab_icon1.setImageResource(R.drawable.tab_icon1);
                    zhengxin.setClickable(true);
                    // 0xff222222 is an opaque near-black that marks enabled row titles.
                    tab_icon1_text.setTextColor(0xff222222);
                    zhengxin_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon1.setImageResource(R.drawable.tab_icon1_grey);
                    zhengxin.setClickable(false);
                    tab_icon1_text.setTextColor(Color.GRAY);
                    zhengxin_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
                if (result.loanPropserInfoIsClickable == 1) {
                    tab_icon2.setImageResource(R.drawable.tab_icon2);
                    shenqingren.setClickable(true);
                    tab_icon2_text.setTextColor(0xff222222);
                    shenqingren_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon2.setImageResource(R.drawable.tab_icon2_grey);
                    shenqingren.setClickable(false);
                    tab_icon2_text.setTextColor(Color.GRAY);
                    shenqingren_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
                if (result.loanAndCarInfoIsClickable == 1) {
                    tab_icon3.setImageResource(R.drawable.tab_icon3);
                    cheliang.setClickable(true);
                    tab_icon3_text.setTextColor(0xff222222);
                    cheliang_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon3.setImageResource(R.drawable.tab_icon3_grey);
                    cheliang.setClickable(false);
                    tab_icon3_text.setTextColor(Color.GRAY);
                    cheliang_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
                if (result.loanImgInfoIsClickable == 1) {
                    tab_icon4.setImageResource(R.drawable.tab_icon4);
                    tupian.setClickable(true);
                    tab_icon4_text.setTextColor(0xff222222);
                    tupian_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon4.setImageResource(R.drawable.tab_icon4_grey);
                    tupian.setClickable(false);
                    tab_icon4_text.setTextColor(Color.GRAY);
                    tupian_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
                if (result.facePhotoIsClickable == 1) {
                    tab_icon5.setImageResource(R.drawable.tab1_tu);
                    caiji.setClickable(true);
                    tab_icon5_text.setTextColor(0xff222222);
                    caiji_txt_arrow.setImageResource(R.drawable.arrow);
                } else {
                    tab_icon5.setImageResource(R.drawable.tab1_tu_gray);
                    caiji.setClickable(false);
                    tab_icon5_text.setTextColor(Color.GRAY);
                    caiji_txt_arrow.setImageResource(R.drawable.right_arrow);
                }
                // The finance row only toggles clickability and has no icon or arrow to restyle.
                if (result.editProductIsClickable == 1) {
                    jin_rong.setClickable(true);
                } else {
                    jin_rong.setClickable(false);
                }
            }
        });
    }

    /**
     * Maps a ready flag to a status label: 0 gives 未完成, and any other value, such as 1 or -1,
     * gives 已完成.
     */
    void setCheckText(int isReady, TextView tab) {
        if (isReady == 0) {
            tab.setText("未完成");
        } else {
            tab.setText("已完成");
        }
    }

    /**
     * A flag of 0 gives GONE, which removes the view from the layout rather than leaving a blank
     * gap; any other value shows it.
     */
    void setViewVisible(int visible, View view) {
        if (visible == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag set elsewhere lets a later page close this screen on return. Otherwise
        // every return from a child page refreshes the statuses.
        if (NewOrderFragment.isExitNewOrderPage) {
            getActivity().finish();
        } else {
            mRefreshLayout.beginRefreshing();
        }
    }

    @Onclick(R.id.zhengxin)
    public void zhengxin(View view) {
        // The extra is read before the request so the callback can pass its time field to the
        // credit page.
        final CheckReturnLoanInfoTab link = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra("CheckReturnLoanInfoTab");
        // This is the only form handler that does not check appCode for emptiness before calling
        // the service.
        NewOrderService.creditValidationFrom(this, NewOrderFragment.appCode, new ActionCallBack<CredForm>() {
            @Override
            public boolean onFiled(BusinessException ex) {
                // On failure nothing opens; the row stays as it is.
                return false;
            }

            @Override
            public void onSuccess(CredForm result) {
                // The map keys CredForm and time are the names the credit page reads its extras
                // under.
                Map<String, Serializable> map = new HashMap();
                map.put("CredForm", result);
                map.put("time", link.time);
                gotoActivity(OrderTab1ZhengXinFragment.class, map);
            }
        });

    }

    @Onclick(R.id.shenqingren)
    public void shenqingren(View view) {
        // An empty appCode stops the request and shows a toast instead.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("appCode为空");
            return;
        }
        NewOrderService.proppserInfoForm(this, NewOrderFragment.appCode, new ActionCallBack<ProppserInfoForm>() {
            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }

            @Override
            public void onSuccess(ProppserInfoForm result) {
                // A null form shows a toast and opens nothing.
                if (result == null) {
                    showToastMsg("ProppserInfoForm is null");
                    return;
                }
                Map<String, Serializable> map = new HashMap();
                map.put("ProppserInfoForm", result);
                gotoActivity(OrderTab1ShenqingrenFragment.class, map);
            }
        });
    }

    @Onclick(R.id.cheliang)
    public void cheliang(View view) {
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("appCode为空");
            return;
        }
        NewOrderService.carInfoForm(this, NewOrderFragment.appCode, new ActionCallBack<CarInfoForm>() {
            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }

            @Override
            public void onSuccess(CarInfoForm result) {
                if (result == null) {
                    showToastMsg("CarInfoForm is null");
                    return;
                }
                Map<String, Serializable> map = new HashMap();
                // The investor value cached by the last refresh travels with the car form, so the
                // car page receives it without a second request.
                result.productInvestor = productInvestor;
                map.put("CarInfoForm", result);
                gotoActivity(OrderTab1CheFragment.class, map);
            }
        });
    }

    @Onclick(R.id.tupian)
    public void tupian(View view) {
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("appCode为空");
            return;
        }
        // The image page opens without a request; only the appCode check guards it.
        gotoActivity(OrderTab1TupianFragment.class);
    }

    @Onclick(R.id.jin_rong)
    public void jin_rong(View view) {
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("appCode为空");
            return;
        }
        NewOrderService.getFinanceProductInfoList(this, NewOrderFragment.appCode, new ActionCallBack<List<OrderJinRongItem>>() {
            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }

            @Override
            public void onSuccess(List<OrderJinRongItem> result) {
                Map<String, Serializable> map = new HashMap();
                // The cast needs the returned list to be Serializable at runtime, for example an
                // ArrayList, or it throws ClassCastException.
                map.put("productInfoList", (Serializable) result);
                // Started for a result with request code 80 so that onActivityResult can react
                // when the finance page closes.
                gotoActivityForResult(OrderTab1Fragment.this, OrderTab1JinRongFragment.class, map, 80);
            }
        });
    }

    @Onclick(R.id.caiji)
    public void caiji(View view) {
        // Opens the capture page with fromVsFaceDetect set to "0", with no appCode check and no
        // request.
        Map<String, Serializable> map = new HashMap();
        map.put("fromVsFaceDetect", "0");
        gotoActivity(Ordertab1_CaijiFragment.class, map);
    }

    @Onclick(R.id.delete)
    public void delete(View view) {
        // The delete request is sent only after the user confirms in the dialog.
        DialogUtil.createConfirm((BaseActivity) getActivity(), "确定", "请确认是否删除此订单", new ClickableTextUtil.CallBack() {

            @Override
            public void call() {
                NewOrderService.delete(OrderTab1Fragment.this, NewOrderFragment.appCode, new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String appCode) {
                        // Flags the order list to reload, so the deleted order is gone when the
                        // user returns to it.
                        RefreshService.setNeedRefresh(OrderListFragment.class, true);
                        // RESULT_OK tells the activity that opened this screen that the order was
                        // deleted.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        showToastMsg("删除成功");
                    }

                    @Override
                    public boolean onFiled(BusinessException ex) {
                        return false;
                    }
                });
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, so a result of 80 from any child page
        // closes the host with 80 as its own result.
        if (resultCode == 80) {
            getActivity().setResult(80);
            getActivity().finish();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1Fragment";
    }
}
