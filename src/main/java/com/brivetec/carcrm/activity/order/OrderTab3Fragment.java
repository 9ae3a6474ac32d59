/*
 * Shows the post-loan tab of an order as up to three status rows, each hidden or shown and marked
 * 未完成 or 已完成 from the server's AfterLoanInfo flags, and opens the insurance, image and
 * additional-info screens from those rows. Every onResume starts a pull-to-refresh, and the
 * layout's delegate callback then runs getData. getData fetches by the shared
 * NewOrderFragment.appCode and ends the refresh in each case: empty code, failed call or success.
 * getData also caches the activity's CheckReturnLoanInfoTab extra, which the image row hands on to
 * the next screen.
 */
package com.brivetec.carcrm.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.AfterLoanInfo;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 贷后
@LayoutContentId(R.layout.f_order_tab3)
public class OrderTab3Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.mBGARefreshLayout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.tupian_txt)
    private TextView tupian_txt;

    @ViewInject(R.id.baoxian_txt)
    private TextView baoxian_txt;

    @ViewInject(R.id.after_img_line)
    private View mAfterImgLine;

    @ViewInject(R.id.bao_xian_line)
    private View mBaoXianLine;

    @ViewInject(R.id.bao_xian_rl)
    private RelativeLayout mBaoXianLayout;

    @ViewInject(R.id.after_loan_img_layout)
    private RelativeLayout mAfterLoanImgLayout;

    @ViewInject(R.id.additional_info_layout)
    private RelativeLayout mAdditionalInfoLayout;

    @ViewInject(R.id.additional_info_text)
    private TextView mAdditionalInfoStatus;

    int flowSeq;
    /**
     * Copied from the activity intent in getData, and only once appCode is non-empty; tupian
     * forwards this field, so before the first such load it forwards null.
     */
    CheckReturnLoanInfoTab checkReturnLoanInfoTab;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public void initView() {
        mRefreshLayout.setDelegate(this);
        // The false argument turns off the load-more footer, in line with
        // onBGARefreshLayoutBeginLoadingMore returning false.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View stickyNavLayout = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(stickyNavLayout, true);
    }

    @Override
    public String getPageName() {
        return "OrderTab3Fragment";
    }

    //保险
    @Onclick(R.id.baoxian_rl)
    public void baoxian(View view) {
        gotoActivity(OrderTab3BaoxianFragment.class);
    }

    //图片
    @Onclick(R.id.tupian_rl)
    public void tupian(View view) {
        Map<String, Serializable> map = new HashMap<>();
        // The key is the same extra name that OrderTab3ImageFragment reads back from its activity
        // intent in onActivityCreated and getData.
        map.put("CheckReturnLoanInfoTab", checkReturnLoanInfoTab);
        gotoActivity(OrderTab3ImageFragment.class, map);
    }

    @Onclick(R.id.additional_info_rl)
    public void additionalInfo(View view) {
        // Only subcategory 30, the two slots' own, so the post-loan images of category 8 stay out.
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 8, 30, new ActionCallBack<List<LoanOrderQueryImgItem>>() {

            @Override
            public boolean onFiled(final BusinessException be) {
                return false;
            }

            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> data) {
                // The list is wrapped in a Page because the extras map takes only Serializable
                // values, and Page is accepted there while a plain List type is not.
                Page<LoanOrderQueryImgItem> page = new Page<>();
                page.setList(data);
                Map<String, Serializable> map = new HashMap<>();
                map.put("page", page);
                gotoActivity(DaiHouAddtionalInfoFragment.class, map);
            }
        });
    }

    private void getData() {
        // Without an order code there is nothing to fetch, but the spinner started by onResume
        // still has to be stopped here.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            mRefreshLayout.endRefreshing();
            return;
        }
        checkReturnLoanInfoTab = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra(
                "CheckReturnLoanInfoTab");
        NewOrderService.getAfterLoanInfo(this, NewOrderFragment.appCode, new ActionCallBack<AfterLoanInfo>() {

            @Override
            public boolean onFiled(BusinessException be) {
                // The refresh is ended on failure as well, so the layout is not left spinning.
                mRefreshLayout.endRefreshing();
                return false;
            }

            @Override
            public void onSuccess(AfterLoanInfo data) {
                mRefreshLayout.endRefreshing();

                // Each row follows the same rule: an IsShow flag of 0 hides the row and its
                // divider, any other value shows it, and then an IsReady flag of 0 writes 未完成 and
                // any other value 已完成; for example, show 1 with ready 0 gives a visible row
                // reading 未完成.
                if (data.afterLoanSupplementaryImgIsShow == 0) {
                    mAfterLoanImgLayout.setVisibility(View.GONE);
                    mAfterImgLine.setVisibility(View.GONE);
                } else {
                    mAfterLoanImgLayout.setVisibility(View.VISIBLE);
                    mAfterImgLine.setVisibility(View.VISIBLE);
                    if (data.afterLoanSupplementaryImgIsReady == 0) {
                        tupian_txt.setText("未完成");
                    } else {
                        tupian_txt.setText("已完成");
                    }
                }
                if (data.insuranceIsShow == 0) {
                    mBaoXianLayout.setVisibility(View.GONE);
                    mBaoXianLine.setVisibility(View.GONE);
                } else {
                    mBaoXianLayout.setVisibility(View.VISIBLE);
                    mBaoXianLine.setVisibility(View.VISIBLE);
                    if (data.afterLoanSupplementaryIsReady == 0) {
                        baoxian_txt.setText("未完成");
                    } else {
                        baoxian_txt.setText("已完成");
                    }
                }

                // This row has no divider view, so only its layout is toggled.
                if (data.mortgageAfterLoanSupplementaryImgIsShow == 0) {
                    mAdditionalInfoLayout.setVisibility(View.GONE);
                } else {
                    mAdditionalInfoLayout.setVisibility(View.VISIBLE);
                    if (data.mortgageAfterLoanSupplementaryImgIsReady == 0) {
                        mAdditionalInfoStatus.setText("未完成");
                    } else {
                        mAdditionalInfoStatus.setText("已完成");
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // beginRefreshing leads to onBGARefreshLayoutBeginRefreshing and so to getData, which
        // means the rows reload each time the tab is resumed, for instance after coming back from
        // a screen opened here.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // There is no paging on this tab; false reports that nothing more is to be loaded.
        return false;
    }
}
