package com.brivetec.carcrm.activity.gesture;

import com.brivetec.carcrm.base.BaseActivity;

/**
 * The gesture unlock screen (completed by the gesture-lock work).
 */
public class UnlockGesturePasswordActivity extends BaseActivity {

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
