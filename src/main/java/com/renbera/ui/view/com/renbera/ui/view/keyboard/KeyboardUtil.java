/*
 * Chooses once, at construction, between the custom keyboard and the system IME by reading
 * Global.getKeyboardSwitch(). When the switch is off, no KeyboardCustom exists, so registering
 * fields and setting listeners do nothing, and showCustomKeyboard asks the system IME instead. The
 * type constants select which extra key the custom keyboard shows.
 */
package com.renbera.ui.view.com.renbera.ui.view.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivetec.carcrm.base.Global;

@SuppressLint("NewApi")
public class KeyboardUtil {
	private Activity host;
	private KeyboardCustom keyboardCustom;
	public static final int TYPE_NUM = 0; // 数字
	public static final int TYPE_NUM_INT = 1; // 整数
	public static final int TYPE_IDCARD = 2; // 数字X
	
	/**
	 * 构造器
	 * 
	 * @param host
	 *            传入非null activity
	 * @param keyboardViewId
	 *            自定义键盘viewId
	 */
	public KeyboardUtil(Activity host, int keyboardViewId) {
		this.initKeyboard(host, keyboardViewId, TYPE_NUM);
	}

	/**
	 * 构造器
	 * 
	 * @param host
	 *            传入非null activity
	 * @param keyboardViewId
	 *            自定义键盘viewId
	 */
	public KeyboardUtil(Activity host, int keyboardViewId, int type) {
		this.initKeyboard(host, keyboardViewId, type);
	}

	private void initKeyboard(Activity host, int keyboardViewId, int type) {
		this.host = host;
		// A null keyboardCustom after this marks system-keyboard mode for every other method.
		if (Global.getKeyboardSwitch()) {
			keyboardCustom = new KeyboardCustom(host, keyboardViewId, type);
		}
	}

	public void showCustomKeyboard(View v) {
		if (keyboardCustom != null) {
			keyboardCustom.showCustomKeyboard(v);
		} else {// 请求弹出系统键盘，延迟500ms
			showSoftInput(host, v);
		}
	}

	
	public static void showSoftInput(final Activity activity, final View view) {
	    // Uses a Handler on the calling thread's looper, so it must be called from a looper thread
	    // such as the UI thread. The IME is forced open 500 ms later.
	    new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}
		} , 500);
		
	}
	public void registerEditText(EditText edit) {
		if (keyboardCustom != null) {
			keyboardCustom.registerEditText(edit);
		}
	}

	public void setConfirmListener(View.OnClickListener listener) {
		if (keyboardCustom != null) {
			keyboardCustom.setConfirmListener(listener);
		}
	}

	public void setKeyStart(KeyboardCustom.KeyStart keyStart) {
		if (keyboardCustom != null) {
			keyboardCustom.setKeyStart(keyStart);
		}
	}
}
