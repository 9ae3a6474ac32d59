/*
 * Compares a drawn pattern with the one held by the application's LockPatternUtils. On a match it
 * sets RESULT_OK and finishes, so the caller's onActivityResult sees success; on a mismatch it
 * stays open and shows an error tip. The "forget" link is handled by CheckPasswordForgetListener.
 */
package com.brivetec.carcrm.activity.gesture;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.LockPatternView;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseApplication;

import java.util.List;

/**
 * Asks for the saved gesture password: the right pattern closes the screen with RESULT_OK, a wrong
 * one asks again. "forget" offers to log in again.
 */
@LayoutContentId(R.layout.gesture_check_password)
public class GestureCheckPasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

	@ViewInject(R.id.gesture_tip)
	private TextView tip;
	@ViewInject(R.id.lock_pattern)
	private LockPatternView mLockPatternView;
	@ViewInject(R.id.forget)
	private TextView forget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle("验证手势密码");
		initBack();
		mLockPatternView.setOnPatternListener(this);
		forget.setOnClickListener(new CheckPasswordForgetListener(this));
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// The pattern is cleared before checking, so the next attempt starts on an empty grid
		// whatever the outcome.
		mLockPatternView.clearPattern();
		if (((BaseApplication) getApplication()).getLockPatternUtils().checkPattern(pattern)) {
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			// Nothing resets this text, so it stays until the screen closes.
			tip.setText("手势密码错误，请重新绘制");
		}
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
