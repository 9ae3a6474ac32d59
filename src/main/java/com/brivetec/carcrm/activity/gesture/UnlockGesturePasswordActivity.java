/*
 * Unlocks the app with the gesture password. A pattern that LockPatternUtils accepts clears the
 * application's locked flag and finishes the screen; any other pattern leaves it open with an
 * error tip. Unlike the check screen, it sets no result and never calls initBack, and "forget" is
 * routed through UnlockForgetListener.
 */
package com.brivetec.carcrm.activity.gesture;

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
 * The gesture unlock screen: the saved pattern closes it, a wrong one asks again, "forget" offers
 * to log in again.
 */
@LayoutContentId(R.layout.gesture_check_password)
public class UnlockGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

	@ViewInject(R.id.gesture_tip)
	private TextView tip;
	@ViewInject(R.id.lock_pattern)
	private LockPatternView mLockPatternView;
	@ViewInject(R.id.forget)
	private TextView forget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle("手势解锁");
		mLockPatternView.setOnPatternListener(this);
		forget.setOnClickListener(new UnlockForgetListener(this));
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		mLockPatternView.clearPattern();
		// On a match, the application's locked flag is set to false before finish. On a miss the
		// flag is left as it was.
		if (((BaseApplication) getApplication()).getLockPatternUtils().checkPattern(pattern)) {
			((BaseApplication) getApplication()).setIsLocked(false);
			finish();
		} else {
			tip.setText("手势密码错误，请重新绘制");
		}
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
