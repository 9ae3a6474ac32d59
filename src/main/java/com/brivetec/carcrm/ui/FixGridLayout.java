/*
 * Places its children left to right in rows and starts a new row when a child's right edge would
 * pass this view's width. Children are measured at their own wanted size, while this view's size
 * comes only from the parent's specs. onLayout keeps the bottom of the last child in lengthY.
 */
package com.brivetec.carcrm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.renbera.ui.util.UIHelper;

/**
 * 定义一个网格的viewgroup，子view依次排列，超出宽度时换行
 */
public class FixGridLayout extends ViewGroup {

	private int VIEW_MARGIN = 2;
	private static final String TAG = "MyViewGroup";
	
	int lengthY;

	public FixGridLayout(Context context) {
		super(context);
		VIEW_MARGIN = UIHelper.dip2px(context, 10);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		VIEW_MARGIN = UIHelper.dip2px(context, 10);
	}

	public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		VIEW_MARGIN = UIHelper.dip2px(context, 10);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec" + heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = this.getChildAt(i);
			// Both specs are 0, which MeasureSpec reads as UNSPECIFIED with size 0, so each child
			// reports its unconstrained size.
			view.measure(0, 0);

		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int botom) {
		Log.d(TAG, "changed = " + changed + " left = " + l + " top = " + t
				+ " right = " + r + " botom = " + botom);
		// Children are positioned relative to this view, not to its parent.
		r -= l;
		l = 0;
		t = 0;
		int xSpace = l;// 横向偏移距离
		int ySpace = t;// 纵向偏移距离
		int lineNum = 0;
		int childNum = this.getChildCount();
		for (int i = 0; i < childNum; i++) {
			View childView = getChildAt(i);
			int iWeith = childView.getMeasuredWidth();
			int iHeight = childView.getMeasuredHeight();
			xSpace += (iWeith + VIEW_MARGIN);
			// Example with a 10px margin, 100x40 children and width 250: child 0 spans x 10-110
			// and y 10-50. Child 1 fits at x 120-220. Child 2 would reach 330 > 250, so it wraps
			// to x 10-110 and y 60-100. Row height comes from the current child.
			ySpace = VIEW_MARGIN + iHeight + (VIEW_MARGIN + iHeight) * lineNum
					+ t;

			if (xSpace > r) {// 换行
				xSpace = iWeith + VIEW_MARGIN + l;
				lineNum++;

				ySpace = VIEW_MARGIN + iHeight + (VIEW_MARGIN + iHeight)
						* lineNum + t;
			}
			lengthY = ySpace;
			Log.e("dddd", "ddd"+ySpace);
			childView.layout(xSpace - iWeith, ySpace - iHeight, xSpace, ySpace);
		}

	}
	
	public int getLengthY(){
		// Converts the last bottom edge from pixels to dp; it stays 0 until onLayout has run with
		// a child.
		return UIHelper.px2dip(getContext(), lengthY);
	}
}
