/*
 * Screen whose layout and views come from the LayoutContentId and ViewInject annotations and whose
 * taps reach its methods through Onclick. It shows the phone extra and ends either by opening the
 * dialer or by cancelling.
 */
package com.brivetec.carcrm.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseActivity;

/**
 * Bottom menu for the number in the "phone" extra: call it (opens the dialer with the number,
 * RESULT_OK) or cancel.
 */
@LayoutContentId(R.layout.menu_call_phone)
public class CallPhoneMenuPopupWindow extends BaseActivity {

	@ViewInject(R.id.phone)
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the injected phone view right after super.onCreate, so the view has to be bound by
		// then.
		phone.setText(getIntent().getStringExtra("phone"));
	}

	@Onclick(R.id.callPhone)
	public void callPhone(View view) {
		// ACTION_DIAL only fills in the number; the user still places the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("phone"))));
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Leaves the result unset, so the caller sees RESULT_CANCELED; a tap on the menu background
	 * cancels too.
	 */
	@Onclick({R.id.cancel, R.id.menu_bg})
	public void cancel(View view) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Every way out calls finish, so this one spot sets the bottom exit animation for both
		// buttons and the background tap.
		UIHelper.bottomExitAnim(this);
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
