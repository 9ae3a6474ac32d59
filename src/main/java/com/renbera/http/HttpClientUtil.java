/*
 * Wraps OkHttpClientManager with static GET, POST, multipart POST, raw-body POST and PUT helpers.
 * Each helper turns an IOException into a BusinessException with code 589 and one of two
 * user-facing messages. A BusinessException thrown by the manager is not caught here and reaches
 * the caller with its own message and code. GET with parameters builds a URL-encoded query string
 * via getUrl and appends it with ? or &, depending on whether the URL already has one.
 */
package com.renbera.http;

import com.renbera.http.exception.BusinessException;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public final class HttpClientUtil
{
    // HTTP响应错误码
    public static final int errorCode = 589;

    // HTTP响应错误信息
    public static final String errorMsg = "服务器繁忙，请切换网络重新刷新或退出登录重新提交";

    /**
     * Used for IOException in the single-argument get and in post/multipartPost; the other helpers
     * use errorMsg instead.
     */
    public static final String netErrorMsg = "网络不给力，请稍后再试";

    /**
     * Charset handed to URLEncoder when building query strings.
     */
    public static final String URL_PARAM_DECODECHARSET_UTF8 = "UTF-8";

    private static final String URL_PARAM_CONNECT_FLAG = "&";

    /**
     * Returned by getUrl for null or empty pairs, and used to turn a char into a String for
     * comparison.
     */
    private static final String EMPTY = "";

    public static String get(String url) throws BusinessException
    {
        try
        {
            return OkHttpClientManager.getAsString(url);
        }
        catch (IOException e)
        {
            // Only IOException is mapped here; a BusinessException from responseToString keeps its
            // status-based message and code.
            throw new BusinessException(netErrorMsg, errorCode);
        }
    }

    public static String get(String url, Map<String, String> pairs) throws BusinessException
    {
        String paramStr;
        try
        {
            StringBuffer sb = new StringBuffer(url);
            // Example: "/p" with {a: "1"} becomes "/p?a=1", and "/p?x=2" becomes "/p?x=2&a=1".
            // With null or empty pairs getUrl returns "", so the URL keeps a trailing ? or &.
            if (sb.indexOf("?") == -1) {
                sb.append("?").append(getUrl(pairs, URL_PARAM_DECODECHARSET_UTF8));
            } else {
                sb.append(URL_PARAM_CONNECT_FLAG).append(getUrl(pairs, URL_PARAM_DECODECHARSET_UTF8));
            }
            paramStr = sb.toString();
            return OkHttpClientManager.getAsString(paramStr);
        }
        catch (IOException e)
        {
            throw new BusinessException(errorMsg, errorCode);
        }
    }

    public static String post(String url, Map<String, String> pairs) throws BusinessException
    {
        // 不使用上传方式
        return post(url, pairs, false);
    }

    /**
     * The three-argument overload it delegates to is private, so callers reach it only through
     * this form, always with false.
     */
    public static ResponseBody postAsResponseBody(String url, Map<String, String> pairs) throws BusinessException
    {
        // 不使用上传方式
        return postAsResponseBody(url, pairs, false);
    }


    /**
     * HTTP POST请求，可选以上传文件方式提交
     *
     * @param url:HTTP请求地址
     *
     * @param pairs 参数格式：key.sign：value
     * 参数key格式：key.sign 标识这个参数的类型："String","File"(文件类型)，没有sign时按"String"处理
     *
     * eg: ("userId.String", "1000022951")
     *
     * @return 服务器响应报文
     * @throws BusinessException
     */
    public static String post(String url, Map<String, String> pairs, boolean isUpload) throws BusinessException
    {
        // isUpload chooses a multipart upload, where each key's .String or .File suffix sorts it
        // into a text or file part, over a plain form post that sends the pairs as given.
        try
        {
            if (isUpload)
            {
                return OkHttpClientManager.uploadAsString(url, pairs);
            }
            else
            {
                return OkHttpClientManager.postAsString(url, pairs);
            }
        }
        catch (IOException e)
        {
            throw new BusinessException(netErrorMsg, errorCode);
        }

    }

    private static ResponseBody postAsResponseBody(String url, Map<String, String> pairs, boolean isUpload) throws BusinessException
    {
        try
        {
            if (isUpload)
            {
                return OkHttpClientManager.postAsResponseBody(url, pairs);
            }
            else
            {
                return OkHttpClientManager.postAsResponseBody(url, pairs);
            }
        }
        catch (IOException e)
        {
            throw new BusinessException(errorMsg, errorCode);
        }

    }

    /**
     * Keys should follow the key.sign form described on post, since uploadAsString drops entries
     * whose suffix is neither String nor File.
     */
    public static String multipartPost(String url, Map<String, String> pairs) throws BusinessException
    {
        // 使用上传方式
        return post(url, pairs, true);
    }


    /**
     * 以请求体方式POST访问指定url
     *
     * @param url URL地址。
     * @param body 内容。
     * @return 服务器直接响应的报文。
     * @throws BusinessException 网络连接失败等
     */
    public static String postBody(String url, String body) throws BusinessException
    {
        try
        {
            return OkHttpClientManager.postBodyAsString(url, body);
        }
        catch (IOException e)
        {
            throw new BusinessException(errorMsg, errorCode);
        }

    }

    public static String put(String url, Map<String, String> pairs) throws BusinessException
    {
        return put(url, pairs, false);
    }

    public static String put(String url, Map<String, String> pairs, boolean isUpload) throws BusinessException
    {
        if (isUpload)
        {
            try
            {
                return OkHttpClientManager.putAsString(url, pairs);
            }
            catch (IOException e)
            {
                throw new BusinessException(errorMsg, errorCode);
            }
        }

        return null;
    }

    /**
     * Builds key=value pairs joined by &, in the map's key iteration order. Only values are
     * encoded with strEnc; keys are appended as they are.
     */
    private static String getUrl(Map<String, String> pairs, String strEnc)
    {
        if (pairs == null || pairs.keySet().size() == 0)
        {
            return EMPTY;
        }

        StringBuffer urlSb = new StringBuffer();
        Set<String> keys = pairs.keySet();

        for (String key : keys)
        {
            if (pairs.containsKey(key))
            {
                String val = pairs.get(key);
                // A null value becomes "key=" rather than "key=null".
                if (val == null)
                {
                    val = EMPTY;
                }

                try
                {
                    // Form encoding, so "a b&c" becomes "a+b%26c". If strEnc is unsupported, the
                    // value is appended unencoded.
                    val = URLEncoder.encode(val, strEnc);
                }
                catch (UnsupportedEncodingException e)
                {
                    // 编码未支持
                    e.printStackTrace();
                }

                urlSb.append(key).append("=").append(val).append(URL_PARAM_CONNECT_FLAG);
            }
        }

        // Every pair ends with &, and pairs is non-empty here, so strUrl is never empty and its
        // last character is always &. For example, "a=1&b=2&" is trimmed to "a=1&b=2".
        String strUrl = urlSb.toString();
        // 去除最后一个&
        if (URL_PARAM_CONNECT_FLAG.equals(EMPTY + strUrl.charAt(strUrl.length() - 1)))
        {
            strUrl = strUrl.substring(0, strUrl.length() - 1);
        }

        return strUrl;
    }
}
