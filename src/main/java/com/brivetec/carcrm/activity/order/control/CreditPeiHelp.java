/*
 * Keeps the credit-query image grid for the party labelled by queryType_peiou_txt in step with
 * that party's credit type, read from creditTypeList.currentSpouseCreditTypeCode. With code "0",
 * peiouList has three fixed slots addressed by 1-based position. Any other code starts it with one
 * 9995 item and lets it grow up to PEI_ZI_MAX. Construction builds the list, requests stored
 * images and merges them in through initData(items). updateAdd and updateDelete then apply uploads
 * and removals to the same peiouList and peiouAdapter, and a successful change in the wheel dialog
 * can rebuild everything.
 */
package com.brivetec.carcrm.activity.order.control;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.crm.CreditTypeList;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.OrderService;

import java.util.ArrayList;
import java.util.List;

public class CreditPeiHelp {


    /**
     * False makes chooseType a no-op and has the constructor drop a trailing 9995 item.
     */
    private boolean isEditable;

    private BaseFragment baseFragment;

    private RecyclerView list_data2;
    private TextView queryType_peiou_txt;
    /**
     * Owned jointly with the caller. onSuccess stores the chosen spouse code and name in it, and
     * isDaicha reads the code back.
     */
    private CreditTypeList creditTypeList;


    /**
     * spouseCreditIsRequired is stored before initPeiList reads it for the fixed slots. When not
     * editable, the last item is checked after initData has been called. In code-"0" mode it is
     * slot 1806, so the removal is skipped.
     */
    public CreditPeiHelp(BaseFragment baseFragment,int spouseCreditIsRequired, RecyclerView list_data2, TextView queryType_peiou_txt,
                         CreditTypeList creditTypeList, boolean isEditable) {
        this.baseFragment = baseFragment;
        setSpouseCreditIsRequired(spouseCreditIsRequired);
        this.list_data2 = list_data2;
        this.queryType_peiou_txt = queryType_peiou_txt;
        this.creditTypeList = creditTypeList;
        this.isEditable = isEditable;

        initPeiList();
        initData();
        if (!isEditable) {
            if (peiouList.get(peiouList.size() - 1).getId() == 9995) {
                peiouList.remove(peiouList.size() - 1);
                peiouAdapter.notifyItemRemoved(peiouList.size());
            }
        }
        initChoose();
    }

    /**
     * Fills chooseList with every credit-type name. choosePos becomes the index of the last name
     * matching currentSpouseCreditTypeName, and stays -1 on the first call when that name is null
     * or absent.
     */
    private void initChoose() {
        queryType_peiou_txt.setText(creditTypeList.currentSpouseCreditTypeName);
        chooseList.clear();
        for (int i = 0; i < creditTypeList.creditTypeList.size(); i++) {
            NameValueString nameValueString = creditTypeList.creditTypeList.get(i);
            chooseList.add(nameValueString.getName());
            if (creditTypeList.currentSpouseCreditTypeName != null) {
                if (creditTypeList.currentSpouseCreditTypeName.equals(nameValueString.getName())) {
                    choosePos = i;
                }
            }
        }
    }
    public void chooseType() {
        if (!isEditable) {
            return;
        }
        showchooseDialog();
    }
    /**
     * Uses false as the third saveCreditType argument. A pick equal to choosePos or outside
     * chooseList does nothing. The shared model, the label and choosePos change only in onSuccess,
     * so a failed save leaves them untouched.
     */
    void showchooseDialog() {
        DialogUtil.creatWheelDialog("选择征信", choosePos, baseFragment.getActivity(),
                chooseList,
                new DialogUtil.WheelCallBack() {
                    @Override
                    public void call(final int index, String name) {
                        if (index < chooseList.size()) {
                            if (index != choosePos) {
                                OrderService.saveCreditType(baseFragment, NewOrderFragment.appCode,
                                        false, creditTypeList.creditTypeList.get(index).getValue(), new ActionCallBack<String>() {

                                            @Override
                                            public void onSuccess(String object) {
                                                creditTypeList.currentSpouseCreditTypeCode = creditTypeList.creditTypeList.get(index).getValue();
                                                creditTypeList.currentSpouseCreditTypeName = creditTypeList.creditTypeList.get(index).getName();

                                                queryType_peiou_txt.setText(creditTypeList.currentSpouseCreditTypeName);
                                                // A rebuild happens only on a move away from or onto
                                                // position 0. For example, 0→1 or 3→0 rebuild, but
                                                // 1→3 does not. It runs after the new code is
                                                // stored, so isDaicha picks the matching mode.
                                                if(choosePos == 0) {
                                                    choosePos = index;
                                                    initPeiList();
                                                    initData();
                                                } else {
                                                    choosePos = index;
                                                    if(index == 0) {
                                                        initPeiList();
                                                        initData();
                                                    }
                                                }
                                            }

                                            @Override
                                            public boolean onFiled(BusinessException e) {
                                                return false;
                                            }
                                        });
                            }
                        }
                    }
                });

    }
    private List<String> chooseList = new ArrayList<>();
    private int choosePos = -1;



    private List<ShowImgItem> peiouList = new ArrayList<>();

    /**
     * Id for the next open-ended image. Each loaded or uploaded image advances it by one.
     */
    private int peiID = 3000;
    private static final int PEI_ZI_MAX = 100;
    private TupianAdapter peiouAdapter;


    /**
     * Creates a fresh adapter and three-column FullyGridLayoutManager on each call. Code-"0" mode
     * caps the adapter at the slot count, 3, and the fourth ShowImgItem argument is true only if
     * spouseCreditIsRequired is 1. The other mode seeds only the 9995 item, with cap PEI_ZI_MAX.
     */
    private void initPeiList() {
        if (isDaicha()) {
            peiouList.clear();

            if (spouseCreditIsRequired == 1) {
                peiouList.add(new ShowImgItem(1804, "征信授权书", true, false, 6, 8, 1));
                peiouList.add(new ShowImgItem(1805, "手持授权书&身份证", true, false, 6, 8, 2));
                peiouList.add(new ShowImgItem(1806, "身份证复印件", true, false, 6, 8, 3));
            } else {
                peiouList.add(new ShowImgItem(1804, "征信授权书", false, false, 6, 8, 1));
                peiouList.add(new ShowImgItem(1805, "手持授权书&身份证", false, false, 6, 8, 2));
                peiouList.add(new ShowImgItem(1806, "身份证复印件", false, false, 6, 8, 3));
            }
            peiouAdapter = new TupianAdapter(baseFragment, peiouList, isEditable, TupianAdapter.from_zheng_dai_pei, peiouList.size());

            FullyGridLayoutManager manager3 = new FullyGridLayoutManager(baseFragment.getActivity(), 3);
            list_data2.setLayoutManager(manager3);
            list_data2.setAdapter(peiouAdapter);

        } else {

            peiouList.clear();
            peiouList.add(new ShowImgItem(9995, "", false, true, 5, 5));
            peiouAdapter = new TupianAdapter(baseFragment, peiouList, isEditable, TupianAdapter.from_zheng_zi_pei, PEI_ZI_MAX);
            FullyGridLayoutManager manager3 = new FullyGridLayoutManager(baseFragment.getActivity(), 3);
            list_data2.setLayoutManager(manager3);
            list_data2.setAdapter(peiouAdapter);
        }
    }
    /**
     * Requests 6, 8 in code-"0" mode and 5, 5 otherwise, passing the result to initData(items). On
     * failure nothing here changes.
     */
    void initData() {
        if (isDaicha()) {
            ImgService.orderImgQuery(baseFragment, NewOrderFragment.appCode, 6, 8, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
                @Override
                public void onSuccess(final List<LoanOrderQueryImgItem> items) {
                    initData(items);
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });
        } else {
            ImgService.orderImgQuery(baseFragment, NewOrderFragment.appCode, 5, 5, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
                @Override
                public void onSuccess(final List<LoanOrderQueryImgItem> items) {
                    initData(items);
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });
        }
    }
    /**
     * Subcategory 5 adds an open-ended item numbered with peiID and then advances peiID.
     * Subcategory 8 updates the fixed slot at position - 1, so position 3 updates index 2.
     * Anything else, and null or empty input, is skipped before the progress dialog is cancelled.
     */
    void initData(List<LoanOrderQueryImgItem> items) {
        baseFragment.showProgressDialog(baseFragment.getActivity());
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                final LoanOrderQueryImgItem imgItem = items.get(i);
                if (imgItem.subcategory == 5) {
                    ShowImgItem imgItem1 = new ShowImgItem(peiID, "配偶征信", false, true, 5, 5);
                    imgItem1.setPath(imgItem.url).setStatus(imgItem.status);
                    peiouAdapter.insertItem(imgItem1);
                    peiouAdapter.removeAdd(PEI_ZI_MAX);
                    peiID++;
                } else if (imgItem.subcategory == 8) {
                    peiouList.get(imgItem.position - 1).setPath(imgItem.url).setStatus(imgItem.status);
                    peiouAdapter.notifyItemChanged(imgItem.position - 1);
                }
            }
        }
        baseFragment.cancelProgressDialog();
    }

    /**
     * Deletion is delegated to TupianAdapter.updateDeleteData. The other branch adopts mDatas as
     * peiouList by reference and appends a 9995 item when the adapter's last id differs from 9995.
     */
    public void updateDelete(boolean delete, List<ShowImgItem> mDatas) {
        if (delete) {
            TupianAdapter.updateDeleteData(peiouList, mDatas, peiouAdapter);
        } else {
            peiouList = mDatas;
            peiouAdapter.setList(peiouList);
            if (peiouAdapter.getlastItemId() != 9995) {
                peiouAdapter.insertAdd(PEI_ZI_MAX, new ShowImgItem(9995, "", false, true, 5, 5));
            }
        }
    }
    /**
     * A special-image upload replaces the item at position. Any other upload adds a new item
     * numbered with the current peiID under PEI_ZI_MAX, and peiID rises in the callback even when
     * isOk is false.
     */
    public void updateAdd(boolean isOnlySepcilImg, Intent data, int position) {
        if (isOnlySepcilImg) {
            UploadImgControl.upLoadToService(baseFragment, data, position, peiouList, peiouAdapter);
        } else {
            UploadImgControl.uploadBuToService(baseFragment, data, "配偶征信", 5, 5, peiID, PEI_ZI_MAX, peiouList, position, peiouAdapter,
                    new UploadImgControl.UploadImgCallBack() {
                        @Override
                        public void callBack(boolean isOk) {
                            peiID++;
                        }
                    });
        }
    }
    /**
     * Needs a non-null currentSpouseCreditTypeCode; calling equals on null throws
     * NullPointerException.
     */
    private boolean isDaicha() {
        return creditTypeList.currentSpouseCreditTypeCode.equals("0");
    }
    /**
     * Takes effect only when initPeiList next runs, that is at construction or after a credit-type
     * change that rebuilds the list.
     */
    int spouseCreditIsRequired;

    public void setSpouseCreditIsRequired(int spouseCreditIsRequired) {
        this.spouseCreditIsRequired = spouseCreditIsRequired;
    }
}
