package cn.talreno.esign.tsignsdk2.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.network.util.MyLog1;

/**
 * One progress dialog shown over whatever screen starts a signing flow, built like
 * BaseActivity's. Showing again on another activity replaces the previous dialog.
 */
public class PageChangeAnim {
	private static Dialog mProgressDialog;

	public static void showProgressDialog(Activity activity, String text, boolean cancelable) {
		try {
			hideProgressDialog();
			mProgressDialog = new Dialog(activity, R.style.progress_dialog);
			mProgressDialog.setContentView(R.layout.tsign_progress_dialog);
			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			((TextView) mProgressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(text);
			mProgressDialog.show();
		} catch (Exception e) {
			MyLog1.e("PageChangeAnim", e.toString());
		}
	}

	public static void hideProgressDialog() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		mProgressDialog = null;
	}
}
