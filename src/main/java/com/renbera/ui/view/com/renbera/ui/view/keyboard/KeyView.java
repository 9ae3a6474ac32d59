/*
 * Wraps the keyview layout in a LinearLayout, and all three constructors inflate it the same way,
 * so the keys can be placed in XML as one view.
 */
package com.renbera.ui.view.com.renbera.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivetec.carcrm.R;

public class KeyView extends LinearLayout{
	public KeyView(Context context) {
        super(context);
        init(context);
    }

    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    	LayoutInflater mInflater = LayoutInflater.from(context);// 获取Inflater对象
        // With no parent given, the layout's own root layout parameters are not applied before
        // addView attaches it.
        View rootView = mInflater.inflate(R.layout.keyview, null);// 填充xml布局文件，转成View对象
        addView(rootView);
    }
    
   
}
