package com.brivetec.carcrm.service;

import com.renbera.http.exception.BusinessException;

/**
 * 回掉方法
 *
 * @param <T>
 */
public interface ActionCallBack<T> {

    /**
     * 成功后的回调函数
     *
     * @param t
     */
    public void onSuccess(T t);

    /**
     * 请求失败后的回调方法
     *
     * @param be
     * @return 如果返回true,调用默认的方法显示业务提示给用户，false不显示
     */
    public boolean onFiled(BusinessException be);
}
