package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;

/**
 * Hosts the BaseFragment named by the "fragmentName" extra. Key presses and back go to the fragment
 * first, and results of activities the host itself started are handed to it.
 */
public class CommonActivity extends BaseActivity {

	private BaseFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		try {
			fragment = (BaseFragment) Class.forName(getExtraFragmentName(getIntent())).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("no fragment " + getExtraFragmentName(getIntent()), e);
		}
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}

	/** The screens a logged-in user sees ask for the gesture when the app comes back locked. */
	@Override
	public boolean checkLocked() {
		return true;
	}

	@Override
	public BaseFragment getBaseFragment() {
		return fragment;
	}

	@Override
	public boolean beforeBack() {
		return fragment != null && fragment.beforeBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (fragment != null && fragment.onKeyDown(keyCode, event)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && beforeBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests started by a fragment carry its index in the upper bits and are delivered by
		// the fragment manager; the ones the host started itself go to the hosted fragment here.
		if ((requestCode >> 16) == 0 && fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
