/*
 * Counts down on the open screen: each tick writes the remaining whole seconds into the fragment's
 * countdown text, and when it finishes it calls goHome.
 */
package com.brivetec.carcrm.activity;

import android.os.CountDownTimer;

class OpenScreenCountDownTimer extends CountDownTimer {

        final OpenScreenFragment fragment;

        OpenScreenCountDownTimer(OpenScreenFragment f,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.fragment=f;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is truncated to whole seconds, so 2500 ms left shows as "跳过2s".
            fragment.mCountDownTv.setText("跳过" + (int) (millisUntilFinished / 1000d) + "s");
        }

        @Override
        public void onFinish() {
            fragment.mCountDownTv.setText("跳过1s");
            this.fragment.goHome();
        }

}
