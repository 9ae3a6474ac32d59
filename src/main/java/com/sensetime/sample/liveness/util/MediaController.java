package com.sensetime.sample.liveness.util;

import android.app.Activity;
import android.media.MediaPlayer;

import com.brivetec.carcrm.R;

/**
 * Plays the spoken notice of a liveness motion, one at a time.
 */
public class MediaController {

  private static final MediaController INSTANCE = new MediaController();
  /** Indexed by motion: 0 blink, 1 mouth, 2 yaw (shake the head), 3 nod (head up and down). */
  private static final int[] NOTICES = {R.raw.eye, R.raw.mouth, R.raw.shake, R.raw.up};

  private MediaPlayer mPlayer;

  public static MediaController getInstance() {
    return INSTANCE;
  }

  /** Stops the notice playing and plays the one of the motion. */
  public synchronized void playNotice(Activity activity, int motion) {
    release();
    mPlayer = MediaPlayer.create(activity, NOTICES[motion]);
    if (mPlayer != null) {
      mPlayer.start();
    }
  }

  public synchronized void release() {
    if (mPlayer != null) {
      mPlayer.release();
      mPlayer = null;
    }
  }
}
