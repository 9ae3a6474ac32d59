// Part of the backend stand-in (see BackendServer): login, logout, version, home and account paths.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.UUID;

class AccountRoutes {

	/**
	 * Both /login and the upgrade and /icon/ paths are open routes; every other path here needs a
	 * session, so call.staff is set whenever those handlers run.
	 */
	static void register(BackendServer s) {
		s.openRoute("/login", call -> {
			JSONObject staff = s.find("staff", "userName", call.required("userName"));
			// Both an unknown user name and a wrong password give the same status 1 reply, so a
			// caller can't tell which one failed.
			if (staff == null || !staff.getString("password").equals(call.param("password"))) {
				throw new BackendServer.Fail(1, "用户名或密码错误");
			}
			// Each login gives the staff record a new token and overwrites its pushToken with
			// whatever was sent (null if absent). The session itself is the separate cookie value
			// made by s.login.
			staff.put("token", UUID.randomUUID().toString());
			staff.put("pushToken", call.param("pushToken"));
			JSONObject reply = new JSONObject();
			// Only these six fields are copied into the reply, so the stored password never leaves
			// the server.
			for (String key : new String[]{"id", "token", "title", "currentPositionId", "realName", "mobile"}) {
				reply.put(key, staff.get(key));
			}
			// Returning a Session makes serve add the SID cookie to this reply and send the reply
			// in the envelope.
			return new BackendServer.Session(s.login(staff), reply);
		});
		s.route("/logout", call -> {
			s.logout(call);
			return 1;
		});
		s.openRoute("/app/android_upgrade", call -> s.db.getJSONObject("appVersion"));
		// This is a prefix route, so the tail is the file name: "43A047.png" becomes the colour
		// 0x43A047. A tail that is not hex throws NumberFormatException, which serve turns into a
		// status 500 envelope.
		s.openRoute("/icon/", call -> new BackendServer.Icon(Integer.parseInt(call.tail.replace(".png", ""), 16)));
		s.route("/home_page", call -> homePage(s, call));
		s.route("/home", call -> homePage(s, call));
		s.route("/get_app_grid", call -> grids(call, s.table("homeGrid")));
		s.route("/getAppGrid", call -> {
			JSONArray sections = new JSONArray();
			for (Object o : s.table("homeSections")) {
				JSONObject section = new JSONObject();
				section.put("title", ((JSONObject) o).getString("title"));
				section.put("gridList", grids(call, ((JSONObject) o).getJSONArray("gridList")));
				sections.add(section);
			}
			return sections;
		});
		s.route("/staff/getStaffInfo", call -> {
			// The clone is taken so that removing the password changes only the reply, not the
			// stored staff record.
			JSONObject user = (JSONObject) call.staff.clone();
			user.remove("password");
			return user;
		});
	}

	/** Banners, and whether the user has an unread message. */
	static JSONObject homePage(BackendServer s, BackendServer.Call call) {
		boolean unread = false;
		for (Object o : s.table("messages")) {
			JSONObject m = (JSONObject) o;
			// Ids are compared as longs. Any message of this staff with status 0 sets the flag,
			// and later messages can't clear it because of the |=.
			unread |= m.getLongValue("staffId") == call.staff.getLongValue("id") && m.getIntValue("status") == 0;
		}
		JSONObject page = new JSONObject();
		page.put("hasUnReadMsg", unread);
		page.put("bannerList", banners(s, call.staff));
		return page;
	}

	/** The user's figures of the current month: orders and visits made, target (staff "monthTarget"), stores added. */
	static JSONArray banners(BackendServer s, JSONObject staff) {
		Calendar month = Calendar.getInstance();
		// This moves to day 1 of the current month at 00:00:00 local time. Orders and visits
		// created at or after that instant count toward this month.
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		long from = month.getTimeInMillis();
		int orders = 0;
		for (Object o : s.table("orders")) {
			// Here ids are compared as strings, unlike homePage. For example, if the staff id is
			// "1001", three orders of theirs from this month and one from last month give 3.
			orders += staff.getString("id").equals(((JSONObject) o).getString("staffId")) && ((JSONObject) o).getLongValue("created") >= from ? 1 : 0;
		}
		int visits = 0;
		for (Object o : s.table("visits")) {
			visits += staff.getString("id").equals(((JSONObject) o).getString("staffId")) && ((JSONObject) o).getLongValue("created") >= from ? 1 : 0;
		}
		JSONArray banners = new JSONArray();
		banners.add(banner("本月订单", orders, "月度目标", staff.getIntValue("monthTarget")));
		banners.add(banner("本月拜访", visits, "签约门店", VisitRoutes.storesAdded(s, staff, from)));
		return banners;
	}

	private static JSONObject banner(String left, int leftValue, String right, int rightValue) {
		JSONObject banner = new JSONObject();
		// Both values are sent as strings, for example "3", not as numbers.
		banner.put("left", new JSONObject().fluentPut("title", left).fluentPut("value", String.valueOf(leftValue)));
		banner.put("right", new JSONObject().fluentPut("title", right).fluentPut("value", String.valueOf(rightValue)));
		return banner;
	}

	/** The tiles with their icon URL on this server (a placeholder in the tile's colour). */
	static JSONArray grids(BackendServer.Call call, JSONArray tiles) {
		JSONArray out = new JSONArray();
		for (Object o : tiles) {
			// The tile is cloned, so removing "color" leaves the seeded tile unchanged for the
			// next request. A colour "43A047" becomes base + "/icon/43A047.png", which the /icon/
			// route serves as a solid PNG.
			JSONObject tile = (JSONObject) ((JSONObject) o).clone();
			tile.put("androidIcon", call.url("/icon/" + tile.remove("color") + ".png"));
			out.add(tile);
		}
		return out;
	}
}
