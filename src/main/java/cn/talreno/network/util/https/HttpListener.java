package cn.talreno.network.util.https;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * What a BaseHttps subclass supplies: the request for a url and body, and its headers.
 */
public interface HttpListener {
	HttpRequestBase getHttpRequest(String url, HttpEntity oEntity) throws UnsupportedEncodingException;

	void initHeader(HttpRequestBase httpRequest, HttpEntity mhpEntity);
}
