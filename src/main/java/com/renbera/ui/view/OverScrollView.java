package com.renbera.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView with smooth scrolls to either end.
 */
public class OverScrollView extends ScrollView {

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollToTop() {
        smoothScrollTo(0, 0);
    }

    public void smoothScrollToBottom() {
        if (getChildCount() > 0) {
            // smoothScrollTo stops at the end of the content.
            smoothScrollTo(0, getChildAt(0).getHeight());
        }
    }
}
