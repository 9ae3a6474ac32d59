// Part of the backend stand-in (see BackendServer): account tools: feedback, password, phone, positions, web pages.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

class ToolRoutes {

	/** The web pages ("/#route"): one page that shows the route's title and takes the session over the bridge. */
	private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\"><title>车贷CRM</title></head><body><h3 id=\"t\"></h3>"
			+ "<button onclick=\"WebViewJavascriptBridge.callHandler('closePage')\">关闭</button><script>"
			+ "var n={counter:'专业计算器','store-stat':'经销商统计','visit-stat':'拜访统计',ranking:'排行榜',"
			+ "'helper-center':'帮助中心','daily-report':'日报详情',authorize:'运营商授权'};"
			+ "function show(){t.textContent=n[location.hash.replace(/^#|\\?.*$/g,'')]||'';}"
			+ "window.onhashchange=show;show();document.addEventListener('WebViewJavascriptBridgeReady',function(e){"
			+ "e.bridge.registerHandler('setParams',function(d,r){window.params=JSON.parse(d);r('ok');});});"
			+ "</script></body></html>";

	static void register(BackendServer s) throws IOException {
		s.seed("seed-tools.json");
		s.route("/feedback/add", call -> {
			JSONObject feedback = new JSONObject();
			feedback.put("id", s.newId());
			feedback.put("staffId", call.staff.get("id"));
			feedback.put("content", call.required("content"));
			byte[] img = call.files.get("imgFile");
			if (img != null) {
				feedback.put("img", Base64.getEncoder().encodeToString(img));
			}
			feedback.put("created", System.currentTimeMillis());
			s.table("feedback").add(feedback);
			return 1;
		});
		s.route("/changePassword", call -> {
			if (!call.staff.getString("password").equals(call.param("oldPassword"))) {
				throw new BackendServer.Fail(1, "原密码错误");
			}
			call.staff.put("password", call.required("newPassword"));
			return 1;
		});
		s.route("/staff/updateMobile", call -> {
			call.staff.put("mobile", call.required("mobile"));
			return 1;
		});
		s.route("/staff/switchPosition", call -> {
			String positionId = call.required("positionId");
			for (Object o : call.staff.getJSONArray("staffTitleDTOList")) {
				JSONObject position = (JSONObject) o;
				if (positionId.equals(position.getString("positionId"))) {
					call.staff.put("currentPositionId", position.get("positionId"));
					call.staff.put("title", position.get("title"));
					call.staff.put("currentTitle", position.get("deptPositionName"));
					call.staff.put("deptName", position.get("deptName"));
					return positionId;
				}
			}
			throw new BackendServer.Fail(1, "无此职位");
		});
		s.route("/im/getImUser", call -> {
			String staffId = call.required("staffId");
			JSONObject user = s.find("imUsers", "staffId", staffId);
			if (user == null) {
				user = new JSONObject();
				user.put("id", String.valueOf(s.newId()));
				user.put("staffId", staffId);
				user.put("imName", "crm" + staffId);
				user.put("imPassword", UUID.randomUUID().toString());
				user.put("nickName", call.staff.getString("realName"));
				s.table("imUsers").add(user);
			}
			return user;
		});
		s.openRoute("/", call -> new BackendServer.Raw("text/html;charset=utf-8", PAGE.getBytes(StandardCharsets.UTF_8)));
	}
}
