/*
 * Supplies a default onFiled that returns false, so subclasses implement only onSuccess and the
 * default business message is not shown.
 */
package com.brivetec.carcrm.service;

import com.renbera.http.exception.BusinessException;

import java.io.Serializable;

public abstract class SimpleActionCallBack<T extends Serializable> implements ActionCallBack<T> {

    @Override
    public boolean onFiled(BusinessException be) {
        return false;
    }

}
