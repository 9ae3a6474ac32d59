/*
 * Reads the before/after list that the host activity received as the "productInfoList" extra and
 * shows it in a three-column grid through OrderJinRongAdapter. On confirm, it calls
 * NewOrderService.modifyFinanceProductInfo for the order in NewOrderFragment.appCode. Success
 * shows a toast, sets result code 80 on the host activity and finishes it.
 */
package com.brivetec.carcrm.activity.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.OrderJinRongAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.OrderJinRongItem;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.util.List;

/**
 * 金融产品: shows what changing the order to the high-risk finance product changes ("productInfoList",
 * one row per field: before and after). Confirming makes the change and closes with result 80,
 * which closes the order editor too.
 */
@LayoutContentId(R.layout.f_order_tab1_jinrong)
public class OrderTab1JinRongFragment extends BaseFragment {

    @ViewInject(R.id.list_data)
    private RecyclerView list_data;

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("金融产品");
        initBack();
        // The list comes from the host activity's intent, not from fragment arguments. A missing
        // extra yields null, which is passed to the adapter unchanged.
        List<OrderJinRongItem> list = (List<OrderJinRongItem>) getActivity().getIntent().getSerializableExtra("productInfoList");
        // The grid has three spans per row; the adapter decides what each cell shows.
        list_data.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        list_data.setAdapter(new OrderJinRongAdapter(getActivity(), list));
    }

    @Onclick(R.id.confirm)
    public void confirm(View view) {
        // NewOrderFragment.appCode is read from a static field, so the order screen must have set
        // it before this page opens.
        NewOrderService.modifyFinanceProductInfo(this, NewOrderFragment.appCode, "1", new ActionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                showToastMsg("变更成功");
                // The result is set on the host activity before finish, so it is delivered as the
                // activity closes.
                getActivity().setResult(80);
                getActivity().finish();
            }

            // Returning false adds no failure handling of this fragment's own; whatever the
            // service does on a failure is left as is.
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1JinRongFragment";
    }
}
