// Part of the backend stand-in (see BackendServer): fast orders: list, new, applicant info, detail and conversion to a normal order.
//
// A fast order is a record of table "orders" (see OrderRoutes) with orderType 1, made by the credit check of order
// type 1. Besides the order fields it has: quickStatus, the fast audit verdict (a value of "quickStatuses"; absent until
// submitted or refused by the credit check), quickAuditLevel (stars), rateLabel and reason (the verdict's rate or why it was not passed), and in
// "applicant" the zhimaScore/zhimaAuthorized and jxlAuthorized of the authorisations (paths served for any order).
// Converting sets orderType 0, status 1 (being edited) and copies salePrice and aCarloanAmount into "car".
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class FastOrderRoutes {

	private static final String[][] FIELDS = {{"proposerName", "姓名"}, {"proposerIdno", "身份证号"}, {"proposerMobile", "手机号码"},
			{"eContact", "紧急联系人"}, {"eContactMobile", "联系人手机"}, {"salePrice", "车辆售价"}, {"aCarloanAmount", "贷款金额"}};
	private static final String[][] REQUIRED = {{"eContact", "请填写紧急联系人"}, {"eContactMobile", "请填写联系人手机"},
			{"salePrice", "请填写车辆售价"}, {"aCarloanAmount", "请填写贷款金额"}};
	private static final String[] VERDICTS = {"已通过", "未通过", "已退回", "验证中"};

	static void register(BackendServer s) throws IOException {
		s.seed("seed-fastorders.json");
		s.route("/quickAuditLoanOrder/quickAuditLoanOrderList", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject o : OrderRoutes.visible(s, call)) {
				JSONObject a = applicant(o);
				if (o.getIntValue("orderType") == 1 && same(call, "marketId", o) && same(call, "dealerId", o) && same(call, "staffId", o)
						&& (call.param("processStatus") == null || call.param("processStatus").equals(o.getString("quickStatus")))
						&& (call.param("lenderName") == null || String.valueOf(a.get("proposerName")).contains(call.param("lenderName")))) {
					JSONObject status = s.find("quickStatuses", "value", o.get("quickStatus"));
					JSONObject owner = s.find("staff", "id", o.get("staffId"));
					JSONObject row = new JSONObject();
					for (String key : new String[]{"appCode", "orderType", "isApp", "status", "created", "updateTime"}) {
						row.put(key, o.get(key));
					}
					row.put("statusStr", status == null ? "待提交" : status.get("name"));
					row.put("proppserName", a.get("proposerName"));
					row.put("belongDealerName", o.get("dealerName"));
					row.put("belongSaleName", owner == null ? null : owner.get("realName"));
					row.put("editable", o.getIntValue("isApp") == 1 && o.get("quickStatus") == null);
					list.add(row);
				}
			}
			list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("updateTime"), ((JSONObject) a).getLongValue("updateTime")));
			JSONObject reply = new JSONObject();
			reply.put("page", OrderRoutes.page(call, list));
			reply.put("hasNewBtn", call.staff.getIntValue("title") == 0);
			return reply;
		});
		s.route("/dictionary/getQuickAuditStatusList", call -> s.table("quickStatuses"));
		s.route("/quickAuditLoanOrder/loanOrderInfo", call -> {
			String appCode = call.param("appCode");
			JSONObject o = appCode == null || appCode.isEmpty() ? null : fast(s, call, appCode);
			int verify = o == null ? -1 : o.getIntValue("verifyStatus");
			JSONObject info = new JSONObject();
			info.put("creditInfoClickable", o == null || verify == 2 ? 1 : 0);
			info.put("creditInfoLabel", o == null ? "未验证" : VERDICTS[verify]);
			info.put("orderInfoDetailClickable", verify == 0 ? 1 : 0);
			info.put("orderInfoDetailLabel", verify != 0 ? "请先完成征信" : applicant(o).get("salePrice") == null ? "未填写" : "已填写");
			return info;
		});
		s.route("/quickAuditLoanOrder/quickAuditLoanOrderDetail/", call -> {
			JSONObject o = fast(s, call, call.tail);
			JSONObject form = new JSONObject();
			for (Object opt : s.table("fastOrderOptions")) {
				form.put(((JSONObject) opt).getString("key"), ((JSONObject) opt).get("list"));
			}
			form.put("provinceList", OrderEditRoutes.provinces(s));
			JSONObject info = new JSONObject(applicant(o));
			info.put("appCode", o.get("appCode"));
			info.put("orderType", 1);
			info.put("authorized", info.getBooleanValue("zhimaAuthorized"));
			info.put("jxlAuthorized", info.getBooleanValue("jxlAuthorized"));
			info.put("jxlMust", false);
			info.put("marriageName", name(s, "marriageList", info.get("marriage")));
			info.put("isAssureName", name(s, "isAssureList", info.get("isAssure")));
			info.put("proposerEducationName", name(s, "educationList", info.get("proposerEducation")));
			form.put("quickAuditLoanOrderEditDetailInfoDTO", info);
			form.put("editable", true);
			return form;
		});
		s.route("/quickAuditLoanOrder/saveQuickAuditLoanOrderInfo", call -> {
			JSONObject o = fast(s, call, call.required("appCode"));
			for (String[] r : REQUIRED) {
				if (call.param(r[0]) == null || call.param(r[0]).isEmpty()) {
					throw new BackendServer.Fail(1, r[1]);
				}
			}
			JSONObject a = applicant(o);
			for (String key : call.params.keySet()) {
				if (!key.equals("appCode")) {
					a.put(key, call.param(key));
				}
			}
			o.put("updateTime", System.currentTimeMillis());
			return "保存成功";
		});
		s.route("/quickAuditLoanOrder/submitQuickAuditLoanOrderInfo/", call -> {
			JSONObject o = fast(s, call, call.tail);
			if (applicant(o).get("salePrice") == null) {
				throw new BackendServer.Fail(1, "请先填写申请人信息");
			}
			o.put("quickStatus", 4);
			o.put("status", 2);
			o.put("updateTime", System.currentTimeMillis());
			JSONObject reply = new JSONObject();
			reply.put("appCode", o.get("appCode"));
			reply.put("msg", "提交成功");
			return reply;
		});
		s.route("/quickAuditLoanOrder/loanOrderDetailInfo/", call -> detail(s, fast(s, call, call.tail)));
		s.route("/quickAuditLoanOrder/quickAuditLoanOrderTransferGeneral/", call -> {
			JSONObject o = fast(s, call, call.tail);
			if (!transfer(o)) {
				throw new BackendServer.Fail(1, "该订单不能转成普通订单");
			}
			// Now an order being edited (待提交), its price and loan amount in its car (see OrderEditRoutes).
			o.put("orderType", 0);
			o.put("status", 1);
			JSONObject car = o.getJSONObject("car") == null ? new JSONObject() : o.getJSONObject("car");
			car.put("salePrice", applicant(o).get("salePrice"));
			car.put("aCarloanAmount", applicant(o).get("aCarloanAmount"));
			o.put("car", car);
			o.put("updateTime", System.currentTimeMillis());
			return detail(s, o);
		});
		s.route("/mobileCarrier/toCarrierChannel/", call -> call.url("/mobileCarrier/authorize/" + OrderRoutes.order(s, call, call.tail).get("appCode")));
		s.openRoute("/mobileCarrier/authorize/", call -> {
			applicant(s.find("orders", "appCode", call.tail)).put("jxlAuthorized", true);
			return "授权成功";
		});
		s.route("/zhima/getAppParm", call -> {
			JSONObject o = OrderRoutes.order(s, call, call.required("appCode"));
			JSONObject parm = new JSONObject();
			parm.put("appId", "carcrm");
			parm.put("param", call.param("idCard") + "," + call.param("name"));
			parm.put("sign", o.get("appCode"));
			parm.put("isAuthorized", applicant(o).getBooleanValue("zhimaAuthorized"));
			return parm;
		});
		s.route("/zhima/saveZhimaScore", call -> {
			JSONObject a = applicant(OrderRoutes.order(s, call, call.required("appCode")));
			a.put("zhimaScore", call.required("zhimaResponseParam"));
			a.put("zhimaAuthorized", true);
			return 1;
		});
	}

	private static JSONObject fast(BackendServer s, BackendServer.Call call, String appCode) throws BackendServer.Fail {
		JSONObject o = OrderRoutes.order(s, call, appCode);
		if (o.getIntValue("orderType") != 1) {
			throw new BackendServer.Fail(1, "不是快审订单");
		}
		return o;
	}

	private static JSONObject applicant(JSONObject o) {
		if (o.getJSONObject("applicant") == null) {
			o.put("applicant", new JSONObject());
		}
		return o.getJSONObject("applicant");
	}

	private static boolean same(BackendServer.Call call, String key, JSONObject o) {
		return call.param(key) == null || call.param(key).equals(o.getString(key));
	}

	private static boolean transfer(JSONObject o) {
		return o.getIntValue("isApp") == 1 && o.getIntValue("quickStatus") == 1 && o.get("quickStatus") != null;
	}

	private static Object name(BackendServer s, String list, Object value) {
		for (Object nv : s.find("fastOrderOptions", "key", list).getJSONArray("list")) {
			if (((JSONObject) nv).get("value").equals(value)) {
				return ((JSONObject) nv).get("name");
			}
		}
		return null;
	}

	private static JSONObject detail(BackendServer s, JSONObject o) {
		JSONObject status = s.find("quickStatuses", "value", o.get("quickStatus"));
		JSONObject owner = s.find("staff", "id", o.get("staffId"));
		JSONArray main = new JSONArray();
		main.add(item("订单编号", o.getString("appCode")));
		main.add(item("门店", o.getString("dealerName")));
		main.add(item("销售", owner == null ? null : owner.getString("realName")));
		main.add(item("创建时间", OrderRoutes.time(o.getLongValue("created"))));
		JSONArray info = new JSONArray();
		for (String[] f : FIELDS) {
			if (applicant(o).get(f[0]) != null) {
				info.add(item(f[1], applicant(o).getString(f[0])));
			}
		}
		JSONArray groups = new JSONArray();
		groups.add(group("订单信息", main, 1));
		groups.add(group("申请人信息", info, 0));
		JSONObject d = new JSONObject();
		d.put("status", o.get("quickStatus") == null ? -1 : o.get("quickStatus"));
		d.put("statusLabel", status == null ? "待提交" : status.get("name"));
		d.put("quickAuditLevel", o.get("quickAuditLevel"));
		d.put("rateLabel", o.get("rateLabel"));
		d.put("reason", o.get("reason"));
		d.put("transfer", transfer(o));
		d.put("list", groups);
		return d;
	}

	private static JSONObject item(String name, String value) {
		JSONObject item = new JSONObject();
		item.put("name", name);
		item.put("value", value);
		return item;
	}

	private static JSONObject group(String name, JSONArray items, int open) {
		JSONObject group = new JSONObject();
		group.put("name", name);
		group.put("list", items);
		group.put("isOpen", open);
		return group;
	}
}
