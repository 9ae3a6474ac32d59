// Part of the backend stand-in (see BackendServer): orders: list, search, detail, flow, comments, blacklist check; messages.
//
// An order is ONE record in table "orders", keyed by appCode; every order path reads and writes that record:
//   appCode        String, the key
//   orderType      0 normal, 1 fast (快审); isApp 1 when made in the app (only those may be edited there)
//   staffId        the sales staff owning it (table "staff"); dealerId, dealerName, marketId, marketName: its store
//   status         process status, a value of dictionary "processStatuses" (name and colour shown in the list)
//   verifyStatus   the blacklist (秒拒) verdict: 0 passed, 1 refused, 2 returned (verifyMessage says why), 3 checking;
//                  the credit check sets it, /creditValidation/validateResult/{appCode} reports it
//   loanAmount     the amount lent, absent until the loan is made
//   created, updateTime   milliseconds; submitted: milliseconds of its first submit, absent before
//   applicant      {field: value} as the applicant form posts them (proposerName, proposerIdno, proposerMobile, ...)
//   car            {field: value} as the car form posts them (carBrand, vehicleName, ...)
//   flows          progress entries, oldest first, in the app's shape: {approvalStatusName, approvalResult,
//                  flowStatusColor, approvalTime, resultList: [{name, value}], loanReceiptUrl, commissionReceiptUrl}
//   comments       {staffId, userName, flowName, message, messageTime}, oldest first
// The detail shows applicant and car fields named in "orderSections", and the order's images (table "orderImgs",
// see MediaRoutes) grouped by "imageCategories".
// Messages are table "messages": {id, staffId, title, content, created, status 0 unread / 1 read}.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

class OrderRoutes {

	static void register(BackendServer s) throws IOException {
		s.seed("seed-orders.json");
		s.route("/loanOrderInfo/listLoanOrderByPositionListByPage", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject o : visible(s, call)) {
				if (matches(call, o)) {
					list.add(row(s, o));
				}
			}
			list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("updateTime"), ((JSONObject) a).getLongValue("updateTime")));
			JSONObject reply = new JSONObject();
			reply.put("page", page(call, list));
			reply.put("hasNewBtn", call.staff.getIntValue("title") == 0);
			return reply;
		});
		s.route("/loanOrderInfo/getOwnMarkets", call -> {
			Map<Long, String> markets = new TreeMap<>();
			for (JSONObject o : visible(s, call)) {
				markets.put(o.getLong("marketId"), o.getString("marketName"));
			}
			return nameValues(markets, "id");
		});
		s.route("/staff/getClaimStaffList", call -> {
			JSONArray list = new JSONArray();
			for (Object o : s.table("staff")) {
				JSONObject st = (JSONObject) o;
				if (leads(call, st)) {
					JSONObject item = new JSONObject();
					item.put("id", st.get("id"));
					item.put("claimStaffId", st.get("id"));
					item.put("realName", st.get("realName"));
					list.add(item);
				}
			}
			return list;
		});
		s.route("/dictionary/getProcessStatusTypeList", call -> s.table("processStatuses"));
		s.route("/creditValidation/validateResultList", call -> s.table("validateResults"));
		s.route("/loanOrderInfo/detailLoanOrderInfo/", call -> detail(s, order(s, call, call.tail)));
		s.route("/loanOrderInfo/detailLoanOrderInfoProcess/", call -> page(call, order(s, call, call.tail).getJSONArray("flows")));
		s.route("/loanOrderInfo/detailLoanOrderInfoMessage/", call -> {
			JSONArray newestFirst = new JSONArray();
			for (Object c : list(order(s, call, call.tail), "comments")) {
				newestFirst.add(0, c);
			}
			return page(call, newestFirst);
		});
		s.route("/gather/loanOrderInfo/addLeaveMessage", call -> {
			JSONObject o = order(s, call, call.required("appCode"));
			JSONObject comment = new JSONObject();
			comment.put("staffId", call.staff.get("id"));
			comment.put("userName", call.staff.get("realName"));
			comment.put("flowName", status(s, o).getString("name"));
			comment.put("message", call.required("message"));
			comment.put("messageTime", time(System.currentTimeMillis()));
			list(o, "comments").add(comment);
			return "留言成功";
		});
		s.route("/loanOrderGather/imgs/queryLoanOrderImgByAppCode", call -> {
			String appCode = order(s, call, call.required("appCode")).getString("appCode");
			JSONArray groups = new JSONArray();
			for (Object c : s.table("imageCategories")) {
				String name = ((JSONObject) c).getString("name");
				JSONArray items = new JSONArray();
				for (Object i : s.table("orderImgs")) {
					JSONObject img = (JSONObject) i;
					if (appCode.equals(img.getString("appCode")) && img.getIntValue("category") == ((JSONObject) c).getIntValue("value")) {
						items.add(item(name + (items.size() + 1), null, "imageUrl", img.getString("url")));
					}
				}
				if (!items.isEmpty()) {
					groups.add(group(name, items));
				}
			}
			return groups;
		});
		s.route("/creditValidation/validateResult/", call -> {
			JSONObject o = order(s, call, call.tail);
			JSONObject verdict = new JSONObject();
			verdict.put("status", o.getIntValue("verifyStatus"));
			verdict.put("appCode", o.get("appCode"));
			verdict.put("message", o.get("verifyMessage"));
			JSONObject reply = new JSONObject();
			reply.put("data", verdict);
			return reply;
		});

		s.route("/message/listByStaffIdByPage", call -> {
			JSONArray mine = new JSONArray();
			for (Object o : s.table("messages")) {
				if (((JSONObject) o).getLongValue("staffId") == call.staff.getLongValue("id")) {
					mine.add(o);
				}
			}
			mine.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("created"), ((JSONObject) a).getLongValue("created")));
			return page(call, mine);
		});
		s.route("/message/updateStatusToReadById/", call -> {
			JSONObject m = s.find("messages", "id", call.tail);
			if (m == null || m.getLongValue("staffId") != call.staff.getLongValue("id")) {
				throw new BackendServer.Fail(1, "消息不存在");
			}
			m.put("status", 1);
			return 1;
		});
	}

	/** Whether the staff member is the user or one the user leads. */
	static boolean leads(BackendServer.Call call, JSONObject staff) {
		return staff != null && (staff.getLongValue("id") == call.staff.getLongValue("id")
				|| call.staff.getString("realName").equals(staff.getString("bossName")));
	}

	/** The orders the user sees: their own and those of the staff they lead. */
	static List<JSONObject> visible(BackendServer s, BackendServer.Call call) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.table("orders")) {
			if (leads(call, s.find("staff", "id", ((JSONObject) o).get("staffId")))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** The order of that appCode, if the user may see it. */
	static JSONObject order(BackendServer s, BackendServer.Call call, String appCode) throws BackendServer.Fail {
		for (JSONObject o : visible(s, call)) {
			if (o.getString("appCode").equals(appCode)) {
				return o;
			}
		}
		throw new BackendServer.Fail(1, "订单不存在");
	}

	/** The search filters; a filter not sent matches every order. */
	private static boolean matches(BackendServer.Call call, JSONObject o) throws Exception {
		String name = call.param("lenderName");
		String start = call.param("startTime");
		return same(call, "marketId", o) && same(call, "dealerId", o) && same(call, "staffId", o)
				&& same(call, "verifyStatus", o) && (call.param("processStatus") == null || call.param("processStatus").equals(o.getString("status")))
				&& (name == null || String.valueOf(lender(o)).contains(name))
				&& (start == null || o.getLongValue("created") >= new SimpleDateFormat("yyyy.MM.dd").parse(start).getTime());
	}

	private static Object lender(JSONObject o) {
		return o.getJSONObject("applicant") == null ? null : o.getJSONObject("applicant").get("proposerName");
	}

	private static boolean same(BackendServer.Call call, String key, JSONObject o) {
		return call.param(key) == null || call.param(key).equals(o.getString(key));
	}

	/** An order as the list shows it. */
	private static JSONObject row(BackendServer s, JSONObject o) {
		JSONObject status = status(s, o);
		JSONObject owner = s.find("staff", "id", o.get("staffId"));
		JSONObject row = new JSONObject();
		for (String key : new String[]{"appCode", "orderType", "isApp", "verifyStatus", "status", "created", "updateTime"}) {
			row.put(key, o.get(key));
		}
		row.put("displayAmount", o.get("loanAmount"));
		row.put("statusStr", status.get("name"));
		row.put("statusColor", status.get("color"));
		row.put("proppserName", lender(o));
		row.put("belongDealer", o.get("dealerId"));
		row.put("belongDealerName", o.get("dealerName"));
		row.put("belongSale", o.get("staffId"));
		row.put("belongSaleName", owner == null ? null : owner.get("realName"));
		row.put("editable", o.getIntValue("isApp") == 1);
		return row;
	}

	/** The detail's groups: the order itself, then the applicant and car fields named in "orderSections". */
	private static JSONArray detail(BackendServer s, JSONObject o) {
		JSONObject row = row(s, o);
		JSONArray main = new JSONArray();
		main.add(item("订单编号", o.getString("appCode"), null, null));
		main.add(item("订单状态", row.getString("statusStr"), "valueColor", row.getString("statusColor")));
		main.add(item("门店", o.getString("dealerName"), null, null));
		main.add(item("市场", o.getString("marketName"), null, null));
		main.add(item("销售", row.getString("belongSaleName"), null, null));
		main.add(item("创建时间", time(o.getLongValue("created")), null, null));
		main.add(item("放款金额", o.get("loanAmount") == null ? "暂无放款" : o.getString("loanAmount") + "元", null, null));
		JSONArray groups = new JSONArray();
		groups.add(group("订单信息", main));
		for (Object sec : s.table("orderSections")) {
			JSONObject section = (JSONObject) sec;
			JSONObject values = o.getJSONObject(section.getString("part"));
			JSONArray items = new JSONArray();
			for (Object f : section.getJSONArray("fields")) {
				JSONArray field = (JSONArray) f;
				if (values != null && values.get(field.getString(0)) != null) {
					items.add(item(field.getString(1), values.getString(field.getString(0)), null, null));
				}
			}
			if (!items.isEmpty()) {
				groups.add(group(section.getString("title"), items));
			}
		}
		return groups;
	}

	private static JSONObject status(BackendServer s, JSONObject o) {
		JSONObject status = s.find("processStatuses", "value", o.get("status"));
		return status == null ? new JSONObject() : status;
	}

	private static JSONObject item(String name, String value, String extraKey, String extra) {
		JSONObject item = new JSONObject();
		item.put("name", name);
		item.put("value", value);
		item.put("desStr", name);
		if (extraKey != null) {
			item.put(extraKey, extra);
		}
		return item;
	}

	private static JSONObject group(String name, JSONArray items) {
		JSONObject group = new JSONObject();
		group.put("name", name);
		group.put("list", items);
		group.put("isOpen", 1);
		return group;
	}

	private static JSONArray nameValues(Map<Long, String> entries, String key) {
		JSONArray out = new JSONArray();
		for (Map.Entry<Long, String> e : entries.entrySet()) {
			JSONObject nv = new JSONObject();
			nv.put(key, e.getKey());
			nv.put("name", e.getValue());
			out.add(nv);
		}
		return out;
	}

	/** A record's array field, made when missing. */
	static JSONArray list(JSONObject record, String key) {
		JSONArray a = record.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			record.put(key, a);
		}
		return a;
	}

	/** One page of a list: {list}, pages counted from 1. */
	static JSONObject page(BackendServer.Call call, JSONArray all) {
		int no = Integer.parseInt(call.param("pageNo") == null ? "1" : call.param("pageNo"));
		int size = Integer.parseInt(call.param("pageSize") == null ? "10" : call.param("pageSize"));
		JSONObject page = new JSONObject();
		JSONArray list = all == null ? new JSONArray() : all;
		page.put("list", new JSONArray(list.subList(Math.min(list.size(), (no - 1) * size), Math.min(list.size(), no * size))));
		return page;
	}

	/** Adds a progress entry to the order's flows: the step, its result in its colour, and the remark when there is one. */
	static void flow(JSONObject o, String step, String result, String color, String remark) {
		JSONObject flow = new JSONObject();
		flow.put("approvalStatusName", step);
		flow.put("approvalResult", result);
		flow.put("flowStatusColor", color);
		flow.put("approvalTime", time(System.currentTimeMillis()));
		JSONArray results = new JSONArray();
		if (remark != null && !remark.isEmpty()) {
			results.add(new JSONObject().fluentPut("name", "审核意见").fluentPut("value", remark));
		}
		flow.put("resultList", results);
		list(o, "flows").add(flow);
	}

	static String time(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date(millis));
	}
}
