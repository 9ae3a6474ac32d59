/*
 * Handles a tap on the forgot-gesture control of the gesture check screen by showing a confirm
 * dialog. Its positive button clears stored data, sets the login status to 1 and opens
 * HomeActivity. Its negative button only closes the dialog. The handler is bracketed by the
 * instrumentation enter and exit calls.
 */
package com.brivetec.carcrm.activity.gesture;

import android.content.DialogInterface;
import android.view.View;

import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.activity.HomeActivity;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.service.SystemService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckPasswordForgetListener implements View.OnClickListener {

    final GestureCheckPasswordActivity activity;

    CheckPasswordForgetListener(GestureCheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is built on the host activity's context, so the listener needs that activity
        // and keeps it in the field below.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity.getActivity());
        builder.setMessage("忘记手势密码，需重新登录");
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Data is cleared before the status change and navigation, so that clearing is
                // finished by the time HomeActivity is started.
                SystemService.clearData(true);
                Global.setLoginStatus(1);
                activity.getActivity().gotoActivity(HomeActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.createConfirm().show();
        // This exit call pairs with the enter call at the top and runs after show(), so the span
        // covers building and showing the dialog.
        NBSActionInstrumentation.onClickEventExit();
    }

}
