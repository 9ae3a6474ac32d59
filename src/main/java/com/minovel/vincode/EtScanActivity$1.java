package com.minovel.vincode;

import android.content.Context;
import android.view.OrientationEventListener;
import android.widget.RelativeLayout;

/**
 * Maps the device angle to one of four orientation codes. It then repositions and rotates the hint
 * text, the result text and the two buttons to match.
 */
class EtScanActivity$1 extends OrientationEventListener {

    final EtScanActivity activity;

    EtScanActivity$1(EtScanActivity etScanActivity, Context context) {
        super(context);
        activity = etScanActivity;
    }

    public void onOrientationChanged(int i) {
        // Bands are 75–105, 165–195, 235–285 and 345–15. Angles between bands, and -1 when the
        // device lies flat, match no branch, so the previous layout stays until a band is clearly
        // entered.
        if (i >= 75 && i < 105) {
            activity.orientation = 2;
            activity.rotationPic = 180;
            activity.rotationWidget = 180;
            // -2 is WRAP_CONTENT. Rule 14 is CENTER_HORIZONTAL and 12 is ALIGN_PARENT_BOTTOM, with
            // -1 meaning true.
            android.widget.RelativeLayout.LayoutParams layoutparams 
            = new android.widget.RelativeLayout.LayoutParams(-2, -2);
            layoutparams.addRule(14, -1);
            layoutparams.addRule(12, -1);
            // The hint sits 8% of widgetH from the edge and the result 20%, so with widgetH 1000
            // the margins are 80 and 200 and the texts never overlap.
            layoutparams.bottomMargin = (int)((double)activity.widgetH
                     * 0.080000000000000002D);
            activity.mTvRemind.setLayoutParams(layoutparams);
            android.widget.RelativeLayout.LayoutParams layoutparams1 
            = new android.widget.RelativeLayout.LayoutParams(-2, -2);
            layoutparams1.addRule(14, -1);
            layoutparams1.addRule(12, -1);
            layoutparams1.bottomMargin = (int)((double)activity.widgetH
                     * 0.20000000000000001D);
            activity.mTvResult.setLayoutParams(layoutparams1);
            activity.mTvRemind.setRotation(180F);
            activity.mTvResult.setRotation(180F);
            activity.ibBack.setRotation(90F);
            activity.ibFlash.setRotation(90F);
        } else if (i >= 165 && i < 195) {
            activity.orientation = 3;
            activity.rotationPic = 270;
            activity.rotationWidget = 90;
            RelativeLayout.LayoutParams layoutparams2 
            = new android.widget.RelativeLayout.LayoutParams(-2, -2);
            // Rule 15 is CENTER_VERTICAL and 11 is ALIGN_PARENT_RIGHT. The margin moves to the
            // right side in this orientation.
            layoutparams2.addRule(15, -1);
            layoutparams2.addRule(11, -1);
            layoutparams2.rightMargin = (int)((double)activity.widgetH
                    * 0.080000000000000002D);
            activity.mTvRemind.setLayoutParams(layoutparams2);
            RelativeLayout.LayoutParams layoutparams3
            = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams3.addRule(15, -1);
            layoutparams3.addRule(11, -1);
            layoutparams3.rightMargin = (int)((double)activity.widgetH
                    * 0.20000000000000001D);
            activity.mTvResult.setLayoutParams(layoutparams3);
            activity.mTvRemind.setRotation(90F);
            activity.mTvResult.setRotation(90F);
            activity.ibBack.setRotation(0F);
            activity.ibFlash.setRotation(0F);
        } else if (i >= 235 && i < 285) {
            activity.orientation = 0;
            activity.rotationPic = 0;
            activity.rotationWidget = 0;
            RelativeLayout.LayoutParams layoutparams4
            = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams4.addRule(14, -1);
            // Rule 10 is ALIGN_PARENT_TOP, so both texts hang from the top edge.
            layoutparams4.addRule(10, -1);
            layoutparams4.topMargin = (int)((double)activity.widgetH
                    * 0.080000000000000002D);
            activity.mTvRemind.setLayoutParams(layoutparams4);
            RelativeLayout.LayoutParams layoutparams5
            = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams5.addRule(14, -1);
            layoutparams5.addRule(10, -1);
            layoutparams5.topMargin = (int)((double)activity.widgetH
                    * 0.20000000000000001D);
            activity.mTvResult.setLayoutParams(layoutparams5);
            activity.mTvRemind.setRotation(0F);
            activity.mTvResult.setRotation(0F);
            activity.ibBack.setRotation(90F);
            activity.ibFlash.setRotation(90F);
        } else if ((i >= 345 && i <= 360 || i >= 0 && i < 15)) {
            activity.orientation = 1;
            activity.rotationPic = 90;
            activity.rotationWidget = 270;
            RelativeLayout.LayoutParams layoutparams6
            = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams6.addRule(15, -1);
            // Rule 9 is ALIGN_PARENT_LEFT, with the margins measured from the left edge.
            layoutparams6.addRule(9, -1);
            layoutparams6.leftMargin = (int)((double)activity.widgetH
                    * 0.080000000000000002D);
            activity.mTvRemind.setLayoutParams(layoutparams6);
            RelativeLayout.LayoutParams layoutparams7
            = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams7.addRule(15, -1);
            layoutparams7.addRule(9, -1);
            layoutparams7.leftMargin = (int)((double)activity.widgetH
                    * 0.20000000000000001D);
            activity.mTvResult.setLayoutParams(layoutparams7);
            activity.mTvRemind.setRotation(270F);
            activity.mTvResult.setRotation(270F);
            activity.ibBack.setRotation(0F);
            activity.ibFlash.setRotation(0F);
        }
        
        // sign holds the last applied orientation, so an animation plays only when the code
        // changes. Codes 1 and 3 use VerAnimation, and 0 and 2 use horAnimation.
        if (activity.sign != activity.orientation)
            activity.isAlter = true;
        if (activity.isAlter) {
            if (activity.orientation == 1
                    || activity.orientation == 3) 
                activity.VerAnimation();
            else
                activity.horAnimation();
        }
        // Both values are reset so the next event compares against the orientation just applied.
        activity.isAlter = false;
        activity.sign = activity.orientation;
    }
}
