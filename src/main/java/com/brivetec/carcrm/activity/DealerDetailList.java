/*
 * Shows the entry screen for one store, with a store row, a bank row and a history image.
 * onActivityCreated reads the store id from the hosting activity's intent, or sets up a title bar
 * for adding a new store when no item was passed. Tapping the store row loads the store and, if it
 * is editable, a prepared DealerPage, then opens AddEditStoreFragment for a result. The dealerId
 * field is shared by all click handlers. It is filled either from the intent or from the
 * "dealerId" extra that the add/edit screen returns, and it unlocks the bank row.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.DealerBank;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.DealerPage;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.DealerBankService;
import com.brivetec.carcrm.service.crm.DealerService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@LayoutContentId(R.layout.f_dealer_dealer_list)
public class DealerDetailList extends BaseFragment {
    @ViewInject(R.id.tab_icon2)
    private ImageView tab_icon2;
    @ViewInject(R.id.tab2_arrow)
    private ImageView tab2_arrow;
    @ViewInject(R.id.action_bar)
    private View action_bar;
    @ViewInject(R.id.bank)
    private View bank;

    /**
     * Stays null while the store has not been created, and the bank and history handlers check it
     * before doing anything.
     */
    Long dealerId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This extra is absent when the screen is opened to add a store, which sends control to
        // the else branch.
        DealerListItem dealerListItem = (DealerListItem) getActivity().getIntent().getSerializableExtra("DealerListItem");
        if (dealerListItem != null) {
            dealerId = dealerListItem.getDealerId();
        } else {
            // New store: the bank entry stays disabled until the store has been saved
            action_bar.setVisibility(View.VISIBLE);
            initTitle("新增门店");
            initBack();
            tab_icon2.setImageResource(R.drawable.bank_bank);
            tab2_arrow.setImageResource(R.drawable.arrow_gray);
            bank.setClickable(false);
        }
    }

    @Onclick(R.id.dealer)
    public void dealerOnClick(View view) {
        if (dealerId != null) {
            DealerService.getDealDetail(this, dealerId, new ActionCallBack<Dealer>() {
                @Override
                public void onSuccess(final Dealer dealer) {
                    // A store that is not editable is opened with only its Dealer; an editable one
                    // also needs the prepared DealerPage, which is fetched first.
                    if (!dealer.isEditable()) {
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("Dealer", dealer);
                        // Started for a result so that onActivityResult can pick up the store id
                        // the edit screen sends back.
                        BaseFragment.gotoActivityForResult(DealerDetailList.this, AddEditStoreFragment.class, map);
                    } else {
                        DealerService.addDealerPagePrePare(DealerDetailList.this, new ActionCallBack<DealerPage>() {
                            @Override
                            public void onSuccess(DealerPage dealerPage) {
                                Map<String, Serializable> map = new HashMap<>();
                                map.put("DealerPage", dealerPage);
                                map.put("Dealer", dealer);
                                BaseFragment.gotoActivityForResult(DealerDetailList.this, AddEditStoreFragment.class, map);
                            }

                            @Override
                            public boolean onFiled(BusinessException ex) {
                                return false;
                            }
                        });
                    }
                }

                @Override
                public boolean onFiled(BusinessException ex) {
                    return false;
                }
            });
        } else {
            // With no store yet, the add screen receives only the prepared DealerPage and no
            // "Dealer" extra.
            DealerService.addDealerPagePrePare(this, new ActionCallBack<DealerPage>() {
                @Override
                public void onSuccess(DealerPage dealerPage) {
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("DealerPage", dealerPage);
                    BaseFragment.gotoActivityForResult(DealerDetailList.this, AddEditStoreFragment.class, map);
                }

                @Override
                public boolean onFiled(BusinessException ex) {
                    return false;
                }
            });
        }
    }

    @Onclick(R.id.bank)
    public void bankOnClick(View view) {
        // The bank list needs a saved store; without an id the user gets a prompt to finish the
        // store details and no request is made.
        if(dealerId == null){
            showToastMsg("请完成门店信息");
            return;
        }
        // The id is sent as text, built by string concatenation, so 42L becomes "42".
        DealerBankService.getBankList(this, dealerId + "", new ActionCallBack<Page<DealerBank>>() {
            @Override
            public void onSuccess(Page<DealerBank> data) {
                Map<String, Serializable> map = new HashMap<>();
                // A null page is left out, so the bank list screen then receives only the id.
                if(data != null){
                    map.put("DealerBank", data);
                }
                map.put("dealerId", dealerId);
                gotoActivity(DealerBankSList.class, map);
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }
        });
    }

    @Onclick(R.id.img)
    public void imgOnClick(View view) {
        // The store's change history, which reads the store from the "Dealer" extra.
        if (dealerId != null) {
            // The history screen gets a Dealer that carries only the id and no other filled-in
            // fields.
            Dealer dealer = new Dealer();
            dealer.setDealerId(dealerId);
            Map<String, Serializable> map = new HashMap<>();
            map.put("Dealer", dealer);
            gotoActivity(Detail3Fragment.class, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // getLongExtra gives 0 when the extra is missing, and the value is boxed here, so it
            // is never null. A 0 fails the check below and leaves the bank row unchanged.
            dealerId = data.getLongExtra("dealerId", 0);
            // Restores the normal bank icons and clickability that onActivityCreated turned off
            // for a new store.
            if (dealerId != null && dealerId > 0) {
                tab_icon2.setImageResource(R.drawable.dealer_bank);
                tab2_arrow.setImageResource(R.drawable.arrow);
                bank.setClickable(true);
            }
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "DealerDetailList";
    }
}
