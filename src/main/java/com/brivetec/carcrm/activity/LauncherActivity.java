package com.brivetec.carcrm.activity;

import android.os.Bundle;

import com.brivetec.carcrm.base.BaseActivity;

/**
 * The launcher: shows the open screen, which then goes on to home or to the login screen.
 */
public class LauncherActivity extends BaseActivity {

	/** Off the online server, login lands on the order list instead of home (toggled on the login screen). */
	public static boolean isOrderTest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OpenScreenFragment()).commitNow();
		}
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
