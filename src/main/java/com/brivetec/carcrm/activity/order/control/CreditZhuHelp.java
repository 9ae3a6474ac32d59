/*
 * Keeps the image grid for one group of credit documents on an order. It fills a list of
 * ShowImgItem slots and binds it through a TupianAdapter to a three-column grid. It then asks
 * ImgService for the order's stored images, and onSuccess passes them to initData(items), which
 * writes each one into a slot or a new tile. The same list and adapter are later handed to
 * TupianAdapter or UploadImgControl by updateDelete and updateAdd, and zhuID numbers the tiles
 * added after construction. isDaicha picks between a fixed three-slot layout using the 6/7 pair
 * and a growing layout using the 5/4 pair.
 */
package com.brivetec.carcrm.activity.order.control;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.crm.CreditTypeList;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;

import java.util.ArrayList;
import java.util.List;

public class CreditZhuHelp {
    /**
     * Backing list for the grid; the adapter is built on this same list, and updateDelete may swap
     * in a list passed by the caller before handing it back through setList.
     */
    private List<ShowImgItem> zhudairenList = new ArrayList<>();
    private BaseFragment baseFragment;
    private RecyclerView list_data;
    private TupianAdapter zhudairenAdapter;
    private CreditTypeList creditTypeList;
    /**
     * Id for the next tile built outside the fixed slots; starts at 2000, above the fixed ids 701
     * and 1801-1803, and grows by one per tile made from a query result or per finished single
     * upload.
     */
    private int zhuID = 2000;
    /**
     * Cap handed to the adapter in the growing layout; the three-slot layout passes its slot count
     * instead.
     */
    private static final int ZHU_ZI_MAX = 100;
    private boolean isEditable;
    private String authType;

    /**
     * Order matters: initZhuList must create the list and adapter before initData writes into
     * them.
     */
    public CreditZhuHelp(BaseFragment baseFragment, RecyclerView listData, CreditTypeList creditTypeList, String authType, boolean isEditable) {
        this.baseFragment = baseFragment;
        this.list_data = listData;
        this.creditTypeList = creditTypeList;
        this.isEditable = isEditable;
        this.authType = authType;
        initZhuList();
        initData();
        // When read-only, drops a trailing id-9996 item, the kind insertAdd appends in
        // updateDelete. After remove, size() equals the removed index: 2 items, remove index 1,
        // size 1, so notifyItemRemoved(1). In the three-slot layout the last id is 1803, so
        // nothing is removed.
        if (!isEditable && zhudairenList.get(zhudairenList.size() - 1).getId() == 9996) {
            zhudairenList.remove(zhudairenList.size() - 1);
            zhudairenAdapter.notifyItemRemoved(zhudairenList.size());
        }

    }

    private void initZhuList() {
        if (isDaicha()) {
            zhudairenList.clear();
            // The third argument is true unless authType is "2"; these three slots sit at indexes
            // 0-2, which initData(items) reaches as position - 1.
            zhudairenList.add(new ShowImgItem(1801, "征信授权书", !"2".equals(authType), false, 6, 7, 1));
            zhudairenList.add(new ShowImgItem(1802, "手持授权书&身份证", !"2".equals(authType), false, 6, 7, 2));
            zhudairenList.add(new ShowImgItem(1803, "身份证复印件", !"2".equals(authType), false, 6, 7, 3));
            // Passes the slot count, 3, where the other layout passes ZHU_ZI_MAX.
            zhudairenAdapter = new TupianAdapter(baseFragment, zhudairenList, isEditable, TupianAdapter.from_zheng_dai_zhu, zhudairenList.size());
            FullyGridLayoutManager layoutManager_zhuzidai = new FullyGridLayoutManager(baseFragment.getActivity(), 3);
            list_data.setLayoutManager(layoutManager_zhuzidai);
            list_data.setAdapter(zhudairenAdapter);
        } else {
            zhudairenList.clear();
            // One fixed first slot (id 701) followed by an id-9996 item; query results for
            // position 1 fill the first slot and other positions insert new tiles.
            zhudairenList.add(new ShowImgItem(701, "主贷人征信1", true, false, 5, 4, 1));
            zhudairenList.add(new ShowImgItem(9996, "", false, true, 5, 4));
            zhudairenAdapter = new TupianAdapter(baseFragment, zhudairenList, isEditable, TupianAdapter.from_zheng_zi_zhu, ZHU_ZI_MAX);
            FullyGridLayoutManager layoutManager_zhuzidai = new FullyGridLayoutManager(baseFragment.getActivity(), 3);
            list_data.setLayoutManager(layoutManager_zhuzidai);
            list_data.setAdapter(zhudairenAdapter);
        }
    }

    /**
     * In both branches onFiled just returns false, leaving the list as initZhuList built it.
     */
    void initData() {
        if (isDaicha()) {
            ImgService.orderImgQuery(baseFragment, NewOrderFragment.appCode, 6,
                    7,
                    new ActionCallBack<List<LoanOrderQueryImgItem>>() {
                        @Override
                        public void onSuccess(List<LoanOrderQueryImgItem> loanOrderQueryImgItems) {
                            initData(loanOrderQueryImgItems);
                        }

                        @Override
                        public boolean onFiled(BusinessException e) {
                            return false;
                        }
                    });
        } else {
            ImgService.orderImgQuery(baseFragment, NewOrderFragment.appCode, 5, 4,
                    new ActionCallBack<List<LoanOrderQueryImgItem>>() {
                        @Override
                        public void onSuccess(List<LoanOrderQueryImgItem> loanOrderQueryImgItems) {
                            initData(loanOrderQueryImgItems);
                        }

                        @Override
                        public boolean onFiled(BusinessException e) {
                            return false;
                        }
                    });
        }
    }


    /**
     * Subcategory 4 with position 1 fills slot 0; any other position of subcategory 4 becomes a
     * new tile with the next zhuID, after which removeAdd(ZHU_ZI_MAX) is called. Subcategory 7
     * writes to index position - 1, so position must run from 1 to the list size or get throws
     * IndexOutOfBoundsException; position 3 fills index 2, the id-1803 slot. Other subcategories
     * are skipped, and null or empty input changes nothing.
     */
    void initData(List<LoanOrderQueryImgItem> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LoanOrderQueryImgItem item = items.get(i);
                if (item.subcategory == 4) {
                    if (item.position == 1) {
                        zhudairenList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                        zhudairenAdapter.notifyItemChanged(item.position - 1);
                    } else {
                        ShowImgItem showImgItem = new ShowImgItem(zhuID, "主贷人征信", false, true, 5, 4);
                        showImgItem.setPath(item.url).setStatus(item.status);
                        zhudairenAdapter.insertItem(showImgItem);
                        zhudairenAdapter.removeAdd(ZHU_ZI_MAX);
                        zhuID++;
                    }
                } else if (item.subcategory == 7) {
                    zhudairenList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                    zhudairenAdapter.notifyItemChanged(item.position - 1);
                }
            }
        }
    }


    /**
     * batch hands the merge to TupianAdapter.updateDeleteData; otherwise the list is rebuilt here
     * and re-bound with setList.
     */
    public void updateDelete(boolean batch, List<ShowImgItem> list) {
        if (batch) {
            TupianAdapter.updateDeleteData(zhudairenList, list, zhudairenAdapter);
        } else {
            // A list that starts with the id-701 item becomes the backing list as given.
            if (!list.isEmpty() && list.get(0).getId() == 701) {
                zhudairenList = list;
            } else {
                // Otherwise the current first item is kept with its path set to "" and the passed
                // list follows it, so an empty list leaves only that first item.
                ShowImgItem zheng_zi_zhu_tip = zhudairenList.get(0).setPath("");
                zhudairenList.clear();
                zhudairenList.add(zheng_zi_zhu_tip);
                zhudairenList.addAll(list);
            }
            zhudairenAdapter.setList(zhudairenList);
            // Appends an id-9996 item through insertAdd unless the last item already has that id.
            if (zhudairenAdapter.getlastItemId() != 9996) {
                zhudairenAdapter.insertAdd(ZHU_ZI_MAX, new ShowImgItem(9996, "", false, true, 5, 4));
            }
        }
    }

    /**
     * batch passes the picked images to upLoadToService; otherwise uploadBuToService gets the
     * current zhuID for the new tile, and the callback bumps zhuID whether or not success is true,
     * so the next tile gets a fresh id.
     */
    public void updateAdd(boolean batch, Intent data, int from) {
        if (batch) {
            UploadImgControl.upLoadToService(baseFragment, data, from, zhudairenList, zhudairenAdapter);
        } else {
            UploadImgControl.uploadBuToService(baseFragment, data, "主贷人征信", 5, 4,
                    zhuID, ZHU_ZI_MAX, zhudairenList, from, zhudairenAdapter, new UploadImgControl.UploadImgCallBack() {
                        @Override
                        public void callBack(boolean success) {
                            zhuID++;
                        }
                    });
        }
    }


    /**
     * Selects the layout in initZhuList and the query in initData; it returns true, which picks
     * the three-slot layout and the 6/7 query.
     */
    private boolean isDaicha() {
        return true;
    }
}
