/*
 * Edits an existing store record: the hosting activity's intent supplies a DealerPage with the
 * choice lists and the Dealer being edited. initData seeds the selections from that Dealer, and
 * initView builds one row per Item into the container, giving each row a view id equal to its item
 * id. Tapping a choice row opens a wheel dialog through showDialog. City and market options are
 * fetched from DictionaryService each time their dialog opens. Changing the area clears city and
 * market, and changing the city clears the market. saveOnClick validates the rows in order, builds
 * a new Dealer, sends it with DealerService.updateEdit, marks two screens for refresh and finishes
 * the activity.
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

@LayoutContentId(R.layout.f_add_detail)
public class EditStoreFragment extends BaseFragment {

    /**
     * Business-type options. The Str list holds their names in the same order for the wheel
     * dialog, and the pos indexes both lists; it stays -1 until a match or a choice is made.
     */
    private List<NameValue> dealerBizTypeList;
    private List<String> dealerBizTypeListStr = new ArrayList<>();
    private int choose_dealerBizTypeList_pos = -1;

    /**
     * The pos indexes areaList for the wheel dialog. The posId is the selected area id, and it is
     * what save actually sends.
     */
    private List<Area> areaList;
    private List<String> areaListStr = new ArrayList<>();
    private int choose_areaList_pos = -1;
    private Long choose_areaList_posId;

    /**
     * cityList stays null until the city dialog first loads it. Until then choose_cityList_pos
     * stays -1 while choose_cityList_posId already holds the dealer's city id.
     */
    private List<City> cityList;
    private List<String> cityListStr = new ArrayList<>();
    private int choose_cityList_pos = -1;
    private Long choose_cityList_posId;

    /**
     * Same pairing as for cities: the market list arrives only when the market dialog opens, so at
     * first the id is known but the index is -1.
     */
    private List<Market> marketList;
    private List<String> marketListStr = new ArrayList<>();
    private int choose_marketList_pos = -1;
    private Long choose_marketList_posId;

    private LayoutInflater inflater;
    /**
     * Rebuilt by initView. Each Item's id becomes its row's view id, which getEditStr, setText and
     * showDialog use to find the row again.
     */
    List<Item> items = new ArrayList<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData must run before initView, because initView reads dealer and inflater, which
        // initData sets.
        super.onActivityCreated(savedInstanceState);
        initTitle("编辑门店");
        initBack();
        initData();
        initView();
    }

    private DealerPage dealerPage;
    private Dealer dealer;

    /**
     * Both intent extras "DealerPage" and "Dealer" must be present, since they are cast and used
     * straight away.
     */
    private void initData() {
        inflater = LayoutInflater.from(getActivity());
        dealerPage = (DealerPage) getActivity().getIntent().getSerializableExtra("DealerPage");

        dealer = (Dealer) getActivity().getIntent().getSerializableExtra("Dealer");

        dealerBizTypeList = dealerPage.getDealerBizTypeList();
        for (NameValue n : dealerBizTypeList) {
            dealerBizTypeListStr.add(n.getName());
        }
        areaList = dealerPage.getAreaList();
        for (Area area : areaList) {
            areaListStr.add(area.getName());
        }

        // Ids are seeded from the dealer so that save passes even if the user never opens the
        // area, city or market dialogs.
        choose_areaList_posId = dealer.getAreaId();
        choose_cityList_posId = dealer.getCityId();
        choose_marketList_posId = dealer.getMarketId();

        // The loop has no break, so if several entries share the dealer's value, the last matching
        // index wins; the pos stays -1 when none match.
        for (int i = 0; i < dealerBizTypeList.size(); i++) {
            if (dealer.getBizType().longValue() == dealerBizTypeList.get(i).getValue()) {
                choose_dealerBizTypeList_pos = i;
            }
        }
        // Only the area index can be resolved here; the city and market lists are not loaded yet,
        // so their indices are resolved later inside showDialog.
        for (int i = 0; i < areaList.size(); i++) {
            if (dealer.getAreaId().longValue() == areaList.get(i).getId().longValue()) {
                choose_areaList_pos = i;
            }
        }

    }

    @ViewInject(R.id.container)
    private LinearLayout container;

    @Override
    public void initView() {
        // Clears items so a repeated call does not add each Item twice.
        items.clear();

        // Item ids are 0 name, 1 business type, 4 area, 5 city, 6 market, 8 parking spaces and 14
        // sale scale. The switch in showDialog and the getEditStr calls in saveOnClick rely on
        // these exact numbers.
        Item itemName = new Item();
        itemName.setTitle("门店名称");
        itemName.setId(0);
        itemName.setShowStart(true);
        itemName.setTxt(dealer.getName());
        items.add(itemName);

        Item itemDealerBizType = new Item();
        itemDealerBizType.setTitle("门店业务类型");
        itemDealerBizType.setType(Item.CHOOSE);
        itemDealerBizType.setId(1);
        itemDealerBizType.setShowStart(true);
        itemDealerBizType.setTxt(dealer.getBizTypeLabel());
        items.add(itemDealerBizType);

        Item itemSuoshuquyu = new Item(); //所属区域
        itemSuoshuquyu.setTitle("所属区域");
        itemSuoshuquyu.setId(4);
        itemSuoshuquyu.setShowStart(true);
        itemSuoshuquyu.setType(Item.CHOOSE);
        itemSuoshuquyu.setTxt(dealer.getAreaName());
        items.add(itemSuoshuquyu);

        Item itemSuoshucc = new Item(); //所属城市
        itemSuoshucc.setId(5);
        itemSuoshucc.setTitle("所属城市");
        itemSuoshucc.setShowStart(true);
        itemSuoshucc.setType(Item.CHOOSE);
        itemSuoshucc.setTxt(dealer.getCityName());
        items.add(itemSuoshucc);


        Item itemSuoshus = new Item();//所属市场
        itemSuoshus.setTitle("所属市场");
        itemSuoshus.setId(6);
        itemSuoshus.setShowStart(true);
        itemSuoshus.setTxt(dealer.getMarketName());
        itemSuoshus.setType(Item.CHOOSE);
        items.add(itemSuoshus);

        Item itemChewei = new Item();//车位数量
        itemChewei.setTitle("车位数量");
        itemChewei.setId(8);
        // Concatenating with an empty string turns the numeric value into the row's text.
        itemChewei.setTxt(dealer.getParkingSpaceNum()+"");
        items.add(itemChewei);

        Item itemScale = new Item();//月售车规模
        itemScale.setTitle("月售车规模");
        itemScale.setId(14);
        itemScale.setTxt(dealer.getSaleScale()+"");
        items.add(itemScale);

        // Each Item picks one of three layouts: a CHOOSE item gets a clickable item_choose row,
        // any other item with id below 100 gets an editable item_edit row, and the rest get a
        // read-only item row. Every non-choose item built above has an id below 100, so they all
        // become editable.
        for (int i = 0; i < items.size(); i++) {
            final Item it = items.get(i);
            if (it.getType() == Item.CHOOSE) {
                View cho = inflater.inflate(R.layout.item_choose, null);
                TextView title = (TextView) cho.findViewById(R.id.title);
                TextView txt = (TextView) cho.findViewById(R.id.txt);

                title.setText(it.getTitle());
                txt.setText(it.getTxt());

                // Only the first row shows its top divider. Here index 0 is the name row, which
                // takes the edit branch, so this check does not fire for the current list.
                if (i == 0) {
                    cho.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }

                // The row's view id becomes the item id, so container.findViewById(id) returns
                // this row later.
                cho.setId(it.getId());
                cho.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // it is final and captured per iteration, so each listener passes its own
                        // row's id.
                        showDialog(it.getId());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                if (it.isShowStart())
                    cho.findViewById(R.id.star).setVisibility(View.VISIBLE);

                container.addView(cho);

            } else if (it.getId() < 100) {
                View edit = inflater.inflate(R.layout.item_edit, null);
                TextView title = (TextView) edit.findViewById(R.id.title);
                EditText txt = (EditText) edit.findViewById(R.id.txt);

                title.setText(it.getTitle());
                txt.setHint("输入" + it.getTitle());
                txt.setText(it.getTxt());

                // Ids 12, 14 and 15 get a numeric keyboard. Of the current items only 14 matches,
                // so the parking row (8) accepts free text, which saveOnClick checks when parsing.
                if (it.getId() == 12 || it.getId() == 14 || it.getId() == 15) {
                    txt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                if (i == 0) {
                    edit.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }
                edit.setId(it.getId());

                if (it.isShowStart())
                    edit.findViewById(R.id.star).setVisibility(View.VISIBLE);

                container.addView(edit);
            } else {
                View edit = inflater.inflate(R.layout.item, null);
                TextView title = (TextView) edit.findViewById(R.id.title);
                TextView txt = (TextView) edit.findViewById(R.id.txt);

                title.setText(it.getTitle());
                txt.setText(it.getTxt());

                edit.setId(it.getId());
                container.addView(edit);
            }
        }

    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without a
     * request. For example, after switching area without re-picking a city, choose_cityList_posId
     * is null and the city toast appears.
     */
    @Onclick(R.id.btn_math)
    public void saveOnClick(View view) {
        // The update object carries only the dealer's id and the fields this screen edits.
        Dealer newDealer = new Dealer();
        newDealer.setId(dealer.getId());

        String dName = getEditStr(0);
        if (TextUtils.isEmpty(dName)) {
            showToastMsg("请输入门店名称");
            return;
        } else {
            newDealer.setName(dName);
        }

        if (choose_dealerBizTypeList_pos == -1) {
            showToastMsg("请选择门店业务类型");
            return;
        } else {
            newDealer.setBizType(dealerBizTypeList.get(choose_dealerBizTypeList_pos).getValue());
        }

        // An id passes only when it is non-null and not negative. A null id here means the
        // selection was cleared by a parent change.
        if (choose_areaList_posId != null && choose_areaList_posId >= 0) {
            newDealer.setAreaId(choose_areaList_posId);
        } else {
            showToastMsg("请选择所属区域");
            return;
        }

        if (choose_cityList_posId != null && choose_cityList_posId >= 0) {
            newDealer.setCityId(choose_cityList_posId);
        } else {
            showToastMsg("请选择所属城市");
            return;
        }

        if (choose_marketList_posId != null && choose_marketList_posId >= 0) {
            newDealer.setMarketId(choose_marketList_posId);
        } else {
            showToastMsg("请选择所属市场");
            return;
        }

        // An empty field becomes 0. Non-numeric text such as "12a" throws NumberFormatException,
        // which is caught and turned into a toast.
        String parkingSpaceNum = getEditStr(8);
        if (TextUtils.isEmpty(parkingSpaceNum)) {
            newDealer.setParkingSpaceNum(0);
        } else {
            try {
                newDealer.setParkingSpaceNum(Integer.valueOf(parkingSpaceNum));
            } catch (NumberFormatException e) {
                showToastMsg("请输入正确的车位数量");
                return;
            }
        }

        // An empty field becomes 0; otherwise the text from the numeric-keyboard row is parsed
        // directly with Integer.valueOf.
        String saleScale = getEditStr(14);
        if (TextUtils.isEmpty(saleScale)) {
            newDealer.setSaleScale(0);
        } else {
            newDealer.setSaleScale(Integer.valueOf(saleScale));
        }

        DealerService.updateEdit(this, newDealer, new ActionCallBack<Integer>(){

            @Override
            public void onSuccess(Integer data) {
                // On success, Detail1Fragment and MyStoreFragment are flagged to reload, and then
                // the hosting activity is closed.
                showToastMsg("修改成功");
                RefreshService.setNeedRefresh(Detail1Fragment.class, true);
                RefreshService.setNeedRefresh(MyStoreFragment.class, true);
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    /**
     * Looks up the row by item id and reads its txt view as an EditText, so it only suits the edit
     * rows 0, 8 and 14.
     */
    private String getEditStr(int code) {
        View ivdealerNameView = container.findViewById(code);
        EditText txt = (EditText) ivdealerNameView.findViewById(R.id.txt);
        return txt.getText().toString();
    }

    /**
     * Works on any row, because it only needs a TextView. It is used to blank the city and market
     * rows when their parent changes.
     */
    private void setText(int code, String str) {
        View ivdealerNameView = container.findViewById(code);
        TextView txt = (TextView) ivdealerNameView.findViewById(R.id.txt);
        txt.setText(str);
    }

    /**
     * txt is the tapped row's value view, which the wheel callbacks update. Ids without a case do
     * nothing.
     */
    private void showDialog(int id) {
        final TextView txt = (TextView) container.findViewById(id).findViewById(R.id.txt);

        switch (id) {
            case 1:
                if (dealerBizTypeList == null || dealerBizTypeList.isEmpty()) {
                    showToastMsg("暂无数据");
                    return;
                }
                DialogUtil.creatWheelDialog("选择门店业务类型", choose_dealerBizTypeList_pos, getActivity(), dealerBizTypeListStr, new DialogUtil.WheelCallBack() {
                    @Override
                    public void call(int pos, String newVal) {
                        // Applies the pick only when the reported position falls inside the list.
                        if (pos < dealerBizTypeList.size()) {
                            choose_dealerBizTypeList_pos = pos;
                            txt.setText(newVal);
                        }
                    }
                });
                break;
            case 4:

                if (areaList == null || areaList.isEmpty()) {
                    showToastMsg("暂无数据");
                    return;
                }
                DialogUtil.creatWheelDialog("选择所属区域", choose_areaList_pos, getActivity(), areaListStr, new DialogUtil.WheelCallBack() {
                    @Override
                    public void call(int pos, String newVal) {
                        if (pos < areaList.size()) {
                            // a different area invalidates the chosen city and market
                            if (!areaList.get(pos).getId().equals(choose_areaList_posId)) {
                                choose_cityList_pos = -1;
                                choose_marketList_pos = -1;
                                choose_cityList_posId = null;
                                choose_marketList_posId = null;
                                setText(5, "");
                                setText(6, "");
                            }
                            // Stores both the index (used to preselect the wheel) and the id (sent
                            // on save). For example, re-picking the same area id keeps city and
                            // market; picking a different id clears them both.
                            choose_areaList_pos = pos;
                            choose_areaList_posId = areaList.get(choose_areaList_pos).getId();
                            txt.setText(newVal);
                        }
                    }
                });
                break;
            case 5:
                // Cities are queried by the selected area's index, so an area must be resolved.
                // This holds from the start when the dealer's area id matched an entry in
                // areaList.
                if (choose_areaList_pos == -1) {
                    showToastMsg("请先选择所属区域");
                    return;
                }
                // The city list is fetched again on every open, for the currently selected area.
                DictionaryService.getCityList(this, areaList.get(choose_areaList_pos).getId(), new ActionCallBack<List<City>>() {
                    @Override
                    public void onSuccess(List<City> data) {
                        cityList = data;
                        if (cityList == null || cityList.isEmpty()) {
                            showToastMsg("暂无数据");
                            return;
                        }
                        // The name list is rebuilt from scratch, so names from a previous area's
                        // cities never remain.
                        cityListStr.clear();
                        for (City city : cityList) {
                            cityListStr.add(city.getName());
                        }

                        // Restores the preselection for the dealer's original city on the first
                        // load. It runs only while the index is unset but an id exists, and it
                        // matches on dealer.getCityId(). For example, if city id 12 sits at index
                        // 2, the wheel opens on index 2.
                        if (choose_cityList_pos == -1 && choose_cityList_posId != null) {
                            for (int i = 0; i < cityList.size();i++) {
                                if (dealer.getCityId().longValue() == cityList.get(i).getId().longValue()) {
                                    choose_cityList_pos = i;
                                }
                            }
                        }

                        DialogUtil.creatWheelDialog("选择所属城市", choose_cityList_pos, getActivity(), cityListStr, new DialogUtil.WheelCallBack() {
                            @Override
                            public void call(int pos, String newVal) {
                                if (pos < cityList.size()) {
                                    // The change check compares list indices, not ids; any new
                                    // index clears the market selection.
                                    if (choose_cityList_pos != pos) {
                                        choose_marketList_pos = -1;
                                        choose_marketList_posId = null;
                                        setText(6, "");
                                    }
                                    choose_cityList_pos = pos;
                                    choose_cityList_posId = cityList.get(choose_cityList_pos).getId();
                                    txt.setText(newVal);
                                }
                            }
                        });
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });
                break;
            case 6:
                // Only the city id is required here, so the dealer's original city lets the market
                // dialog open before the city dialog ever has.
                if (choose_cityList_posId == null) {
                    showToastMsg("请先选择所属城市");
                    return;
                }
                // Picks the city id for the query: the stored id while the city index is
                // unresolved, otherwise the id at that index in cityList.
                DictionaryService.getMarketList(this,
                        ((choose_cityList_pos == -1 && choose_cityList_posId != null) ? choose_cityList_posId.longValue() : cityList.get(choose_cityList_pos).getId().longValue()),
                        new ActionCallBack<List<Market>>() {
                    @Override
                    public void onSuccess(List<Market> data) {
                        marketList = data;
                        if (marketList == null || marketList.isEmpty()) {
                            showToastMsg("暂无数据");
                            return;
                        }
                        marketListStr.clear();
                        for (Market m : marketList) {
                            marketListStr.add(m.getName());
                        }
                        // Same one-time restore as for cities, matching dealer.getMarketId()
                        // against the freshly loaded markets.
                        if (choose_marketList_pos == -1 && choose_marketList_posId != null) {
                            for (int i = 0; i < marketList.size();i++) {
                                if (dealer.getMarketId().longValue() == marketList.get(i).getId().longValue()) {
                                    choose_marketList_pos = i;
                                }
                            }
                        }
                        DialogUtil.creatWheelDialog("选择所属市场", choose_marketList_pos, getActivity(), marketListStr, new DialogUtil.WheelCallBack() {
                            @Override
                            public void call(int pos, String newVal) {
                                // A confirmed pick updates both the index and the id that
                                // saveOnClick sends.
                                if (pos < marketList.size()) {
                                    choose_marketList_pos = pos;
                                    choose_marketList_posId = marketList.get(choose_marketList_pos).getId();
                                    txt.setText(newVal);
                                }
                            }
                        });
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "AddStoreFragment";
    }
}
