/*
 * Serializable holder for one recognition result: a summary text, four framing rectangle values,
 * one string per TFieldID indexed by its nValue, and an image property.
 */
package com.evrozo.ocr.scanner.engine;

import com.idcard.TFieldID;

import java.io.Serializable;

public class InfoCollection implements Serializable {
    private String allinfo;
    private int[] framingRect = new int[4];
    /**
     * Sized TMAX.nValue, so valid ids have nValue from 0 to TMAX.nValue - 1; any other value
     * throws ArrayIndexOutOfBoundsException in the field getter and setter.
     */
    private String[] typeString = new String[TFieldID.TMAX.nValue];
    private int imageProperty;

    public InfoCollection() {
        setNull();
    }

    /**
     * Sets the text and every field to an empty string, so unset fields read as empty rather than
     * null. framingRect and imageProperty are left unchanged.
     */
    public void setNull() {
        this.allinfo = "";
        for (int i = 0; i < TFieldID.TMAX.nValue; i++) {

            this.typeString[i] = "";
        }
    }

    public String getAllinfo() {
        return allinfo;
    }

    public void setAllinfo(String allinfo) {
        this.allinfo = allinfo;
    }

    public int[] getFramingRectIntArr() {
        return this.framingRect;
    }

    public void setFramingRectIntArr(int[] framingRect) {
        this.framingRect = framingRect;
    }

    public String getFieldString(TFieldID inId) {
        return typeString[inId.nValue];
    }

    public void setFieldString(TFieldID inId, String str) {
        typeString[inId.nValue] = str;
    }

    public int getImageProperty() {
        return this.imageProperty;
    }

    public void setImageProperty(int property) {
        this.imageProperty = property;
    }
}
