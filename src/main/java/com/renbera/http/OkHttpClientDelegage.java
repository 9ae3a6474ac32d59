package com.renbera.http;

import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.service.UpdateManager;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One shared OkHttpClient with a delegate per request kind. Every request carries getUserAgent()
 * and is sent synchronously, so callers run it off the UI thread.
 */
public class OkHttpClientDelegage
{
    /**
     * Connect, read and write timeout in ms. Read at the start of every request, so a change
     * applies to the requests made after it.
     */
    public static int connectTimeout = 2 * 60 * 1000;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClientDelegage instance;
    private static String userAgent;

    private final OkHttpClient client = new OkHttpClient();

    private OkHttpClientDelegage()
    {
        // The server keeps the login in a session cookie.
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }
    private final GetDelegate getDelegate = new GetDelegate();
    private final PostDelegate postDelegate = new PostDelegate();
    private final UploadDelegate uploadDelegate = new UploadDelegate();

    public static synchronized OkHttpClientDelegage getInstance()
    {
        if (instance == null)
        {
            instance = new OkHttpClientDelegage();
        }
        return instance;
    }

    public static UploadDelegate getUploadDelegate()
    {
        return getInstance().uploadDelegate;
    }

    /**
     * The system agent followed by package/version, e.g. "Dalvik/2.1.0 (...) com.x.y/1.2.0".
     */
    public static String getUserAgent()
    {
        if (userAgent == null)
        {
            userAgent = System.getProperty("http.agent", "Dalvik") + " " + Config.packageName + "/" + UpdateManager.getVersionName();
        }
        return userAgent;
    }

    public GetDelegate getGetDelegate()
    {
        return getDelegate;
    }

    public PostDelegate getPostDelegate()
    {
        return postDelegate;
    }

    private Response execute(Request.Builder builder) throws IOException
    {
        // OkHttp 2 copies the client's settings into each call, so the current timeout is used.
        client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        Request request = builder.header("User-Agent", getUserAgent()).build();
        return client.newCall(request).execute();
    }

    public class GetDelegate
    {
        public Response get(String url) throws IOException
        {
            return execute(new Request.Builder().url(url).get());
        }
    }

    public class PostDelegate
    {
        /**
         * Form-encoded POST. Entries with a null value are left out.
         */
        public Response post(String url, Map<String, String> params) throws IOException
        {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    if (entry.getValue() != null)
                    {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            return execute(new Request.Builder().url(url).post(form.build()));
        }

        /**
         * Sends body as is, as JSON text.
         */
        public Response post(String url, String body) throws IOException
        {
            return execute(new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_JSON, body)));
        }
    }

    public class UploadDelegate
    {
        /**
         * Multipart form: one file part per entry of files (value = local path), then one text part
         * per entry of strings with a value.
         */
        public Response post(String url, Map<String, String> files, Map<String, String> strings) throws IOException
        {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> entry : files.entrySet())
            {
                File file = new File(entry.getValue());
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            }
            for (Map.Entry<String, String> entry : strings.entrySet())
            {
                if (entry.getValue() != null)
                {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            return execute(new Request.Builder().url(url).post(multipart.build()));
        }
    }
}
