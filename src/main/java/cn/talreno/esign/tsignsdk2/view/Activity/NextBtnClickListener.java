/*
 * Handles clicks on the next button of TakePhotoMySelfActivity: each click goes to
 * _OnNextBtnClick, wrapped in the instrumentation enter and exit calls.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NextBtnClickListener implements View.OnClickListener {
    /**
     * The screen whose handler each click invokes.
     */
    final TakePhotoMySelfActivity activity;
    NextBtnClickListener(TakePhotoMySelfActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity._OnNextBtnClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
