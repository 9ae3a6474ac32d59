/*
 * Contract that screens implement so shared helpers, such as the chat login in KefuConfig, can
 * reach the underlying Activity and show toasts, dialogs, alerts and navigation without a concrete
 * class.
 */
package com.brivetec.carcrm.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.Map;

public interface MyActivity {

	Activity getActivity();

	boolean isDestroy();

	void showToastMsg(String message);

	void gotoActivity(Class<?> cls);

	void gotoActivity(Class<?> cls, Map<String, Serializable> map);

	BaseFragment getBaseFragment();

	void showProgressDialog(Context context);

	void showProgressDialog(Context context, String msg);

	void cancelProgressDialog();

	void alert(String msg);

	void alert(String msg, View.OnClickListener listener);

	Context getApplicationContext();
}
