// Part of the backend stand-in (see BackendServer): stores and dealers, contacts, bank and receiving accounts, change history.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A store (table dealers) is public while it has no claimPositionId, else it sits in the private
 * list of that sales position and of its holder's boss (table staff: currentPositionId, bossName). The claimer, or for an
 * unclaimed store its creator, may edit it, its contacts and its bank accounts.
 */
class StoreRoutes {

	/** Form fields of a store with their labels, as the change history shows them. */
	private static final String[][] FIELDS = {{"name", "门店名称"}, {"bizType", "门店业务类型"}, {"areaId", "所属区域"},
			{"cityId", "所属城市"}, {"marketId", "所属市场"}, {"parkingSpaceNum", "车位数量"}, {"saleScale", "月售车规模"}};

	static void register(BackendServer s) throws IOException {
		s.seed("seed-stores.json");
		s.route("/dealer/private/list", call -> {
			long position = position(call);
			// the 认领人 filter's staff id
			JSONObject saler = s.find("staff", "id", call.param("salerStaffId"));
			return listPage(s, call, d -> d.get("claimPositionId") != null
					&& (saler == null ? isMine(s, position, d.getLongValue("claimPositionId"))
					: d.getLongValue("claimPositionId") == saler.getLongValue("currentPositionId")));
		});
		s.route("/dealer/public/list", call -> listPage(s, call, d -> d.get("claimPositionId") == null));
		s.route("/dealer/claim/", call -> {
			JSONObject d = dealer(s, call.tail);
			if (d.get("claimPositionId") != null) {
				throw new BackendServer.Fail(1, "该门店已被认领");
			}
			if (balance(s, position(call)) <= 0) {
				throw new BackendServer.Fail(1, "私海门店已满，请先解保");
			}
			setClaimer(s, call, d, position(call));
			return 1;
		});
		s.route("/dealer/unclaim/", call -> {
			JSONObject d = dealer(s, call.tail);
			if (d.get("claimPositionId") == null || !isMine(s, position(call), d.getLongValue("claimPositionId"))) {
				throw new BackendServer.Fail(1, "不是您私海中的门店");
			}
			setClaimer(s, call, d, null);
			return 1;
		});
		s.route("/dealer/assign", call -> {
			JSONObject d = dealer(s, call.required("dealerId"));
			// a staff id: the detail screen's subordinate list (/visitRecord/listSubordinateStaff) gives staff ids
			JSONObject staff = s.find("staff", "id", call.required("positionId"));
			long to = staff == null ? -1 : staff.getLongValue("currentPositionId");
			if (d.get("claimPositionId") != null) {
				throw new BackendServer.Fail(1, "该门店已被认领");
			}
			if (to == position(call) || !isMine(s, position(call), to)) {
				throw new BackendServer.Fail(1, "只能分配给您的下属销售");
			}
			setClaimer(s, call, d, to);
			return 1;
		});
		s.route("/dealer/list/condition/markets", call -> {
			JSONArray out = new JSONArray();
			out.add(nameValue(-1, "全部"));
			for (Object o : s.table("markets")) {
				out.add(nameValue(((JSONObject) o).getLongValue("id"), ((JSONObject) o).getString("name")));
			}
			return out;
		});
		s.route("/dealer/list/condition/private/salers", call -> {
			JSONArray out = new JSONArray();
			out.add(saler(-1, "全部"));
			for (Object o : s.table("staff")) {
				JSONObject p = (JSONObject) o;
				if (p.getLongValue("id") != call.staff.getLongValue("id") && isMine(s, position(call), p.getLongValue("currentPositionId"))) {
					out.add(saler(p.getLongValue("id"), p.getString("realName")));
				}
			}
			return out;
		});
		s.route("/dealer/new", call -> {
			JSONObject page = new JSONObject();
			page.put("dealerBizTypeList", s.table("dealerBizTypes"));
			page.put("areaList", s.table("areas"));
			return page;
		});
		s.route("/dictionary/getCityListByAreaId/", call -> filter(s.table("cities"), "areaId", call.tail));
		s.route("/dictionary/getMarketList/", call -> filter(s.table("markets"), "cityId", call.tail));
		s.route("/dealer/basicInfo/", call -> {
			JSONObject d = dealer(s, call.tail);
			JSONObject out = new JSONObject();
			for (String[] f : FIELDS) {
				out.put(f[0], d.get(f[0]));
			}
			out.put("id", d.get("id"));
			out.put("dealerId", d.get("id"));
			out.put("bizTypeLabel", label(s, "bizType", d.get("bizType")));
			out.put("areaName", label(s, "areaId", d.get("areaId")));
			out.put("cityName", label(s, "cityId", d.get("cityId")));
			out.put("marketName", label(s, "marketId", d.get("marketId")));
			out.put("editable", editable(call, d));
			return out;
		});
		s.route("/dealer/add", call -> {
			JSONObject d = new JSONObject();
			d.put("id", s.newId());
			d.put("createPositionId", position(call));
			d.put("created", System.currentTimeMillis());
			d.put("auditStatus", 1);
			d.put("convertStatus", 0);
			fill(s, call, d);
			s.table("dealers").add(d);
			log(s, call, d, "门店", "", "新增");
			return d.getIntValue("id");
		});
		s.route("/dealer/updateEdit", call -> {
			JSONObject d = editableDealer(s, call, call.required("id"));
			JSONObject before = (JSONObject) d.clone();
			fill(s, call, d);
			List<JSONObject> changes = new ArrayList<>();
			for (String[] f : FIELDS) {
				if (!Objects.equals(String.valueOf(before.get(f[0])), String.valueOf(d.get(f[0])))) {
					changes.add(field(f[1], label(s, f[0], before.get(f[0])), label(s, f[0], d.get(f[0]))));
				}
			}
			if (!changes.isEmpty()) {
				log(s, call, d, changes);
			}
			return 1;
		});
		s.route("/dealer/log", call -> {
			String id = dealer(s, call.required("dealerId")).getString("id");
			List<Object> logs = new ArrayList<>();
			for (Object o : s.table("dealerLogs")) {
				if (id.equals(((JSONObject) o).getString("dealerId"))) {
					logs.add(0, o);
				}
			}
			return page(call, logs);
		});

		s.route("/dealerContract/getDealerContactByDealerId/", call -> {
			JSONObject d = dealer(s, call.tail);
			JSONArray data = new JSONArray();
			for (Object o : s.table("contacts")) {
				if (d.getString("id").equals(((JSONObject) o).getString("dealerId"))) {
					data.add(contact(call, d, (JSONObject) o));
				}
			}
			JSONObject out = new JSONObject();
			out.put("editable", editable(call, d));
			out.put("data", data);
			return out;
		});
		s.route("/dealerContract/getDealerContactById/", call -> {
			JSONObject c = contact(s, call.tail);
			return contact(call, dealer(s, c.getString("dealerId")), c);
		});
		s.route("/dealerContract/add", call -> {
			JSONObject c = new JSONObject();
			c.put("id", s.newId());
			c.put("dealerId", editableDealer(s, call, call.required("dealerId")).get("id"));
			fillContact(call, c);
			s.table("contacts").add(c);
			return c.getIntValue("id");
		});
		s.route("/dealerContract/update", call -> {
			JSONObject c = contact(s, call.required("id"));
			editableDealer(s, call, c.getString("dealerId"));
			fillContact(call, c);
			return 1;
		});
		s.route("/dealerContract/del", call -> {
			JSONObject c = contact(s, call.required("id"));
			editableDealer(s, call, c.getString("dealerId"));
			s.table("contacts").remove(c);
			return 1;
		});

		s.route("/dealer/getLoanAccountInfoListByDealerId", call -> {
			JSONObject d = dealer(s, call.required("dealerId"));
			JSONObject page = new JSONObject();
			page.put("list", filter(s.table("dealerBanks"), "dealerId", d.getString("id")));
			page.put("editable", editable(call, d));
			return page;
		});
		s.route("/dealer/saveAndUpdateForBankAccountList", call -> {
			for (Object o : JSON.parseArray(call.required("loanAccountInfos"))) {
				JSONObject bank = (JSONObject) o;
				bank.remove("isOpen");
				editableDealer(s, call, bank.getString("dealerId"));
				JSONObject old = bank.get("id") == null ? null : s.find("dealerBanks", "id", bank.get("id"));
				if (old == null) {
					bank.put("id", s.newId());
					s.table("dealerBanks").add(bank);
				} else {
					old.putAll(bank);
				}
			}
			return "";
		});
		s.route("/dealer/deleteBankAccountById", call -> {
			JSONObject bank = s.find("dealerBanks", "id", call.required("bankAccountId"));
			if (bank == null) {
				throw new BackendServer.Fail(1, "账户不存在");
			}
			editableDealer(s, call, bank.getString("dealerId"));
			s.table("dealerBanks").remove(bank);
			return "";
		});
		s.route("/dealer/getBankAccountType", call -> s.table("bankTypes"));
		s.route("/dealer/getProvinceList", call -> OrderEditRoutes.provinces(s));
		s.route("/dealer/getCityList", call -> OrderEditRoutes.cities(s, call.required("regCode")));
		s.route("/dealer/getBankAccountPurpose", call -> s.table("bankPurposes"));

		s.route("/preLoan/getDealerAccount", call -> {
			JSONObject a = accounts(s, call);
			JSONObject out = new JSONObject();
			out.put("appCode", a.get("appCode"));
			out.put("rebeatTotalAmount", a.get("rebeatTotalAmount"));
			out.put("rebeatType", a.getIntValue("rebeatType"));
			out.put("distributeType", a.getIntValue("distributeType"));
			JSONObject loan = bankOf(s, a, a.getString("loanAccountNo"));
			out.put("loanAccount", loan == null ? null : accountDto(loan, 0));
			JSONArray rebeat = new JSONArray();
			for (Object o : a.getJSONArray("rebeatAccount")) {
				JSONObject bank = bankOf(s, a, ((JSONObject) o).getString("loanAccountNo"));
				if (bank != null) {
					rebeat.add(accountDto(bank, ((JSONObject) o).getDoubleValue("distributeAccount")));
				}
			}
			// none left (their accounts deleted): absent, as the app reads it for every plan
			out.put("rebeatAccount", rebeat.isEmpty() ? null : rebeat);
			out.put("rebeatTypeList", s.table("rebeatTypes"));
			out.put("distributeTypeList", s.table("distributeTypes"));
			return out;
		});
		s.route("/preLoan/getAccountList", call -> {
			JSONObject a = accounts(s, call);
			String purpose = call.required("purposes");
			JSONArray out = new JSONArray();
			for (Object o : filter(s.table("dealerBanks"), "dealerId", a.getString("dealerId"))) {
				JSONObject bank = (JSONObject) o;
				if (("," + bank.getString("loanAccountPurpose") + ",").contains("," + purpose + ",")) {
					String text = bank.getString("loanAccountBankName") + " " + bank.getString("loanAccountNo") + " " + bank.getString("loanAccountName");
					JSONObject item = new JSONObject();
					item.put("name", text);
					item.put("accountStr", text);
					item.put("value", bank.get("loanAccountNo"));
					item.put("accountDto", accountDto(bank, 0));
					out.add(item);
				}
			}
			return out;
		});
		s.route("/preLoan/dealerAccount/update", call -> {
			JSONObject a = accounts(s, call);
			JSONObject loan = JSON.parseObject(call.param("loanAccountStr"));
			if (loan == null || bankOf(s, a, loan.getString("loanAccountNo")) == null) {
				throw new BackendServer.Fail(1, "请选择车商收款账户");
			}
			int type = Integer.parseInt(call.required("distributeType"));
			JSONArray rebeat = new JSONArray();
			for (Object o : JSON.parseArray(call.required("rebeatAccountStr"))) {
				JSONObject r = new JSONObject();
				r.put("loanAccountNo", ((JSONObject) o).get("loanAccountNo"));
				r.put("distributeAccount", type == 1 ? 0 : ((JSONObject) o).getDoubleValue("distributeAccount"));
				if (bankOf(s, a, r.getString("loanAccountNo")) != null) {
					rebeat.add(r);
				}
			}
			// 单账户全额 names one of the store's accounts as rebate account, 双账户定比 and 双账户定额 two.
			if (rebeat.size() < (type == 1 ? 1 : 2)) {
				throw new BackendServer.Fail(1, "请选择返点账户");
			}
			a.put("loanAccountNo", loan.get("loanAccountNo"));
			a.put("rebeatType", Integer.parseInt(call.required("rebeatType")));
			a.put("distributeType", type);
			a.put("rebeatAccount", rebeat);
			if (s.find("dealerAccounts", "appCode", a.get("appCode")) == null) {
				s.table("dealerAccounts").add(a);
			}
			return "";
		});
	}

	private static long position(BackendServer.Call call) {
		return call.staff.getLongValue("currentPositionId");
	}

	private static long num(String text, long otherwise) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The position itself or that of one of the staff its holder leads (their bossName). */
	private static boolean isMine(BackendServer s, long position, long claimer) {
		JSONObject boss = s.find("staff", "currentPositionId", position);
		JSONObject holder = s.find("staff", "currentPositionId", claimer);
		return claimer == position || boss != null && holder != null && boss.getString("realName").equals(holder.getString("bossName"));
	}

	private static boolean editable(BackendServer.Call call, JSONObject d) {
		Object owner = d.get("claimPositionId") != null ? d.get("claimPositionId") : d.get("createPositionId");
		return owner != null && ((Number) owner).longValue() == position(call);
	}

	/** How many more stores the position may claim. */
	private static int balance(BackendServer s, long position) {
		int claimed = 0;
		for (Object o : s.table("dealers")) {
			claimed += ((JSONObject) o).getLongValue("claimPositionId") == position ? 1 : 0;
		}
		return s.db.getIntValue("privateLimit") - claimed;
	}

	private static JSONObject dealer(BackendServer s, String id) throws BackendServer.Fail {
		JSONObject d = s.find("dealers", "id", id);
		if (d == null) {
			throw new BackendServer.Fail(1, "门店不存在");
		}
		return d;
	}

	private static JSONObject editableDealer(BackendServer s, BackendServer.Call call, String id) throws BackendServer.Fail {
		JSONObject d = dealer(s, id);
		if (!editable(call, d)) {
			throw new BackendServer.Fail(1, "您无权修改该门店");
		}
		return d;
	}

	private static JSONObject contact(BackendServer s, String id) throws BackendServer.Fail {
		JSONObject c = s.find("contacts", "id", id);
		if (c == null) {
			throw new BackendServer.Fail(1, "联系人不存在");
		}
		return c;
	}

	/** One page of the stores the rule keeps, filtered by market and name, as DealerListItems. */
	private static JSONObject listPage(BackendServer s, BackendServer.Call call, Predicate<JSONObject> rule) {
		long market = num(call.param("marketId"), -1);
		String name = call.param("dealerName") == null ? "" : call.param("dealerName");
		List<Object> items = new ArrayList<>();
		for (Object o : s.table("dealers")) {
			JSONObject d = (JSONObject) o;
			if (rule.test(d) && (market == -1 || d.getLongValue("marketId") == market) && d.getString("name").contains(name)) {
				items.add(item(s, call, d));
			}
		}
		int left = balance(s, position(call));
		JSONObject balance = new JSONObject();
		balance.put("balance", left);
		balance.put("helpInfo", "私海最多可容纳" + s.db.getIntValue("privateLimit") + "家门店，还可认领" + left + "家。");
		JSONObject out = new JSONObject();
		out.put("dealersPage", page(call, items));
		out.put("balanceInfo", balance);
		out.put("editable", call.staff.getIntValue("title") == 0);
		return out;
	}

	private static JSONObject page(BackendServer.Call call, List<Object> all) {
		int size = (int) num(call.param("pageSize"), 10);
		int from = Math.min(all.size(), (int) (num(call.param("pageNo"), 1) - 1) * size);
		JSONObject page = new JSONObject();
		page.put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
		return page;
	}

	private static JSONObject item(BackendServer s, BackendServer.Call call, JSONObject d) {
		JSONObject item = new JSONObject();
		boolean coop = d.getIntValue("convertStatus") == 1;
		int audit = d.getIntValue("auditStatus");
		item.put("dealerId", d.get("id"));
		item.put("dealerName", d.get("name"));
		item.put("marketName", label(s, "marketId", d.get("marketId")));
		item.put("salerName", salerName(s, d));
		item.put("coopTxt", coop ? "已合作" : "未合作");
		item.put("coopTxtColor", coop ? "#1E9E4A" : "#999999");
		item.put("auditStatus", audit);
		item.put("auditLabel", audit == 1 ? "" : audit == 2 ? "审核未通过" : "审核中");
		// salers claim stores for themselves, managers hand them to their salers
		int operate = call.staff.getIntValue("title") == 0 ? 0 : 1;
		item.put("operate", operate);
		item.put("buttonTxt", operate == 0 ? "认领" : "分配");
		return item;
	}

	private static String salerName(BackendServer s, JSONObject d) {
		JSONObject p = s.find("staff", "currentPositionId", d.get("claimPositionId"));
		return p == null ? "" : p.getString("realName");
	}

	/** The text shown for a store field's value (names for ids), e.g. "上海市场" for marketId 101. */
	private static String label(BackendServer s, String key, Object value) {
		String table = key.equals("bizType") ? "dealerBizTypes" : key.equals("areaId") ? "areas"
				: key.equals("cityId") ? "cities" : key.equals("marketId") ? "markets" : null;
		if (value == null || table == null) {
			return value == null ? "" : value.toString();
		}
		JSONObject row = s.find(table, table.equals("dealerBizTypes") ? "value" : "id", value);
		return row == null ? "" : row.getString("name");
	}

	private static void fill(BackendServer s, BackendServer.Call call, JSONObject d) throws BackendServer.Fail {
		d.put("name", call.required("name").trim());
		for (String[] f : FIELDS) {
			if (!f[0].equals("name")) {
				String v = call.required(f[0]);
				if (!f[0].endsWith("Num") && !f[0].equals("saleScale") && label(s, f[0], v).isEmpty()) {
					throw new BackendServer.Fail(1, "请选择" + f[1]);
				}
				d.put(f[0], num(v, 0));
			}
		}
	}

	private static void setClaimer(BackendServer s, BackendServer.Call call, JSONObject d, Long position) {
		String before = salerName(s, d);
		if (position == null) {
			d.remove("claimPositionId");
		} else {
			d.put("claimPositionId", position);
		}
		log(s, call, d, "认领销售", before, salerName(s, d));
	}

	private static void log(BackendServer s, BackendServer.Call call, JSONObject d, String label, String before, String after) {
		List<JSONObject> fields = new ArrayList<>();
		fields.add(field(label, before, after));
		log(s, call, d, fields);
	}

	private static void log(BackendServer s, BackendServer.Call call, JSONObject d, List<JSONObject> fields) {
		JSONObject entry = new JSONObject();
		entry.put("dealerId", d.get("id"));
		entry.put("opTime", System.currentTimeMillis());
		entry.put("staffName", call.staff.get("realName"));
		entry.put("fields", fields);
		s.table("dealerLogs").add(entry);
	}

	private static JSONObject field(String label, String before, String after) {
		JSONObject f = new JSONObject();
		f.put("label", label);
		f.put("before", before);
		f.put("after", after);
		return f;
	}

	private static JSONObject contact(BackendServer.Call call, JSONObject d, JSONObject c) {
		JSONObject out = (JSONObject) c.clone();
		int gender = c.getIntValue("gender");
		out.put("genderStr", gender == 1 ? "先生" : gender == 0 ? "女士" : "");
		out.put("priorityStr", c.getIntValue("priority") == 1 ? "普通联系人" : "重要联系人");
		out.put("editable", editable(call, d));
		out.put("deletable", editable(call, d));
		return out;
	}

	private static void fillContact(BackendServer.Call call, JSONObject c) throws BackendServer.Fail {
		c.put("name", call.required("name"));
		c.put("mobile", call.required("mobile"));
		c.put("gender", (int) num(call.param("gender"), -1));
		c.put("priority", (int) num(call.param("priority"), 1));
		c.put("title", call.param("title"));
		c.put("remark", call.param("remark"));
	}

	private static JSONObject nameValue(long id, String name) {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("name", name);
		o.put("value", id);
		return o;
	}

	private static JSONObject saler(long staffId, String name) {
		JSONObject o = new JSONObject();
		o.put("id", staffId);
		o.put("realName", name);
		o.put("claimStaffId", staffId);
		return o;
	}

	private static JSONArray filter(JSONArray table, String key, String value) {
		JSONArray out = new JSONArray();
		for (Object o : table) {
			if (value != null && value.equals(((JSONObject) o).getString(key))) {
				out.add(o);
			}
		}
		return out;
	}

	/**
	 * The receiving and rebate accounts of an order, kept by its appCode once saved; until then those of its store
	 * (its first receiving and first rebate account, the rebate taken in full), the rebate being what its car
	 * form's 返佣 rate (a "comFees" entry of income type 1) gives on the loan amount.
	 */
	private static JSONObject accounts(BackendServer s, BackendServer.Call call) throws BackendServer.Fail {
		JSONObject order = OrderRoutes.order(s, call, call.required("appCode"));
		JSONObject a = s.find("dealerAccounts", "appCode", order.get("appCode"));
		if (a != null) {
			return a;
		}
		a = new JSONObject();
		a.put("appCode", order.get("appCode"));
		a.put("dealerId", order.get("dealerId"));
		JSONObject car = OrderEditRoutes.nested(order, "car");
		BigDecimal rebate = BigDecimal.ZERO;
		for (Object o : s.db.getJSONObject("orderEdit").getJSONArray("comFees")) {
			JSONObject fee = (JSONObject) o;
			if (fee.getString("name").equals(car.getString("acomRateAndRebateRate")) && "1".equals(fee.getString("comFeeIncomeType"))
					&& car.get("aCarloanAmount") != null) {
				rebate = car.getBigDecimal("aCarloanAmount").multiply(fee.getBigDecimal("value")).movePointLeft(2);
			}
		}
		a.put("rebeatTotalAmount", rebate);
		a.put("rebeatType", 1);
		a.put("distributeType", 1);
		JSONArray rebeat = new JSONArray();
		for (Object o : filter(s.table("dealerBanks"), "dealerId", order.getString("dealerId"))) {
			JSONObject bank = (JSONObject) o;
			String purposes = "," + bank.getString("loanAccountPurpose") + ",";
			if (a.get("loanAccountNo") == null && purposes.contains(",0,")) {
				a.put("loanAccountNo", bank.get("loanAccountNo"));
			}
			if (rebeat.isEmpty() && purposes.contains(",1,")) {
				rebeat.add(new JSONObject().fluentPut("loanAccountNo", bank.get("loanAccountNo")).fluentPut("distributeAccount", 0));
			}
		}
		a.put("rebeatAccount", rebeat);
		return a;
	}

	private static JSONObject bankOf(BackendServer s, JSONObject accounts, String accountNo) {
		for (Object o : filter(s.table("dealerBanks"), "dealerId", accounts.getString("dealerId"))) {
			if (((JSONObject) o).getString("loanAccountNo").equals(accountNo)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject accountDto(JSONObject bank, double distribute) {
		JSONObject dto = new JSONObject();
		for (String key : new String[]{"loanAccountNo", "loanAccountName", "loanAccountIdno", "loanAccountType", "loanAccountTypeName",
				"loanAccountBankName", "loanAccountBranchBankName"}) {
			dto.put(key, bank.get(key));
		}
		dto.put("loanAccountProvince", bank.get("loanAccountProvinceName"));
		dto.put("loanAccountCity", bank.get("loanAccountCityName"));
		dto.put("distributeAccount", distribute);
		return dto;
	}
}
