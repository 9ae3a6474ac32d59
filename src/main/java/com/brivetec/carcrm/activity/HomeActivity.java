package com.brivetec.carcrm.activity;

import android.os.Bundle;

import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.service.UserService;

/**
 * Home. A user who is not logged in, or whom the server logged out, is sent to the login screen.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!UserService.isLogin() || Global.getLoginStatus() == 1) {
			gotoActivity(LoginFragment.class, false);
			finish();
		}
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
