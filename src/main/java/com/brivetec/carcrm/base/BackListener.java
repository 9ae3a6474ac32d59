/*
 * Back-button click handler: unless the activity's beforeBack hook returns true to consume the
 * click, it hides the soft keyboard and navigates back through UIHelper, inside
 * click-instrumentation enter and exit calls.
 */
package com.brivetec.carcrm.base;

import android.view.View;

import com.renbera.ui.util.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackListener implements View.OnClickListener {
	private BaseActivity activity;

	public BackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if (!activity.beforeBack()) {
			UIHelper.hideSoftInput(activity);
			UIHelper.back(activity);
			
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
