/*
 * Sends one HTTPS request and always returns a string: the response body, or a JSON error object.
 * A subclass must supply the request through getHttpRequest. sendHttps builds the request, then
 * initHeader adds headers, including a signature computed over the same entity. It then sets
 * timeouts, adds the JSESSIONID cookie and executes the request. Sign mode, project id, secret,
 * algorithm and session cookie all live in the NetApplication singleton and are read again on
 * every call; getCookie writes the session id back there.
 */
package cn.talreno.network.util.https;

import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.Sign.EnumAlgorithm;
import cn.talreno.network.util.Encrypt.HmacSha256.HmacSha256;
import cn.talreno.network.util.Encrypt.RSA.RSASignature;
import cn.talreno.network.util.MyLog1;
import cn.talreno.network.util.StringHelper;
import cn.talreno.network.util.androidCommonMaster.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BaseHttps  implements HttpListener {
    /**
     * 60 * 1000 = 60000 milliseconds, used as the starting value of mTimeout.
     */
    public final static int DefaultTimout =60*1000;
    public static boolean OutPutLog=true; //是否显示日志
    protected static final String UTF_8 = "utf-8";

    /**
     * Per-instance timeout in milliseconds, applied in sendHttps as both the connect timeout and
     * the socket read timeout.
     */
    protected  int mTimeout=DefaultTimout;
    protected  String TAG = getClass().getSimpleName();


    /**
     * Fails unless a subclass overrides it; sendHttps catches the RuntimeException in its final
     * catch and returns MakeJSONError(false, message).
     */
    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity oEntity) throws UnsupportedEncodingException {
        throw new RuntimeException(getClass().getSimpleName()+"must Impl "+HttpListener.class.getCanonicalName());
    }

    /**
     * setHeader replaces any existing value while addHeader appends one. The signature header is
     * computed from the same entity that will be sent as the body.
     */
    @Override
    public void initHeader(HttpRequestBase httpRequest, HttpEntity mhpEntity) {
        httpRequest.addHeader("Authorization", "token of sample-user");
        httpRequest.addHeader("User-Agent", "tseal_json");
        httpRequest.setHeader("X-timevale-mode",NetApplication.getInstance().getmSignModel().value());
        httpRequest.setHeader("X-timevale-project-id", NetApplication.getInstance().getProjectId());
        httpRequest.setHeader("X-timevale-signature",encrypt(mhpEntity));
        httpRequest.setHeader("X-timevale-signature-algorithm", NetApplication.getInstance().getmAlgorithm().value());
    }

    /**
     * 加密生成的sign
     * @param oEntity
     * @return
     */
    public   String encrypt(HttpEntity oEntity){
        // Returns the empty string when the entity is null or no secret is configured. Only
        // EnumAlgorithm.rsa selects RSA; every other algorithm value falls through to HMAC-SHA256.
        // Newlines are removed because the result becomes a single header value.
        String res="";
        if(oEntity!=null && !StringUtils.isEmpty(NetApplication.getInstance().getmSignSecret())){
            if(NetApplication.getInstance().getmAlgorithm()== EnumAlgorithm.rsa){ //rsa加密
                res= RSASignature.sign(getMsgString(oEntity),NetApplication.getInstance().getmSignSecret(),UTF_8);
            }else{
                res= HmacSha256.encode(getMsgString(oEntity),NetApplication.getInstance().getmSignSecret(),UTF_8);
            }
            if(!StringUtils.isEmpty(res))
                res=res.replace("\n","");
        }
        return res;
    }

    /**
     * Reads the whole entity as text. On an IOException it logs the error and returns the fixed
     * failure text, so encrypt goes on to sign that text instead of the body.
     */
    public   String getMsgString(HttpEntity oEntity){
        String res ;
        try {
            res= EntityUtils.toString(oEntity);
        } catch (final IOException ex) {
            MyLog1.e(getClass().getSimpleName(), "参数解析失败", ex);
            res="参数解析失败";
        }
        return res;
    }

    /**
     * A null or empty map yields "{}". If put throws a JSONException, the stack trace is printed
     * and that entry is skipped, while the remaining entries are still added.
     */
    public String  MapToString( Map<String,String> param){
        JSONObject jsonParam = new JSONObject();
        if(param!=null && !param.isEmpty()){
            Iterator iterator = param.entrySet().iterator();
            String key ,value;
            while (iterator.hasNext()){
                Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator.next();
                key=mapentry.getKey();
                value=mapentry.getValue();
                try {
                    jsonParam.put(key,value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // jsonParam is never null here, so serialisation always goes through the instrumentation
        // helper.
        return jsonParam instanceof JSONObject ?NBSJSONObjectInstrumentation.toString(jsonParam):jsonParam.toString();
    }

    /**
     * 发送页面请求
     * @param url
     * @param oEntity
     * @return 网页返回HTML参数
     */
    public String sendHttps(String url,HttpEntity oEntity) {
        // sendHttps never propagates an exception. It returns the raw body on status 200, a JSON
        // object with errCode -2 on any other status, and MakeJSONError output when an exception
        // is thrown.
        String sHtml ="";
        int statusCode=0;
        try {
            // The URL goes through StringHelper.replaceBlankAndBreakLine before the subclass
            // builds the request.
            HttpRequestBase httpRequest = getHttpRequest(StringHelper.replaceBlankAndBreakLine(url), oEntity);
            // Headers must be added after the request exists, because the signature is derived
            // from oEntity.
            initHeader(httpRequest,oEntity);

            //设置超时时间
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, mTimeout);
            HttpConnectionParams.setSoTimeout(httpParams, mTimeout);

            HttpClient httpClient = null;
            // A new client is built on every call, so the timeout parameters above take effect on
            // each request.
            httpClient = new HttpsClient().initHttpClient(httpParams);
            HttpResponse httpResponse;
            // The session cookie header must be attached before execute.
            AddCookies(httpRequest);

            if( ! (httpClient instanceof HttpClient )){
                httpResponse = httpClient.execute(httpRequest);
            }else{
                httpResponse=NBSInstrumentation.execute(httpClient, httpRequest);
            }

            HttpEntity mhpEntity ;
            statusCode = httpResponse.getStatusLine().getStatusCode();
            if(statusCode == HttpStatus.SC_OK){
                mhpEntity = httpResponse.getEntity();
                sHtml = changeInputStream(mhpEntity.getContent(),UTF_8);
            }else{
                mhpEntity = httpResponse.getEntity();
                sHtml = changeInputStream(mhpEntity.getContent(),UTF_8);
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("errCode",-2);
                    jsonObject.put("msg",sHtml);
                    jsonObject.put("errShow",false);
                    jsonObject.put("statusCode",statusCode);
                    sHtml= jsonObject instanceof JSONObject ?NBSJSONObjectInstrumentation.toString(jsonObject):jsonObject.toString();
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            sHtml=MakeJSONError(false,ex.getMessage());
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
            sHtml=MakeJSONError(false,ex.getMessage());
        } catch (UnknownHostException ex){
            ex.printStackTrace();
            // errShow is true for connectivity failures (unknown host, refused connection,
            // timeouts) and false for all other errors.
            sHtml=MakeJSONError(true,"无法连接到服务器");
        }catch (IOException ex) {
            ex.printStackTrace();
            // The instanceof chain gives each connection or timeout failure its own message; any
            // other IOException reports its own message.
            if(ex instanceof HttpHostConnectException){
                sHtml=MakeJSONError(true,"服务器连接失败");
            }else if(ex instanceof ConnectTimeoutException){
                sHtml=MakeJSONError(true,"网络连接超时");
            }else if(ex instanceof SocketTimeoutException){
                sHtml=MakeJSONError(true,"等待应答信息超时");
            }else{
                sHtml=MakeJSONError(false,ex.getMessage());
            }
        } catch (Exception oEx) {
            sHtml=MakeJSONError(false,oEx.getMessage());
        }
        return sHtml;
    }

    public void AddCookies(HttpRequestBase httppost){
        // Example: a stored cookie "abc" produces the header value "JSESSIONID=abc;".
        String sCookie="JSESSIONID="+NetApplication.getInstance().getCookie()+";";
        httppost.addHeader("cookie",sCookie);
    }
    /**
     * inputStream转字符串
     *
     * @param
     *            inputStream java.io.InputStream类型的参数
     * @return String 字符串
     */
    protected  String changeInputStream(InputStream inputStream,
                                            String encode) {
        // A null stream yields "". If a read fails partway, the result stays "" because it is
        // assigned only after the full read.
        String result = "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        if (inputStream != null) {
            try {
                // Reads in 1024-byte chunks and writes only len bytes from each read, so stale
                // bytes from earlier chunks are never copied.
                while ((len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                }
                // The bytes are decoded once at the end, so a multibyte UTF-8 character split
                // across two chunks still decodes correctly.
                result = new String(outputStream.toByteArray(), encode);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // The stream is closed whether or not reading succeeded.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * 错误JSON错误
     *
     * @param errShow
     * @param msg
     * @return
     */
    public static String MakeJSONError(boolean errShow, String msg) {
        // Example: MakeJSONError(true, "网络连接超时") returns
        // {"errCode":-1,"errShow":true,"msg":"网络连接超时"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", -1);
            jsonObject.put("errShow", errShow);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject instanceof JSONObject ?NBSJSONObjectInstrumentation.toString(jsonObject):jsonObject.toString();
    }

    protected void getCookie(BasicCookieStore cookies) {
        // The list is walked from last to first, and the name is matched ignoring case. Each
        // matching cookie overwrites the stored value, so the jsessionid cookie that comes first
        // in list order is the one left in NetApplication for AddCookies.
        List<Cookie> listCookie = cookies.getCookies();
        if (!listCookie.isEmpty()) {
            for (int i = listCookie.size(); i>0 ; i--) {
                Cookie cookieNew = listCookie.get(i-1);
                if (cookieNew.getName().equalsIgnoreCase("jsessionid")) {
                    NetApplication.getInstance().setCookie(cookieNew.getValue());
                }
            }
        }
    }
}
