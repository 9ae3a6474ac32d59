/*
 * Edits an existing contact of a dealer, taking the contact and the dealer id from the intent and
 * filling the form from the contact. Gender and priority are picked from wheel dialogs that map
 * the chosen row to a numeric code. Saving checks that name, phone and a priority are present,
 * then sends all fields through ContactService.editContact. On success it marks
 * ContactDetailFragment and Detail2Fragment for refresh and closes the activity.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivetec.carcrm.bean.crm.ContactItem;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.ContactService;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_edit_contact)
public class EditContactFragment extends BaseFragment {
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.gender)
    private TextView gender;
    @ViewInject(R.id.phone)
    private EditText phone;
    @ViewInject(R.id.remark)
    private EditText remark;
    @ViewInject(R.id.priority)
    private TextView priority;
    @ViewInject(R.id.title)
    private EditText title;
    private ContactItem contactItem;
    private Long dealerId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactItem = (ContactItem) getActivity().getIntent().getSerializableExtra("ContactItem");
        // Bundle.getLong yields 0 when the extras hold no dealerId.
        dealerId = getActivity().getIntent().getExtras().getLong("dealerId");
        initTitle("编辑联系人");
        initBack();
        // The save_back view is hidden on this screen.
        getView().findViewById(R.id.save_back).setVisibility(View.GONE);
        initView();
    }

    private List<String> genderList = new ArrayList<>();
    /**
     * Gender code sent on save; it stays -1 when the contact has no gender text and none is
     * picked.
     */
    private int _gender = -1;
    private List<String> priorityList = new ArrayList<>();
    /**
     * Priority code sent on save; a value of -1 stops the save.
     */
    private int _priority = -1;

    @Override
    public void initView() {
        genderList.add("先生");
        genderList.add("女士");
        priorityList.add("普通联系人");
        priorityList.add("重要联系人");
        name.setText(contactItem.getName());
        // The stored gender code is taken only when the contact has gender text, so empty text
        // keeps _gender at -1.
        if (!TextUtils.isEmpty(contactItem.getGenderStr())) {
            gender.setText(contactItem.getGenderStr());
            _gender = contactItem.getGender();
        }
        phone.setText(contactItem.getMobile());
        priority.setText(contactItem.getPriorityStr());
        // Priority is copied without a check, so the save check fails only if the contact itself
        // holds -1 or nothing is loaded.
        _priority = contactItem.getPriority();
        title.setText(contactItem.getTitle());
        remark.setText(contactItem.getRemark());
    }

    /**
     * Row last picked in the gender dialog, passed back as its starting position. It stays -1
     * after loading, even when the contact already had a gender.
     */
    int genderPositon = -1;

    @Onclick(R.id.genderLayout)
    public void genderOnClick(View v) {
        DialogUtil.creatWheelDialog("选择性别", genderPositon, getActivity(), genderList, new DialogUtil.WheelCallBack() {
            @Override
            public void call(int positon, String value) {
                // Positions at or past the list size are ignored and leave the previous choice in
                // place.
                if (positon < genderList.size()) {
                    genderPositon = positon;
                    gender.setText(genderList.get(positon));
                    // The code is not the row index: row 0 (first entry) sets 1 and row 1 sets 0.
                    if (positon == 0) {
                        // 男
                        _gender = 1;
                    } else if (positon == 1) {
                        // 女
                        _gender = 0;
                    }
                }
            }
        });
    }

    int priorityPositon = -1;

    @Onclick(R.id.priorityLayout)
    public void priorityOnClick(View v) {
        DialogUtil.creatWheelDialog("选择联系人重要程度", priorityPositon, getActivity(), priorityList, new DialogUtil.WheelCallBack() {
            @Override
            public void call(int positon, String value) {
                if (positon < priorityList.size()) {
                    priorityPositon = positon;
                    priority.setText(priorityList.get(positon));
                    // Same inverted mapping as gender: row 0 gives 1 and any other row gives 0, so
                    // picking row 1 sets _priority to 0.
                    if (positon == 0) {
                        _priority = 1;
                    } else {
                        _priority = 0;
                    }
                }
            }
        });
    }

    @Onclick(R.id.save)
    public void saveOnClick(View v) {
        String _name = name.getText().toString();
        String _phone = phone.getText().toString();
        String _remark = remark.getText().toString();
        String _title = title.getText().toString();
        // Checks run in the order name, phone, priority; the first failure shows its message and
        // stops the save.
        if (TextUtils.isEmpty(_name)) {
            showToastMsg("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(_phone)) {
            showToastMsg("手机号不能为空");
            return;
        }
        if (_priority == -1) {
            showToastMsg("请选择是否重要联系人");
            return;
        }
        // _gender is sent as it stands, even when it is still -1.
        ContactService.editContact(this, contactItem.getId(), dealerId, _gender, _phone, _name, _priority, _remark, _title, new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer object) {
                showToastMsg("修改成功");
                // Flags both screens in RefreshService, the same mechanism Detail4Fragment checks
                // in onResume, before the activity closes.
                RefreshService.setNeedRefresh(ContactDetailFragment.class, true);
                RefreshService.setNeedRefresh(Detail2Fragment.class, true);
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "EditContactFragment";
    }
}
