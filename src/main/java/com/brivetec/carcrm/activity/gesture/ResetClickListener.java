/*
 * Resets the gesture-creation screen when its reset control is tapped. It drops the chosen
 * pattern, clears the drawn pattern, moves the stage back to Introduction and hides the reset
 * control itself.
 */
package com.brivetec.carcrm.activity.gesture;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ResetClickListener implements View.OnClickListener {

    final GestureCreatePasswordActivity activity;

    ResetClickListener(GestureCreatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The chosen pattern is dropped before the stage changes, so Introduction starts with no
        // pattern held.
        activity.mChosenPattern = null;
        activity.mLockPatternView.clearPattern();
        activity.updateStage(GestureCreatePasswordActivity.Stage.Introduction);
        activity.reset.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
