/*
 * Name/value item, extending IdEntity, that carries a display name and value plus an optional
 * description, image URL, colours, investor code, fee income type, an attached account and an
 * arbitrary payload object. Most fields are private behind getters and setters, but the isChoose
 * selection flag is a public field with no accessor. Setting accountStr also overwrites name, so
 * the two match until setName is called again.
 */
package com.brivetec.carcrm.bean.crm;

import com.brivetec.carcrm.bean.base.IdEntity;

public class NameValueString extends IdEntity {
    private String name;
    private String value;
    private String desStr;
    private String imageUrl;
    private Integer investor;
    private String comFeeIncomeType;
    private String nameColor;
    /**
     * Public, mutable flag starting false; it is read and written directly because it has no
     * getter or setter.
     */
    public boolean isChoose = false;
    /**
     * Untyped payload; callers must cast whatever they stored here back to its own type.
     */
    private Object obj;
    private String valueColor;
    private String accountStr;
    private CarDealerAccount accountDto;
    /**
     * Primitive boolean, so it reads false until setProductCanChoose(true) is called.
     */
    private boolean productCanChoose;

    public NameValueString() {
    }
    /**
     * Sets only name and value; every other reference field stays null and both boolean flags stay
     * false.
     */
    public NameValueString (String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDesStr(String desStr) {
        this.desStr = desStr;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesStr() {
        return desStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setInvestor(Integer investor) {
        this.investor = investor;
    }

    public Integer getInvestor() {
        return investor;
    }

    public void setComFeeIncomeType(String comFeeIncomeType) {
        this.comFeeIncomeType = comFeeIncomeType;
    }

    public String getComFeeIncomeType() {
        return comFeeIncomeType;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getValueColor() {
        return valueColor;
    }

    public void setValueColor(String valueColor) {
        this.valueColor = valueColor;
    }

    public String getAccountStr() {
        return accountStr;
    }

    public void setAccountStr(String accountStr) {
        this.accountStr = accountStr;
        // Mirrors the account text into name, so setAccountStr("A") makes a later getName() return
        // "A" as well.
        this.setName(accountStr);
    }

    public CarDealerAccount getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(CarDealerAccount accountDto) {
        this.accountDto = accountDto;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isProductCanChoose() {
        return productCanChoose;
    }

    public void setProductCanChoose(boolean productCanChoose) {
        this.productCanChoose = productCanChoose;
    }
}
