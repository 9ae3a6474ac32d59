/*
 * Handles the open screen's skip tap by cancelling the fragment's timer, if there is one, and then
 * going home at once.
 */
package com.brivetec.carcrm.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenScreenSkipClickListener implements View.OnClickListener{

        final OpenScreenFragment fragment;

        OpenScreenSkipClickListener(OpenScreenFragment f){
            this.fragment = f;
        }

	    @Override
		public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
			// Cancelling first stops mTimer from finishing later. When mTimer is an
			// OpenScreenCountDownTimer, its onFinish would otherwise call goHome a second time.
			if (fragment.mTimer != null) {
				fragment.mTimer.cancel();
			}

            this.fragment.goHome();
            NBSActionInstrumentation.onClickEventExit();
		}
    }
