package com.brivetec.carcrm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List counterpart of ParallaxScollView, base of ObservableScrollListView. No caller gives it a
 * header to zoom, so it scrolls as a plain ListView.
 */
public class ParallaxScollListView extends ListView {

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
