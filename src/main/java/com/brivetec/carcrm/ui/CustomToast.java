package com.brivetec.carcrm.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renbera.ui.util.ToastHelper;
import com.brivetec.carcrm.R;

/**
 * 自定义toast
 * 结合自定义view展示自定义的toast的效果
 * 
 */
public class CustomToast {

	private static CustomToast toastCommom;
	/**
	 * Replaced on every ToastShow call, because the CustomToast instance itself is shared.
	 */
	private ToastHelper toast;

	private CustomToast() {

	}

	/**
	 * 创建Toast
	 * 
	 * @return
	 */
	public static CustomToast createToastConfig() {
		// Lazily creates one shared instance that every caller reuses.
		if (toastCommom == null) {
			toastCommom = new CustomToast();
		}
		return toastCommom;
	}

	/**
	 * Toast显示
	 * 
	 * @param content
	 */
	public void ToastShow(Activity context, ViewGroup myLayout, String content) {
		// 获取LayoutInflater对象
		LayoutInflater inflater = LayoutInflater.from(context);
		// 解析toast_xml布局文件
		View layout = inflater.inflate(R.layout.toast_xml, myLayout, false);

		// myLayout only supplies layout params; toast_xml is not attached to it and its own root is returned,
		// so the text view is looked up inside it.
		TextView text = (TextView) layout.findViewById(R.id.text);
		WindowManager wm = context.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		text.getLayoutParams().width = width;
		text.setText(content);

		toast = ToastHelper.makeText(context, content, 2000);
		// Shown at the top of the screen, pushed down by bar_height pixels.
		toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelOffset(
				R.dimen.bar_height));
		toast.setView(layout);
		toast.setAnimation(R.style.PopToast_custom);
		toast.show();
	}

}
