/*
 * Shows and edits a dealer's bank accounts as a vertical list of collapsible cards, capped at ten,
 * inside a fragment. The accounts come from a Page passed in the hosting Activity's intent, and
 * that Page also decides whether the list is editable. Each card's EditText watchers write
 * straight into its DealerBank in listData. Picker rows open chooser screens, and onActivityResult
 * writes the returned choice back into both the model and the card. On save, every account must be
 * complete before DealerBankService.saveBank sends the whole list, and deleting an account already
 * stored on the server calls delBank before the card is removed.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.OverScrollView;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.ocr.MLBankCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.activity.order.ChooseListFragment;
import com.brivetec.carcrm.activity.order.MultipleChooseListFragment;
import com.brivetec.carcrm.activity.order.OrderTab1ShenqingrenFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.DealerBank;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.DealerBankService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout must contain the container, scrollView and new_bank views injected below, plus the
 * per-card layout inflated in creatOne.
 */
@LayoutContentId(R.layout.f_dealer_bank_s_list)
public class DealerBankSList extends BaseFragment {

    /**
     * Holds one inflated card per listData entry, in the same order, so container.getChildAt(i) is
     * the card for listData.get(i); several methods rely on this to update a card in place.
     */
    @ViewInject(R.id.container)
    private LinearLayout container;
    @ViewInject(R.id.scrollView)
    private OverScrollView scrollView;
    @ViewInject(R.id.new_bank)
    private View new_bank;
    /**
     * Working copy of the accounts being shown; every card, picker result and text watcher reads
     * or writes entries here, and onSave sends this list as is.
     */
    private List<DealerBank> listData = new ArrayList<DealerBank>();
    /**
     * Read from the intent in initList, defaulting to 0 when absent, and stamped onto each new
     * DealerBank created by the add button.
     */
    private Long dealerId;
    /**
     * Set only from the incoming Page; when false, creatOne disables every card's controls and
     * attaches no edit, delete, camera or picker listeners.
     */
    private boolean editable;
    /**
     * One Page object reused for every chooser launch; each click replaces its list right before
     * putting it in the extras map, so it only ever carries the latest picker's options.
     */
    Page<NameValueString> page = new Page<NameValueString>();

    /**
     * Lookup lists for the pickers; type, province and purpose lists are fetched once and then
     * reused, and onActivityResult indexes into them with the position the chooser returns.
     */
    public List<NameValueString> bankTypeList;
    public List<NameValueString> shengList;
    public List<NameValueString> cityList;
    public List<NameValueString> purposeList;

    /**
     * Builds the screen once the hosting Activity exists; the steps run in this order because
     * initList sets editable and fills listData, which the save button, the add-button check and
     * initView all depend on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when a
        // field gains focus.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTitle("银行账户信息");
        initBack();
        initList();
        // Save and add are offered only in editable mode; the add button is shown only while fewer
        // than ten accounts exist, matching the limit that new_bankOnClick enforces.
        if (editable) {
            initRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSave();
                }
            });
            if (listData.size() < 10) {
                new_bank.setVisibility(View.VISIBLE);
            }

        }
        initView();
    }

    /**
     * Copies the accounts out of the intent's serialized Page into listData; a missing Page leaves
     * editable false and the list empty, and a Page with a null list leaves listData empty.
     */
    private void initList() {
        dealerId = getActivity().getIntent().getLongExtra("dealerId", 0);
        Page<DealerBank> dealerBankPage = (Page<DealerBank>) getActivity()
                .getIntent().getSerializableExtra("DealerBank");
        if (dealerBankPage != null) {
            editable = dealerBankPage.isEditable();
            List<DealerBank> tmpList = dealerBankPage.getList();
            if (tmpList != null) {
                listData.addAll(tmpList);
            }
        }
        // Only the first account starts expanded, so with three accounts card 1 opens and cards 2
        // and 3 show just their header.
        if (listData.size() > 0) {
            DealerBank model = listData.get(0);
            model.isOpen = true;
            listData.set(0, model);
        }
    }

    /**
     * Rebuilds every card from listData, which also renumbers titles, delete visibility, footers
     * and the positions captured by each card's listeners; an empty list shows a placeholder view
     * instead.
     */
    @Override
    public void initView() {
        container.removeAllViews();
        if (listData.size() == 0) {
            View empty_view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.bank_list_empty_view, null);
            container.addView(empty_view);
        } else {
            for (int i = 0; i < listData.size(); i++) {
                DealerBank model = listData.get(i);
                LinearLayout view = creatOne(model, i);
                container.addView(view);
            }
        }

    }

    /**
     * Appends a blank, expanded account as a new last card without rebuilding the others.
     */
    @Onclick(R.id.new_bank)
    public void new_bankOnClick(View v) {
        // With no accounts the container holds only the empty placeholder, so it is cleared;
        // otherwise each existing card's footer is hidden because creatOne shows the footer only
        // on the last card.
        if (listData.size() == 0) {
            container.removeAllViews();
        } else {
            for (int i = 0; i < listData.size(); i++) {
                container.getChildAt(i).findViewById(R.id.footer)
                        .setVisibility(View.GONE);
            }
        }
        // The new model has no id, which is how the delete handler later knows it can be dropped
        // locally without a server call.
        DealerBank model = new DealerBank();
        model.dealerId = dealerId;
        model.isOpen = true;
        listData.add(model);
        LinearLayout view = creatOne(model, listData.size() - 1);
        container.addView(view);
        // Scrolling is posted to the handler so it runs after the new card has been laid out and
        // the scroll range includes it; the first card needs no wait because it scrolls to the
        // top.
        if (listData.size() > 1) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollToBottom();
                }
            });
        } else {
            scrollView.smoothScrollToTop();
        }
        // Reaching ten accounts hides the add button; the delete handlers show it again once the
        // count drops below ten.
        if (listData.size() >= 10) {
            new_bank.setVisibility(View.GONE);
        }
    }

    /**
     * Refuses to save an empty list or any account that lacks one of the nine required fields,
     * showing a toast and stopping at the first incomplete account; only then does it send the
     * entire list in one call.
     */
    private void onSave() {
        if (listData.isEmpty()) {
            showToastMsg("请添加银行卡信息");
            return;
        }
        boolean valid = true;
        for (DealerBank model : listData) {
            // Account type is checked for null and not with isEmpty because it is set only from a
            // picker value, while the other fields hold text that may be empty.
            if (TextUtils.isEmpty(model.loanAccountPurpose)
                    || TextUtils.isEmpty(model.loanAccountNo)
                    || TextUtils.isEmpty(model.loanAccountName)
                    || model.loanAccountType == null
                    || TextUtils.isEmpty(model.loanAccountIdno)
                    || TextUtils.isEmpty(model.loanAccountBankName)
                    || TextUtils.isEmpty(model.loanAccountBranchBankName)
                    || TextUtils.isEmpty(model.loanAccountProvince)
                    || TextUtils.isEmpty(model.loanAccountCity)) {
                valid = false;
                break;
            }
        }
        if (!valid) {
            showToastMsg("请完成银行卡信息再保存");
            return;
        }
        // On success the hosting Activity is finished, so the screen closes only after the server
        // accepts the save.
        DealerBankService.saveBank(this, listData,
                new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToastMsg("保存成功");
                        getActivity().finish();
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });

    }

    /**
     * Routes a chooser result to the card that launched it by decoding the request code built in
     * creatOne.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode = (item position + 1) * 100 + picker type
        int pos = requestCode / 100 - 1;
        int code = requestCode % 100;
        // A position past the end of listData, for example when the card was deleted while the
        // chooser was open, is ignored.
        if (listData == null || pos >= listData.size()) {
            return;
        }
        DealerBank model = listData.get(pos);
        // Cancelled results change nothing; codes 1, 2, 3 and 5 are handled and any other code
        // falls through the switch.
        if (resultCode == Activity.RESULT_OK) {
            int currentPos = data.getIntExtra("currentPos", 0);
            switch (code) {
                // Code 1 is the account type: the name is shown and the value is what onSave
                // checks and sends.
                case 1:
                    model.loanAccountTypeName = bankTypeList.get(currentPos)
                            .getName();
                    model.loanAccountType = bankTypeList.get(currentPos)
                            .getValue();
                    listData.set(pos, model);
                    TextView type_edit = (TextView) (container.getChildAt(pos)
                            .findViewById(R.id.account_type_txt));
                    type_edit.setText(model.loanAccountTypeName);
                    break;
                // Code 2 is the province; the city is cleared in both model and card because a
                // city picked for the old province no longer applies, and onSave will block until
                // a new one is chosen.
                case 2:
                    model.loanAccountProvinceName = shengList.get(currentPos)
                            .getName();
                    model.loanAccountProvince = shengList.get(currentPos)
                            .getValue();
                    model.loanAccountCityName = null;
                    model.loanAccountCity = null;
                    listData.set(pos, model);
                    TextView loanAccountProvince = (TextView) (container
                            .getChildAt(pos)
                            .findViewById(R.id.shengfen_txt));
                    loanAccountProvince.setText(model.loanAccountProvinceName);
                    TextView loanAccountCity = (TextView) (container
                            .getChildAt(pos)
                            .findViewById(R.id.city_txt));
                    loanAccountCity.setText(model.loanAccountCityName);
                    break;
                // Code 3 is the city, picked from the cityList fetched for this card's province
                // just before the chooser opened.
                case 3:
                    model.loanAccountCityName = cityList.get(currentPos)
                            .getName();
                    model.loanAccountCity = cityList.get(currentPos).getValue();
                    listData.set(pos, model);
                    TextView loanAccountCity2 = (TextView) (container
                            .getChildAt(pos)
                            .findViewById(R.id.city_txt));
                    loanAccountCity2.setText(model.loanAccountCityName);
                    break;
                // Code 5 is the multi-select purpose picker, which returns only the chosen
                // entries; names and values are joined with commas in matching order, so choosing
                // A(1) and C(3) gives name "A,C" and value "1,3", and choosing none leaves both
                // empty.
                case 5:
                    Page<NameValueString> p = (Page<NameValueString>) data
                            .getSerializableExtra("chooseList");
                    model.loanAccountPurposeName = "";
                    model.loanAccountPurpose = "";
                    List<NameValueString> list = p.getList();
                    for (NameValueString n : list) {
                        if (TextUtils.isEmpty(model.loanAccountPurposeName)) {
                            model.loanAccountPurposeName = n.getName();
                            model.loanAccountPurpose = n.getValue();
                        } else {
                            model.loanAccountPurposeName += "," + n.getName();
                            model.loanAccountPurpose += "," + n.getValue();
                        }
                    }
                    listData.set(pos, model);
                    TextView loanAccountPurpose = (TextView) (container
                            .getChildAt(pos)
                            .findViewById(R.id.account_purpose_txt));
                    loanAccountPurpose
                            .setText(model.loanAccountPurposeName);

                    break;
            }
        }
    }

    /**
     * Inflates and wires one account card for the model at index pos; every listener captures that
     * pos, so after a removal initView must rebuild all cards to keep positions aligned with
     * listData.
     */
    LinearLayout creatOne(final DealerBank model, final int pos) {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(
                getActivity()).inflate(R.layout.dealer_bank_item, null);
        // Read-only mode disables every child control and hides the picker arrows, so only the
        // expand arrow set up further down stays clickable.
        if (!editable) {
            OrderTab1ShenqingrenFragment.disableSubControls(view);
            view.findViewById(R.id.account_type_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.shengfen_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.city_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.account_purpose_arrow).setVisibility(
                    View.GONE);
        } else {
            // Delete asks for confirmation with the card's 1-based number, hiding the keyboard
            // first so it does not cover the dialog.
            view.findViewById(R.id.delete).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.hideSoftInput(getActivity());
                            DialogUtil.createConfirm(
                                    (BaseActivity) getActivity(), "确定",
                                    "是否删除银行卡" + (pos + 1),
                                    new ClickableTextUtil.CallBack() {
                                        @Override
                                        public void call() {
                                            // A model without an id has never been saved, so it is
                                            // removed locally at once; a stored one is removed
                                            // only after delBank succeeds, and both paths rebuild
                                            // the cards and may show the add button again.
                                            if (model.id == null) {
                                                listData.remove(pos);
                                                initView();
                                                showToastMsg("删除成功");
                                                if (listData.size() < 10) {
                                                    new_bank.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                DealerBankService.delBank(
                                                        DealerBankSList.this,
                                                        model.id + "",
                                                        new ActionCallBack<String>() {
                                                            @Override
                                                            public void onSuccess(
                                                                    String s) {
                                                                listData.remove(pos);
                                                                initView();
                                                                showToastMsg("删除成功");
                                                                if (listData.size() < 10) {
                                                                    new_bank.setVisibility(View.VISIBLE);
                                                                }
                                                            }

                                                            @Override
                                                            public boolean onFiled(
                                                                    BusinessException e) {
                                                                return false;
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
            );
            // Scans a bank card with OCR and copies the card number, with spaces removed, and the
            // bank name into this card's model and fields.
            view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MLOcr.scanBankCard(DealerBankSList.this, new MLOcr.OCRCallBack<MLBankCard>() {
                        @Override
                        public void onSuccess(MLBankCard result) {
                            int pos1 = pos;
                            // The scan returns asynchronously, so the position is checked again in
                            // case the list shrank in the meantime.
                            if (listData == null || pos1 >= listData.size()) {
                                return;
                            }
                            DealerBank dealerBank = listData.get(pos1);
                            dealerBank.loanAccountNo = result.cardNo.replace(" ", "");
                            dealerBank.loanAccountBankName = result.bankName;
                            listData.set(pos1, dealerBank);
                            // Setting the text also fires the fields' text watchers, which write
                            // the same values into the model again.
                            EditText bankNoEdit = (EditText) container.getChildAt(pos1)
                                    .findViewById(R.id.bank_no_edit);
                            bankNoEdit.setText(dealerBank.loanAccountNo);
                            bankNoEdit = (EditText) container.getChildAt(pos1)
                                    .findViewById(R.id.kaihu_edit);
                            bankNoEdit.setText(dealerBank.loanAccountBankName);
                        }
                    });
                }
            });
            // Opens the multi-select purpose chooser, fetching the purpose list on first use and
            // reusing it on later clicks, always with this card's current choices pre-ticked.
            view.findViewById(R.id.account_purpose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (purposeList == null) {
                        DealerBankService.getBankAccountPurpose(DealerBankSList.this,
                                new ActionCallBack<List<NameValueString>>() {
                                    @Override
                                    public void onSuccess(List<NameValueString> bankTypes) {
                                        purposeList = bankTypes;
                                        for (int i = 0; i < purposeList.size(); i++) {
                                            NameValueString n = purposeList.get(i);
                                            // Both the stored value string and the candidate are
                                            // wrapped in commas so that only whole entries match:
                                            // with "1,12" stored, value "2" is tested as ",2,"
                                            // against ",1,12," and stays unticked.
                                            if (!TextUtils.isEmpty(model.loanAccountPurpose)
                                                    && ("," + model.loanAccountPurpose + ",").contains("," + n.getValue() + ",")) {
                                                n.isChoose = true;
                                            } else {
                                                n.isChoose = false;
                                            }
                                            // The isChoose flags live on the shared cached
                                            // entries, so they are recomputed on every open to
                                            // reflect the card being edited rather than the last
                                            // one.
                                            purposeList.set(i, n);
                                        }
                                        page.setList(purposeList);
                                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                                        map.put("pageData", page);
                                        map.put("title", "账户用途");
                                        // Request code (pos + 1) * 100 + 5 tells onActivityResult
                                        // which card and which picker the result belongs to.
                                        gotoActivityForResult(DealerBankSList.this, MultipleChooseListFragment.class, map, (pos + 1) * 100 + 5);
                                    }

                                    @Override
                                    public boolean onFiled(BusinessException e) {
                                        return false;
                                    }
                                });
                    } else {
                        // Same tick-marking as the first-fetch path above, run on the cached
                        // purpose list.
                        for (int i = 0; i < purposeList.size(); i++) {
                            NameValueString n = purposeList.get(i);
                            if (!TextUtils.isEmpty(model.loanAccountPurpose)
                                    && ("," + model.loanAccountPurpose + ",").contains("," + n.getValue() + ",")) {
                                n.isChoose = true;
                            } else {
                                n.isChoose = false;
                            }
                            purposeList.set(i, n);
                        }
                        page.setList(purposeList);
                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                        map.put("pageData", page);
                        map.put("title", "账户用途");
                        gotoActivityForResult(DealerBankSList.this, MultipleChooseListFragment.class, map, (pos + 1) * 100 + 5);
                    }

                }
            });
            // Single-choice account type picker; the list is fetched once, cached in bankTypeList,
            // and the result comes back with code 1.
            view.findViewById(R.id.account_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 账户类型
                    if (bankTypeList == null) {
                        DealerBankService.getBankTypeList(DealerBankSList.this,
                                new ActionCallBack<List<NameValueString>>() {
                                    @Override
                                    public void onSuccess(List<NameValueString> bankTypes) {
                                        bankTypeList = bankTypes;
                                        page.setList(bankTypes);
                                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                                        map.put("pageData", page);
                                        gotoActivityForResult(DealerBankSList.this, ChooseListFragment.class, map, (pos + 1) * 100 + 1);
                                    }

                                    @Override
                                    public boolean onFiled(BusinessException e) {
                                        return false;
                                    }
                                });
                    } else {
                        page.setList(bankTypeList);
                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                        map.put("pageData", page);
                        gotoActivityForResult(DealerBankSList.this, ChooseListFragment.class, map, (pos + 1) * 100 + 1);
                    }

                }
            });
            // Single-choice province picker; the list is fetched once, cached in shengList, and
            // the result comes back with code 2.
            view.findViewById(R.id.shengfen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 省份
                    if (shengList == null) {
                        DealerBankService.getBankShengList(DealerBankSList.this,
                                new ActionCallBack<List<NameValueString>>() {
                                    @Override
                                    public void onSuccess(List<NameValueString> bankTypes) {
                                        shengList = bankTypes;
                                        page.setList(shengList);
                                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                                        map.put("pageData", page);
                                        gotoActivityForResult(DealerBankSList.this, ChooseListFragment.class, map, (pos + 1) * 100 + 2);
                                    }

                                    @Override
                                    public boolean onFiled(BusinessException e) {
                                        return false;
                                    }
                                });
                    } else {
                        page.setList(shengList);
                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                        map.put("pageData", page);
                        gotoActivityForResult(DealerBankSList.this, ChooseListFragment.class, map, (pos + 1) * 100 + 2);
                    }
                }
            });
            // The city list depends on the card's province, so it is fetched again on every click
            // and not cached; without a province a toast asks for one first, and the result comes
            // back with code 3.
            view.findViewById(R.id.city).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 市
                    if (!TextUtils.isEmpty(model.loanAccountProvince)) {
                        DealerBankService.getBankCityList(DealerBankSList.this, model.loanAccountProvince,
                                new ActionCallBack<List<NameValueString>>() {
                                    @Override
                                    public void onSuccess(List<NameValueString> bankTypes) {
                                        cityList = bankTypes;
                                        page.setList(cityList);
                                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                                        map.put("pageData", page);
                                        gotoActivityForResult(DealerBankSList.this, ChooseListFragment.class, map, (pos + 1) * 100 + 3);
                                    }

                                    @Override
                                    public boolean onFiled(BusinessException e) {
                                        return false;
                                    }
                                });
                    } else {
                        showToastMsg("请先选择省份");
                    }
                }
            });
        }

        // The expand arrow is set up in both modes so read-only cards can still be opened and
        // closed.
        final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        final View content = view.findViewById(R.id.container);
        arrow.setClickable(true);

        // The card starts in the state stored in model.isOpen, so a rebuild through initView keeps
        // each card open or closed as the user left it.
        if (model.isOpen) {
            arrow.setImageResource(R.drawable.up);
            content.setVisibility(View.VISIBLE);
        } else {
            arrow.setImageResource(R.drawable.down);
            content.setVisibility(View.GONE);
        }
        // Toggling writes isOpen back into the model as well as the views, which is what lets the
        // state survive a rebuild.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.isOpen) {
                    model.isOpen = false;
                    listData.set(pos, model);
                    arrow.setImageResource(R.drawable.down);
                    content.setVisibility(View.GONE);
                } else {
                    model.isOpen = true;
                    listData.set(pos, model);
                    arrow.setImageResource(R.drawable.up);
                    content.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first card never shows a delete button, so the list cannot be emptied through
        // delete; later cards show it in both modes, but it has a click listener only when
        // editable.
        if (pos == 0) {
            view.findViewById(R.id.delete).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
        }
        // Only the last card shows its footer; new_bankOnClick hides it on older cards when it
        // appends.
        if (pos == listData.size() - 1) {
            view.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        }

        // For each text field the stored value is filled in before its watcher is added, so
        // filling the card does not write back into the model; after that each keystroke copies
        // the full text into the model.
        EditText bankNoEdit = (EditText) view
                .findViewById(R.id.bank_no_edit);
        bankNoEdit.setText(model.loanAccountNo);
        bankNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    model.loanAccountNo = s.toString();
                    listData.set(pos, model);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText nameEdit = (EditText) view
                .findViewById(R.id.account_name_edit);
        nameEdit.setText(model.loanAccountName);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    model.loanAccountName = s.toString();
                    listData.set(pos, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText bankName = (EditText) view
                .findViewById(R.id.IdCard_name_edit);
        bankName.setText(model.loanAccountIdno);
        // The ID number field uses the password input variation, so its characters are masked on
        // screen.
        bankName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密文显示
        bankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    model.loanAccountIdno = s.toString();
                    listData.set(pos, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText bank_name = (EditText) view
                .findViewById(R.id.kaihu_edit);
        bank_name.setText(model.loanAccountBankName);
        bank_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    model.loanAccountBankName = s.toString();
                    listData.set(pos, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText name = (EditText) view
                .findViewById(R.id.zhihangName_edit);
        name.setText(model.loanAccountBranchBankName);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    model.loanAccountBranchBankName = s.toString();
                    listData.set(pos, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The title shows the 1-based card number, and the picker rows show the stored display
        // names, not the codes kept alongside them.
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView loanAccountPurposeName = (TextView) view.findViewById(R.id.account_purpose_txt);
        TextView loanAccountType = (TextView) view.findViewById(R.id.account_type_txt);
        TextView loanAccountProvince = (TextView) view.findViewById(R.id.shengfen_txt);
        TextView loanAccountCity = (TextView) view.findViewById(R.id.city_txt);

        title.setText("银行账户信息" + (pos + 1));

        loanAccountPurposeName
                .setText(model.loanAccountPurposeName);
        loanAccountType.setText(model.loanAccountTypeName);
        loanAccountProvince.setText(model.loanAccountProvinceName);
        loanAccountCity.setText(model.loanAccountCityName);

        return view;
    }


    /**
     * Hands this fragment to the base class.
     */
    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    /**
     * Fixed page name string supplied to the base class.
     */
    @Override
    public String getPageName() {
        return "DealerBankList";
    }
}
