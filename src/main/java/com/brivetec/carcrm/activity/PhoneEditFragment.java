/*
 * Lets the user replace their mobile number, starting from the current number passed in the intent
 * extra "phone". The save button validates the entry and sends it to StaffService. On success it
 * flags UserManagerFragment for a refresh through RefreshService and closes the host activity.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.Validate;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.StaffService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@LayoutContentId(R.layout.f_phone_edit)
public class PhoneEditFragment extends BaseFragment {
    @ViewInject(R.id.phone)
    private EditText phone;
    /**
     * Original number from the intent, kept so that saving the same value can be rejected.
     */
    String oldPhoneStr;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("更换手机号");
        initBack();

        oldPhoneStr = getActivity().getIntent().getStringExtra("phone");
        phone.setText(oldPhoneStr);

        initRight("保存", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                save();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void save() {
        String phoneStr = phone.getText().toString();
        // Empty input is caught before the format check, so the user gets the more specific
        // message.
        if (TextUtils.isEmpty(phoneStr)) {
            showToastMsg("手机号不能为空");
            phone.requestFocus();
            return;
        }
        if (!Validate.isMobile(phoneStr)) {
            showToastMsg("请输入正确的手机号码");
            phone.requestFocus();
            return;
        }

        // Compared after validation, so a valid but unchanged number gets this toast. Unlike the
        // earlier checks, it leaves focus where it is.
        if (oldPhoneStr.equals(phoneStr)) {
            showToastMsg("新手机号不能和旧手机号一样");
            return;
        }

        StaffService.updateMobile(this, phoneStr, new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer s) {
                showToastMsg("修改成功");
                // Records in RefreshService that UserManagerFragment should reload, using the same
                // kind of flag that OrderListFragment reads for itself in onResume.
                RefreshService.setNeedRefresh(UserManagerFragment.class, true);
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
        return "PhoneEditFragment";
    }
}
