/*
 * Handles the cancel button: a click closes the activity with the cancel message.
 */
package com.sensetime.sample.liveness;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {

  protected final LivenessActivity activity;

  CancelClickListener(LivenessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The enter and exit calls bracket the handler so the instrumentation library records the
    // click.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    activity.exit("MESSAGE_CANCELED");
    NBSActionInstrumentation.onClickEventExit();
  }
}
