/*
 * Holds the display options for the signing screens. Each option starts with a default: a 150 by
 * 113 photo size, title colours and title text given as resource ids, a tip message and its
 * gravity, the logo mode, and a list of hand-sign colours that starts empty.
 */
package cn.talreno.esign.tsignsdk2.custom;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.enums.EnumLogo;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.network.enums.EnumHandSignColor;

import java.util.ArrayList;
import java.util.List;

public class Custom {
    /**
     * 拍照大小
     */
    private CameraSize cameraSize;
    /**
     * This list has no setter, so callers add colours by changing the list that getHandColor
     * returns.
     */
    private List<EnumHandSignColor> handColor = new ArrayList<>();
    /**
     * These fields hold Android resource ids, not colour values or literal strings.
     */
    private int titleBackgroundColor = R.color.tv_main_red;
    private int titleTextColor = R.color.text_white;
    private String tipMsg = "";
    private EnumTipMsgGravity tipMsgGravity = EnumTipMsgGravity.center;
    private int titleText = R.string.tsignSdk2_sign_title_text;
    private EnumLogo logoIconOrText = EnumLogo.icon;

    {
        // This initializer runs for each new instance before any constructor body. The size has no
        // setter, so callers change it through getCameraSize().
        cameraSize = new CameraSize();
        cameraSize.setWidth(150);
        cameraSize.setHeight(113);
    }
    public List<EnumHandSignColor> getHandColor() {
        return handColor;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    /**
     * A null message becomes empty, and text longer than 20 characters is cut to its first 20. For
     * example, a 25-character message keeps characters 0 to 19.
     */
    public void setTipMsg(String tipMsg) {
        if (tipMsg == null){
            this.tipMsg = "";
        }else if(tipMsg.length() > 20){
            this.tipMsg = tipMsg.substring(0,20);
        }else {
            this.tipMsg = tipMsg;
        }
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public EnumTipMsgGravity getTipMsgGravity() {
        return tipMsgGravity;
    }

    public void setTipMsgGravity(EnumTipMsgGravity tipMsgGravity) {
        this.tipMsgGravity = tipMsgGravity;
    }

    public int getTitleText() {
        return titleText;
    }

    public void setTitleText(int titleText) {
        this.titleText = titleText;
    }

    public EnumLogo getLogoIconOrText() {
        return logoIconOrText;
    }

    public void setLogoIconOrText(EnumLogo logoIconOrText) {
        this.logoIconOrText = logoIconOrText;
    }

    public CameraSize getCameraSize() {
        return cameraSize;
    }
}
