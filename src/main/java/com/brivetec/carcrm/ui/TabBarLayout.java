/*
 * Shows four tabs inflated from the tab_bar layout, each a clickable area with a label and a
 * cursor view. A click goes through onClick and switchTab to setPageChange, which stores the
 * position in currentPos. updateView then gives the chosen tab the selected colour and a visible
 * cursor, while the rest get the unselected colour and hidden cursors, and the registered CallBack
 * is told the new position. currentPos starts at 0 and no view is updated at construction, so the
 * layout's own styling shows until setPageChange is called. A click on the first tab is ignored
 * until another tab is chosen.
 */
package com.brivetec.carcrm.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选项卡
 */
@TargetApi(11)
 @NBSInstrumented
public class TabBarLayout extends LinearLayout implements View.OnClickListener {

	private View tab1;
	private View tab2;
	private View tab3;
	private View tab4;
	private TextView tab1Txt;
	private TextView tab2Txt;
	private TextView tab3Txt;
	private TextView tab4Txt;
	private View cursor1;
	private View cursor2;
	private View cursor3;
	private View cursor4;
	/**
	 * Position of the selected tab; it is public, so other code can read or overwrite it without
	 * the views being updated.
	 */
	public int currentPos = 0;
	/**
	 * Positions 0 to 3 map to tab1 to tab4; setTabTxt and updateView do nothing for any other
	 * value.
	 */
	public static final int mPos1 = 0;
	public static final int mPos2 = 1;
	public static final int mPos3 = 2;
	public static final int mPos4 = 3;
	private CallBack mCallBack;

	public TabBarLayout(Context context) {
		super(context);
		init(context);
	}

	public TabBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Every id looked up here must exist in tab_bar, since each tab is used at once to set its
	 * click listener.
	 */
	private void init(Context context) {
		inflate(context, R.layout.tab_bar, this);
		tab1 = findViewById(R.id.tab1);
		tab1.setOnClickListener(this);
		tab2 = findViewById(R.id.tab2);
		tab2.setOnClickListener(this);
		tab3 = findViewById(R.id.tab3);
		tab3.setOnClickListener(this);
		tab4 = findViewById(R.id.tab4);
		tab4.setOnClickListener(this);
		tab1Txt = (TextView) findViewById(R.id.tab1_txt);
		tab2Txt = (TextView) findViewById(R.id.tab2_txt);
		tab3Txt = (TextView) findViewById(R.id.tab3_txt);
		tab4Txt = (TextView) findViewById(R.id.tab4_txt);
		cursor1 = findViewById(R.id.cursor1);
		cursor2 = findViewById(R.id.cursor2);
		cursor3 = findViewById(R.id.cursor3);
		cursor4 = findViewById(R.id.cursor4);
	}

	/**
	 * {@link #mPos1}等，设置对应的tab的文字
	 * 
	 * @param pos
	 * @param txt
	 */
	public void setTabTxt(int pos, String txt) {
		switch (pos) {
		case mPos1:
			tab1Txt.setText(txt);
			break;
		case mPos2:
			tab2Txt.setText(txt);
			break;
		case mPos3:
			tab3Txt.setText(txt);
			break;
		case mPos4:
			tab4Txt.setText(txt);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Instrumentation enter and exit calls bracket the tab switch.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.tab1) {
			
			switchTab(mPos1);
		} else if (id == R.id.tab2) {
			
			switchTab(mPos2);
		} else if (id == R.id.tab3) {
			
			switchTab(mPos3);
		}else if (id == R.id.tab4) {
			
			switchTab(mPos4);
		}

		NBSActionInstrumentation.onClickEventExit();
	}

	private void switchTab(int position) {
		// A click on the already selected tab neither refreshes the views nor fires the callback.
		if (currentPos == position) {
			return;
		}
		// The views update before the callback runs, so the listener sees the new tab already
		// selected and currentPos set.
		setPageChange(position);
		switch (position) {
		case mPos1:
			if (mCallBack != null)
				mCallBack.OnClickTab(mPos1);
			break;

		case mPos2:
			if (mCallBack != null)
				mCallBack.OnClickTab(mPos2);
			break;

		case mPos3:
			if (mCallBack != null)
				mCallBack.OnClickTab(mPos3);
			break;
		case mPos4:
			if (mCallBack != null)
				mCallBack.OnClickTab(mPos4);
			break;
		default:
			break;
		}
	}

	/**
	 * Selects a tab without firing the callback, for callers that change the selection themselves.
	 */
	public void setPageChange(int currentPage) {
		this.currentPos = currentPage;
		updateView(currentPage);
	}

	/**
	 * Repaints only and leaves currentPos unchanged.
	 */
	public void updateView(int position) {

		switch (position) {
		case mPos1:
			// The selected tab gets the 0xFF0071FF text colour and the others 0xFF666666. Each
			// case sets all four labels and cursors, so no earlier selection lingers.
			tab1Txt.setTextColor(0xFF0071FF);
			tab2Txt.setTextColor(0xFF666666);
			tab3Txt.setTextColor(0xFF666666);
			tab4Txt.setTextColor(0xFF666666);
			cursor1.setVisibility(View.VISIBLE);
			cursor2.setVisibility(View.GONE);
			cursor3.setVisibility(View.GONE);
			cursor4.setVisibility(View.GONE);
			break;
		case mPos2:
			tab2Txt.setTextColor(0xFF0071FF);
			tab1Txt.setTextColor(0xFF666666);
			tab3Txt.setTextColor(0xFF666666);
			tab4Txt.setTextColor(0xFF666666);
			cursor2.setVisibility(View.VISIBLE);
			cursor1.setVisibility(View.GONE);
			cursor3.setVisibility(View.GONE);
			cursor4.setVisibility(View.GONE);
			break;
		case mPos3:
			tab3Txt.setTextColor(0xFF0071FF);
			tab2Txt.setTextColor(0xFF666666);
			tab1Txt.setTextColor(0xFF666666);
			tab4Txt.setTextColor(0xFF666666);
			cursor3.setVisibility(View.VISIBLE);
			cursor2.setVisibility(View.GONE);
			cursor4.setVisibility(View.GONE);
			cursor1.setVisibility(View.GONE);
			break;
		case mPos4:
			tab4Txt.setTextColor(0xFF0071FF);
			tab3Txt.setTextColor(0xFF666666);
			tab2Txt.setTextColor(0xFF666666);
			tab1Txt.setTextColor(0xFF666666);
			cursor4.setVisibility(View.VISIBLE);
			cursor2.setVisibility(View.GONE);
			cursor3.setVisibility(View.GONE);
			cursor1.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Receives the position, 0 to 3, of a tab the user switched to.
	 */
	public interface CallBack {
			public void OnClickTab(int i);
	}
	
	/**
	 * Replaces any earlier listener; with null, clicks still switch tabs but nothing is notified.
	 */
	public void setTabBarOnItemClickListenner(CallBack l){
		this.mCallBack=l;
	}

}
