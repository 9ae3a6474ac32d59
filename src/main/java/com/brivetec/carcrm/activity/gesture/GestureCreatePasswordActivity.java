package com.brivetec.carcrm.activity.gesture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.LockPatternView;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseApplication;

import java.util.List;

/**
 * Sets the gesture password: draw a pattern of at least 4 dots, then draw it again to confirm. The
 * confirmed pattern is saved and the screen closes with RESULT_OK; "reset" starts over.
 */
@LayoutContentId(R.layout.gesture_create_password)
public class GestureCreatePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

	private static final int MIN_DOTS = 4;

	@ViewInject(R.id.gesture_tip)
	private TextView tip;
	@ViewInject(R.id.lock_pattern)
	LockPatternView mLockPatternView;
	@ViewInject(R.id.reset)
	View reset;

	/** The first drawing, kept until the confirmation; null while none is chosen. */
	List<Integer> mChosenPattern;

	enum Stage {
		Introduction("请绘制手势密码"),
		ChoiceTooShort("至少连接" + MIN_DOTS + "个点，请重新绘制"),
		FirstChoiceValid("请再次绘制手势密码"),
		ConfirmWrong("与上次绘制不一致，请重新绘制");

		final String tip;

		Stage(String tip) {
			this.tip = tip;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle("设置手势密码");
		initBack();
		mLockPatternView.setOnPatternListener(this);
		reset.setOnClickListener(new ResetClickListener(this));
		updateStage(Stage.Introduction);
	}

	void updateStage(Stage stage) {
		tip.setText(stage.tip);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		mLockPatternView.clearPattern();
		if (mChosenPattern == null) {
			if (pattern.size() < MIN_DOTS) {
				updateStage(Stage.ChoiceTooShort);
				return;
			}
			mChosenPattern = pattern;
			reset.setVisibility(View.VISIBLE);
			updateStage(Stage.FirstChoiceValid);
		} else if (mChosenPattern.equals(pattern)) {
			((BaseApplication) getApplication()).getLockPatternUtils().saveLockPattern(pattern);
			showToastMsg("手势密码设置成功");
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			updateStage(Stage.ConfirmWrong);
		}
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
