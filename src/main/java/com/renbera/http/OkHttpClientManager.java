/*
 * Runs HTTP requests through the delegates obtained from OkHttpClientDelegage and converts their
 * responses. Most methods hand the Response to responseToString. It returns the body text for a
 * successful response; otherwise it closes the body and throws a BusinessException whose message
 * depends on the status code. postAsResponseBody instead returns the raw body without checking the
 * status, leaving the caller to read or close it. uploadAsString first sorts the parameters into
 * text and file maps by each key's suffix, then passes them to the upload delegate.
 */
package com.renbera.http;

import com.renbera.http.exception.BusinessException;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP请求工具类.
 */
public class OkHttpClientManager
{

    public static String getAsString(String url) throws IOException, BusinessException
    {
        Response execute = OkHttpClientDelegage.getInstance().getGetDelegate().get(url);
        return responseToString(execute);
    }

    public static String postAsString(String url, Map<String, String> params) throws IOException, BusinessException
    {
        Response execute = OkHttpClientDelegage.getInstance().getPostDelegate().post(url, params);
        return responseToString(execute);
    }

    /**
     * There is no status check here: an error response's body is returned just like a successful
     * one.
     */
    public static ResponseBody postAsResponseBody(String url, Map<String, String> params) throws IOException
    {
        Response execute = OkHttpClientDelegage.getInstance().getPostDelegate().post(url, params);
        ResponseBody body = execute.body();
        return body;
    }


    /**
     * @param url:http请求地址
     *
     * @param params 参数格式：key.sign：value，Key:value，eg:headImg.File：'/sdcard/DCIM/Camera/20121219_191431.jpg' userId.String： 1000022951
     *
     * 参数key格式：key.sign 标识这个参数的类型："String","File"(文件类型))
     */
    public static String uploadAsString(String url, Map<String, String> params) throws IOException, BusinessException
    {
        // TreeMap keeps the parts sorted by name. Two entries that reduce to the same name, such
        // as "a" and "a.String", keep whichever the iterator reaches last.
        Map<String, String> str_pairs = new TreeMap<String, String>();
        Map<String, String> file_pairs = new TreeMap<String, String>();

        if (params != null && !params.isEmpty())
        {
            if (params != null && params.size() > 0)
            {
                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry<String, String> entry = it.next();
                    String value = entry.getValue();// 值
                    // Example: "headImg.File" splits to [headImg, File]; "userId" has no dot and
                    // is treated as String below.
                    String[] keys = entry.getKey().split("\\.");
                    // 格式为key:value 没有.说明是String

                    if (keys.length == 1)
                    {
                        keys = new String[] {keys[0], "String"};
                    }
                    // Only the second segment is checked, so "a.String.x" counts as String. Keys
                    // whose suffix is neither String nor File, such as "a.Text", are dropped.
                    if (keys[1].equals("String"))
                    {
                        str_pairs.put(keys[0], value);
                    }
                    // 文件类型
                    else if (keys[1].equals("File"))
                    {
                        file_pairs.put(keys[0], value);
                    }
                }
            }
        }

        // Null or empty params still send a request, with both maps empty.
        Response execute = OkHttpClientDelegage.getUploadDelegate().post(url, file_pairs, str_pairs);
        return responseToString(execute);
    }

    /**
     * 以请求体方式POST访问指定url
     *
     * @param url URL地址。
     * @param content 内容。
     * @return 服务器直接响应的报文。
     * @throws IOException IO流异常、网络连接失败等
     */
    public static String postBodyAsString(String url, String content) throws IOException, BusinessException
    {
        Response execute = OkHttpClientDelegage.getInstance().getPostDelegate().post(url, content);
        return responseToString(execute);
    }


    /**
     * isSuccessful covers 2xx codes; for any other code the body is closed before throwing so the
     * connection is released. Example: 403 throws the login-expired message with code 403, and 500
     * throws the generic busy message with code 500.
     */
    public static String responseToString(Response execute) throws BusinessException, IOException
    {
        if (execute.isSuccessful()) {
            // string() reads the whole body into memory and closes it.
            String response = execute.body().string();
            return response;
        } else {
            Logger.d("http-error:" + execute.code() + "==" + execute.message());
            execute.body().close();
            // The two special codes, 600 and 403, keep their status as the exception code, just
            // like the generic case.
            if(execute.code() == 600){
                throw new BusinessException("版本过低，请升级后使用。", 600);
            }

            if(execute.code() == 403){
                throw new BusinessException("登录信息已经过期，请重新登录", 403);
            }

            throw new BusinessException("服务器繁忙，请切换网络重新刷新或退出登录重新提交", execute.code());
        }
    }

    public static String putAsString(String url, Map<String, String> params) throws IOException
    {
        return null;
    }
}
