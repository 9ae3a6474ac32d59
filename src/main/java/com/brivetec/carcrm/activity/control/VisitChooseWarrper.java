/*
 * Holds the picker state for four choices on a visit-record form: an accompanying person, a dealer
 * store, a dealer contact and a visit type. Each choice keeps a source list, display names, a
 * chosen index where -1 means none, and the value to upload. The init methods load lists from a
 * VisitRecordPrepare, and the setChoose methods turn an index into the upload value. The
 * isEditInit methods restore values from a saved record. Dealer contacts are fetched separately by
 * initDealerContact for the chosen dealer and arrive asynchronously.
 */
package com.brivetec.carcrm.activity.control;

import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.crm.AccompanyList;
import com.brivetec.carcrm.bean.crm.IntervieweeItem;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueDealer;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.bean.crm.VisitTypeList;
import com.brivetec.carcrm.bean.crm.accompanyItem;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.VisitRecordSerivice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitChooseWarrper {
    /**
     * mAccompanyListStr is index-aligned with mAccompanyList. upload_accompany holds at most one
     * map.
     */
    private List<AccompanyList> mAccompanyList;
    private List<String> mAccompanyListStr = new ArrayList<String>();
    private int choose_accompany_pos = -1;
    List<Map<String, Serializable>> upload_accompany = new ArrayList<>();

    private List<NameValueDealer> mDealerList;
    private int choose_store_pos = -1;
    private Long upload_dealerId;

    /**
     * mDealerContactList and mDealerContactListStr must stay index-aligned, because an index
     * chosen from the names is used to read the contact list.
     */
    private List<NameValue> mDealerContactList = new ArrayList<NameValue>();
    private List<String> mDealerContactListStr = new ArrayList<>();
    private int choose_dealerContact_pos = -1;
    private List<Map<String, Serializable>> upload_dealContact = new ArrayList<>();


    /**
     * upload_progress uses -1 as its unset marker.
     */
    List<VisitTypeList> mVisitProgressList;
    private List<String> mVisitTypeListStr = new ArrayList<>();
    private int choose_visit_progress_pos = -1;
    private int upload_progress = -1;

    public int getChoose_accompany_pos() {
        return choose_accompany_pos;
    }

    public boolean isAccomPanyListEmpty() {
        return mAccompanyList == null || mAccompanyList.isEmpty();
    }

    public List<String> getmAccompanyListStr() {
        return mAccompanyListStr;
    }

    /**
     * Display names are rebuilt from scratch. A null list leaves the names empty and makes
     * isAccomPanyListEmpty true.
     */
    public void initAccompany(VisitRecordPrepare visitRecordPrepare) {
        mAccompanyList = visitRecordPrepare.getAccompanyList();
        mAccompanyListStr.clear();
        if (mAccompanyList != null) {
            for (AccompanyList accompanyList : mAccompanyList) {
                mAccompanyListStr.add(accompanyList.getRealName());
            }
        }
    }


    /**
     * The index is read directly from mAccompanyList, so it must be valid. Passing -1 clears the
     * upload entry.
     */
    public void setChoose_accompany_pos(int choose_accompany_pos) {
        this.choose_accompany_pos = choose_accompany_pos;
        if (choose_accompany_pos != -1) {
            setUpload_accompany(mAccompanyList.get(choose_accompany_pos));
        } else {
            upload_accompany.clear();
        }
    }


    public void setUpload_accompany(AccompanyList accompanyList) {
        upload_accompany.clear();
        Map<String, Serializable> map = new HashMap<>();
        // The id is stored as text through concatenation; for example, id 12 becomes "12".
        map.put("positionId", accompanyList.getId() + "");
        map.put("name", accompanyList.getRealName());
        upload_accompany.add(map);
    }

    public List<Map<String, Serializable>> getUpload_accompany() {
        return upload_accompany;
    }

    public boolean isChooseAccompany() {
        return upload_accompany.size() > 0;
    }

    /**
     * Only the first saved person is restored. If no entry matches, the chosen index keeps its
     * previous value, but upload_accompany is still rebuilt from the saved id and name.
     */
    public void isEditInitAccompany(List<accompanyItem> accompanyList, TextView signAccTv) {
        if (accompanyList != null && accompanyList.size() > 0) {
            accompanyItem aItem = accompanyList.get(0);
            if (mAccompanyList != null) {
                for (int i = 0; i < mAccompanyList.size(); i++) {
                    if (aItem.getPositionId().intValue() == mAccompanyList.get(i).getId()) {
                        setChoose_accompany_pos(i);
                    }
                }
            }

            AccompanyList a = new AccompanyList();
            a.setId(aItem.getPositionId().intValue());
            a.setRealName(aItem.getName());
            setUpload_accompany(a);

            signAccTv.setText(aItem.getName()); //加载已有值
        }
    }

    public List<NameValueDealer> getmDealerList() {
        return mDealerList;
    }

    public int getChoose_store_pos() {
        return choose_store_pos;
    }

    public boolean isDealerListEmpty() {
        return mDealerList == null || mDealerList.isEmpty();
    }

    public void initDealer(VisitRecordPrepare visitRecordPrepare) {
        mDealerList = visitRecordPrepare.getDealerList();
    }

    /**
     * Unlike the accompany and contact setters, passing -1 leaves upload_dealerId unchanged.
     */
    public void setChoose_store_pos(int choose_store_pos) {
        this.choose_store_pos = choose_store_pos;
        if (choose_store_pos != -1) {
            setUpload_dealerId(mDealerList.get(choose_store_pos).getValue());
        }
    }

    public void setUpload_dealerId(Long upload_dealer) {
        upload_dealerId = upload_dealer;
    }

    public Long getUpload_dealerId() {
        return upload_dealerId;
    }

    /**
     * A dealer counts as chosen only when its id is positive. The -1 that VisitParamWarrper
     * returns for a missing extra therefore reads as no dealer.
     */
    public boolean isChooseDealer() {
        if (upload_dealerId == null || upload_dealerId <= 0) {
            return false;
        }
        return true;
    }

    /**
     * The saved id is stored whether or not a loaded entry matched it.
     */
    public void isEditInitDealer(int dealerId) {
        if (mDealerList != null) {
            for (int i = 0; i < mDealerList.size(); i++) {
                if (dealerId == mDealerList.get(i).getValue().intValue()) {
                    setChoose_store_pos(i);
                }
            }
        }
        setUpload_dealerId(new Long(dealerId));
    }

    public void initDealerContact(final TextView dealSignPersont, final MyActivity mActivity, final DialogUtil.WheelBtnOnclick wheelBtnOnclick) {
        // Nothing is fetched until a dealer is known, either by index or by id.
        if (choose_store_pos == -1 && upload_dealerId == null) {
            return;
        }
        if (mDealerContactList != null) {
            mDealerContactList.clear();
        }

        if (mDealerContactListStr != null) {
            mDealerContactListStr.clear();
        }
        // Old contacts and the shown name are cleared before the request. This keeps a contact of
        // the previously chosen dealer from staying selected while the new list loads.
        setChoose_dealerContact_pos(-1);
        dealSignPersont.setText("");
        // The id is sent as a decimal string; for example, 305 becomes "305". Both lists stay
        // empty until onSuccess runs.
        VisitRecordSerivice.getDealerContactInfoByDealerId(mActivity, "" + upload_dealerId.longValue(), new ActionCallBack<List<NameValue>>() {
            @Override
            public void onSuccess(List<NameValue> data) {
                // The list reference is replaced by the response and display names are rebuilt.
                // wheelBtnOnclick runs only after both lists are filled.
                mDealerContactList = data != null ? data : new ArrayList<NameValue>();
                mDealerContactListStr.clear();
                if (mDealerContactList != null) {
                    for (NameValue dealerContact : mDealerContactList) {
                        mDealerContactListStr.add(dealerContact.getName());
                    }
                }
                if (wheelBtnOnclick != null) {
                    wheelBtnOnclick.onclick();
                }
            }

            @Override
            public boolean onFiled(BusinessException description) {
                return false;
            }
        });
    }

    /**
     * Passing -1 clears the upload entry. Any other index must be valid for mDealerContactList.
     */
    public void setChoose_dealerContact_pos(int choose_dealerContact_pos) {
        this.choose_dealerContact_pos = choose_dealerContact_pos;
        if (choose_dealerContact_pos != -1) {
            setUpload_dealContact(mDealerContactList.get(choose_dealerContact_pos));
        } else {
            upload_dealContact.clear();
        }
    }

    public void setUpload_dealContact(NameValue namValue) {
        upload_dealContact.clear();
        Map<String, Serializable> map = new HashMap<>();
        map.put("contactId", namValue.getValue() + "");
        map.put("name", namValue.getName());
        upload_dealContact.add(map);
    }

    public List<Map<String, Serializable>> getUpload_dealContact() {
        return upload_dealContact;
    }

    public int getChoose_dealerContact_pos() {
        return choose_dealerContact_pos;
    }

    public List<String> getmDealerContactListStr() {
        return mDealerContactListStr;
    }

    public boolean isChooseDealerContact() {
        return upload_dealContact.size() > 0;
    }

    /**
     * This matches only against contacts already loaded. Called before the fetch completes, it
     * restores the upload value and the shown name but not the index.
     */
    public void isEidtInitDealerContact(List<IntervieweeItem> intervieweeList, TextView dealSignPersont) {
        if (intervieweeList != null && intervieweeList.size() > 0) {
            IntervieweeItem aItem = intervieweeList.get(0);
            if (mDealerContactList != null) {
                for (int i = 0; i < mDealerContactList.size(); i++) {
                    if (aItem.getContactId().intValue() == mDealerContactList.get(i).getValue()) {
                        setChoose_dealerContact_pos(i);
                    }
                }
            }

            NameValue nameValue = new NameValue();
            nameValue.setValue(aItem.getContactId().intValue());
            nameValue.setName(aItem.getName());
            setUpload_dealContact(nameValue);
            dealSignPersont.setText(aItem.getName()); //加载已有值
        }
    }

    public boolean isProgressListEmpty() {
        return mVisitProgressList == null || mVisitProgressList.isEmpty();
    }

    public int getChoose_visit_progress_pos() {
        return choose_visit_progress_pos;
    }

    public List<String> getmVisitTypeListStr() {
        return mVisitTypeListStr;
    }

    public void initProgress(VisitRecordPrepare visitRecordPrepare) {
        mVisitProgressList = visitRecordPrepare.getVisitTypeList();
        mVisitTypeListStr.clear();
        if (mVisitProgressList != null) {
            for (VisitTypeList visitType : mVisitProgressList) {
                mVisitTypeListStr.add(visitType.getName());
            }
        }
    }

    /**
     * Passing -1 leaves upload_progress unchanged.
     */
    public void setChoose_visit_progress_pos(int choose_visit_progress_pos) {
        this.choose_visit_progress_pos = choose_visit_progress_pos;
        if (choose_visit_progress_pos != -1) {
            setUpload_progress(mVisitProgressList.get(choose_visit_progress_pos).getValue());
        }
    }

    public void setUpload_progress(int upload_progress) {
        this.upload_progress = upload_progress;
    }

    public int getUpload_progress() {
        return upload_progress;
    }

    /**
     * Only the -1 marker counts as unset. Zero and other values count as chosen.
     */
    public boolean isChooseProgress() {
        if (upload_progress == -1) {
            return false;
        }
        return true;
    }

    /**
     * The saved value is kept even when no loaded type matches it.
     */
    public void isEditInitPos(int typeProgress) {
        if (mVisitProgressList != null) {
            for (int i = 0; i < mVisitProgressList.size(); i++) {
                if (typeProgress == mVisitProgressList.get(i).getValue()) {
                    setChoose_visit_progress_pos(i);
                }
            }
        }
        setUpload_progress(typeProgress);
    }

    /**
     * Appends to both lists and selects the new entry. With three contacts already loaded, the new
     * one gets index 3.
     */
    public void addOneNewContact(NameValue nameValue) {
        mDealerContactList.add(nameValue);
        mDealerContactListStr.add(nameValue.getName());
        setChoose_dealerContact_pos(mDealerContactListStr.size() - 1);
    }
}
