/*
 * Changes the signed-in staff member's password from an old value, a new value and a repeat of the
 * new value. The title bar's save button runs save, which validates everything locally before any
 * network call. After the server accepts the change, it shows a toast and closes the host
 * activity.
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
import com.brivetec.carcrm.service.crm.StaffService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@LayoutContentId(R.layout.f_password_edit)
public class PasswordEditFragment extends BaseFragment {
    @ViewInject(R.id.oldPassword)
    private EditText oldPassword;
    @ViewInject(R.id.newPassword)
    private EditText newPassword;
    @ViewInject(R.id.newPassword2)
    private EditText newPassword2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("修改密码");
        initBack();
        initRight("保存", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                save();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing a toast and focusing
     * the field at fault. The order is: the three emptiness checks, the format rule on the new
     * password, that the new password differs from the old one, and that the repeat matches. For
     * example, a new value that passes the format rule but equals the old one stops at the
     * sameness check with focus on the new field.
     */
    private void save() {
        String oldPasswordStr = oldPassword.getText().toString();
        String newPasswordStr = newPassword.getText().toString();
        String newPassword2Str = newPassword2.getText().toString();

        if (TextUtils.isEmpty(oldPasswordStr)) {
            showToastMsg("密码不能为空");
            oldPassword.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(newPasswordStr)) {
            showToastMsg("密码不能为空");
            newPassword.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(newPassword2Str)) {
            showToastMsg("密码不能为空");
            newPassword2.requestFocus();
            return;
        }

        // Only the new value is format-checked. The repeat needs no separate check because it must
        // equal the new value to pass the last check.
        if (!Validate.password(newPasswordStr)) {
            showToastMsg("密码至少6位数字、字母或英文字符");
            newPassword.requestFocus();
            return;
        }
        if (oldPasswordStr.equals(newPasswordStr)) {
            showToastMsg("新密码不能和旧密码一样");
            newPassword.requestFocus();
            return;
        }

        if (!newPasswordStr.equals(newPassword2Str)) {
            showToastMsg("密码不一致");
            newPassword2.requestFocus();
            return;
        }

        // Reached only when all six checks pass. Nothing here closes the screen on failure, so the
        // entered values stay in their fields.
        StaffService.changePassword(this, oldPasswordStr, newPasswordStr, new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer s) {
                showToastMsg("修改成功");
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
        return "PasswordEditFragment";
    }
}
