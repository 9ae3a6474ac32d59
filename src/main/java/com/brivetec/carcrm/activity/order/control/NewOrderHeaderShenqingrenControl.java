/*
 * Drives a three-tab header the same way as NewOrderHeaderControl and reports switches through
 * that class's ClickCallBack. It also records the last requested index in the public field index,
 * calls UIHelper.hideSoftInput before each accepted switch, and draws non-clickable titles at
 * 0x33ffffff. headerItemList must hold at least three items, since initTitle reads indexes 0-2.
 */
package com.brivetec.carcrm.activity.order.control;

import android.view.View;
import android.widget.TextView;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.HeaderItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class NewOrderHeaderShenqingrenControl {
    private View header;
    private List<HeaderItem> headerItemList;
    BaseFragment baseFragment;
    NewOrderHeaderControl.ClickCallBack clickCallBack;

    private TextView tab1_title;
    private TextView tab2_title;
    private TextView tab3_title;

    private View tab1_title_line;
    private View tab2_title_line;
    private View tab3_title_line;

    private View tab1;
    private View tab2;
    private View tab3;
    /**
     * Last index passed to switchTab, set before the clickable check, so it can name a tab that
     * was refused.
     */
    public  int index;

    /**
     * The callback fires during construction through switchTab(index); running initTitle(0) first
     * keeps every title styled when that starting tab is not clickable.
     */
    public NewOrderHeaderShenqingrenControl(BaseFragment baseFragment, View header,
                                   List<HeaderItem> headerItemList,
                                   int index, NewOrderHeaderControl.ClickCallBack clickCallBack) {
        this.header = header;
        this.baseFragment = baseFragment;
        this.headerItemList = headerItemList;
        this.clickCallBack = clickCallBack;

        tab1_title = (TextView) header.findViewById(R.id.tab1_title);
        tab2_title = (TextView) header.findViewById(R.id.tab2_title);
        tab3_title = (TextView) header.findViewById(R.id.tab3_title);

        tab1_title_line = header.findViewById(R.id.tab1_title_line);
        tab2_title_line = header.findViewById(R.id.tab2_title_line);
        tab3_title_line = header.findViewById(R.id.tab3_title_line);

        tab1 = header.findViewById(R.id.tab1);
        tab2 = header.findViewById(R.id.tab2);
        tab3 = header.findViewById(R.id.tab3);

        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switchTab(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switchTab(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switchTab(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        initTitle(0);
        switchTab(index);
    }

    /**
     * Non-clickable titles use 0x33ffffff, white at 51 of 255 alpha (about 20%), dimmer than the
     * 0x80 used by the four-tab header. The selected clickable tab is opaque at 15.2 with its
     * underline shown; other clickable tabs are opaque at 15 with it hidden.
     */
    void initTitle(int index) {
        if (headerItemList.get(0).isClickable()) {
            if (index == 0) {
                tab1_title.setTextColor(0xffffffff);
                tab1_title.setTextSize(15.2f);
                tab1_title_line.setVisibility(View.VISIBLE);
            } else {
                tab1_title_line.setVisibility(View.INVISIBLE);
                tab1_title.setTextColor(0xffffffff);
                tab1_title.setTextSize(15f);
            }
        } else {
            tab1_title_line.setVisibility(View.INVISIBLE);
            tab1_title.setTextColor(0x33ffffff);
            tab1_title.setTextSize(15f);
        }

        if (headerItemList.get(1).isClickable()) {
            if (index == 1) {
                tab2_title.setTextColor(0xffffffff);
                tab2_title.setTextSize(15.2f);
                tab2_title_line.setVisibility(View.VISIBLE);
            } else {
                tab2_title.setTextColor(0xffffffff);
                tab2_title.setTextSize(15f);
                tab2_title_line.setVisibility(View.INVISIBLE);
            }
        } else {
            tab2_title_line.setVisibility(View.INVISIBLE);
            tab2_title.setTextColor(0x33ffffff);
            tab2_title.setTextSize(15f);
        }

        if (headerItemList.get(2).isClickable()) {
            if (index == 2) {
                tab3_title.setTextColor(0xffffffff);
                tab3_title.setTextSize(15.2f);
                tab3_title_line.setVisibility(View.VISIBLE);
            } else {
                tab3_title.setTextColor(0xffffffff);
                tab3_title.setTextSize(15f);
                tab3_title_line.setVisibility(View.INVISIBLE);
            }
        } else {
            tab3_title.setTextColor(0x33ffffff);
            tab3_title.setTextSize(15f);
            tab3_title_line.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * index is stored even for a refused tab, and get throws for an index past the end of the
     * list.
     */
    public void switchTab(int index) {
        this.index = index;
        if(!headerItemList.get(index).isClickable()){
            return;
        }
        // Reached only for a clickable tab, before the restyle and the callback.
        UIHelper.hideSoftInput(baseFragment.getActivity());

        // Indexes 0-2 restyle and then call back; a larger index that is in the list and clickable
        // matches no case.
        switch (index) {
            case 0:
                initTitle(0);
                clickCallBack.call(0);
                break;
            case 1:
                initTitle(1);
                clickCallBack.call(1);
                break;
            case 2:
                initTitle(2);
                clickCallBack.call(2);
                break;
        }
    }
}
