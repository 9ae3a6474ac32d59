/*
 * Adds no behaviour of its own. It passes its callback to BaseModel, which supplies getUserInfo.
 */
package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.esign.tsignsdk2.model.Interface.IBaseModel;

public class HandSign2Model extends BaseModel {

    public HandSign2Model(IBaseModel iLoginModel) {
        super(iLoginModel);
    }
}
