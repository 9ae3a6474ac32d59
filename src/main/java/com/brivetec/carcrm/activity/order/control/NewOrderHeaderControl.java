/*
 * Drives a four-tab header. The constructor finds each tab's container, title and underline in the
 * header view, routes taps to switchTab and selects the starting tab. switchTab ignores tabs whose
 * HeaderItem is not clickable; for the rest it restyles all four titles through initTitle and
 * reports the index to ClickCallBack. headerItemList is read at indexes 0-3 on every restyle, so
 * it must hold at least four items.
 */
package com.brivetec.carcrm.activity.order.control;

import android.view.View;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.HeaderItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class NewOrderHeaderControl {
    private View header;
    private List<HeaderItem> headerItemList;
    BaseFragment baseFragment;
    ClickCallBack clickCallBack;

    private TextView tab1_title;
    private TextView tab2_title;
    private TextView tab3_title;
    private TextView tab4_title;

    private View tab1_title_line;
    private View tab2_title_line;
    private View tab3_title_line;
    private View tab4_title_line;

    private View tab1;
    private View tab2;
    private View tab3;
    private View tab4;


    /**
     * The callback fires during construction, through switchTab(index), so the caller must be
     * ready to handle it before this constructor returns.
     */
    public NewOrderHeaderControl(BaseFragment baseFragment, View header, List<HeaderItem> headerItemList, int index, ClickCallBack clickCallBack) {
        this.header = header;
        this.baseFragment = baseFragment;
        this.headerItemList = headerItemList;
        this.clickCallBack = clickCallBack;

        tab1_title = (TextView) header.findViewById(R.id.tab1_title);
        tab2_title = (TextView) header.findViewById(R.id.tab2_title);
        tab3_title = (TextView) header.findViewById(R.id.tab3_title);
        tab4_title = (TextView) header.findViewById(R.id.tab4_title);

        tab1_title_line = header.findViewById(R.id.tab1_title_line);
        tab2_title_line = header.findViewById(R.id.tab2_title_line);
        tab3_title_line = header.findViewById(R.id.tab3_title_line);
        tab4_title_line = header.findViewById(R.id.tab4_title_line);

        tab1 = header.findViewById(R.id.tab1);
        tab2 = header.findViewById(R.id.tab2);
        tab3 = header.findViewById(R.id.tab3);
        tab4 = header.findViewById(R.id.tab4);

        // Each listener maps its tab to an index, from 0 for tab1 to 3 for tab4, between the
        // instrumentation enter and exit calls.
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
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switchTab(3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Styling tab 0 first keeps every title styled even when switchTab returns early; if tab 2
        // is the starting index and is not clickable, tab 0 is shown as selected and no callback
        // fires.
        initTitle(0);
        switchTab(index);
    }

    /**
     * Each tab takes one of three looks: clickable and selected is opaque white at size 15.2 with
     * the underline shown; clickable and not selected is opaque white at 15 with the underline
     * hidden; not clickable is 0x80ffffff, white at 128 of 255 alpha, at 15 with the underline
     * hidden whatever index is. Setting all four each time resets the tab selected before.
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
            tab1_title.setTextColor(0x80ffffff);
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
            tab2_title.setTextColor(0x80ffffff);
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
            tab3_title.setTextColor(0x80ffffff);
            tab3_title.setTextSize(15f);
            tab3_title_line.setVisibility(View.INVISIBLE);

        }

        if (headerItemList.get(3).isClickable()) {
            if (index == 3) {
                tab4_title.setTextColor(0xffffffff);
                tab4_title.setTextSize(15.2f);
                tab4_title_line.setVisibility(View.VISIBLE);
            } else {
                tab4_title.setTextColor(0xffffffff);
                tab4_title.setTextSize(15f);
                tab4_title_line.setVisibility(View.INVISIBLE);
            }
        } else {
            tab4_title.setTextColor(0x80ffffff);
            tab4_title.setTextSize(15f);
            tab4_title_line.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * index must be valid for headerItemList or get throws. A non-clickable tab returns before any
     * restyle or callback, so the header keeps its last look.
     */
    public void switchTab(int index) {

        if(!headerItemList.get(index).isClickable()){
            return;
        }
        // Restyling runs before the callback, so the header already shows the new tab when the
        // caller reacts. An index of 4 or more that is in the list and clickable matches no case
        // and does nothing.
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
            case 3:
                initTitle(3);
                clickCallBack.call(3);
                break;
        }
    }


    /**
     * Receives the index, 0-3, of each tab switched to, whether from a tap or from the
     * constructor.
     */
    public interface ClickCallBack {
        void call(int index);
    }

}
