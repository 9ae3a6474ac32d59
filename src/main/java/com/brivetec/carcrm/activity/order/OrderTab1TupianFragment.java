/*
 * Shows a summary of five image categories for the current order and opens a detail page for each
 * one. getData fetches summary entries for NewOrderFragment.appCode, stores them in list and calls
 * initView, which maps entries by position onto three text views and five image views. Fetching
 * starts through the pull-to-refresh layout, whose refresh callback calls getData, and runs again
 * on every onResume. Each category click queries that category's details and passes them, with
 * fields from list, to goPage, which opens the matching page through gotoActivity.
 */
package com.brivetec.carcrm.activity.order;

import android.os.Bundle;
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
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanCridetImgDtosByAppCode;
import com.brivetec.carcrm.bean.crm.CreditTypeList;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.service.crm.OrderService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(value = R.layout.f_order_tab1_tupian_)
public class OrderTab1TupianFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("图片信息");
        initBack();

        // This fragment is the refresh delegate, so the beginRefreshing call below triggers
        // onBGARefreshLayoutBeginRefreshing and with it the first getData.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
        // A blank layout is attached as the custom header above the refreshable content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(view, true);
        mRefreshLayout.beginRefreshing();

    }


    @ViewInject(value = R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(value = R.id.txt_ershouche)
    private TextView txt_ershouche;
    @ViewInject(value = R.id.txt_zhudairen)
    private TextView txt_zhudairen;
    @ViewInject(value = R.id.txt_zhengxin)
    private TextView txt_zhengxin;

    @ViewInject(value = R.id.img_ershouche)
    private ImageView img_ershouche;
    @ViewInject(value = R.id.img_zhudairen)
    private ImageView img_zhudairen;
    @ViewInject(value = R.id.img_liushui)
    private ImageView img_liushui;
    @ViewInject(value = R.id.img_fangchan)
    private ImageView img_fangchan;
    @ViewInject(value = R.id.img_zhengxin)
    private ImageView img_zhengxin;


    /**
     * Summary entries by position: entries 0 to 4 feed the views in the same order as the image
     * fields above. Entry 0 also decides editability and entry 4 supplies authType. The field is
     * null until the first successful fetch.
     */
    List<CheckReturnLoanCridetImgDtosByAppCode> list;

    @Override
    public void initView() {
        // Any exception, such as from a null list or one with fewer than five entries, is caught
        // and ignored, and the views keep whatever they showed before. Texts come only from
        // entries 0, 1 and 4.
        try{
            txt_ershouche.setText(list.get(0).proportion);
            txt_zhudairen.setText(list.get(1).proportion);
            txt_zhengxin.setText(list.get(4).proportion);

            ImgConfig.loadImg(getActivity(),list.get(0).url,img_ershouche);
            ImgConfig.loadImg(getActivity(),list.get(1).url,img_zhudairen);
            ImgConfig.loadImg(getActivity(),list.get(2).url,img_liushui);
            ImgConfig.loadImg(getActivity(),list.get(3).url,img_fangchan);
            ImgConfig.loadImg(getActivity(),list.get(4).url,img_zhengxin);

        }catch (Exception e){

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the page returns to the foreground, so changes made on a detail
        // page show up. On first display this runs alongside the fetch started by beginRefreshing.
        getData();
    }

    @Onclick(value = {R.id.ershouche_ll})
    public void ershouche(View view) {
        // The number passed to orderImgQuery is a category code and is passed to goPage unchanged.
        // The four image handlers use codes 1 to 4, matching summary entries 0 to 3.
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 1, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> loanOrderQueryImgItems) {
                goPage(loanOrderQueryImgItems, 1, OrderTab1Tupian_ErshoucheFragment.class);
            }
        });
    }

    @Onclick(value = {R.id.zdairen_ll})
    public void zhudairen(View view) {
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 2, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> loanOrderQueryImgItems) {
                goPage(loanOrderQueryImgItems, 2, OrderTab1Tupian_ZhudairenFragment.class);
            }
        });
    }

    @Onclick(value = {R.id.liushui_ll})
    public void liushui(View view) {
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 3, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> loanOrderQueryImgItems) {
                goPage(loanOrderQueryImgItems, 3, OrderTab1Tupian_LiushuiFragment.class);
            }
        });
    }

    @Onclick(value = {R.id.fangchan_ll})
    public void fangchan(View view) {
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 4, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> loanOrderQueryImgItems) {
                goPage(loanOrderQueryImgItems, 4, OrderTab1Tupian_FangchanFragment.class);
            }
        });
    }

    @Onclick(value = {R.id.zhengxin_ll})
    public void zhengxin(View view) {
        // Unlike the other handlers, this one fetches a credit type list and uses the authType of
        // summary entry 4.
        OrderService.getCreditTypeList(this, NewOrderFragment.appCode, new ActionCallBack<CreditTypeList>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(CreditTypeList list) {
                // Returns without opening anything when the summary has not loaded or has fewer
                // than five entries, because entry 4 is needed below.
                if (OrderTab1TupianFragment.this.list == null || OrderTab1TupianFragment.this.list.size() < 5) return;
                goPage(list, OrderTab1TupianFragment.this.list.get(4).authType, OrderTab1Tupian_zhengxinFragment.class);
            }
        });
    }

    /**
     * Wraps the items in a Page and builds the extras map. Only category 1 also carries summary
     * entry 0. Example: if entry 0 has isEdit equal to 1, editable is true, and any other value
     * gives false. When no summary has loaded, the editable key is left out.
     */
    void goPage(List<LoanOrderQueryImgItem> loanOrderQueryImgItems, int imgType, Class pageClass) {
        Page<LoanOrderQueryImgItem> page = new Page<>();
        page.setList(loanOrderQueryImgItems);
        Map map = new HashMap();
        map.put("page", page);
        if (imgType == 1 && list != null) {
            map.put("CheckReturnLoanCridetImgDtosByAppCode", list.get(0));
        }
        if (list != null) {
            map.put("editable", list.get(0).isEdit == 1 ? true : false);
        }
        gotoActivity(pageClass, map);
    }

    /**
     * Builds extras for the credit page. It needs list to hold at least five entries, which
     * zhengxin checks before calling.
     */
    void goPage(CreditTypeList creditTypeList, String authType, Class pageClass) {
        Map map = new HashMap();
        map.put("creditTypeList", creditTypeList);
        if (list != null) {
            map.put("editable", list.get(0).isEdit == 1 ? true : false);
        }
        map.put("authType", authType);
        map.put("CheckReturnLoanCridetImgDtosByAppCode", list.get(4));
        gotoActivity(pageClass, map);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1TupianFragment";
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both a pull-to-refresh and the first beginRefreshing arrive here.
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false, so this page never loads more.
        return false;
    }

    private void getData() {
        // Both outcomes end the refresh animation. On success the new list replaces the old one
        // before initView runs, because initView reads the field.
        NewOrderService.checkReturnLoanCridetImgDtosByAppCode(this, NewOrderFragment.appCode, new ActionCallBack<List<CheckReturnLoanCridetImgDtosByAppCode>>() {
            @Override
            public boolean onFiled(BusinessException e) {
                mRefreshLayout.endRefreshing();
                return false;
            }

            @Override
            public void onSuccess(List<CheckReturnLoanCridetImgDtosByAppCode> response) {
                list = response;
                initView();
                mRefreshLayout.endRefreshing();
            }
        });
    }
}
