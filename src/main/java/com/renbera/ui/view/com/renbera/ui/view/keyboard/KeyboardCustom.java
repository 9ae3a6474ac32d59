/*
 * Drives an in-window key pad that stands in for the system IME on registered EditText fields.
 * Registering a field hooks its touch, focus, click and key events: touch suppresses the system
 * keyboard, and focus or click calls showCustomKeyboard, which posts a delayed message whose
 * handler reveals the pad only if the field still has focus. Key presses edit whichever view holds
 * window focus. mPasswordInput and mIsAlsoNeed are shared by these listeners so the pad stays open
 * when focus moves between registered fields.
 */
package com.renbera.ui.view.com.renbera.ui.view.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.carcrm.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class KeyboardCustom {
	/**
	 * Milliseconds between a show request and the handler revealing the keyboard.
	 */
	private static final int DELAY_TIME = 500;

	/**
	 * Held weakly, and the key listener returns early once it has been cleared.
	 */
	private WeakReference<Activity> mHostActivity;

	private LinearLayout mKeyBoardView;
	/**
	 * Set when a touch lands on a field other than mPasswordInput, so that the old field's focus
	 * loss does not hide the keyboard.
	 */
	private boolean mIsAlsoNeed = false;

	private EditText mPasswordInput = null;
	private InputMethodManager mInputMethodManager = null;

	View.OnClickListener confirmListener;
	KeyStart keyStart;

	// 输入字符的类型
	private int type = KeyboardUtil.TYPE_NUM;

	public KeyboardCustom(Activity host, int keyboardId) {
		initKeyboard(host, keyboardId, KeyboardUtil.TYPE_NUM);
	}

	public KeyboardCustom(Activity host, int keyboardId, int type) {
		initKeyboard(host, keyboardId, type);
	}

	/**
	 * Finds the keyboard layout in the host by id and wires the digit, delete, done and confirm
	 * keys to one shared listener.
	 */
	private void initKeyboard(Activity host, int keyboardId, int type) {
		mHostActivity = new WeakReference<Activity>(host);
		this.mInputMethodManager = (InputMethodManager) mHostActivity.get()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.mKeyBoardView = (LinearLayout) mHostActivity.get()
				.findViewById(keyboardId);
		mKeyBoardView.findViewById(R.id._0).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._1).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._2).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._3).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._4).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._5).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._6).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._7).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._8).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id._9).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id.del).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id.done).setOnClickListener(listener);
		mKeyBoardView.findViewById(R.id.confirm).setOnClickListener(listener);

		View keyDot = mKeyBoardView.findViewById(R.id._dot);
		View keyX = mKeyBoardView.findViewById(R.id._x);
		View keyNull = mKeyBoardView.findViewById(R.id._null);
		// TYPE_NUM keeps the dot key active, TYPE_NUM_INT swaps it for the null key, which gets no
		// listener, and TYPE_IDCARD swaps it for a working X key.
		switch (type) {
		case KeyboardUtil.TYPE_NUM:
			keyDot.setOnClickListener(listener);
			break;
		case KeyboardUtil.TYPE_NUM_INT:
			keyDot.setVisibility(View.GONE);
			keyNull.setVisibility(View.VISIBLE);
			break;
		case KeyboardUtil.TYPE_IDCARD:
			keyDot.setVisibility(View.GONE);
			keyX.setVisibility(View.VISIBLE);
			keyX.setOnClickListener(listener);
			break;
		}

		// Keeps the system keyboard hidden for the host window.
		mHostActivity.get().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 功能描述:软键盘显示与否
	 */
	public boolean isCustomKeyboardVisible() {
		return mKeyBoardView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 功能描述:显示软键盘，不能点击其他的edittext，否则出问题
	 */
	public void showCustomKeyboard(View v) {
		// Cleared here because the new field's focus gain, which calls this, comes after the old
		// field's focus loss has already read the flag.
		mIsAlsoNeed = false;
		// 如果自定义键盘已经显示，则先不予处理
		if (isCustomKeyboardVisible()) {
			return;
		}
		// 禁止弹出系统键盘
		mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// 通过Handler进行键盘显示处理
		mHanler.removeMessages(0);
		mHanler.sendEmptyMessageDelayed(0, DELAY_TIME);
	}

	/**
	 * 隐藏自定义键盘
	 */
	public void hideCustomKeyboard() {
		if (mKeyBoardView.getVisibility() == View.GONE) {
			return;
		}

		mKeyBoardView.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(
				mHostActivity.get(), R.anim.footer_disappear);
		mKeyBoardView.startAnimation(animation);

		mKeyBoardView.setEnabled(false);
	}

	/**
	 * 注册编辑框
	 * 
	 * @param edit
	 */
	public void registerEditText(EditText edit) {
		this.mPasswordInput = edit;
		this.mPasswordInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus makes this field the target, while losing it hides the keyboard
				// unless a touch on another field set mIsAlsoNeed.
				if (hasFocus) {
					mPasswordInput = (EditText) v;
					showCustomKeyboard(v);
				} else {
					if (mIsAlsoNeed) {
						return;
					} else {
						hideCustomKeyboard();
					}
				}
			}
		});

		this.mPasswordInput.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showCustomKeyboard(mPasswordInput);
			}
		});

		this.mPasswordInput.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				EditText edittext = (EditText) v;
				mInputMethodManager.hideSoftInputFromWindow(
						edittext.getWindowToken(), 0);
				int inType = edittext.getInputType(); // 获得输入法类型，保存供回复用
				// Before API 11 the input type is TYPE_NULL during the touch. Later versions look
				// up each method name by reflection and call it with false so that focus does not
				// raise the system keyboard, and any exception is ignored.
				if (android.os.Build.VERSION.SDK_INT < 11) {
					edittext.setInputType(InputType.TYPE_NULL);
				} else {
					try {
						Method _setShowSoftInputOnFocus = EditText.class
								.getMethod("setSoftInputShownOnFocus",
										boolean.class);
						_setShowSoftInputOnFocus.setAccessible(true);
						_setShowSoftInputOnFocus.invoke(edittext, false);
					} catch (Exception e) { // 如果出现异常，则access的setShowSoftInputOnFocus失败

					}

					try {
						Method _setShowSoftInputOnFocus = EditText.class
								.getMethod("setShowSoftInputOnFocus",
										boolean.class);
						_setShowSoftInputOnFocus.setAccessible(true);
						_setShowSoftInputOnFocus.invoke(edittext, false);
					} catch (Exception e) {

					}
				}
				if (v != mPasswordInput) {
					mIsAlsoNeed = true;
				}

				// 恢复点击位置
				edittext.onTouchEvent(event);
				// The touch was passed on while the type may still be TYPE_NULL, so the cursor
				// moves to the touch point. The saved type is then restored, and returning true
				// consumes the event.
				edittext.setInputType(inType);
				return true;
			}
		});

		this.mPasswordInput.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the visible keyboard and consumes the key, while false leaves other
				// keys to default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && isCustomKeyboardVisible()) {
					hideCustomKeyboard();
					return true;
				} else
					return false;
			}
		});
	}

	private boolean isword(String str) {
		String word = "abcdefghijklmnopqrstuvwxyz";
		if (word.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

	Handler mHanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The pad is revealed only if the field still has focus when the message arrives, so
			// leaving the field within the delay cancels the show. keyStart runs after each
			// reveal.
			if (mPasswordInput.isFocused()) {
				mKeyBoardView.setVisibility(View.VISIBLE);
				mKeyBoardView.setEnabled(true);

				if (keyStart != null) {
					keyStart.onStart();
				}
			}
		}
	};

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = mHostActivity.get();
			if (activity == null) {
				return;
			}
			// The edit goes to the window's focused view, cast to EditText, which need not be
			// mPasswordInput.
			View view = activity.getWindow().getCurrentFocus();
			if (view == null) {
				return;
			}
			EditText et = (EditText) view;
			Editable editable = et.getText();
			int start = et.getSelectionStart();// 获取当前输入字符串的位置
			int id = v.getId();
			switch (id) {
			case R.id.del:// 删除
				// Removes the character before the cursor: "123" with the cursor at 3 becomes
				// "12". At position 0 nothing happens.
				if (editable != null && start > 0) {
					editable.delete(start - 1, start);
				}
				break;
			case R.id.confirm:// 确定
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
				hideCustomKeyboard();
				break;
			case R.id.done:// 隐藏
				hideCustomKeyboard();
				break;
			default:
				// Digit, dot and X keys insert their own label at the cursor: "12" with the cursor
				// at 1 and key 5 gives "152".
				TextView tv = (TextView) v;
				editable.insert(start, tv.getText().toString());
				break;
			}
			return;
		}
	};

	public void setConfirmListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	public void setKeyStart(KeyStart listener) {
		this.keyStart = listener;
	}

	public interface KeyStart {
		public void onStart();
	}

}
