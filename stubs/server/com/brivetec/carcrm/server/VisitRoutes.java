// Part of the backend stand-in (see BackendServer): visit records and daily reports.
//
// Table "visits": {id, staffId (the visitor), dealerId, dealerName, visitTime, created, modified, visitPurpose (a value
//   of "visitTypes"), remark, valid (1 with photos), imageUrlList, accompanyList [{positionId, name}],
//   intervieweeList [{contactId, name}]}; the photos' bytes are kept here and served by their URL.
// The stores visits refer to are the stores' own (tables "dealers" and "contacts", see StoreRoutes).
// Table "dailies": {id, staffId, staffName, dailyName, content, created, commitCount, commitAmount, validVisit,
//   signDealer, hasComment 0/1}.
// A user sees their own records and those of the staff whose bossName is their name.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class VisitRoutes {

	static void register(BackendServer s) throws IOException {
		s.seed("seed-visits.json");
		Map<String, byte[]> photos = new ConcurrentHashMap<>();
		// Photos are fetched by their URL without a login, as the image loader does.
		s.openRoute("/visitRecord/photo/", call -> {
			if (!photos.containsKey(call.tail)) {
				throw new BackendServer.Fail(404, "没有图片 " + call.tail);
			}
			return new BackendServer.Raw("image/jpeg", photos.get(call.tail));
		});
		s.route("/visitRecord/getVisitRecordByStaff", call -> {
			String visitor = call.param("visitPersonId");
			String dealer = call.param("dealerId");
			long[] from = day(call.param("startTime"));
			return pageEdit(s, call, r -> (visitor == null ? isMine(s, call, r.getLongValue("staffId")) : visitor.equals(r.getString("staffId")))
					&& (dealer == null || dealer.equals(r.getString("dealerId")))
					&& (from == null || r.getLongValue("visitTime") >= from[0]));
		});
		s.route("/visitRecord/getVisitRecordByDealer", call -> {
			String dealer = call.required("dealerId");
			return pageEdit(s, call, r -> dealer.equals(r.getString("dealerId")));
		});
		s.route("/visitRecord/getVisitRecordById/", call -> item(s, call, visit(s, call.tail)));
		s.route("/visitRecord/new", call -> {
			JSONObject prepare = new JSONObject();
			prepare.put("dealerList", dealersOf(s, call.staff.getString("id")));
			prepare.put("visitTypeList", s.table("visitTypes"));
			prepare.put("visitor", call.staff.getString("realName"));
			JSONArray accompany = new JSONArray();
			for (Object o : s.table("staff")) {
				JSONObject st = (JSONObject) o;
				if (st.getLongValue("id") != call.staff.getLongValue("id")) {
					JSONObject a = new JSONObject();
					a.put("id", st.get("currentPositionId"));
					a.put("realName", st.get("realName"));
					accompany.add(a);
				}
			}
			prepare.put("accompanyList", accompany);
			return prepare;
		});
		s.route("/visitRecord/add", call -> {
			JSONObject r = new JSONObject();
			r.put("id", s.newId());
			r.put("staffId", call.staff.get("id"));
			r.put("visitTime", System.currentTimeMillis());
			r.put("created", r.get("visitTime"));
			save(s, call, r, photos);
			s.table("visits").add(r);
			return r.getIntValue("id");
		});
		s.route("/visitRecord/update", call -> {
			JSONObject r = visit(s, call.required("id"));
			if (r.getLongValue("staffId") != call.staff.getLongValue("id")) {
				throw new BackendServer.Fail(1, "只能编辑自己的拜访记录");
			}
			save(s, call, r, photos);
			return 1;
		});
		s.route("/visitRecord/listSubordinateStaff", call -> {
			JSONArray out = new JSONArray();
			for (Object o : s.table("staff")) {
				JSONObject st = (JSONObject) o;
				if (call.staff.getString("realName").equals(st.getString("bossName"))) {
					JSONObject sub = new JSONObject();
					sub.put("id", st.get("id"));
					sub.put("realName", st.get("realName"));
					out.add(sub);
				}
			}
			return out;
		});
		s.route("/dealer/getDealerListByStaffId/", call -> dealersOf(s, call.tail));
		s.route("/dealerContract/getDealerContactInfoByDealerId/", call -> dealer(s, call.tail).getJSONArray("contacts"));

		s.route("/daily/new", call -> prepareDaily(s, call.staff));
		s.route("/daily/add", call -> {
			JSONObject d = prepareDaily(s, call.staff);
			d.put("id", s.newId());
			d.put("staffId", call.staff.get("id"));
			d.put("content", call.required("content"));
			for (String key : new String[]{"commitCount", "commitAmount", "validVisit", "signDealer"}) {
				d.put(key, call.required(key));
			}
			d.put("hasComment", 0);
			s.table("dailies").add(d);
			return d.getIntValue("id");
		});
		s.route("/daily/listDailyByPositionId", call -> {
			String staff = call.param("commentStaffId");
			String comment = call.param("hasComment");
			long[] day = day(call.param("commentTime"));
			List<JSONObject> found = new ArrayList<>();
			for (Object o : s.table("dailies")) {
				JSONObject d = (JSONObject) o;
				if ((staff == null ? isMine(s, call, d.getLongValue("staffId")) : staff.equals(d.getString("staffId")))
						&& (comment == null || comment.equals(d.getString("hasComment")))
						&& (day == null || d.getLongValue("created") >= day[0] && d.getLongValue("created") < day[1])) {
					found.add(d);
				}
			}
			return page(call, found);
		});
	}

	/** The user's own records and those of the staff reporting to them. */
	static boolean isMine(BackendServer s, BackendServer.Call call, long staffId) {
		JSONObject st = s.find("staff", "id", staffId);
		return staffId == call.staff.getLongValue("id")
				|| st != null && call.staff.getString("realName").equals(st.getString("bossName"));
	}

	/** The bounds of the day "yyyy.MM.dd" names, or null for no day. */
	static long[] day(String date) throws ParseException {
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy.MM.dd").parse(date));
		long start = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_MONTH, 1);
		return new long[]{start, c.getTimeInMillis()};
	}

	static JSONObject visit(BackendServer s, String id) throws BackendServer.Fail {
		JSONObject r = s.find("visits", "id", id);
		if (r == null) {
			throw new BackendServer.Fail(1, "拜访记录不存在");
		}
		return r;
	}

	static JSONObject dealer(BackendServer s, String id) throws BackendServer.Fail {
		JSONObject store = s.find("dealers", "id", id);
		if (store == null) {
			throw new BackendServer.Fail(1, "门店不存在");
		}
		return asVisitDealer(s, store);
	}

	/** A store of the stores' tables (StoreRoutes) as visits use it: {dealerId, dealerName, staffId (the staff in its claiming
	 * position), contacts [{value, name}]}. */
	static JSONObject asVisitDealer(BackendServer s, JSONObject store) {
		JSONObject d = new JSONObject();
		d.put("dealerId", store.get("id"));
		d.put("dealerName", store.get("name"));
		JSONObject staff = s.find("staff", "currentPositionId", store.get("claimPositionId"));
		d.put("staffId", staff == null ? "" : staff.getString("id"));
		JSONArray contacts = new JSONArray();
		for (Object o : s.table("contacts")) {
			JSONObject c = (JSONObject) o;
			if (store.getString("id").equals(c.getString("dealerId"))) {
				JSONObject nv = new JSONObject();
				nv.put("value", c.get("id"));
				nv.put("name", c.get("name"));
				contacts.add(nv);
			}
		}
		d.put("contacts", contacts);
		return d;
	}

	static JSONArray dealersOf(BackendServer s, String staffId) {
		JSONArray out = new JSONArray();
		for (Object o : s.table("dealers")) {
			JSONObject d = asVisitDealer(s, (JSONObject) o);
			if (d.getString("staffId").equals(staffId)) {
				JSONObject nv = new JSONObject();
				nv.put("name", d.get("dealerName"));
				nv.put("value", d.get("dealerId"));
				out.add(nv);
			}
		}
		return out;
	}

	/** Fills a record from an add or update form: store, purpose, remark, people met and photos. */
	static void save(BackendServer s, BackendServer.Call call, JSONObject r, Map<String, byte[]> photos) throws BackendServer.Fail {
		JSONObject dealer = dealer(s, call.required("dealerId"));
		JSONObject type = s.find("visitTypes", "value", call.required("visitPurpose"));
		if (type == null) {
			throw new BackendServer.Fail(1, "请选择拜访目的");
		}
		r.put("dealerId", dealer.get("dealerId"));
		r.put("dealerName", dealer.get("dealerName"));
		r.put("visitPurpose", type.get("value"));
		r.put("remark", call.required("remark"));
		r.put("accompanyList", people(call.param("accompany")));
		r.put("intervieweeList", people(call.param("interviewee")));
		JSONArray urls = new JSONArray();
		for (int i = 0; call.files.containsKey("imgFile" + i); i++) {
			String name = s.newId() + ".jpg";
			photos.put(name, call.files.get("imgFile" + i));
			urls.add(call.url("/visitRecord/photo/" + name));
		}
		r.put("imageUrlList", urls);
		// A visit proven by photos counts as a valid one.
		r.put("valid", urls.isEmpty() ? 0 : 1);
		r.put("modified", System.currentTimeMillis());
	}

	static JSONArray people(String json) {
		return json == null || json.isEmpty() ? new JSONArray() : JSON.parseArray(json);
	}

	/** A record as the app reads it: with its visitor's name, purpose label and whether the user may edit it. */
	static JSONObject item(BackendServer s, BackendServer.Call call, JSONObject r) {
		JSONObject out = (JSONObject) r.clone();
		JSONObject st = s.find("staff", "id", r.get("staffId"));
		out.put("staffName", st.get("realName"));
		out.put("positionId", st.get("currentPositionId"));
		out.put("visitPurposeLabel", s.find("visitTypes", "value", r.get("visitPurpose")).get("name"));
		out.put("editable", r.getLongValue("staffId") == call.staff.getLongValue("id"));
		return out;
	}

	/** The matching visits, newest first, as a page; sales staff may add to the list. */
	static JSONObject pageEdit(BackendServer s, BackendServer.Call call, Predicate<JSONObject> filter) throws BackendServer.Fail {
		List<JSONObject> found = new ArrayList<>();
		for (Object o : s.table("visits")) {
			if (filter.test((JSONObject) o)) {
				found.add(item(s, call, (JSONObject) o));
			}
		}
		JSONObject out = new JSONObject();
		out.put("editable", call.staff.getIntValue("title") == 0);
		out.put("data", page(call, found));
		return out;
	}

	/** The rows of the page asked for, newest first. */
	static JSONObject page(BackendServer.Call call, List<JSONObject> rows) throws BackendServer.Fail {
		rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("created")).reversed());
		int size = Integer.parseInt(call.required("pageSize"));
		int from = Math.min(rows.size(), (Integer.parseInt(call.required("pageNo")) - 1) * size);
		JSONObject page = new JSONObject();
		page.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
		return page;
	}

	/**
	 * Today's figures of a staff member for the daily report: orders submitted and the loan amount they
	 * ask for (table "orders": staffId, submitted, car.aCarloanAmount), valid visits and stores added (table
	 * "dealers": createPositionId, created).
	 */
	static JSONObject prepareDaily(BackendServer s, JSONObject staff) throws ParseException {
		BigDecimal amount = BigDecimal.ZERO;
		for (JSONObject o : today(s, "orders", staff, "submitted")) {
			JSONObject car = o.getJSONObject("car");
			amount = amount.add(car == null || car.getBigDecimal("aCarloanAmount") == null ? BigDecimal.ZERO : car.getBigDecimal("aCarloanAmount"));
		}
		int visits = 0;
		for (JSONObject v : today(s, "visits", staff, "created")) {
			visits += v.getIntValue("valid");
		}
		JSONObject d = new JSONObject();
		d.put("dailyName", staff.getString("realName") + "的日报");
		d.put("staffName", staff.get("realName"));
		d.put("created", System.currentTimeMillis());
		d.put("commitCount", today(s, "orders", staff, "submitted").size());
		d.put("commitAmount", amount);
		d.put("validVisit", visits);
		d.put("signDealer", storesAdded(s, staff, day(new SimpleDateFormat("yyyy.MM.dd").format(new Date()))[0]));
		return d;
	}

	/** The stores the staff member added (in their current position) since the time. */
	static int storesAdded(BackendServer s, JSONObject staff, long from) {
		int added = 0;
		for (Object o : s.table("dealers")) {
			JSONObject d = (JSONObject) o;
			added += staff.getString("currentPositionId").equals(d.getString("createPositionId")) && d.getLongValue("created") >= from ? 1 : 0;
		}
		return added;
	}

	static List<JSONObject> today(BackendServer s, String table, JSONObject staff, String time) throws ParseException {
		long[] day = day(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.table(table)) {
			JSONObject r = (JSONObject) o;
			if (staff.getString("id").equals(r.getString("staffId")) && r.getLongValue(time) >= day[0] && r.getLongValue(time) < day[1]) {
				out.add(r);
			}
		}
		return out;
	}
}
