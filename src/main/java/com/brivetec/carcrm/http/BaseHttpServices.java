/*
 * Static HTTP layer for service calls. It makes sure a current session token exists, sends the
 * request by the chosen method, parses the JSON reply and converts it to the caller's type. Most
 * calls pass through getResultByHttp, which parses the Result envelope and turns any non-zero
 * status into a BusinessException. The getResultData* methods then turn Result.data into the
 * requested class. Session state lives in Global, where checkLogin refreshes the token with a
 * one-time password before protected calls.
 */
package com.brivetec.carcrm.http;

import android.text.TextUtils;

import com.renbera.http.HttpClientUtil;
import com.renbera.http.exception.BusinessException;
import com.renbera.util.DeviceUtil;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.Result;
import com.brivetec.carcrm.bean.ResultStstus;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseHttpServices {
	private enum HttpMethod {
		PUT, UPLOAD_PUT, GET, POST, MULTIPART, POST_BODY
	}

	/**
	 * 获取一次性密码
	 */
	public static String getOnceToken(String userName) throws BusinessException {
		// isCheckLogin is false because checkLogin itself calls this method while the token is
		// stale, and a login check here would recurse.
		String url = Config.Server.getPassportServer() + "/" + userName;
		return getResultDataByGet(url, String.class, false);
	}

	private static <T> Result getResultByHttp(String url, HttpMethod method, Map<String, String> params,
			boolean isCheckLogin) throws BusinessException {
		Result result = getDataByHttp(url, method, params, Result.class, isCheckLogin);
		// Status 0 means success. Any other status becomes a BusinessException carrying the
		// server's data, message and status.
		if (result.getStatus() != 0) {
			// An errorCode status with no message gets the generic busy text instead of an empty
			// message.
			if (result.getStatus() == HttpClientUtil.errorCode && TextUtils.isEmpty(result.getMsg())) {
				// 服务器繁忙，请切换网络重新刷新或退出登录重新提交
				throw new BusinessException("服务器繁忙，请切换网络重新刷新或退出登录重新提交", HttpClientUtil.errorCode);
			}
			throw new BusinessException(result.getData(), result.getMsg(), result.getStatus());
		}
		return result;
	}

	/**
	 * put请求，上传二进制数据
	 */
	public static <T> T uploadDataByPut(String url, Map<String, String> params, Class<T> clazz, boolean isCheckLogin)
			throws BusinessException {
		return getResultDataByPut(url, params, clazz, true, isCheckLogin);
	}

	private static <T> T getDataByHttp(String url, HttpMethod method, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		url = AppUtils.getSystemInfoUrl(url);
		String doc = "";
		// A null params map is replaced with an empty sorted map, so the HTTP helpers always
		// receive a map.
		if (params == null) {
			params = new TreeMap<String, String>();
		}
		// The token is refreshed before the request is sent; a refresh the server rejects stops
		// the call with code 403.
		if (isCheckLogin && !checkLogin()) {
			throw new BusinessException("登录信息已经过期，请重新登录", 403);
		}

		switch (method) {
		case GET:
			doc = HttpClientUtil.get(url, params);
			break;
		case POST:
			doc = HttpClientUtil.post(url, params);
			break;
		case PUT:
			doc = HttpClientUtil.put(url, params);
			break;
		case UPLOAD_PUT:
			doc = HttpClientUtil.put(url, params, true);
			break;
		case MULTIPART:
			doc = HttpClientUtil.multipartPost(url, params);
			break;
		case POST_BODY:
			// For POST_BODY, only the "body" entry is sent as the raw request body, and any other
			// entries are not sent.
			doc = HttpClientUtil.postBody(url, params.get("body"));
			break;
		default:
			doc = HttpClientUtil.post(url, params);
			break;
		}
		T t = null;

		// A parse failure and a null parse result both become the generic busy error with
		// errorCode, so this method never returns null.
		try {
			t = JsonUtils.fromJson(doc, clazz);
			// The reply is logged only after it parses.
			Logger.t("http").json(doc);
		} catch (Exception e) {
			Logger.e("http服务器繁忙，请切换网络重新刷新或退出登录重新提交");
			throw new BusinessException("服务器繁忙，请切换网络重新刷新或退出登录重新提交", HttpClientUtil.errorCode);
		}
		if (t == null) {
			throw new BusinessException("服务器繁忙，请切换网络重新刷新或退出登录重新提交", HttpClientUtil.errorCode);
		}
		return t;
	}

	// isCheckLogin是否需要检查登录
	private static <T> List<T> getListDataByHttp(String url, HttpMethod method, Map<String, String> params,
			Class<T> clazz, boolean isCheckLogin) throws BusinessException {
		// Unlike getDataByHttp, this list variant checks the login before rewriting the URL. It
		// also writes the device id, user id and token into params, which changes the caller's map
		// when one is passed.
		if (isCheckLogin && !checkLogin()) {
			throw new BusinessException("登录信息已经过期，请重新登录", 403);
		}
		url = AppUtils.getSystemInfoUrl(url);
		String doc = "";
		if (params == null) {
			params = new TreeMap<String, String>();
		}
		params.put("di", DeviceUtil.getDeviceID());
		params.put("ui", Global.getUserId() + "");
		params.put("token", Global.getToken());

		switch (method) {
		case GET:
			doc = HttpClientUtil.get(url, params);
			break;
		case POST:
			doc = HttpClientUtil.post(url, params);
			break;
		case PUT:
			doc = HttpClientUtil.put(url, params);
			break;
		case UPLOAD_PUT:
			doc = HttpClientUtil.put(url, params, true);
			break;
		case MULTIPART:
			doc = HttpClientUtil.multipartPost(url, params);
			break;
		case POST_BODY:
			// Here POST_BODY sends the whole params map, including the added session fields, as a
			// JSON body.
			doc = HttpClientUtil.postBody(url, JsonUtils.toJson(params));
			break;
		default:
			doc = HttpClientUtil.post(url, params);
			break;
		}
		try {
			return JsonUtils.fromJsonToList(doc, clazz);
		} catch (Exception e) {
			throw new BusinessException("服务器繁忙，请切换网络重新刷新或退出登录重新提交", HttpClientUtil.errorCode);
		}
	}

	public static <T> T getDataByGet(String url, Map<String, String> params, Class<T> clazz, boolean isCheckLogin)
			throws BusinessException {
		return getDataByHttp(url, HttpMethod.GET, params, clazz, isCheckLogin);
	}

	public static <T> T getDataByPost(String url, Map<String, String> params, Class<T> clazz, boolean isCheckLogin)
			throws BusinessException {
		return getDataByHttp(url, HttpMethod.POST, params, clazz, isCheckLogin);
	}

	public static <T> T getDataByPut(String url, Map<String, String> params, Class<T> clazz, boolean isCheckLogin)
			throws BusinessException {
		return getDataByHttp(url, HttpMethod.PUT, params, clazz, isCheckLogin);
	}

	/**
	 * char.class is included so that primitive char targets also receive the raw data string.
	 */
	public static boolean isString(Class<?> clazz) {
		return clazz != null
				&& (String.class.isAssignableFrom(clazz) || char.class.isAssignableFrom(clazz)
						|| Character.class.isAssignableFrom(clazz));
	}

	public static boolean isResultVSStstus(Class<?> clazz) {
		return clazz != null && ResultStstus.class.isAssignableFrom(clazz);
	}

	public static boolean isBoolean(Class<?> clazz) {
		return clazz != null && (boolean.class.isAssignableFrom(clazz) || Boolean.class.isAssignableFrom(clazz));
	}

	/**
	 * Dispatch shared by the getResultData* methods. A null class or a Boolean class yields TRUE,
	 * because a failed status has already thrown. A String or char class gets Result.data
	 * unparsed, and any other class is parsed from Result.data as JSON.
	 */
	protected static <T> T getResultDataByGet(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {

		Result result = getResultByHttp(url, HttpMethod.GET, params, isCheckLogin);
		if (clazz == null) {
			return (T) Boolean.TRUE;
		}
		if (isString(clazz)) {
			return (T) result.getData();
		}
		if (isBoolean(clazz)) {
			return (T) Boolean.TRUE;
		}
		return JsonUtils.fromJson(result.getData(), clazz);
	}

	/**
	 * upload selects UPLOAD_PUT, which passes true to HttpClientUtil.put; otherwise a plain PUT is
	 * sent.
	 */
	protected static <T> T getResultDataByPut(String url, Map<String, String> params, Class<T> clazz, boolean upload,
			boolean isCheckLogin) throws BusinessException {
		Result result = null;
		if (upload) {
			result = getResultByHttp(url, HttpMethod.UPLOAD_PUT, params, isCheckLogin);
		} else {
			result = getResultByHttp(url, HttpMethod.PUT, params, isCheckLogin);
		}
		if (clazz == null) {
			return (T) Boolean.TRUE;
		}
		if (isString(clazz)) {
			return (T) result.getData();
		}
		if (isBoolean(clazz)) {
			return (T) Boolean.TRUE;
		}
		return JsonUtils.fromJson(result.getData(), clazz);
	}

	protected static <T> T getResultDataByPut(String url, Class<T> clazz, boolean upload, boolean isCheckLogin)
			throws BusinessException {
		return getResultDataByPut(url, null, clazz, upload, isCheckLogin);
	}

	protected static <T> T getResultDataByGet(String url, Class<T> clazz, boolean isCheckLogin)
			throws BusinessException {
		return getResultDataByGet(url, null, clazz, isCheckLogin);
	}

	// 获取列表
	protected static <T> List<T> getResultListDataByGet(String url, Class<T> clazz, boolean isCheckLogin)
			throws BusinessException {
		return getResultListDataByGet(url, null, clazz, isCheckLogin);
	}

	protected static <T> List<T> getResultListDataByGet(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.GET, params, isCheckLogin);
		return JsonUtils.fromJsonToList(result.getData(), clazz);
	}

	// 用于多文件上传
	protected static <T> T getMultipartResultDataByPost(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.MULTIPART, params, isCheckLogin);
		if (clazz == null) {
			return (T) Boolean.TRUE;
		}
		if (isString(clazz)) {
			return (T) result.getData();
		}
		if (isBoolean(clazz)) {
			return (T) Boolean.TRUE;
		}
		return JsonUtils.fromJson(result.getData(), clazz);
	}

	protected static <T> T getResultDataByPost(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.POST, params, isCheckLogin);
		if (clazz == null) {
			return (T) Boolean.TRUE;
		}
		if (isString(clazz)) {
			return (T) result.getData();
		}
		if (isBoolean(clazz)) {
			// Unlike the other variants, a Boolean target reads Result.data. Only "false" in any
			// letter case gives FALSE: "FALSE" gives FALSE, while "0" or null give TRUE.
			if (!"false".equalsIgnoreCase(result.getData())) {
				return (T) Boolean.TRUE;
			}
			return (T) Boolean.FALSE;
		}
		return JsonUtils.fromJson(result.getData(), clazz);
	}

	/**
	 * Overload taking a Type, for generic targets such as parameterized lists; a null type returns
	 * TRUE.
	 */
	protected static <T> T getResultDataByPost(String url, Map<String, String> params, Type type, boolean isCheckLogin)
			throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.POST, params, isCheckLogin);
		if (type == null) {
			return (T) Boolean.TRUE;
		}
		return JsonUtils.fromJson(result.getData(), type);
	}

	protected static <T> T getResultDataByPostBody(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.POST_BODY, params, isCheckLogin);
		if (clazz == null) {
			return (T) Boolean.TRUE;
		}
		if (isString(clazz)) {
			return (T) result.getData();
		}
		if (isBoolean(clazz)) {
			return (T) Boolean.TRUE;
		}
		return JsonUtils.fromJson(result.getData(), clazz);
	}

	protected static <T> List<T> getResultListDataByPost(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.POST, params, isCheckLogin);
		return JsonUtils.fromJsonToList(result.getData(), clazz);
	}

	protected static <T> List<T> getResultListDataByPostBody(String url, Map<String, String> params, Class<T> clazz,
			boolean isCheckLogin) throws BusinessException {
		Result result = getResultByHttp(url, HttpMethod.POST_BODY, params, isCheckLogin);
		return JsonUtils.fromJsonToList(result.getData(), clazz);
	}

	/**
	 * synchronized, so only one thread refreshes at a time. A waiting thread then sees the login
	 * time set by a successful refresh and skips its own refresh.
	 */
	public static synchronized boolean checkLogin() throws BusinessException {
		String token = Global.getToken();
		// A refresh happens when there is no token, no recorded login time, or the last login is
		// over 13 minutes old (13 * 60 * 1000 = 780000 ms). For example, a call 14 minutes after
		// login logs in again.
		if (token == null || Global.getLastLoginTime() == 0
				|| System.currentTimeMillis() - Global.getLastLoginTime() > (13 * 60 * 1000)) {
			// Two-step login: fetch a one-time token for the user, then post it as t with the
			// stored password as p to get a session token.
			String onceToken = getOnceToken(Global.getUserName());
			String url = Config.Server.getPassportServer()
					+ String.format("/access/token/%s", Global.getUserName());
			Map<String, String> params = new TreeMap<String, String>();
			params.put("t", onceToken);
			params.put("p", Global.getPassword());

			// Posts through HttpClientUtil directly, which skips the login check and the URL
			// rewrite in getDataByHttp.
			String doc = HttpClientUtil.post(url, params);
			Result result = JsonUtils.fromJson(doc, Result.class);
			// A reply that parses to null raises the busy error. A non-zero status returns false,
			// which the request methods turn into the 403 expiry error.
			if (result == null) {
				throw new BusinessException("服务器繁忙，请切换网络重新刷新或退出登录重新提交", HttpClientUtil.errorCode);
			}
			if (result.getStatus() == 0) {
				Global.setToken(result.getData());
				Global.setLastLoginTime(System.currentTimeMillis());
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
}
