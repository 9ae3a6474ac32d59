/*
 * A dialog in the progress_dialog style that shows a loading layout with one text line. onCreate
 * inflates the layout and keeps its text view, and show(String) displays the dialog and then sets
 * that text.
 */
package com.brivetec.carcrm.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.brivetec.carcrm.R;

/**
 * 自定义效果的progress(loading等待的效果)
 * 
 */
@SuppressLint("InflateParams")
public class MyProgrsssDialog extends Dialog {

	private TextView txt;
	private Animation mLoadingAnimation;

	public MyProgrsssDialog(Context ctx) {
		// 引用自定义的style
		super(ctx, R.style.progress_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(R.layout.progress_dialog, null);

		 txt = (TextView) layout.findViewById(R.id.progress_dialog_txt);

		setContentView(layout);

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mLoadingAnimation != null) {
			mLoadingAnimation.cancel();
		}
	}

	/**
	 * 显示进度框
	 * @param content 显示内容
	 */
	public void show(String content) {
		// show() must come first: Dialog runs onCreate on its first show, and txt is null until
		// then.
		this.show();
		// Null or empty content falls back to the default loading text.
		if (TextUtils.isEmpty(content)) {
			txt.setText("加载中...");
		} else {
			txt.setText(content);
		}
	}

}
