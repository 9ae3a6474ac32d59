/*
 * Shows one quick-audit order and can turn it into a normal order. The order comes from the
 * launching intent, and its appCode keys every request. Setting up the view starts a
 * pull-to-refresh, which calls getData; on success it rebuilds the expandable list, and creates
 * the status header the first time. It adds the transfer footer only the first time the response
 * allows a transfer. Confirming a transfer, or returning from a successful edit, closes the
 * activity.
 */
package com.brivetec.carcrm.activity.fastOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.ExpandableAdapter;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.FastOrderDetail;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.bean.crm.OrderDetail;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.OrderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.fast_f_order_detail1)
public class FastOrderDetailFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    //外部传进来的参数
    private String appCode;

    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;

    /**
     * A new adapter is built on every successful load rather than refreshed in place.
     */
    private ExpandableAdapter expandableAdapter;

    public boolean transfer = false;
    /**
     * Null until the footer is inflated, so getData uses it as the flag that the footer already
     * exists.
     */
    private Button transferbtn;

    /**
     * These header views stay null until addHeader runs; initHeader treats a null statusImg as
     * "header not added yet".
     */
    private ImageView statusImg;
    private TextView status;
    private TextView rate;
    private LinearLayout starContain;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("快速审批详情");
        initBack();

        // Requires the launching intent to carry a Serializable Order under the key "Order".
        Order item = (Order) getActivity().getIntent().getExtras().getSerializable("Order");
        appCode = item.appCode;

        if (item.editable) {//显示编辑按钮
            // Copied into a final local so the anonymous click listener can capture it.
            final String appCode = item.appCode;
            initRight("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Serializable> paramMap = new HashMap<String, Serializable>();
                    paramMap.put("title", "添加快审订单");
                    paramMap.put("appCode", appCode);
                    // Started for a result so that onActivityResult can close this page once the
                    // edit reports RESULT_OK.
                    gotoActivityForResult(FastOrderDetailFragment.this, NewFastOrderFragment.class, paramMap);
                }
            });
        }

        initView();
    }


    private void addHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fast_f_order_detail_header, null);
        statusImg = (ImageView) header.findViewById(R.id.statusImg);
        status = (TextView) header.findViewById(R.id.status);
        rate = (TextView) header.findViewById(R.id.rate);
        starContain = (LinearLayout) header.findViewById(R.id.starContain);
        // Called at most once, from initHeader while statusImg is still null, so refreshes do not
        // stack headers.
        expandableListView.addHeaderView(header);
    }

    private void addFoot() {
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.fast_f_order_detail_foot, null);
        transferbtn = (Button) foot.findViewById(R.id.f_order_detail_transferbtn);
        transferbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirming, the server is asked to convert the order; on success this
                // activity is closed and the list screen's static flag is set.
                DialogUtil.createConfirm((BaseActivity) getActivity(), "确定", "确定转成普通订单？", new ClickableTextUtil.CallBack() {
                    @Override
                    public void call() {
                        OrderService.quickAuditLoanOrderTransferGeneral(FastOrderDetailFragment.this, appCode, new ActionCallBack<FastOrderDetail>() {
                            @Override
                            public void onSuccess(FastOrderDetail data) {
                                getActivity().finish();
                                FastOrderListFragment.isFinish=true;//需要刷新
                                mRefreshLayout.endRefreshing();
                            }

                            @Override
                            public boolean onFiled(BusinessException ex) {
                                mRefreshLayout.endRefreshing();
                                return false;
                            }
                        });
                    }
                });
            }
        });
        expandableListView.addFooterView(foot);
    }

    private void initHeader(FastOrderDetail fastOrderDetail) {

        // Builds the header lazily on the first successful load. A status outside 0 to 4 matches
        // no branch and leaves whatever image was shown before, or none on the first load.
        if (statusImg == null) {
            addHeader();
        }
        //初始化header
        if (fastOrderDetail.status == 0) {
            statusImg.setImageResource(R.drawable.shenpiweitongguo);
        } else if (fastOrderDetail.status == 1) {
            //已审批
            statusImg.setImageResource(R.drawable.shenpitongguo);
        } else if (fastOrderDetail.status == 2) {
            //退回
            statusImg.setImageResource(R.drawable.shenpituihui);
        } else if (fastOrderDetail.status == 3) {
            //拒绝
            statusImg.setImageResource(R.drawable.shenpijujue);
        } else if (fastOrderDetail.status == 4) {
            //审批中
            statusImg.setImageResource(R.drawable.shenpizhong);
        }
        // Stars are rebuilt on every refresh, so old ones are removed first. For example,
        // quickAuditLevel 3 adds three star images, each with 5dp of left padding, while 0 or a
        // negative level adds none.
        starContain.removeAllViews();
        if (fastOrderDetail.quickAuditLevel > 0) {
            for (int i = 0; i < fastOrderDetail.quickAuditLevel; i++) {
                ImageView image = new ImageView(getActivity());
                image.setImageResource(R.drawable.kuai_star);
                image.setPadding(UIHelper.dip2px(getActivity(), 5), 0, 0, 0);
                starContain.addView(image);
            }

        }

        status.setText(fastOrderDetail.statusLabel);


        // The rate label wins; reason is shown only when rateLabel is null or empty.
        if (!TextUtils.isEmpty(fastOrderDetail.rateLabel)) {
            rate.setText(fastOrderDetail.rateLabel);
        } else {
            rate.setText(fastOrderDetail.reason);
        }
    }


    @Override
    public void initView() {
        // The delegate must be set before beginRefreshing, because that refresh is what calls
        // onBGARefreshLayoutBeginRefreshing and so getData; nothing else in this class starts the
        // first load.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        //加入空白头视图
        View emptyHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        emptyHeader.setMinimumHeight(UIHelper.dip2px(getActivity(), 5));
        mRefreshLayout.setCustomHeaderView(emptyHeader, true);
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    private void getData() {
        OrderService.quickOrderDetail(this, appCode, new ActionCallBack<FastOrderDetail>() {
            @Override
            public void onSuccess(FastOrderDetail data) {
                // The footer is added only when the response allows a transfer and it is not
                // already there. Once added, it stays even if a later response reports transfer as
                // false.
                if (data.transfer && transferbtn == null) {
                    addFoot();
                }
                initData(data.list);
                initHeader(data);
                mRefreshLayout.endRefreshing();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                mRefreshLayout.endRefreshing();
                return false;
            }
        });

    }

    private void initData(List<OrderDetail> list) {

        // Each OrderDetail becomes one group titled by its name, with its own list as the
        // children. For example, two details give groups 0 and 1 in the same order.
        List<String> groupList = new ArrayList<>();
        List<List<NameValueString>> items = new ArrayList<List<NameValueString>>();
        for (int i = 0; i < list.size(); i++) {
            OrderDetail orderDetail = list.get(i);
            groupList.add(orderDetail.name);
            items.add(orderDetail.list);
        }


        expandableAdapter = new ExpandableAdapter(getFragment().getActivity(), items, groupList);
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(expandableAdapter);
        // The adapter is still set when there are no groups, which clears rows from an earlier
        // load; only the expanding step is skipped.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Group indexes line up with list indexes because groups were added in list order; any
            // nonzero isOpen expands that group.
            if (list.get(i).isOpen != 0) {
                expandableListView.expandGroup(i);
            }
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen returning RESULT_OK closes this page.
        if (resultCode == Activity.RESULT_OK) {
            //编辑成功，返回列表页
            getActivity().finish();
        }
    }


    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderDetail1Fragment";
    }

}
