/*
 * Flips the activity's voice flag on each click and swaps the button icon to match. While a motion
 * step is in progress, it either replays the spoken notice for the current motion or releases the
 * media player. It reads the activity's current motion index and sequence array, so both must be
 * set before clicks arrive.
 */
package com.sensetime.sample.liveness;

import android.view.View;

import com.brivetec.carcrm.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensetime.sample.liveness.util.MediaController;

@NBSInstrumented
class VoiceToggleClickListener implements View.OnClickListener {

  protected final LivenessActivity activity;

  VoiceToggleClickListener(LivenessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    activity.mIsVoiceOn = !activity.mIsVoiceOn;
    v.setBackgroundResource(activity.mIsVoiceOn ? R.drawable.live_common_ic_voice
        : R.drawable.live_common_ic_mute);

    // The bounds check skips any sound before the first motion or after the last, for example at
    // index -1 or at an index equal to the sequence length.
    if (0 <= activity.mCurrentMotionIndex && activity.mCurrentMotionIndex < activity.mSequences.length) {
      if (activity.mIsVoiceOn) {
        MediaController.getInstance().playNotice(activity,
            activity.mSequences[activity.mCurrentMotionIndex]);
      } else {
        MediaController.getInstance().release();
      }
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
