/*
 * Declares the callbacks for an HTTP request: running it, success, and failure handling.
 */
package com.renbera.http;

import com.renbera.http.exception.BusinessException;

/**
 * HTTP请求回调接口
 */
public interface IHttpResult<T>
{
    void success();
    void doRequest() throws BusinessException;
    boolean failed(BusinessException... exception);
}
