/*
 * Builds a store form for the Dealer passed in the launching Intent, or for a fresh Dealer when
 * none is passed, and saves it through DealerService. Each form row gets a small integer id that
 * serves as its view id, as the lookup key for getEditStr and setText, and as the request code for
 * the picker screen. Picker results come back through onActivityResult and are written straight
 * into the shared dealer object. saveOnClick then validates that object and sends it. Area, city
 * and market form a chain: city and market lists are fetched from the parent choice, and changing
 * a parent clears its children.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.Item;
import com.brivetec.carcrm.activity.order.ChooseListFragment;
import com.brivetec.carcrm.activity.order.OrderTab1ShenqingrenFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Area;
import com.brivetec.carcrm.bean.crm.City;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.DealerPage;
import com.brivetec.carcrm.bean.crm.Market;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.DealerService;
import com.brivetec.carcrm.service.crm.DictionaryService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增编辑门店信息
 */
@LayoutContentId(R.layout.f_add_detail)
public class AddEditStoreFragment extends BaseFragment {

    /**
     * Holds one inflated row per form item, in the order they are added; rows are found again by
     * their numeric id.
     */
    @ViewInject(R.id.container)
    private LinearLayout container;

    /**
     * Created in initData, so initData must run before initView inflates any row.
     */
    private LayoutInflater inflater;
    /**
     * Optional Intent extra that supplies the business type and area choices; when it is absent
     * both lists stay empty.
     */
    private DealerPage dealerPage;

    // 门店业务类型
    private List<NameValueString> dealerBizTypeList = new ArrayList<>();
    // 区域类别
    private List<NameValueString> areaList = new ArrayList<>();
    // 城市类别
    private List<NameValueString> cityList = new ArrayList<>();
    // 市场类别
    private List<NameValueString> marketList = new ArrayList<>();
    /**
     * True for a new store or a Dealer whose isEditable() is true; when false, no save button is
     * shown, arrows are hidden and the form controls are disabled.
     */
    boolean editable;

    /**
     * Mutated in place as picks are made and fields are read; this same object is sent on save.
     */
    private Dealer dealer;
    /**
     * Non-null only when an existing Dealer with an id was passed in; saveOnClick uses it to
     * choose between edit and add in addEditDealer.
     */
    private Long dealerId;
    List<Item> items=new ArrayList<>();
    /**
     * Shared by every picker launch; each launch replaces its list with the one for the field
     * being picked.
     */
    Page<NameValueString> page=new Page<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null when the screen is opened to add a store, in which case editing is allowed.
        dealer=(Dealer) getActivity().getIntent().getSerializableExtra("Dealer");
        if (dealer != null) {
            dealerId = dealer.getId();
        }
        if(dealer==null||dealer.isEditable()){
            editable=true;
            initTitle("门店信息");
            initRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveOnClick();
                }
            });
        }else {
            editable = false;
            initTitle("门店信息");
        }

        // Order matters: initData creates the inflater that initView needs to build rows.
        initBack();
        initData();
        initView();
    }
    private void initData() {
        inflater = LayoutInflater.from(getActivity());
        dealerPage = (DealerPage) getActivity().getIntent().getSerializableExtra("DealerPage");
        // Without a DealerPage the business type and area lists stay empty, so tapping those rows
        // only shows the no-data toast.
        if (dealerPage == null) {
            return;
        }
        dealerBizTypeList.clear();
        for (NameValue dealerBizType : dealerPage.getDealerBizTypeList()) {
            NameValueString nameValueString = new NameValueString();
            nameValueString.setName(dealerBizType.getName());
            // Values are stored as strings for the picker and parsed back to Long in
            // onActivityResult.
            nameValueString.setValue(dealerBizType.getValue() + "");
            dealerBizTypeList.add(nameValueString);
        }
        areaList.clear();
        for (Area area : dealerPage.getAreaList()) {
            NameValueString nameValueString = new NameValueString();
            nameValueString.setName(area.getName());
            nameValueString.setValue(area.getId() + "");
            areaList.add(nameValueString);
        }
    }
    @Override
    public void initView(){
        // Ensures later getters and setters never run on null; a new Dealer starts with null area,
        // city and market ids.
        if(dealer==null){
            dealer=new Dealer();
        }
        items.clear();
        Item item=new Item();
        item.setTitle("门店名称");
        // Ids 0, 1, 4, 5, 6, 8 and 14 are reused as view ids, request codes and showDialog switch
        // keys, so changing one means changing all its uses.
        item.setId(0);
        item.setShowStart(true);
        item.setTxt(dealer.getName());
        items.add(item);

        Item item1 =new Item();
        item1.setTitle("门店业务类型");
        item1.setType(Item.CHOOSE);
        item1.setId(1);
        item1.setShowStart(true);
        item1.setTxt(dealer.getBizTypeLabel());
        items.add(item1);

        Item item4=new Item();
        item4.setTitle("所属区域");
        item4.setId(4);
        item4.setShowStart(true);
        item4.setType(Item.CHOOSE);
        String areaName = dealer.getAreaName();
        item4.setTxt(areaName);
        items.add(item4);

        Item item2 =new Item();
        item2.setId(5);
        item2.setTitle("所属城市");
        item2.setShowStart(true);
        item2.setType(Item.CHOOSE);
        String cityName = dealer.getCityName();
        item2.setTxt(cityName);
        items.add(item2);

        Item item3=new Item();
        item3.setTitle("所属市场");
        item3.setId(6);
        item3.setShowStart(true);
        String marketName = dealer.getMarketName();
        item3.setTxt(marketName);
        item3.setType(Item.CHOOSE);
        items.add(item3);

        Item  item5 =new Item();
        item5.setTitle("车位数量");
        item5.setId(8);
        if (dealer.getParkingSpaceNum() != null) {
            item5.setTxt(dealer.getParkingSpaceNum() + "");
        } else {
            // A single space rather than empty text; saveOnClick trims it back to empty, which
            // then saves as 0.
            item5.setTxt(" ");
        }
        items.add(item5);

        Item item6 =new Item();
        item6.setTitle("月售车规模");
        item6.setId(14);
        if (dealer.getSaleScale() != null) {
            item6.setTxt(dealer.getSaleScale() + "");
        } else {
            item6.setTxt(" ");
        }
        items.add(item6);




        // Rows of type CHOOSE become tappable text rows that open a picker; every other row
        // becomes an EditText field.
        for(int j=0;j<items.size();j++){
            final Item current=items.get(j);
            if(current.getType()==Item.CHOOSE){
                View view1 = inflater.inflate(R.layout.item_choose, null);
                View arrow = view1.findViewById(R.id.arrow);
                TextView title= (TextView) view1.findViewById(R.id.title);
                TextView txt= (TextView) view1.findViewById(R.id.txt);
                title.setText(current.getTitle());
                txt.setText(current.getTxt());
                // Only the first row, index 0, shows the top divider line.
                if(j==0){
                    view1.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }
                view1.setId(current.getId());
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // current is captured per row, so each row opens the picker for its own
                        // id.
                        showDialog(current.getId());
                    }
                });
                if(current.isShowStart()){
                    view1.findViewById(R.id.star).setVisibility(View.VISIBLE);
                }
                if(!editable){
                    arrow.setVisibility(View.GONE);
                }
                container.addView(view1);
            }else {
                View view1 = inflater.inflate(R.layout.item_edit, null);
                TextView title= (TextView) view1.findViewById(R.id.title);
                EditText txt= (EditText) view1.findViewById(R.id.txt);
                title.setText(current.getTitle());
                txt.setHint("输入"+current.getTitle());
                txt.setText(current.getTxt());
                // Of the ids built here, only 14 (monthly sales) gets numeric input; id 8 keeps
                // the default input type.
                if(current.getId()==12||current.getId()==14||current.getId()==15){
                    txt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if(j==0){
                    view1.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }
                view1.setId(current.getId());
                if(current.isShowStart()){
                    view1.findViewById(R.id.star).setVisibility(View.VISIBLE);
                }
                container.addView(view1);
            }
        }
        // For read-only dealers, disabling the container's child controls is done after all rows
        // are added.
        if(!editable){
            OrderTab1ShenqingrenFragment.disableSubControls(container);
        }

    }
    /**
     * Checks run in form order and each failure shows a toast and returns before any request is
     * sent. The dealer's name is set before the later checks, so an early return can leave the
     * dealer partly updated.
     */
    public void saveOnClick() {
        String dealerName = getEditStr(0);
        if (TextUtils.isEmpty(dealerName)) {
            showToastMsg("请输入门店名称");
            return;
        }
        dealer.setName(dealerName);

        // A null or negative id counts as not chosen; the same rule applies to area, city and
        // market below.
        if (dealer.getBizType() == null || dealer.getBizType() < 0) {
            showToastMsg("请选择门店业务类型");
            return;
        }

        if (dealer.getAreaId() == null || dealer.getAreaId() < 0) {
            showToastMsg("请选择所属区域");
            return;
        }

        if (dealer.getCityId() == null || dealer.getCityId() < 0) {
            showToastMsg("请选择所属城市");
            return;
        }

        if (dealer.getMarketId() == null || dealer.getMarketId() < 0) {
            showToastMsg("请选择所属市场");
            return;
        }

        // Example: a null parking count was shown as " ", which trims to "", so 0 is saved; "12"
        // parses to 12, and "1a" shows the error toast and stops the save.
        String parkingSpaceNum = getEditStr(8).trim();
        if (TextUtils.isEmpty(parkingSpaceNum)) {
            dealer.setParkingSpaceNum(0);
        } else {
            try {
                dealer.setParkingSpaceNum(Integer.valueOf(parkingSpaceNum));
            } catch (NumberFormatException e) {
                showToastMsg("请输入正确的车位数量");
                return;
            }
        }

        String saleScale = getEditStr(14).trim();
        if (TextUtils.isEmpty(saleScale)) {
            dealer.setSaleScale(0);
        } else {
            // Parsed with Integer.valueOf inside no try block, unlike the parking count above.
            dealer.setSaleScale(Integer.valueOf(saleScale));
        }
        // The boolean is true when dealerId is set, meaning an existing store is being edited.
        DealerService.addEditDealer(AddEditStoreFragment.this, dealerId != null ? true : false, dealer, new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Edited dealers mark their detail and list screens for refresh. Otherwise the new
                // id is returned to the caller as "dealerId" with RESULT_OK.
                if(dealer.isEditable()){
                    showToastMsg("修改成功");
                    // 刷新界面
                    RefreshService.setNeedRefresh(Detail1Fragment.class, true);
                    RefreshService.setNeedRefresh(MyStoreFragment.class, true);
                }else {
                    showToastMsg("添加成功");
                    Intent intent=new Intent();
                    intent.putExtra("dealerId",Long.valueOf(data));
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    RefreshService.setNeedRefresh(PublicStoreFragment.class, true);
                }
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }
        });
    }
    /**
     * Only valid for edit-row ids (0, 8, 14), because the row's txt view is cast to EditText.
     */
    private String getEditStr(int id) {
        View view =container.findViewById(id);
        EditText editText=(EditText) view.findViewById(R.id.txt);
        return editText.getText().toString();
    }
    /**
     * Works on either row kind, since both layouts have a txt TextView; it is used to blank the
     * city and market rows.
     */
    private void setText(int resId, String str) {
        View view =container.findViewById(resId);
        TextView tv =  (TextView) view.findViewById(R.id.txt);
        tv.setText(str);
    }
    /**
     * code is both the tapped row's id and the request code passed to the picker, so
     * onActivityResult can tell which field was chosen.
     */
    private void showDialog(final int code){
        View view =container.findViewById(code);
        final TextView tv =  (TextView) view.findViewById(R.id.txt);
        switch (code){
            case 1://业务类型
                // Business type and area use the lists built in initData; city and market are
                // fetched on each tap.
                if (dealerBizTypeList != null && !dealerBizTypeList.isEmpty()) {
                    page.setList(dealerBizTypeList);
                    Map<String, Serializable> vMap = new HashMap<>();
                    vMap.put("pageData", page);
                    gotoActivityForResult(AddEditStoreFragment.this, ChooseListFragment.class, vMap, code);
                }else{
                    showToastMsg("暂无数据");
                }
                break;
            case 4://区域
                if (areaList != null && !areaList.isEmpty()) {
                    page.setList(areaList);
                    Map<String, Serializable> vMap = new HashMap<>();
                    vMap.put("pageData", page);
                    gotoActivityForResult(AddEditStoreFragment.this, ChooseListFragment.class, vMap, code);
                }else{
                    showToastMsg("暂无数据");
                }
                break;
            case 5://城市
                // Only null is checked here; choosing an area sets a real id, and changing the
                // area resets the city to null.
                if (dealer.getAreaId() == null) {
                    showToastMsg("请先选择所属区域");
                } else {
                    DictionaryService.getCityList(this, dealer.getAreaId(), new ActionCallBack<List<City>>() {
                        @Override
                        public void onSuccess(List<City> data) {
                            if (data != null && !data.isEmpty()) {
                                // cityList is rebuilt before the picker opens, so the index
                                // returned in onActivityResult refers to this fetched list.
                                cityList.clear();
                                for (City vData : data) {
                                    NameValueString nameValueString = new NameValueString();
                                    nameValueString.setName(vData.getName());
                                    nameValueString.setValue(vData.getId() + "");
                                    cityList.add(nameValueString);
                                }
                                page.setList(cityList);
                                Map<String, Serializable> vMap = new HashMap<>();
                                vMap.put("pageData", page);
                                gotoActivityForResult(AddEditStoreFragment.this, ChooseListFragment.class, vMap, code);
                            }else{
                                showToastMsg("暂无数据");
                            }
                        }

                        @Override
                        public boolean onFiled(BusinessException ex) {
                            return false;
                        }
                    });
                }
                break;
            case 6://市场
                if (dealer.getCityId() == null) {
                    showToastMsg("请先选择所属城市");
                } else {
                    DictionaryService.getMarketList(this, dealer.getCityId(), new ActionCallBack<List<Market>>() {
                        @Override
                        public void onSuccess(List<Market> data) {
                            if (data != null && !data.isEmpty()) {
                                // Same pattern as the city case: the fetched markets replace
                                // marketList before launching, keeping indexes aligned.
                                marketList.clear();
                                for (Market vData : data) {
                                    NameValueString nameValueString = new NameValueString();
                                    nameValueString.setName(vData.getName());
                                    nameValueString.setValue(vData.getId() + "");
                                    marketList.add(nameValueString);
                                }
                                page.setList(marketList);
                                Map<String, Serializable> vMap = new HashMap<>();
                                vMap.put("pageData", page);
                                gotoActivityForResult(AddEditStoreFragment.this, ChooseListFragment.class, vMap, code);
                            }else{
                                showToastMsg("暂无数据");
                            }
                        }

                        @Override
                        public boolean onFiled(BusinessException ex) {
                            return false;
                        }
                    });
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as backing out of the picker, leave the dealer and the row text
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Index into the list that was last shown for this request code; it defaults to 0 when
            // the extra is missing.
            int currentPos = data.getIntExtra("currentPos", 0);
            View view =container.findViewById(requestCode);
            final TextView tv =  (TextView) view.findViewById(R.id.txt);
            switch (requestCode){
                case 1:
                    // Example: if currentPos is 2 and dealerBizTypeList.get(2) has value "3",
                    // bizType becomes 3L and the row shows that entry's name.
                    dealer.setBizType(Long.valueOf(dealerBizTypeList.get(currentPos).getValue()));
                    tv.setText(dealerBizTypeList.get(currentPos).getName());
                    break;
                case 4:
                    /** 已选区域变更，更新子区域 */
                    dealer.setAreaId(Long.valueOf(areaList.get(currentPos).getValue()));
                    tv.setText(areaList.get(currentPos).getName());
                    // 因为区域变更，所以后续子项需要清空
                    dealer.setCityId(null);
                    dealer.setMarketId(null);
                    setText(5, "");
                    setText(6, "");
                    break;
                case 5:
                    /** 已选城市变更，更新子市场 */
                    dealer.setCityId(Long.valueOf(cityList.get(currentPos).getValue()));
                    tv.setText(cityList.get(currentPos).getName());
                    // 因为城市变更，所以后续子项需要清空
                    dealer.setMarketId(null);
                    setText(6, "");
                    break;
                case 6:
                    dealer.setMarketId(Long.valueOf(marketList.get(currentPos).getValue()));
                    tv.setText(marketList.get(currentPos).getName());
                // Case 6 has no break and falls into default, which only breaks, so nothing extra
                // runs.
                default:
                    break;
            }
        }
    }
    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "AddEditStoreFragment";
    }
}
