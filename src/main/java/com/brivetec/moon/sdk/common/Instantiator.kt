package com.brivetec.moon.sdk.common

/**
 * 通用的初始化
 * @see AndroidHandlerInstantiator android handle 的实例化器
 */
interface  Instantiator<Type> {
    /**根据参数创建实例 */
     fun  newInstance(vararg args :Any):Type


}
