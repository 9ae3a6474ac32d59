/*
 * Builds an "add store" form at runtime from a list of Item descriptors and submits the entered
 * values as a new Dealer. Business types and areas come from a DealerPage passed in the hosting
 * activity's intent. Cities and markets are fetched from the server when their pickers are opened,
 * using the area or city already chosen. The chosen position in each list is kept in a field, with
 * -1 meaning nothing is chosen. Picking a different area clears the city and market, and picking a
 * different city clears the market, so the save handler only has to check that all four positions
 * are set.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.control.Item;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Area;
import com.brivetec.carcrm.bean.crm.City;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.DealerPage;
import com.brivetec.carcrm.bean.crm.Market;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.DealerService;
import com.brivetec.carcrm.service.crm.DictionaryService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/***
 * @description 添加门店
 */
@LayoutContentId(R.layout.f_add_detail)
public class AddStoreFragment extends BaseFragment {
    /**
     * Business types offered in the picker; the entry at index i of dealerBizTypeListStr is its
     * name, so a wheel position indexes both lists.
     */
    private List<NameValue> dealerBizTypeList;  //业务类型
    private List<String> dealerBizTypeListStr = new ArrayList<>();
    /**
     * Picked index into dealerBizTypeList, or -1 while nothing is picked; saveOnClick refuses to
     * save while it is -1.
     */
    private int choose_dealerBizTypeList_pos = -1;
    private List<Area> areaList;  //所属地区
    private List<String> areaListStr = new ArrayList<>();
    private int choose_areaList_pos = -1;
    /**
     * Null until the city picker first loads; replaced by the server result each time that picker
     * is opened.
     */
    private List<City> cityList;  //所属城市
    private List<String> cityListStr = new ArrayList<>();
    private int choose_cityList_pos = -1;
    private List<Market> marketList; //所属市场
    private List<String> marketListStr = new ArrayList<>();
    private int choose_marketList_pos = -1;
    private LayoutInflater inflater;
    @ViewInject(R.id.container)
    private LinearLayout container;
    /**
     * Row descriptors; each id is also used as the row view's id, which is how getEditStr, setText
     * and showDialog find a row.
     */
    List<Item> items = new ArrayList<>();
    private DealerPage dealerPage;

    /**
     * initData must run before initView because initView inflates rows with the inflater that
     * initData creates.
     */
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("添加门店");
        initBack();
        initData();
        initView();
    }

    private void initData () {
        inflater = LayoutInflater.from(getActivity());
        // The DealerPage extra is dereferenced right away, so the activity has to be started with
        // it.
        dealerPage = (DealerPage) getActivity().getIntent().getSerializableExtra("DealerPage");
        dealerBizTypeList = dealerPage.getDealerBizTypeList();
        for (NameValue name : dealerBizTypeList) {
            dealerBizTypeListStr.add(name.getName());
        }
        areaList = dealerPage.getAreaList();
        for (Area area : areaList) {
            areaListStr.add(area.getName());
        }
    }

    @Override
    public void initView () {
        // The descriptor list is rebuilt from scratch so a repeated call does not add descriptors
        // twice.
        items.clear();
        // Ids used here are 0, 1, 4, 5, 6, 8 and 14; showDialog's cases and the getEditStr calls
        // in saveOnClick depend on these exact values.
        Item item = new Item();
        item.setTitle("门店名称");
        item.setId(0);
        item.setShowStart(true);
        items.add(item);

        item = new Item();
        item.setTitle("门店业务类型");
        item.setType(Item.CHOOSE);
        item.setShowStart(true);
        item.setId(1);
        items.add(item);

        item = new Item();
        item.setTitle("所属区域");
        item.setId(4);
        item.setShowStart(true);
        item.setType(Item.CHOOSE);
        items.add(item);

        item = new Item();
        item.setId(5);
        item.setTitle("所属城市");
        item.setShowStart(true);
        item.setType(Item.CHOOSE);
        items.add(item);

        item = new Item();
        item.setTitle("所属市场");
        item.setId(6);
        item.setShowStart(true);
        item.setType(Item.CHOOSE);
        items.add(item);

        // Rows with no type set are built as edit rows by the loop below, as are ids 0 and 14.
        item = new Item();
        item.setTitle("车位数量");
        item.setId(8);
        items.add(item);

        item = new Item();
        item.setTitle("月售车规模");
        item.setId(14);
        items.add(item);
        View view;
        // CHOOSE rows get a clickable item_choose layout that opens a picker; every other row gets
        // an item_edit layout with an input field.
        for (int i = 0; i < items.size(); i++) {
            // Declared final so the anonymous click listener can capture it and pass its id to
            // showDialog.
            final Item current = items.get(i);
            if (current.getType() == Item.CHOOSE) {
                view = inflater.inflate(R.layout.item_choose, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView txt = (TextView) view.findViewById(R.id.txt);
                title.setText(current.getTitle());
                // Only the first row shows the top divider line.
                if (i == 0) {
                    view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }
                // Setting the view id to the descriptor id lets container.findViewById(id) reach
                // this row later.
                view.setId(current.getId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        showDialog(current.getId());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                // The star marks a required field; the checks in saveOnClick are separate from it.
                if (current.isShowStart()) {
                    view.findViewById(R.id.star).setVisibility(View.VISIBLE);
                }
                container.addView(view);
            } else {
                view = inflater.inflate(R.layout.item_edit, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                EditText txt = (EditText) view.findViewById(R.id.txt);
                title.setText(current.getTitle());
                txt.setHint("输入" + current.getTitle());
                // Parking spaces (8) and monthly sales (14) use a numeric keyboard because
                // saveOnClick parses them with Integer.valueOf.
                if (current.getId() == 8 || current.getId() == 14) {
                    txt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (i == 0) {
                    view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }
                view.setId(current.getId());
                if (current.isShowStart()) {
                    view.findViewById(R.id.star).setVisibility(View.VISIBLE);
                }
                container.addView(view);
            }
        }

    }

    @Override
    protected BaseFragment getFragment () {
        return this;
    }


    /**
     * Fields are checked in on-screen order. The first one missing shows a toast and stops the
     * save, so the Dealer is only sent once every required field is set.
     */
    @Onclick(R.id.txt_right)
    public void saveOnClick (View v) {
        Dealer dealer = new Dealer();
        String name = getEditStr(0);
        if (TextUtils.isEmpty(name)) {
            showToastMsg("请输入门店名称");
            return;
        }

        dealer.setName(name);
        if (choose_dealerBizTypeList_pos == -1) {
            showToastMsg("请选择门店业务类型");
            return;
        }
        dealer.setBizType(dealerBizTypeList.get(choose_dealerBizTypeList_pos).getValue());

        if (choose_areaList_pos == -1) {
            showToastMsg("请选择所属区域");
            return;
        }
        dealer.setAreaId(areaList.get(choose_areaList_pos).getId());

        // A city can only be picked after cityList has loaded, but both conditions are checked
        // before indexing into it.
        if (choose_cityList_pos == -1 || cityList == null) {
            showToastMsg("请选择所属城市");
            return;
        }
        dealer.setCityId(cityList.get(choose_cityList_pos).getId());

        if (choose_marketList_pos == -1 || marketList == null) {
            showToastMsg("请选择所属市场");
            return;
        }
        dealer.setMarketId(marketList.get(choose_marketList_pos).getId());

        // An empty field is stored as 0. Integer.valueOf throws NumberFormatException for a value
        // outside the int range, such as "99999999999", because the numeric keyboard limits the
        // characters but not the length.
        String parkingSpaceNum = getEditStr(8);
        if (TextUtils.isEmpty(parkingSpaceNum)) {
            dealer.setParkingSpaceNum(0);
        } else {
            dealer.setParkingSpaceNum(Integer.valueOf(parkingSpaceNum));
        }

        String saleScale = getEditStr(14);
        if (TextUtils.isEmpty(saleScale)) {
            dealer.setSaleScale(0);
        } else {
            dealer.setSaleScale(Integer.valueOf(saleScale));
        }

        // On success, the public store list is flagged for reload and the hosting activity is
        // closed, which returns the user to the previous screen.
        DealerService.addDealer(this, dealer, new ActionCallBack<Integer>() {
            @Override
            public void onSuccess (Integer value) {
                showToastMsg("添加成功");
                RefreshService.setNeedRefresh(PublicStoreFragment.class, true);  //公海门店需要刷新
                getActivity().finish();
            }

            @Override
            public boolean onFiled (BusinessException e) {
                return false;
            }
        });
    }

    /**
     * Reaches the row by its descriptor id and then its txt child. The cast to EditText means this
     * only suits edit rows (ids 0, 8 and 14).
     */
    private String getEditStr (int id) {
        return ((EditText) container.findViewById(id).findViewById(R.id.txt)).getText().toString();
    }

    /**
     * Works on both row types because EditText is a TextView; used to blank the city and market
     * labels when a parent choice changes.
     */
    private void setText (int id, String text) {
        ((TextView) container.findViewById(id).findViewById(R.id.txt)).setText(text);
    }

    /**
     * txt is the label of the clicked row and is filled with the chosen name. City and market
     * lists are loaded here first, so their dialogs open only after the request succeeds.
     */
    private void showDialog (int id) {
        final TextView txt = (TextView) container.findViewById(id).findViewById(R.id.txt);
        switch (id) {
            case 1:  //门店，业务类型
                if ((dealerBizTypeList == null || dealerBizTypeList.isEmpty())) {
                    showToastMsg("暂无数据");
                    return;
                }
                // The wheel opens on the current choice, or on -1 when nothing has been picked
                // yet.
                DialogUtil.creatWheelDialog("选择门店业务类型", choose_dealerBizTypeList_pos, getActivity(), dealerBizTypeListStr, new DialogUtil.WheelCallBack() {
                    @Override
                    public void call (int pos, String obj) {
                        // Bounds check before the position is stored as an index into the list.
                        if (pos < dealerBizTypeList.size()) {
                            choose_dealerBizTypeList_pos = pos;
                            txt.setText(obj);
                        }
                    }
                });
                break;
            case 4: //所属区域
                if ((areaList == null || areaList.isEmpty())) {
                    showToastMsg("暂无数据");
                    return;
                }
                DialogUtil.creatWheelDialog("选择所属区域", choose_areaList_pos, getActivity(), areaListStr, new DialogUtil.WheelCallBack() {
                    @Override
                    public void call (int pos, String obj) {
                        if (pos < areaList.size()) {
                            // A different area makes the city and market invalid. For example,
                            // going from area 0 to area 2 resets both positions to -1 and blanks
                            // rows 5 and 6. Picking the same area again keeps them.
                            if (choose_areaList_pos != pos) {
                                choose_cityList_pos = -1;
                                choose_marketList_pos = -1;
                                setText(5, "");
                                setText(6, "");
                            }
                            choose_areaList_pos = pos;
                            txt.setText(obj);
                        }
                    }
                });
                break;
            case 5:  //所属城市
                if (choose_areaList_pos == -1) {
                    showToastMsg("请先选择所属区域");
                    return;
                }
                // Cities are requested each time the picker opens, using the id of the area that
                // is currently chosen.
                DictionaryService.getCityList(this, areaList.get(choose_areaList_pos).getId(), new ActionCallBack<List<City>>() {
                    @Override
                    public void onSuccess (List<City> cities) {
                        // The result replaces cityList even when it is empty, before the toast and
                        // the early return.
                        cityList = cities;
                        if (cityList == null || cityList.isEmpty()) {
                            showToastMsg("暂无数据");
                            return;
                        }
                        // The names are rebuilt so that wheel positions line up with the new
                        // cityList.
                        cityListStr.clear();
                        for (City city : cityList) {
                            cityListStr.add(city.getName());
                        }
                        DialogUtil.creatWheelDialog("选择所属城市", choose_cityList_pos, getActivity(), cityListStr, new DialogUtil.WheelCallBack() {
                            @Override
                            public void call (int pos, String obj) {
                                if (pos < cityList.size()) {
                                    // A different city makes the chosen market invalid, so that
                                    // choice and its label are cleared. The area stays as it is.
                                    if (choose_cityList_pos != pos) {
                                        choose_marketList_pos = -1;
                                        setText(6, "");
                                    }
                                    choose_cityList_pos = pos;
                                    txt.setText(obj);
                                }
                            }
                        });
                    }

                    @Override
                    public boolean onFiled (BusinessException e) {
                        return false;
                    }
                });

                break;
            case 6:  //所属市场
                if (choose_cityList_pos == -1) {
                    showToastMsg("请先选择所属城市");
                    return;
                }
                // Markets are requested for the chosen city. choose_cityList_pos is only set after
                // cityList has loaded, so the index is valid here.
                DictionaryService.getMarketList(this, cityList.get(choose_cityList_pos).getId(), new ActionCallBack<List<Market>>() {
                    @Override
                    public void onSuccess (List<Market> markets) {
                        marketList = markets;
                        if (marketList == null || marketList.isEmpty()) {
                            showToastMsg("暂无数据");
                            return;
                        }
                        // The names are rebuilt so that wheel positions match the indexes in the
                        // new marketList.
                        marketListStr.clear();
                        for (Market market : marketList) {
                            marketListStr.add(market.getName());
                        }
                        DialogUtil.creatWheelDialog("选择所属市场", choose_marketList_pos, getActivity(), marketListStr, new DialogUtil.WheelCallBack() {
                            @Override
                            public void call (int pos, String obj) {
                                if (pos < marketList.size()) {
                                    choose_marketList_pos = pos;
                                    txt.setText(obj);
                                }
                            }
                        });
                    }

                    @Override
                    public boolean onFiled (BusinessException e) {
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Fixed identifier for this screen, returned by getPageName.
     */
    @Override
    public String getPageName() {
        return "AddStoreFragment";
    }
}
