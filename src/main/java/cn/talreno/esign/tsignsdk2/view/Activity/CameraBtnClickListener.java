/*
 * Handles clicks on the camera button of TakePhotoMySelfActivity: each click goes to
 * _OnCameraBtnClick, wrapped in the instrumentation enter and exit calls.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CameraBtnClickListener implements View.OnClickListener {
    /**
     * The screen whose handler each click invokes.
     */
    final TakePhotoMySelfActivity activity;

    CameraBtnClickListener(TakePhotoMySelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity._OnCameraBtnClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
