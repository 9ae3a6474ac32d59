/*
 * Static helpers that lock groups of views found by id under a given parent. disableSubControls
 * picks a group from the tab and section numbers, and setDisClickable locks each view in that
 * group.
 */
package com.brivetec.carcrm.activity.order.control;

import android.view.View;

import com.brivetec.carcrm.R;

/**
 *快速下单：是否为申请自己的订单，若是，则需要禁用tab2,tab3中的某些控件
 */
public class FastOrderDisableContro {
    /**
     * Section codes for the tabSubNum argument of disableSubControls; each one matches only when
     * tabNum is 1.
     */
    public static final int SHENQINGREN_TAB_2 = 1;
    public static final int SHENQINGREN_TAB_3 = 2;
    public static final int PEROU_BU = 3;
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white, which becomes the background of every locked
     * view.
     */
    private static int color = -1;


    /**
     * Turns off clicks and the enabled state, paints the background and drops alpha to 0.4. Each
     * call looks the view up again, and an id not found under parentView gives null and a
     * NullPointerException.
     */
    private static void setDisClickable(View parentView, int id) {
        parentView.findViewById(id).setClickable(false);
        parentView.findViewById(id).setEnabled(false);
        parentView.findViewById(id).setBackgroundColor(color);
        parentView.findViewById(id).setAlpha(0.4f);
    }

    /**
     * Any tabNum other than 1, or a tabSubNum outside 1-3, leaves every view unchanged. For the
     * name, number and phone entries both the id and its rl_ counterpart are locked.
     */
    public static void disableSubControls(View parentView, int tabNum, int tabSubNum) {
        if(tabSubNum == SHENQINGREN_TAB_2 && tabNum == 1){
            setDisClickable(parentView,R.id.xueli);
            setDisClickable(parentView,R.id.xingzhi);
            setDisClickable(parentView,R.id.huji_shengshi);
            setDisClickable(parentView,R.id.xianju_shengshi);
            setDisClickable(parentView,R.id.gongzuo_shengshi);
            setDisClickable(parentView,R.id.zhufang);
            setDisClickable(parentView,R.id.hunyin);
            setDisClickable(parentView,R.id.peiou_IdCardTip);
            setDisClickable(parentView,R.id.peiou_IdCard_name);
            setDisClickable(parentView,R.id.rl_peiou_IdCard_name);
            setDisClickable(parentView,R.id.peiou_IdCard_num);
            setDisClickable(parentView,R.id.rl_peiou_IdCard_num);
            setDisClickable(parentView,R.id.peiou_IdCard_phone);
            setDisClickable(parentView,R.id.rl_peiou_IdCard_phone);
            setDisClickable(parentView,R.id.shifouDanbaoren);
            setDisClickable(parentView,R.id.dan_IdCardTip);
            setDisClickable(parentView,R.id.dan_IdCard_name);
            setDisClickable(parentView,R.id.rl_dan_IdCard_name);
            setDisClickable(parentView,R.id.dan_IdCard_num);
            setDisClickable(parentView,R.id.rl_dan_IdCard_num);
            setDisClickable(parentView,R.id.dan_IdCard_phone);
            setDisClickable(parentView,R.id.rl_dan_IdCard_phone);
        }else if(tabSubNum == SHENQINGREN_TAB_3 && tabNum == 1){
            setDisClickable(parentView,R.id.lianxiren_edit1);
            setDisClickable(parentView,R.id.lianxiren1);
            setDisClickable(parentView,R.id.guanxi1);
            setDisClickable(parentView,R.id.phone_edit1);
            setDisClickable(parentView,R.id.phone1);
        }else if(tabSubNum == PEROU_BU&&tabNum==1){
            setDisClickable(parentView,R.id.peiou_huji_shengshi);
            setDisClickable(parentView,R.id.peiou_xianju_shengshi);
            setDisClickable(parentView,R.id.peiou_gongzuo_shengshi);
        }
    }
}
