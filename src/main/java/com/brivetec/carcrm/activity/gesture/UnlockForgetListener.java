/*
 * Handles a tap on the forgot-gesture control of the unlock screen by showing a confirm dialog.
 * Its positive button clears stored data, sets the login status to 1 and opens HomeActivity. Its
 * negative button only closes the dialog. The handler is bracketed by the instrumentation enter
 * and exit calls.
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
class UnlockForgetListener implements View.OnClickListener {

    final UnlockGesturePasswordActivity activity;

    UnlockForgetListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The dialog needs the host activity's context, which is why the listener holds the unlock
        // activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity.getActivity());
        builder.setMessage("忘记手势密码，需重新登录");

        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clearing runs first, then the login status is set, and navigation comes last, so
                // HomeActivity opens after both are done.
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
        // This exit call pairs with the enter call and runs once the dialog is shown.
        NBSActionInstrumentation.onClickEventExit();
    }
}
