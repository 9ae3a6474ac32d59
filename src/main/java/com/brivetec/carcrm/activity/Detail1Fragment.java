/*
 * Shows a store's details as a read-only list of title/value rows. The store id comes from the
 * DealerListItem extra. getData fetches the Dealer through DealerService, caches it in the dealer
 * field and calls initData, which rebuilds the rows inside the container view. The button prepares
 * a DealerPage and opens EditStoreFragment with that page and the cached dealer. onResume fetches
 * the store again, after a short delay, when RefreshService has flagged this class.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.Item;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.DealerPage;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.DealerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_d1)
public class Detail1Fragment extends BaseFragment {
    private Long dealerId;
    /**
     * Null until the first getDealDetail call succeeds; getData replaces it on each successful
     * fetch.
     */
    private Dealer dealer;
    private LayoutInflater inflater;
    @ViewInject(R.id.container)
    private LinearLayout container;
    @ViewInject(R.id.edit)
    private View edit;
    /**
     * Copied from the intent item; a value of 1 hides the edit view, and any other value lets
     * UserService decide whether it is shown.
     */
    private int fromType = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        DealerListItem de = (DealerListItem) getActivity().getIntent().getSerializableExtra("DealerListItem");
        // The extra is required here; there is no null check like the one in the store entry
        // screen.
        dealerId = de.getDealerId();
        fromType = de.getFromType();
        if(fromType == 1){
            edit.setVisibility(View.GONE);
        }else {
            UserService.setNotSalerLevelHideView(edit);
        }
        getData();
    }

    /**
     * Needs dealer to be set, so it is only called from getData's success callback.
     */
    private void initData(){
        List<Item> list = new ArrayList();

        Item item = new Item();
        item.setTitle("门店名称");
        item.setTxt(dealer.getName());
        list.add(item);

        item = new Item();
        item.setTitle("门店业务类型");
        item.setTxt(dealer.getBizTypeLabel());
        list.add(item);

        item = new Item();
        item.setTitle("所属区域");
        item.setTxt(dealer.getAreaName());
        list.add(item);

        item = new Item();
        item.setTitle("所属城市");
        item.setTxt(dealer.getCityName());
        list.add(item);

        item = new Item();
        item.setTitle("所属市场");
        item.setTxt(dealer.getMarketName());
        list.add(item);

        item = new Item();
        item.setTitle("车位数量");
        // Only the two numeric rows get an id; the loop below reads only the title and the text.
        item.setId(8);
        // The number is turned into text by concatenation, so 120 is shown as "120".
        item.setTxt(dealer.getParkingSpaceNum() + "");
        list.add(item);

        item = new Item();
        item.setTitle("月售车规模");
        item.setId(14);
        item.setTxt(dealer.getSaleScale() + "");
        list.add(item);
        // The old rows are cleared first so that a refetch from onResume replaces them instead of
        // appending a second copy.
        container.removeAllViews();

        for(int i = 0; i< list.size();i++){
            Item itemtmp = list.get(i);
            // Inflated with no parent, so the root's layout params from XML are dropped and the
            // container's addView applies its defaults.
            View view1 = inflater.inflate(R.layout.item, null);
            TextView title = (TextView) view1.findViewById(R.id.title);
            TextView txt = (TextView) view1.findViewById(R.id.txt);
            title.setText(itemtmp.getTitle());
            txt.setText(itemtmp.getTxt());
            // Only the first row shows its top divider, which gives the block one border along its
            // top edge.
            if(i==0){
                View lineTop = view1.findViewById(R.id.lineTop);
                lineTop.setVisibility(View.VISIBLE);
            }
            container.addView(view1);
        }
    }

    @Onclick(R.id.button)
    public void buttonOnClick(View view) {
        DealerService.addDealerPagePrePare(Detail1Fragment.this, new ActionCallBack<DealerPage>() {
            @Override
            public void onSuccess(DealerPage dealerPage) {
                Map<String, Serializable> map = new HashMap<>();
                map.put("DealerPage", dealerPage);
                map.put("Dealer", dealer);
                // Passes the dealer cached by the last fetch, so the edit screen sees the data
                // that is currently on screen.
                gotoActivity(EditStoreFragment.class, map);
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a 100 ms delay the flag is cleared before the fetch starts, so later resumes do
        // not fetch again until something sets it.
        if (RefreshService.ifNeedRefresh(Detail1Fragment.class, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RefreshService.setNeedRefresh(Detail1Fragment.class, false);
                    getData();
                }
            }, 100);
        }
    }

    private void getData(){
        DealerService.getDealDetail(this, dealerId, new ActionCallBack<Dealer>() {
            @Override
            public void onSuccess(Dealer data) {
                dealer = data;
                initData();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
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
        return "Detail1Fragment";
    }
}
