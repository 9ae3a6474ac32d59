// Part of the backend stand-in (see BackendServer): photos: object storage, upload token and bind, order images, avatar and face uploads.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class MediaRoutes {

	/** Objects are kept and served at {base}/oss/{bucket}/{objectKey}, the endpoint the token reply names. */
	static final String STORE = "/oss";
	static final String BUCKET = "crm-img";

	static void register(BackendServer s) throws IOException {
		Map<String, byte[]> objects = new ConcurrentHashMap<>();
		// The storage client carries no login: it PUTs an object and anyone may GET it by its public URL.
		s.openRoute(STORE + "/", call -> {
			if ("PUT".equals(call.method)) {
				objects.put(call.tail, call.body);
				return call.tail;
			}
			byte[] bytes = objects.get(call.tail);
			if (bytes == null) {
				throw new BackendServer.Fail(404, "没有文件 " + call.tail);
			}
			return new BackendServer.Raw(call.tail.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
		});
		// The upload component's own requests send the login in headers, not the session cookie.
		s.openRoute("/mapper/oss/getToken", call -> {
			call.required("caller");
			JSONObject token = new JSONObject();
			token.put("endpoint", call.url(STORE));
			token.put("bucketName", BUCKET);
			token.put("accessKeyID", "STS." + s.newId());
			token.put("accessKeySecret", UUID.randomUUID().toString());
			token.put("token", UUID.randomUUID().toString());
			token.put("tokenExpireTime", System.currentTimeMillis() / 1000 + 3600);
			return token;
		});
		s.openRoute("/mapper/relation/records", call -> {
			String caller = call.required("caller");
			JSONArray results = new JSONArray();
			for (Object o : JSON.parseArray(call.required("fileInfoList"))) {
				String path = BUCKET + "/" + ((JSONObject) o).getString("objectKey");
				JSONObject result = new JSONObject();
				result.put("success", objects.containsKey(path));
				if (objects.containsKey(path)) {
					JSONObject file = new JSONObject();
					file.put("uuid", UUID.randomUUID().toString().replace("-", ""));
					file.put("caller", caller);
					file.put("url", call.url(STORE + "/" + path));
					s.table("files").add(file);
					result.put("uuid", file.get("uuid"));
					result.put("url", file.get("url"));
				}
				results.add(result);
			}
			return results;
		});
		// Registers uploaded files as order images; a file the bind step does not know comes back without url (failed).
		s.route("/loanOrderInfo/addLoanOrderImgs", call -> {
			JSONArray results = new JSONArray();
			for (Object o : JSON.parseArray(new String(call.body, "UTF-8"))) {
				JSONObject img = (JSONObject) o;
				JSONObject file = s.find("files", "uuid", img.getString("uuid"));
				JSONObject result = new JSONObject();
				result.put("uuid", img.getString("uuid"));
				if (file != null) {
					remove(s, img.getString("appCode"), img.getString("category"), img.getString("subcategory"), img.getString("position"));
					img.put("id", s.newId());
					img.put("url", file.get("url"));
					img.put("status", 1);
					img.put("created", System.currentTimeMillis());
					img.put("modified", img.get("created"));
					s.table("orderImgs").add(img);
					result.put("id", img.get("id"));
					result.put("url", img.get("url"));
					result.put("status", 1);
				}
				results.add(result);
			}
			return results;
		});
		s.route("/loanOrderGather/imgs/query", call -> {
			JSONArray list = new JSONArray();
			for (Object o : s.table("orderImgs")) {
				if (matches((JSONObject) o, call.required("appCode"), call.required("category"), call.param("subcategory"), null)) {
					list.add(o);
				}
			}
			return list;
		});
		s.route("/loanOrderGather/imgs/delete", call -> {
			if (!remove(s, call.required("appCode"), call.required("category"), call.param("subcategory"), call.param("position"))) {
				throw new BackendServer.Fail(1, "图片不存在");
			}
			return "1";
		});
		s.route("/staff/addPhoto", call -> {
			String url = store(call, objects, "img", "staff/" + call.staff.get("id"));
			call.staff.put("photoUrl", url);
			return url;
		});
		s.route("/loanOrderGather/imgs/uploadFaceDetectImg", call -> {
			String appCode = call.required("appCode");
			JSONObject face = new JSONObject();
			face.put("appCode", appCode);
			face.put("step", call.param("step"));
			face.put("url", store(call, objects, "faceImg", "face/" + appCode));
			if (call.files.containsKey("protoFile")) {
				face.put("protoUrl", store(call, objects, "protoFile", "face/" + appCode));
			}
			s.table("faceImgs").add(face);
			return face.getString("url");
		});
	}

	/** Keeps an uploaded file part as an object in the storage and returns its public URL. */
	private static String store(BackendServer.Call call, Map<String, byte[]> objects, String part, String dir) throws BackendServer.Fail {
		byte[] bytes = call.files.get(part);
		if (bytes == null || bytes.length == 0) {
			throw new BackendServer.Fail(1, "缺少文件 " + part);
		}
		String path = BUCKET + "/" + dir + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
		objects.put(path, bytes);
		return call.url(STORE + "/" + path);
	}

	/** Whether an order image is in the given slot; a null subcategory or position matches any. */
	private static boolean matches(JSONObject img, String appCode, String category, String subcategory, String position) {
		return appCode.equals(img.getString("appCode")) && category.equals(img.getString("category"))
				&& (subcategory == null || subcategory.equals(img.getString("subcategory")))
				&& (position == null || position.equals(img.getString("position")));
	}

	private static boolean remove(BackendServer s, String appCode, String category, String subcategory, String position) {
		boolean removed = false;
		for (Iterator<Object> it = s.table("orderImgs").iterator(); it.hasNext(); ) {
			if (matches((JSONObject) it.next(), appCode, category, subcategory, position)) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}
}
