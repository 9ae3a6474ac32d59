/*
 * Shows an order's pre-loan image materials as several three-column grids of ShowImgItem slots,
 * each backed by its own list and TupianAdapter. onActivityCreated reads the launching intent's
 * extras and always builds the main and supplementary grids. It builds the investor-, license- and
 * flow-specific grids only when their conditions hold, then calls initData to fill slots from the
 * "page" extra. Fixed slots are matched by subcategory and 1-based position, while supplementary
 * images are appended with ids counted up from buchongID. onActivityResult routes request code 1
 * to TupianAdapter.updateDeleteData and other request codes, which equal slot ids, to
 * UploadImgControl.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FullyGridLayoutManager;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.TupianAdapter;
import com.brivetec.carcrm.activity.order.control.UploadImgControl;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Fields marked with ViewInject are bound from this layout; the code only ever switches section
 * views to VISIBLE and never hides one, so an optional section's starting visibility comes from
 * the layout.
 */
@LayoutContentId(R.layout.f_order_tab2_tupian)
public class OrderTab2TupianFragment extends BaseFragment {
    /**
     * Main grid for the fixed subcategory 10 slots built by initList; it is set up on every
     * screen, whatever the intent extras say.
     */
    @ViewInject(R.id.list_data)
    RecyclerView list_data;

    /**
     * Supplementary grid built by initBuChongList; it holds a variable number of subcategory 11
     * images plus, while editable, a trailing item with id 9993.
     */
    @ViewInject(R.id.list_data3)
    RecyclerView list_data3;

    @ViewInject(R.id.list_data_guohu)
    RecyclerView list_data_guohu;

    @ViewInject(R.id.list_data_daigou)
    RecyclerView list_data_daigou;

    @ViewInject(R.id.list_data_gongpai)
    RecyclerView list_data_gongpai;

    @ViewInject(R.id.list_data_nanyue)
    RecyclerView list_data_nanyue;

    @ViewInject(R.id.list_data_xinhuachang)
    RecyclerView list_data_xinhuachang;

    @ViewInject(R.id.list_data_bo_hai_rv)
    RecyclerView list_data_bo_hai_rv;

    /**
     * Header shown together with list_data_bo_hai_rv only when productInvestor passes
     * InvestorDelegate.isBoHai and none of the earlier investor checks matched.
     */
    @ViewInject(R.id.list_data_bo_hai_txt)
    TextView list_data_bo_hai_txt;

    @ViewInject(R.id.list_data_zhongbang)
    RecyclerView list_data_zhongbang;

    @ViewInject(R.id.list_data_pufa)
    RecyclerView list_data_pufa;

    /**
     * Section headers below are paired with the grid of the same name; onActivityCreated makes
     * each header and its grid visible in the same branch.
     */
    @ViewInject(R.id.list_data_nanyue_txt)
    View list_data_nanyue_txt;

    @ViewInject(R.id.list_data_zhongbang_txt)
    View list_data_zhongbang_txt;

    @ViewInject(R.id.list_data_xinhuachang_txt)
    View list_data_xinhuachang_txt;

    @ViewInject(R.id.list_data_pufa_txt)
    View list_data_pufa_txt;

    @ViewInject(R.id.list_data_gongpai_txt)
    View list_data_gongpai_txt;

    @ViewInject(R.id.list_data_guohu_txt)
    View list_data_guohu_txt;

    @ViewInject(R.id.list_data_daigou_txt)
    View list_data_daigou_txt;

    @ViewInject(R.id.list_data_bao_xian_tv)
    TextView mBaoXianTv;

    @ViewInject(R.id.list_data_bao_xian_rv)
    RecyclerView mBaoXianRv;

    @ViewInject(R.id.xian_fang_hou_di_tv)
    TextView xianFangHouDiTv;

    @ViewInject(R.id.xian_fang_hou_di_rv)
    RecyclerView xianFangHouDiRv;

    /**
     * Adapter for the main list; it is created in initList before initData runs, and both initData
     * and onActivityResult use it without a null check.
     */
    TupianAdapter adapter;
    /**
     * The optional section adapters stay null unless their init method ran, so every use of them
     * sits behind a check on productInvestor, isCompanyLicense, flowSeq, isopenPufa or a request
     * code.
     */
    TupianAdapter nanyueAdapter;
    TupianAdapter xinhuachangAdapter;
    /**
     * 渤海银行板块
     */
    TupianAdapter mBoHaiRVAdapter;
    /**
     * 众邦板块
     */
    TupianAdapter zhongbangAdapter;
    /**
     * 贷前浦发板块
     */
    TupianAdapter pufaAdapter;
    /**
     * 贷前公牌板块
     */
    TupianAdapter gongpaiAdapter;
    /**
     * Adapter for the subcategory 24 section, built only when flowSeq is 2.
     */
    TupianAdapter guohuAdapter;
    /**
     * 代购板块
     */
    TupianAdapter daigouAdapter;
    /**
     * 正式补充资料板块
     */
    TupianAdapter buchongAdapter;

    /**
     * Adapter for the subcategory 32 section, built only when flowSeq is 2, together with
     * guohuAdapter and xianFangHouDiAdapter.
     */
    TupianAdapter mBaoXianAdapter;

    /**
     * 先放后抵补充材料
     */
    TupianAdapter xianFangHouDiAdapter;
    /**
     * Read from the "editable" extra, defaulting to false; it decides whether the supplementary
     * grid keeps its trailing 9993 item and where new supplementary images are inserted.
     */
    boolean isEditable;
    /**
     * Stays -1 when the extra is absent; InvestorDelegate uses it to pick at most one of the
     * nanyue, xinhuachang, zhongbang or Bo Hai sections, plus the pufa section.
     */
    int productInvestor = -1;
    /**
     * Values 0 and 3 are special: 3 shows the daigou section, and any value other than 0 or 3
     * shows the gongpai section and sets the flag used by initList and initXinhuachangList.
     */
    int isCompanyLicense;
    /**
     * 补充资料板块 最多上传多少张
     */
    private static final int BUCHONG_MAX = 50;
    /**
     * Main-section slots in display order; list index is position minus 1 except when mNeedMarry
     * drops positions 17 and 18.
     */
    List<ShowImgItem> list = new ArrayList<ShowImgItem>();
    List<ShowImgItem> nanyueList = new ArrayList<>();
    List<ShowImgItem> gongpaiList = new ArrayList<>();
    List<ShowImgItem> guohuList = new ArrayList<>();
    List<ShowImgItem> daigouList = new ArrayList<>();
    List<ShowImgItem> pufaList = new ArrayList<>();

    /**
     * 浦发贷前材料总开关
     */
    boolean isopenPufa = true;

    /**
     * 渤海银行板块list
     */
    List<ShowImgItem> mBoHaiList = new ArrayList<>();
    List<ShowImgItem> xinhuachangList = new ArrayList<>();
    List<ShowImgItem> zhongbangList = new ArrayList<>();
    /**
     * Supplementary images; onActivityResult may replace this reference outright with the list
     * returned from another screen.
     */
    List<ShowImgItem> buchongList = new ArrayList<>();
    List<ShowImgItem> mBaoXianList = new ArrayList<>();
    List<ShowImgItem> mXianFangHouDiList = new ArrayList<>();
    /**
     * 补充资料id
     */
    int buchongID = 1401;
    /**
     * A value of 2 adds the subcategory 24, 32 and 33 sections.
     */
    int flowSeq;

    /**
     * 0 or 1 keeps slots 17 and 18 in the main list, with the third constructor argument false or
     * true respectively; any other value leaves both out.
     */
    private int mNeedMarry;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every extra has a default, so a missing extra falls back to a non-editable main and
        // supplementary grid only.
        isEditable = getActivity().getIntent().getBooleanExtra("editable", false);
        productInvestor = getActivity().getIntent().getIntExtra("productInvestor", -1);
        isCompanyLicense = getActivity().getIntent().getIntExtra("isCompanyLicense", 0);
        flowSeq = getActivity().getIntent().getIntExtra("flowSeq", 0);
        mNeedMarry = getActivity().getIntent().getIntExtra("needMarry", 0);
        // Asks for storage write permission with request code 111 when it is not yet granted; any
        // exception is only printed, so screen setup continues either way.
        try {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{WRITE_EXTERNAL_STORAGE},
                        111);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initTitle("贷前资料");
        initBack();

        // initList and initBuChongList must run before initData, which writes into list and calls
        // buchongAdapter without checking whether they exist.
        initList();
        initBuChongList();

        // Right after initBuChongList the list holds only the 9993 item, so on a read-only screen
        // it is removed; notifyItemRemoved gets the new size, which equals the removed item's old
        // index of 0.
        if (!isEditable && buchongList.get(buchongList.size() - 1).getId() == 9993) {
            buchongList.remove(buchongList.size() - 1);
            buchongAdapter.notifyItemRemoved(buchongList.size());
        }
        // Independent of the investor chain below, so a pufa section can appear alongside one of
        // the other investor sections.
        if (InvestorDelegate.isPufa(productInvestor) && isopenPufa) {
            list_data_pufa_txt.setVisibility(View.VISIBLE);
            list_data_pufa.setVisibility(View.VISIBLE);
            initPufaList();
        }

        // Only the first matching investor check applies, so at most one of these four sections is
        // built.
        if (InvestorDelegate.isNanyue(productInvestor)) {
            list_data_nanyue_txt.setVisibility(View.VISIBLE);
            list_data_nanyue.setVisibility(View.VISIBLE);
            initNanyueList();
        } else if (InvestorDelegate.isXinhuachang(productInvestor)) {
            list_data_xinhuachang_txt.setVisibility(View.VISIBLE);
            list_data_xinhuachang.setVisibility(View.VISIBLE);
            initXinhuachangList();
        } else if (InvestorDelegate.isZhongbang(productInvestor)) {
            list_data_zhongbang_txt.setVisibility(View.VISIBLE);
            list_data_zhongbang.setVisibility(View.VISIBLE);
            initZhongbangList();
        } else if (InvestorDelegate.isBoHai(productInvestor)) { //检查是否是渤海银行
            list_data_bo_hai_txt.setVisibility(View.VISIBLE);
            list_data_bo_hai_rv.setVisibility(View.VISIBLE);
            initBoHaiList();
        }

        // Gongpai and daigou are mutually exclusive: gongpai needs isCompanyLicense other than 0
        // and 3, daigou needs exactly 3.
        if (isCompanyLicense != 0 && isCompanyLicense != 3) {
            list_data_gongpai_txt.setVisibility(View.VISIBLE);
            list_data_gongpai.setVisibility(View.VISIBLE);
            initGongpaiList();
        }
        // A flowSeq of 2 builds three sections at once, and initData fills all three under the
        // same flowSeq check.
        if (flowSeq == 2) {
            list_data_guohu_txt.setVisibility(View.VISIBLE);
            list_data_guohu.setVisibility(View.VISIBLE);
            initGuohuList();
            mBaoXianTv.setVisibility(View.VISIBLE);
            mBaoXianRv.setVisibility(View.VISIBLE);
            initBaoXianList();
            xianFangHouDiTv.setVisibility(View.VISIBLE);
            xianFangHouDiRv.setVisibility(View.VISIBLE);
            initXFHBuChongList();
        }
        if (isCompanyLicense == 3) {
            list_data_daigou_txt.setVisibility(View.VISIBLE);
            list_data_daigou.setVisibility(View.VISIBLE);
            initYizudaigouList();
        }
        // Runs last, after every adapter that the extras call for has been created.
        initData();
    }

    /**
     * Fills slots from the Page serializable stored under "page" in the activity's intent extras.
     * Each item is routed by subcategory, and by the same conditions that built its section, to a
     * fixed slot at position minus 1, or appended as a supplementary image. The progress dialog
     * opens and closes within this call.
     */
    void initData() {
        showProgressDialog(getActivity());
        Page po = ((Page) getActivity()
                .getIntent().getExtras().getSerializable("page"));
        List<LoanOrderQueryImgItem> datas = (List<LoanOrderQueryImgItem>) po.getList();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                LoanOrderQueryImgItem img = datas.get(i);
                // Example with mNeedMarry = 2: slots 17 and 18 are not in list, so position 19
                // maps to index 19 - 1 - 2 = 16, the last item, while positions 17 and 18 are
                // skipped; with mNeedMarry 0 or 1, position 19 maps to index 18.
                if (img.subcategory == 10) {
                    int index = img.position - 1;
                    boolean noMarryItems = mNeedMarry != 0 && mNeedMarry != 1;
                    if (noMarryItems && img.position > 18) {
                        index -= 2;
                    }
                    if (!noMarryItems || (img.position != 17 && img.position != 18)) {
                        list.get(index).setPath(img.url).setStatus(img.status);
                        adapter.notifyItemChanged(index);
                    }
                } else if (img.subcategory == 31 && InvestorDelegate.isBoHai(productInvestor)) {
                    mBoHaiList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    mBoHaiRVAdapter.notifyItemChanged(img.position - 1);
                } else if (img.subcategory == 22 && InvestorDelegate.isNanyue(productInvestor)) {
                    nanyueList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    nanyueAdapter.notifyItemChanged(img.position - 1);
                } else if (img.subcategory == 18 && InvestorDelegate.isXinhuachang(productInvestor)) {
                    xinhuachangList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    xinhuachangAdapter.notifyItemChanged(img.position - 1);
                } else if (img.subcategory == 25 && InvestorDelegate.isZhongbang(productInvestor)) {
                    // zhongbangList has seven items, so position 8 would be index 7, beyond the
                    // end of the list.
                    if (img.position != 8) {//众邦列表没有第8项
                        zhongbangList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                        zhongbangAdapter.notifyItemChanged(img.position - 1);
                    }
                } else if (img.subcategory == 21 && isCompanyLicense != 0 && isCompanyLicense != 3) {
                    gongpaiList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    gongpaiAdapter.notifyItemChanged(img.position - 1);
                } else if (flowSeq == 2 && img.subcategory == 24) {
                    guohuList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    guohuAdapter.notifyItemChanged(img.position - 1);
                } else if (flowSeq == 2 && img.subcategory == 32) {
                    mBaoXianList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    mBaoXianAdapter.notifyItemChanged(img.position - 1);
                } else if (flowSeq == 2 && img.subcategory == 33) {
                    mXianFangHouDiList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    xianFangHouDiAdapter.notifyItemChanged(img.position - 1);
                } else if (isCompanyLicense == 3 && img.subcategory == 26) {
                    daigouList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    daigouAdapter.notifyItemChanged(img.position - 1);
                } else if (InvestorDelegate.isPufa(productInvestor) && isopenPufa && img.subcategory == 29) {
                    pufaList.get(img.position - 1).setPath(img.url).setStatus(img.status);
                    pufaAdapter.notifyItemChanged(img.position - 1);
                } else if (img.subcategory == 11) {
                    ShowImgItem imgData = new ShowImgItem(buchongID, "补充资料", false, true, 7, 11);
                    imgData.setPath(img.url).setStatus(img.status);
                    // Read-only lists have no trailing 9993 item, so images are appended at the
                    // end.
                    if (!isEditable) {//非编辑状态
                        buchongList.add(imgData);
                    } else {//编辑状态
                        // Inserted before the last element so the trailing 9993 item stays last;
                        // once the size passes BUCHONG_MAX (50), the last element is dropped, e.g.
                        // 49 images plus the 9993 item plus one new image gives 51, and the 9993
                        // item is removed.
                        buchongList.add(buchongList.size() - 1, imgData);
                        if (buchongList.size() > BUCHONG_MAX) {//limit the max num
                            buchongList.remove(buchongList.size() - 1);
                        }
                    }
                    buchongID++;
                }
                // Called once per loaded item, whatever its subcategory, so buchongAdapter must
                // already exist.
                buchongAdapter.notifyDataSetChanged();
            }
        }
        cancelProgressDialog();
    }

    /**
     * Starts the supplementary list with just the 9993 item and gives the adapter BUCHONG_MAX
     * where the fixed sections pass their own list size.
     */
    private void initBuChongList() {
        buchongList.clear();
        buchongList.add(new ShowImgItem(9993 /*ID*/,
                "",
                false, true, 7, 11));
        buchongAdapter = new TupianAdapter(this, buchongList, isEditable, TupianAdapter.from_daiqian_bu, BUCHONG_MAX);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data3.setLayoutManager(manager);
        list_data3.setAdapter(buchongAdapter);
    }

    private void initList() {
        // True only when isCompanyLicense is neither 0 nor 3; it becomes the third constructor
        // argument of slots 1302 and 1319.
        boolean flag = isCompanyLicense == 0 || isCompanyLicense == 3 ? false : true;
        list.clear();
        list.add(new ShowImgItem(1301, "借款合同", false, false, 7, 10, 1));
        list.add(new ShowImgItem(1302, "借款服务合同", flag, false, 7, 10, 2));
        list.add(new ShowImgItem(1303, "汽车抵押合同", true, false, 7, 10, 3));
        list.add(new ShowImgItem(1304, "POS机授权签字", false, false, 7, 10, 4));
        list.add(new ShowImgItem(1305, "扣款授权书", false, false, 7, 10, 5));
        list.add(new ShowImgItem(1306, "银行卡正面", false, false, 7, 10, 6));
        list.add(new ShowImgItem(1307, "主贷人身份证(头像面)", true, false, 7, 10, 7));
        list.add(new ShowImgItem(1308, "主贷人身份证(国徽面)", true, false, 7, 10, 8));
        list.add(new ShowImgItem(1309, "配偶身份证(头像面)", false, false, 7, 10, 9));
        list.add(new ShowImgItem(1310, "配偶身份证(国徽面)", false, false, 7, 10, 10));
        list.add(new ShowImgItem(1311, "担保人身份证(头像面)", false, false, 7, 10, 11));
        list.add(new ShowImgItem(1312, "担保人身份证(国徽面)", false, false, 7, 10, 12));
        list.add(new ShowImgItem(1313, "签约照片", true, false, 7, 10, 13));
        // With isCompanyLicense 3, slot 14 gets false as its third argument instead of true.
        if (isCompanyLicense == 3) {
            list.add(new ShowImgItem(1314, "车辆销售合同", false, false, 7, 10, 14));
        } else {
            list.add(new ShowImgItem(1314, "车辆销售合同", true, false, 7, 10, 14));
        }
        list.add(new ShowImgItem(1315, "收款确认涵", true, false,
                7, 10, 15));
        list.add(new ShowImgItem(1316, "人车合照", false, false,
                7, 10, 16));

        // The ids 1301–1319 are also the request codes that onActivityResult maps back to this
        // list.
        if (mNeedMarry == 0) {
            list.add(new ShowImgItem(1317, "结婚证", false, false,
                    7, 10, 17));
            list.add(new ShowImgItem(1318, "驾驶证正副联", false, false,
                    7, 10, 18));
        } else if (mNeedMarry == 1) {
            list.add(new ShowImgItem(1317, "结婚证", true, false,
                    7, 10, 17));
            list.add(new ShowImgItem(1318, "驾驶证正副联", true, false,
                    7, 10, 18));
        }

        list.add(new ShowImgItem(1319, "车辆抵押合同专用条款", flag, false,
                7, 10, 19));
        // The adapter is given list.size(), which is 17 or 19 depending on mNeedMarry.
        adapter = new TupianAdapter(this, list, isEditable, TupianAdapter.from_daiqian, list.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(adapter);
    }

    /**
     * A single slot, id 1917, which onActivityResult matches by that exact request code.
     */
    private void initPufaList() {
        pufaList.clear();
        pufaList.add(new ShowImgItem(1917, "TY版借款服务合同", true,
                false, 7, 29, 1));
        pufaAdapter = new TupianAdapter(this, pufaList, isEditable, TupianAdapter.from_daiqian_pufa, pufaList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_pufa.setLayoutManager(manager);
        list_data_pufa.setAdapter(pufaAdapter);
    }

    private void initNanyueList() {
        nanyueList.clear();
        nanyueList.add(new ShowImgItem(1913, "手持身份证", true,
                false, 7, 22, 1));
        nanyueList.add(new ShowImgItem(1914, "车辆购买协议", true, false,
                7, 22, 2));
        nanyueAdapter = new TupianAdapter(this, nanyueList, isEditable, TupianAdapter.from_daiqian_nanyue, nanyueList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_nanyue.setLayoutManager(manager);
        list_data_nanyue.setAdapter(nanyueAdapter);
    }

    private void initXinhuachangList() {
        // Uses the same license rule as initList for the first two slots.
        boolean flag = isCompanyLicense == 0 || isCompanyLicense == 3 ? false : true;
        xinhuachangList.clear();
        xinhuachangList.add(new ShowImgItem(1950, "融资租赁合同", flag, false,
                7, 18, 1));
        xinhuachangList.add(new ShowImgItem(1951, "融资租赁服务合同", flag, false,
                7, 18, 2));
        xinhuachangList.add(new ShowImgItem(1952, "首付证明", true, false,
                7, 18, 3));

        xinhuachangAdapter = new TupianAdapter(this, xinhuachangList, isEditable, TupianAdapter.from_daiqian_xinhuachang, xinhuachangList.size
                ());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_xinhuachang.setLayoutManager(manager);
        list_data_xinhuachang.setAdapter(xinhuachangAdapter);
    }

    /**
     * A single slot, id 4001, matched by that exact request code in onActivityResult.
     */
    private void initBoHaiList() {
        mBoHaiList.clear();
        mBoHaiList.add(new ShowImgItem(4001, "首付证明", true, false,
                7, 31, 1));

        mBoHaiRVAdapter = new TupianAdapter(this, mBoHaiList, isEditable, TupianAdapter.from_daiqian_bo_hai, mBoHaiList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_bo_hai_rv.setLayoutManager(manager);
        list_data_bo_hai_rv.setAdapter(mBoHaiRVAdapter);
    }

    /**
     * Seven slots with ids 1991–1997 and positions 1–7; initData skips position 8 to match.
     */
    private void initZhongbangList() {
        zhongbangList.clear();
        zhongbangList.add(new ShowImgItem(1991, "授权书-个人征信查询", true,
                false, 7, 25, 1));
        zhongbangList.add(new ShowImgItem(1992, "授权书-三方数据查询", true,
                false, 7, 25, 2));
        zhongbangList.add(new ShowImgItem(1993, "个人征信查询申请表", true,
                false, 7, 25, 3));
        zhongbangList.add(new ShowImgItem(1994, "个人征信查询委托书", true,
                false, 7, 25, 4));
        zhongbangList.add(new ShowImgItem(1995, "还款卡背面", true,
                false, 7, 25, 5));
        zhongbangList.add(new ShowImgItem(1996, "首付证明", true, false,
                7, 25, 6));
        zhongbangList.add(new ShowImgItem(1997, "主贷人手持身份证", true, false,
                7, 25, 7));
        zhongbangAdapter = new TupianAdapter(this, zhongbangList, isEditable, TupianAdapter.from_daiqian_zhongbang, zhongbangList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_zhongbang.setLayoutManager(manager);
        list_data_zhongbang.setAdapter(zhongbangAdapter);
    }

    /**
     * Slot ids 1980–1985 match the request-code range onActivityResult uses for this section.
     */
    private void initYizudaigouList() {
        daigouList.clear();
        daigouList.add(new ShowImgItem(1980, "力蕴车辆买卖合同第一页", true,
                false, 7, 26, 1));
        daigouList.add(new ShowImgItem(1981, "借款确认书", true, false,
                7, 26, 2));
        daigouList.add(new ShowImgItem(1982, "力蕴购车发票", true, false,
                7, 26, 3));
        daigouList.add(new ShowImgItem(1983, "续保押金收据", true, false,
                7, 26, 4));
        daigouList.add(new ShowImgItem(1984, "机动车保险授权书", true,
                false, 7, 26, 5));
        daigouList.add(new ShowImgItem(1985, "力蕴车辆买卖合同第二页", true, false,
                7, 26, 6));
        daigouAdapter = new TupianAdapter(this, daigouList, isEditable, TupianAdapter.from_daiqian_daigou, daigouList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_daigou.setLayoutManager(manager);
        list_data_daigou.setAdapter(daigouAdapter);
    }

    /**
     * Ids skip 1971, so the six slots use 1970 and 1972–1976, all inside the 1970–1976
     * request-code range.
     */
    private void initGongpaiList() {
        gongpaiList.clear();
        gongpaiList.add(new ShowImgItem(1970, "营业执照", true,
                false, 7, 21, 1));
        gongpaiList.add(new ShowImgItem(1972, "公章", true,
                false, 7, 21, 2));
        gongpaiList.add(new ShowImgItem(1973, "营业执照复印件+公章", true,
                false, 7, 21, 3));
        gongpaiList.add(new ShowImgItem(1974, "委托书", true,
                false, 7, 21, 4));
        gongpaiList.add(new ShowImgItem(1975, "机动车变更登记备案申请表",
                true, false, 7, 21, 5));
        gongpaiList.add(new ShowImgItem(1976, "借款确认书", true, false,
                7, 21, 6));

        gongpaiAdapter = new TupianAdapter(this, gongpaiList, isEditable, TupianAdapter.from_daiqian_gongpai, gongpaiList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_gongpai.setLayoutManager(manager);
        list_data_gongpai.setAdapter(gongpaiAdapter);
    }

    private void initGuohuList() {
        guohuList.clear();
        // The Weizhong investor changes the first two slots' titles and sets their third argument
        // to true; slots 3–5 are the same either way.
        if (InvestorDelegate.isWeizhong(productInvestor)) {
            guohuList.add(new ShowImgItem(1501, "注册信息栏[第1-2页]", true,
                    false, 7, 24, 1));
            guohuList.add(new ShowImgItem(1502, "登记栏[第3-4页]", true, false,
                    7, 24, 2));
        } else {
            guohuList.add(new ShowImgItem(1501, "注册信息栏第1-2页", false,
                    false, 7, 24, 1));
            guohuList.add(new ShowImgItem(1502, "登记栏第3-4页", false, false,
                    7, 24, 2));
        }

        guohuList.add(new ShowImgItem(1503, "第5-6页", false, false, 7, 24, 3));
        guohuList.add(new ShowImgItem(1504, "第7-8页", false, false, 7, 24, 4));
        guohuList.add(new ShowImgItem(1505, "第9-10页", false, false, 7, 24, 5));
        guohuAdapter = new TupianAdapter(this, guohuList, isEditable, TupianAdapter.from_daihou_ji, guohuList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_guohu.setLayoutManager(manager);
        list_data_guohu.setAdapter(guohuAdapter);
    }

    /**
     * Slot ids 6001–6004 match the 6001–6004 request-code range in onActivityResult.
     */
    private void initBaoXianList() {
        mBaoXianList.clear();
        mBaoXianList.add(new ShowImgItem(6001, "新保险单",
                true, false, 7, 32, 1));
        mBaoXianList.add(new ShowImgItem(6002, "新保单补充材料-1",
                false, false, 7, 32, 2));
        mBaoXianList.add(new ShowImgItem(6003, "新保单补充材料-2",
                false, false, 7, 32, 3));
        mBaoXianList.add(new ShowImgItem(6004, "新保单补充材料-3",
                false, false, 7, 32, 4));

        mBaoXianAdapter = new TupianAdapter(this, mBaoXianList, isEditable, TupianAdapter.from_xian_fang_hou_di_bao_xian, mBaoXianList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        mBaoXianRv.setLayoutManager(manager);
        mBaoXianRv.setAdapter(mBaoXianAdapter);
    }

    /**
     * Slot ids 5001 and 5002 are matched by the 5001–5002 request-code range in onActivityResult.
     */
    private void initXFHBuChongList() {
        mXianFangHouDiList.clear();
        mXianFangHouDiList.add(new ShowImgItem(5001, "过户凭证", false,
                false, 7, 33, 1));
        mXianFangHouDiList.add(new ShowImgItem(5002, "车商押车证明", false,
                false, 7, 33, 2));

        xianFangHouDiAdapter = new TupianAdapter(this, mXianFangHouDiList, isEditable,
                TupianAdapter.from_xian_fang_hou_di_bu_chong, mXianFangHouDiList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        xianFangHouDiRv.setLayoutManager(manager);
        xianFangHouDiRv.setAdapter(xianFangHouDiAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                int from = data.getExtras().getInt("from");
                List<ShowImgItem> list_data = ((Page) data.getExtras().getSerializable(
                        "pageData")).getList();
                if (from == TupianAdapter.from_daiqian) {
                    TupianAdapter.updateDeleteData(list, list_data, adapter);
                } else if (from == TupianAdapter.from_daiqian_nanyue) {
                    TupianAdapter.updateDeleteData(nanyueList, list_data, nanyueAdapter);
                } else if (from == TupianAdapter.from_daiqian_xinhuachang) {
                    TupianAdapter.updateDeleteData(xinhuachangList, list_data, xinhuachangAdapter);
                } else if (from == TupianAdapter.from_daiqian_bo_hai) {
                    TupianAdapter.updateDeleteData(mBoHaiList, list_data, mBoHaiRVAdapter);
                } else if (from == TupianAdapter.from_daiqian_zhongbang) {
                    TupianAdapter.updateDeleteData(zhongbangList, list_data, zhongbangAdapter);
                } else if (from == TupianAdapter.from_daiqian_gongpai) {
                    TupianAdapter.updateDeleteData(gongpaiList, list_data, gongpaiAdapter);
                } else if (from == TupianAdapter.from_daiqian_daigou) {
                    TupianAdapter.updateDeleteData(daigouList, list_data, daigouAdapter);
                } else if (from == TupianAdapter.from_daiqian_pufa && isopenPufa) {
                    TupianAdapter.updateDeleteData(pufaList, list_data, pufaAdapter);
                } else if (from == TupianAdapter.from_daiqian_bu) {
                    // The supplementary list is replaced rather than merged, so the field now
                    // refers to the returned list; if its last id is not 9993, insertAdd is called
                    // with BUCHONG_MAX and a new 9993 item.
                    buchongList = list_data;
                    buchongAdapter.setList(buchongList);

                    if (buchongAdapter.getlastItemId() != 9993)
                        buchongAdapter.insertAdd(BUCHONG_MAX, new ShowImgItem(9993 /*id*/,
                                "",
                                false, true, 7, 11));
                } else if (from == TupianAdapter.from_daihou_ji) {
                    TupianAdapter.updateDeleteData(guohuList, list_data, guohuAdapter);
                } else if (from == TupianAdapter.from_xian_fang_hou_di_bao_xian) {
                    TupianAdapter.updateDeleteData(mBaoXianList, list_data, mBaoXianAdapter);
                } else if (from == TupianAdapter.from_xian_fang_hou_di_bu_chong) {
                    TupianAdapter.updateDeleteData(mXianFangHouDiList, list_data, xianFangHouDiAdapter);
                }
            } else if (requestCode >= 1301 && requestCode <= 1319) {
                UploadImgControl.upLoadToService(this, data, requestCode, list, adapter);
            } else if (requestCode >= 1901 && requestCode <= 1916) {
                UploadImgControl.upLoadToService(this, data, requestCode, nanyueList, nanyueAdapter);
            } else if (requestCode >= 1913 && requestCode <= 1914) {
                UploadImgControl.upLoadToService(this, data, requestCode, nanyueList, nanyueAdapter);
            } else if (requestCode >= 1950 && requestCode <= 1952) {
                UploadImgControl.upLoadToService(this, data, requestCode, xinhuachangList, xinhuachangAdapter);
            } else if (requestCode >= 1991 && requestCode <= 1998) {
                UploadImgControl.upLoadToService(this, data, requestCode, zhongbangList, zhongbangAdapter);
            } else if (requestCode >= 1970 && requestCode <= 1976) {
                UploadImgControl.upLoadToService(this, data, requestCode, gongpaiList, gongpaiAdapter);
            } else if (requestCode >= 1980 && requestCode <= 1985) {
                UploadImgControl.upLoadToService(this, data, requestCode, daigouList, daigouAdapter);
            } else if (requestCode >= 1501 && requestCode <= 1505) {
                UploadImgControl.upLoadToService(this, data, requestCode, guohuList, guohuAdapter);
            } else if (requestCode == 1917 && isopenPufa) {
                UploadImgControl.upLoadToService(this, data, requestCode, pufaList, pufaAdapter);
            } else if (requestCode == 4001) {
                UploadImgControl.upLoadToService(this, data, requestCode, mBoHaiList, mBoHaiRVAdapter);
            } else if (requestCode >= 6001 && requestCode <= 6004) {
                UploadImgControl.upLoadToService(this, data, requestCode, mBaoXianList, mBaoXianAdapter);
            } else if (requestCode >= 5001 && requestCode <= 5002) {
                UploadImgControl.upLoadToService(this, data, requestCode, mXianFangHouDiList, xianFangHouDiAdapter);
            } else {
                UploadImgControl.uploadBuToService(this, data, "补充资料", 7, 11,
                        buchongID, BUCHONG_MAX, buchongList, requestCode, buchongAdapter, new UploadImgControl.UploadImgCallBack() {
                            // buchongID is incremented on every callback, whatever isSuccess
                            // holds, so each callback reserves one id.
                            @Override
                            public void callBack(boolean isSuccess) {
                                buchongID++;
                            }
                        });
            }
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1Tupian_LiushuiFragment";
    }
}
