/*
 * Collects a new contact for the dealer whose id arrives in the launching Intent, then submits it
 * through ContactService. Gender and priority are picked from two-item wheel dialogs. Their
 * callbacks store both the wheel position and a numeric code, and -1 means nothing has been picked
 * yet. Saving checks the fields in a fixed order and stops at the first failure with a toast. On
 * success it marks Detail2Fragment for refresh and, when launched with from set to 100, returns
 * the new contact's id and name before finishing.
 */
package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.ContactService;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_edit_contact)
public class AddContactFragment extends BaseFragment {
    /**
     * Result code set on the activity when the new contact is handed back to the caller.
     */
    public static final int RETURNCONTACT = 101;
    @ViewInject(R.id.gender)
    private TextView gender;
    @ViewInject(R.id.phone)
    private EditText phone;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.remark)
    private EditText remark;
    @ViewInject(R.id.title)
    private EditText title;
    @ViewInject(R.id.priority)
    private TextView priority;

    private List<String> genderList = new ArrayList<String>();
    /**
     * Stays -1 until a gender is picked, and saveOnClick refuses to submit while it is -1.
     */
    private int _gender = -1;        // 1-男, 0-女
    private List<String> priorityList = new ArrayList<String>();
    /**
     * Priority code sent with the contact; -1 means none picked and blocks saving.
     */
    private int _priority = -1;

    private LayoutInflater inflater;
    private Long dealerId;
    /**
     * Last wheel positions, passed back to the dialogs so they reopen on the previous choice; -1
     * before any pick.
     */
    int genderPositon = -1;
    int priorityPositon = -1;
    /**
     * Launch-source tag from the Intent, 0 when absent; only the value 100 makes the new contact
     * get handed back.
     */
    int from;

    @Override
    public String getPageName() {
        return "AddContactFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("新建联系人");
        initBack();
        // Hides the layout's save view; saving is wired to the save_back view instead.
        getView().findViewById(R.id.save).setVisibility(View.GONE);

        // Bundle.getLong yields 0 when the dealerId extra is missing.
        dealerId = getActivity().getIntent().getExtras().getLong("dealerId");
        from = getActivity().getIntent().getIntExtra("from", 0);
        inflater = LayoutInflater.from(getActivity());

        initView();
    }

    @Override
    public void initView() {

        // List order fixes the codes: position 0 maps to gender code 1 and position 1 to gender
        // code 0.
        genderList.add("先生");
        genderList.add("女士");

        // Position 0 maps to priority code 1 and position 1 to code 0 in priorityOnClick.
        priorityList.add("普通联系人");
        priorityList.add("重要联系人");
    }

    @Onclick(R.id.gender)
    public void genderOnClick(View v) {
        DialogUtil.creatWheelDialog("选择性别", genderPositon, getActivity(), genderList, new DialogUtil.WheelCallBack() {

            @Override
            public void call(int index, String value) {
                // Indexes past the list are ignored; for index 1 the label becomes the second item
                // and _gender becomes 0.
                if (index < genderList.size()) {
                    gender.setText(genderList.get(index));
                    genderPositon = index;
                    if(index == 0){
                        _gender = 1;
                    }else if (index == 1){
                        _gender = 0;
                    }
                }

            }
        });
    }

    @Onclick(R.id.priority)
    public void priorityOnClick(View v) {
        DialogUtil.creatWheelDialog("选择联系人重要程度", priorityPositon, getActivity(), priorityList, new DialogUtil.WheelCallBack() {

            @Override
            public void call(int index, String value) {
                if (index < priorityList.size()) {
                    priorityPositon = index;
                    priority.setText(priorityList.get(index));
                    // Any index other than 0 yields code 0, so choosing the second item stores 0.
                    if(index == 0){
                        _priority = 1;
                    }else{
                        _priority = 0;
                    }
                }

            }
        });
    }

    @Onclick(R.id.save_back)
    public void saveOnClick(View v) {

        final String nameStr = name.getText().toString();
        String phoneStr = phone.getText().toString();
        String remarkStr = remark.getText().toString();
        String titleStr = title.getText().toString();

        // Checks run name, gender, phone, priority, title, and only the first failure is shown,
        // e.g. an empty name hides a missing phone.
        if (TextUtils.isEmpty(nameStr)) {
            showToastMsg("姓名不能为空");
            return;
        }
        if (_gender == -1) {
            showToastMsg("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(phoneStr)) {
            showToastMsg("手机号不能为空");
            return;
        }
        if(_priority == -1){
            showToastMsg("请选择是否重要联系人");
            return;
        }

        if(TextUtils.isEmpty(title.getText().toString())){
            showToastMsg("请输入职务");
            return;
        }

        // nameStr is final so the success callback can put it in the result Intent.
        ContactService.addContact(this, dealerId, _gender, phoneStr, nameStr, _priority, remarkStr,titleStr, new ActionCallBack<Integer>() {

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(Integer contactId) {
                showToastMsg("创建成功");
                // Flags Detail2Fragment as needing a refresh before this screen closes.
                RefreshService.setNeedRefresh(Detail2Fragment.class, true);
                // opened from a follow-up to pick a contact: hand the new one back
                if(from == 100){
                    Intent intent = new Intent();
                    // The Integer id is unboxed to int for the result extra.
                    intent.putExtra("id",contactId.intValue());
                    intent.putExtra("name",nameStr);
                    getActivity().setResult(RETURNCONTACT,intent);
                }
                getActivity().finish();

            }
        });

    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }
}
