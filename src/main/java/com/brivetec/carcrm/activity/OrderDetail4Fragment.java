/*
 * Shows the images attached to one loan order as an expandable, sectioned three-column grid, and
 * opens a tapped image full screen. The order comes from the host activity's intent extra "Order".
 * Its appCode drives a single query when the activity is created, and the reply shows either the
 * grid or the empty view. Each returned OrderDetail becomes one section of items, and item taps
 * come back through ItemClickListener to launch the image viewer.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.expandablerecyclerview.Item;
import com.brivetec.carcrm.activity.order.control.expandablerecyclerview.ItemClickListener;
import com.brivetec.carcrm.activity.order.control.expandablerecyclerview.Section;
import com.brivetec.carcrm.activity.order.control.expandablerecyclerview.SectionedExpandableLayoutHelper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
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

@LayoutContentId(R.layout.f_order_detail4)
public class OrderDetail4Fragment extends BaseFragment implements ItemClickListener {
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    /**
     * Order code read once in onActivityCreated; getData depends on it being stored first.
     */
    private String appCode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the host activity was started with a Serializable Order under the "Order" key;
        // the query below runs only after its appCode is stored.
        Order o = (Order) getActivity().getIntent().getExtras().getSerializable("Order");
        appCode = o.appCode;

        getData();
    }

    @ViewInject(R.id.container)
    private View container;
    @ViewInject(R.id.emptyView)
    private View emptyView;

    private void getData() {
        OrderService.queryLoanOrderImgByAppCode(this, appCode, new ActionCallBack<List<OrderDetail>>() {
            @Override
            public void onSuccess(List<OrderDetail> list) {
                // Null and empty replies are treated alike: the grid container is hidden, only the
                // empty view shows, and initData is skipped so no helper is built.
                if (list == null || list.size() <= 0) {
                    container.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    initData(list);
                }
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    private void initData(List<OrderDetail> list) {
        int column = 3;//3列
        // A fresh helper is bound to the RecyclerView on each call, with this fragment receiving
        // its item and section clicks.
        SectionedExpandableLayoutHelper helper = new SectionedExpandableLayoutHelper(getActivity(), mRecyclerView, this, column);
        for (int i = 0; i < list.size(); i++) {
            OrderDetail d = list.get(i);
            ArrayList<Item> items = new ArrayList<>();
            // Item ids are the index within their own section and restart at 0 for each
            // OrderDetail, so a reply of two details with 4 and 2 entries gives ids 0 to 3 and
            // then 0 to 1.
            for (int j = 0; j < d.list.size(); j++) {
                NameValueString n = d.list.get(j);
                items.add(new Item(j, n.getDesStr(), n.getImageUrl()));
            }
            helper.addSection(d.name, items);
        }
        // Notify once after every section has been added rather than once per section.
        helper.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(Item item) {
        // Items with a null or empty image URL only show a toast, and no viewer is opened.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            showToastMsg("图片地址为空");
            return;
        }
        ShowImgItem showImgItem = new ShowImgItem();
        showImgItem.setPath(item.getImageUrl());
        showImgItem.setTitle(item.getName());
        goBig(showImgItem);
    }

    @Override
    public void itemClicked(Section section) {

    }

    /**
     * Opens the pager-based image viewer with a one-element page, starting at position 0 with the
     * delete control turned off, so only the tapped image can be browsed.
     */
    void goBig(ShowImgItem current) {
        List<ShowImgItem> temp = new ArrayList<>();
        temp.add(current);
        Map<String, Serializable> map = new HashMap<>();
        map.put("showDel", false);//不显示删除
        Page<ShowImgItem> imgBeanPage = new Page<>();
        imgBeanPage.setList(temp);
        map.put("pageData", imgBeanPage);
        map.put("defaultPos", 0);
        gotoActivity(CommonImgBigViewPagerFragment.class, map);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }


    @Override
    public String getPageName() {
        return "OrderDetail4Fragment";
    }
}
