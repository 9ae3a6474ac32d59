// Part of the backend stand-in (see BackendServer): the order editor: open and submit an order, tab 1 checklist, applicant, car and loan terms, finance product, loan image slots, pickers' dictionaries.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * An order is one record of table "orders" (see OrderRoutes; the credit check opens it, see CreditRoutes): the editor
 * keeps the applicant form (ProposerInfo's fields) in "applicant", the car form (CarInfo's) in "car", and fills what the
 * credit check took ("credit") into fields not saved yet. The car's dealer (one of the stores' "dealers") is the order's
 * store (dealerId, dealerName, marketId, marketName). "step" is the tab (1-4) the order has reached (1 when absent);
 * once the credit check passed (verifyStatus 0) it can be edited while its status is 1 (待提交); submitting sets 2 (审核中).
 */
class OrderEditRoutes {

	private static final String P = "/gather/loanOrderInfo/";
	private static final String APPLICANT = "applicant";
	private static final String CAR = "car";
	private static final String AUTHORIZE = "/userAuthority/authorize/";
	private static final int TO_SUBMIT = 1;
	private static final int IN_REVIEW = 2;

	/** Code fields whose display name the server fills in on save: field, name field, dictionary. */
	private static final String[][] APPLICANT_NAMES = {
			{"productCode", "productName", "products"}, {"productType", "productTypeName", "productTypes"},
			{"belongOperation", "belongOperationName", "operationUserList"},
			{"flowSeq", "flowSeqName", "flowSeqList"}, {"isCompanyLicense", "isCompanyLicenseName", "isCompanyLicenseList"},
			{"marriage", "marriageName", "marriageList"}, {"isAssure", "isAssureName", "isAssureList"},
			{"relationDFl", "relationDFlName", "relationDFlList"}, {"proposerIsDriverLicense", "proposerIsDriverLicenseName", "isDriverLicenseList"},
			{"driverType", "driverTypeName", "driverTypeList"}, {"proposerEducation", "proposerEducationName", "educationList"},
			{"proposerNowWorkYear", "proposerNowWorkYearName", "nowWorkYearList"}, {"nowLivingTime", "nowLivingTimeName", "nowLivingTimeList"},
			{"nowUnitScale", "nowUnitScaleName", "nowUnitScaleList"}, {"nyProposerAccountKind", "nyProposerAccountKindName", "residenceNatureList"}};
	private static final String[][] CAR_NAMES = {
			{"isHouse", "isHouseName", "isHouseList"},
			{"gpsLevel", "gpsLevelName", "gpsLevels"}, {"extendId", "extendName", "warranties"}};
	/** Lists the applicant pages pick from, sent with the form under these names. */
	private static final String[] APPLICANT_LISTS = {"operationUserList",
			"flowSeqList", "isCompanyLicenseList", "bankAuthTypeList", "marriageList", "isAssureList", "relationDFlList",
			"isDriverLicenseList", "driverTypeList", "houseOwnerList", "nowIndustryList", "nowUnitKindList", "nowPositionList",
			"nowWorkYearList", "nowLivingTimeList", "nowUnitScaleList", "educationList", "relationEContactList",
			"relationGFlList", "residenceNatureList"};
	private static final String[] CAR_LISTS = {"isHouseList", "periodsList", "carColorList", "fuelTypeList",
			"renewalCommissionRuleReList:renewals"};

	static void register(BackendServer s) throws IOException {
		s.seed("seed-orderedit.json");
		JSONObject d = s.db.getJSONObject("orderEdit");

		// Opening, checklist, submit, delete.
		s.route(P + "checkReturnLoanInfoTab", call -> tabs(order(s, call)));
		s.route(P + "checkCreditInfo", call -> checklist(s, d, order(s, call)));
		s.route(P + "submitCheckLoanInfo", call -> submit(s, d, existing(s, call), call.param("step")));
		s.route(P + "delete", call -> {
			JSONObject o = existing(s, call);
			if (!editable(o)) {
				throw new BackendServer.Fail(1, "订单已提交，不能删除");
			}
			s.table("orders").remove(o);
			return o.getString("appCode");
		});

		// Applicant pages.
		s.route(P + "proppserInfoForm", call -> applicantForm(s, d, existing(s, call), call.staff, call.url("")));
		s.route(P + "saveProppserInfo", call -> {
			JSONObject o = editing(s, call);
			JSONObject info = nested(o, APPLICANT);
			info.putAll(call.params);
			info.remove("appChannel");
			name(d, info, APPLICANT_NAMES);
			JSONObject product = find(d, "products", info.getString("productCode"));
			info.put("productInvestor", product == null ? 0 : product.getIntValue("investor"));
			// Stores and markets are the stores' own (tables "dealers", "markets"); the dealer the car is bought at is the order's store.
			info.put("belongMarketName", name(s.find("markets", "id", info.get("belongMarket"))));
			info.put("belongDealerName", name(s.find("dealers", "id", info.get("belongDealer"))));
			JSONObject dealer = s.find("dealers", "id", info.get("dealerCode"));
			if (dealer != null) {
				info.put("distributorName", dealer.get("name"));
				o.put("dealerId", dealer.get("id"));
				o.put("dealerName", dealer.get("name"));
				o.put("marketId", dealer.get("marketId"));
				o.put("marketName", name(s.find("markets", "id", dealer.get("marketId"))));
			}
			touch(o);
			return o.getString("appCode");
		});
		s.route(P + "getProductTypeList", call -> d.getJSONArray("productTypes"));
		s.route(P + "getProductList", call -> {
			JSONArray out = new JSONArray();
			for (Object p : d.getJSONArray("products")) {
				JSONObject product = (JSONObject) p;
				JSONArray dealers = product.getJSONArray("dealers");
				if (product.getString("type").equals(call.param("type"))
						&& (dealers == null || dealers.contains(call.param("dealerCode")))) {
					out.add(nameValue(product, "investor"));
				}
			}
			return out;
		});
		s.route(P + "jxlMust", call -> {
			JSONObject product = find(d, "products", call.param("productCode"));
			return product != null && product.getBooleanValue("jxlMust");
		});
		s.route("/dealer/selectDealerByMarketId", call -> stores(s.table("dealers"), "marketId", call.param("marketId")));
		s.route(P + "cityList/", call -> cities(s, call.tail));
		s.route(P + "getCardProduct", call -> d.getJSONArray("cardProducts"));
		s.route(P + "getSpdbCity", call -> d.getJSONArray("spdbCities"));
		s.route(P + "getSpdbStaffList", call -> d.getJSONArray("spdbStaff"));
		authorizations(s);

		// Car and loan terms.
		s.route(P + "carInfoForm", call -> carForm(s, d, existing(s, call)));
		s.route(P + "saveCarInfo", call -> {
			JSONObject o = editing(s, call);
			JSONObject car = nested(o, CAR);
			car.putAll(call.params);
			car.remove("appChannel");
			if (car.get("carFirstBook") instanceof String) {
				car.put("carFirstBook", new SimpleDateFormat("yyyy.MM.dd").parse(car.getString("carFirstBook")).getTime());
			}
			name(d, car, CAR_NAMES);
			car.put("isLcvName", name(s.find("carClasses", "value", car.get("isLcv"))));
			touch(o);
			return o.getString("appCode");
		});
		s.route(P + "getBrandList", call -> distinct(d, null, null, "brandId", "brand"));
		s.route(P + "getCarSeriesList/", call -> distinct(d, "brandId", call.tail, "seriesId", "series"));
		s.route(P + "CarStyleBySeriesId/", call -> distinct(d, "seriesId", call.tail, "yearId", "year"));
		s.route(P + "getCparentByGroupId/", call -> styles(d, call.tail, null, null));
		// The app sends "null" for a displacement or gearbox not chosen.
		s.route(P + "getCparentByGroupId", call -> styles(d, call.param("groupId"),
				"null".equals(call.param("disTon")) ? null : call.param("disTon"), "null".equals(call.param("gearBox")) ? null : call.param("gearBox")));
		s.route(P + "getCarModelListByVehicleName", call -> models(d, call.param("vehicleName")));
		s.route(P + "getRatelevelList", call -> {
			amounts(call);
			return pick(d.getJSONArray("rates"), call);
		});
		s.route(P + "getGpslevelList", call -> {
			BigDecimal amount = amounts(call);
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("gpsLevels")) {
				if (amount.compareTo(((JSONObject) o).getBigDecimal("minAmount")) >= 0) {
					out.add(nameValue((JSONObject) o));
				}
			}
			return out;
		});
		s.route(P + "getComFeeRate", call -> pick(d.getJSONArray("comFees"), call));
		s.route(P + "getExtendedWarranty", call -> pick(d.getJSONArray("warranties"), call));
		s.route(P + "getLifeInsurance", call -> pick(d.getJSONArray("lifeInsurances"), call));
		s.route(P + "getRenewalCommissionRuleList", call -> pick(d.getJSONArray("renewals"), call));

		// Finance product: the order's product can be changed to its high-risk variant, with that product's rate.
		s.route(P + "getFinanceProductInfoList", call -> {
			JSONObject o = existing(s, call);
			JSONObject[] change = productChange(d, o);
			JSONObject car = nested(o, CAR);
			JSONArray rows = new JSONArray();
			rows.add(row("贷款产品", change[0].getString("name"), change[1].getString("name")));
			rows.add(row("贷款利率", car.getString("rateLevel"), change[2] == null ? null : change[2].getString("name")));
			return rows;
		});
		s.route(P + "modifyFinanceProductInfo", call -> {
			JSONObject o = editing(s, call);
			if (!"1".equals(call.param("isHighRiskProduct"))) {
				return o.getString("appCode");
			}
			JSONObject[] change = productChange(d, o);
			JSONObject info = nested(o, APPLICANT);
			info.put("productCode", change[1].getString("value"));
			info.put("productName", change[1].getString("name"));
			info.put("productInvestor", change[1].getIntValue("investor"));
			JSONObject car = nested(o, CAR);
			car.put("rateLevelId", change[2] == null ? null : change[2].getString("value"));
			car.put("rateLevel", change[2] == null ? null : change[2].getString("name"));
			touch(o);
			return o.getString("appCode");
		});

		// Loan images: the five categories' summary and the credit type of the credit documents.
		s.route(P + "checkReturnLoanCridetImgDtosByAppCode", call -> {
			JSONObject o = existing(s, call);
			JSONArray out = new JSONArray();
			for (Object c : d.getJSONArray("imgSummary")) {
				JSONObject category = (JSONObject) c;
				JSONArray images = images(s, o, category.getIntValue("category"), -1);
				JSONObject item = new JSONObject();
				item.put("appCode", o.getString("appCode"));
				item.put("category", category.getString("category"));
				item.put("name", category.getString("name"));
				item.put("isEdit", editable(o) ? 1 : 0);
				item.put("url", images.isEmpty() ? null : images.getJSONObject(0).getString("url"));
				item.put("proportion", images.size() + "张");
				item.put("szmOverallViewIsRequired", bigLoan(o) ? 1 : 0);
				item.put("spouseCreditIsRequired", "1".equals(nested(o, APPLICANT).getString("marriage")) ? 1 : 0);
				item.put("authType", nested(o, APPLICANT).getString("creditAuthType"));
				out.add(item);
			}
			return out;
		});
		s.route(P + "getCreditType", call -> {
			JSONObject o = existing(s, call);
			JSONObject types = new JSONObject();
			types.put("creditTypeList", d.getJSONArray("creditTypeList"));
			for (String who : new String[]{"Spouse", "Voucher"}) {
				JSONObject type = find(d, "creditTypeList", o.getString("credit" + who));
				types.put("current" + who + "CreditTypeCode", type == null ? null : type.getString("value"));
				types.put("current" + who + "CreditTypeName", type == null ? null : type.getString("name"));
			}
			return types;
		});
		s.route(P + "saveSpouseAndVoucherCreditType", call -> {
			JSONObject o = editing(s, call);
			for (String who : new String[]{"Spouse", "Voucher"}) {
				String type = call.param(who.toLowerCase() + "CreditType");
				if (type != null) {
					o.put("credit" + who, type);
				}
			}
			return o.getString("appCode");
		});
	}

	/**
	 * The WeiZhong authorisation of the applicant's bank card: status 0 not authorised, 1 authorised, 2 failed, 3 waiting
	 * for the applicant. The applicant authorises on the bank's page (AUTHORIZE/{appCode}), opened from the link sent by
	 * SMS or, after the bank card's three elements match, from the app once the face is captured.
	 */
	private static void authorizations(BackendServer s) {
		s.openRoute(AUTHORIZE, call -> {
			nested(byCode(s, call.tail), APPLICANT).put("bankAuthStatus", "1");
			return new BackendServer.Raw("text/html;charset=utf-8", "<html><body>授权成功</body></html>".getBytes("UTF-8"));
		});
		s.route("/userAuthority/validateBankCardThreeElement", call -> authority(byCode(s, call.param("appCode")), call, "0", "银行卡信息一致"));
		s.route("/userAuthority/sendAuthorityMessage", call -> authority(byCode(s, call.param("appCode")), call, "3", "授权短信已发送"));
		s.route("/userAuthority/refreshAuthority", call -> {
			JSONObject info = nested(byCode(s, call.param("appCode")), APPLICANT);
			JSONObject status = new JSONObject();
			status.put("status", info.getString("bankAuthStatus") == null ? "0" : info.getString("bankAuthStatus"));
			status.put("statusMsg", "1".equals(status.getString("status")) ? "已授权" : "3".equals(status.getString("status")) ? "授权中" : "未授权");
			return status;
		});
	}

	private static JSONObject authority(JSONObject o, BackendServer.Call call, String status, String msg) throws BackendServer.Fail {
		JSONObject info = nested(o, APPLICANT);
		if (!call.required("idNo").equals(info.getString("proposerIdno")) || !call.required("accountName").equals(info.getString("proposerName"))) {
			throw new BackendServer.Fail(1, "银行卡户名、证件号须与主贷人一致");
		}
		info.put("repAccountNo", call.required("accountNo"));
		info.put("repAccountBank", call.param("bankName"));
		info.put("bankAuthStatus", status);
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		reply.put("statusMsg", msg);
		return reply;
	}

	/** The order named by the appCode parameter; null for an order not created yet (empty appCode). */
	private static JSONObject order(BackendServer s, BackendServer.Call call) throws BackendServer.Fail {
		String code = call.param("appCode");
		return code == null || code.isEmpty() ? null : byCode(s, code);
	}

	private static JSONObject existing(BackendServer s, BackendServer.Call call) throws BackendServer.Fail {
		return byCode(s, call.param("appCode"));
	}

	private static JSONObject byCode(BackendServer s, String code) throws BackendServer.Fail {
		JSONObject o = code == null || code.isEmpty() ? null : s.find("orders", "appCode", code);
		if (o == null) {
			throw new BackendServer.Fail(1, code == null || code.isEmpty() ? "请先完成征信验证" : "订单不存在");
		}
		return o;
	}

	/** The order, when its first tab may still be changed. */
	private static JSONObject editing(BackendServer s, BackendServer.Call call) throws BackendServer.Fail {
		JSONObject o = existing(s, call);
		if (!editable(o)) {
			throw new BackendServer.Fail(1, "订单已提交，不能修改");
		}
		return o;
	}

	private static int step(JSONObject o) {
		return o == null ? 1 : Math.max(1, o.getIntValue("step"));
	}

	/** Whether the order passed its credit check (CreditRoutes' verdict 0); until then only the check can be opened. */
	private static boolean passed(JSONObject o) {
		return o != null && o.getIntValue("verifyStatus") == 0;
	}

	private static boolean submitted(JSONObject o) {
		return o != null && o.getIntValue("status") > TO_SUBMIT;
	}

	private static boolean editable(JSONObject o) {
		return step(o) == 1 && !submitted(o);
	}

	static JSONObject nested(JSONObject o, String name) {
		JSONObject n = o.getJSONObject(name);
		if (n == null) {
			n = new JSONObject();
			o.put(name, n);
		}
		return n;
	}

	private static void touch(JSONObject o) {
		o.put("updateTime", System.currentTimeMillis());
	}

	/** The four tabs: those up to the order's step can be opened, the current one edited until it is submitted. */
	private static JSONObject tabs(JSONObject o) {
		JSONObject tab = new JSONObject();
		JSONArray items = new JSONArray();
		for (int i = 1; i <= 4; i++) {
			JSONObject item = new JSONObject();
			item.put("isClickable", i <= step(o) ? 1 : 0);
			item.put("isEdit", i == step(o) && !submitted(o) ? 1 : 0);
			items.add(item);
		}
		JSONObject info = o == null ? new JSONObject() : nested(o, APPLICANT);
		tab.put("loanOrderInfoTabDTOs", items);
		tab.put("submitButtonIsClickable", submitted(o) ? 0 : 1);
		tab.put("isDefultDisplay", String.valueOf(step(o)));
		tab.put("flowSeq", info.getIntValue("flowSeq"));
		tab.put("productInvestor", info.containsKey("productInvestor") ? info.getIntValue("productInvestor") : -1);
		tab.put("isCompanyLicense", info.getIntValue("isCompanyLicense"));
		tab.put("needMarryDriverLicense", "1".equals(info.getString("marriage")) ? 1 : 0);
		tab.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return tab;
	}

	/** Tab 1's rows: what is done, what may be opened. */
	private static JSONObject checklist(BackendServer s, JSONObject d, JSONObject o) {
		JSONObject c = new JSONObject();
		c.put("loanCreditInfoIsClickable", o == null || editable(o) ? 1 : 0);
		c.put("loanCreditInfoIsReady", passed(o) ? 1 : 0);
		c.put("productInvestor", -1);
		if (!passed(o)) {
			return c;
		}
		int edit = editable(o) ? 1 : 0;
		JSONObject product = find(d, "products", nested(o, APPLICANT).getString("productCode"));
		c.put("loanPropserInfoIsClickable", 1);
		c.put("loanPropserInfoIsReady", missing(d, o, "applicantRequired", APPLICANT) == null ? 1 : 0);
		c.put("loanAndCarInfoIsClickable", 1);
		c.put("loanAndCarInfoIsReady", missing(d, o, "carRequired", CAR) == null ? 1 : 0);
		c.put("loanImgInfoIsClickable", 1);
		c.put("loanImgInfoIsReady", missingImage(s, d, o) == null ? 1 : 0);
		c.put("facePhotoIsClickable", edit);
		c.put("facePhotoIsReady", face(s, o) ? 1 : 0);
		c.put("isDelete", edit);
		c.put("editProductIsShow", product != null && product.containsKey("highRisk") ? 1 : 0);
		c.put("editProductIsClickable", edit * c.getIntValue("editProductIsShow"));
		c.put("productInvestor", nested(o, APPLICANT).getIntValue("productInvestor"));
		return c;
	}

	/** Submits the order's current step (tab 1's needs all its parts complete, tabs 2-4 theirs); the order then waits for review. */
	private static JSONObject submit(BackendServer s, JSONObject d, JSONObject o, String step) throws BackendServer.Fail {
		if (submitted(o)) {
			throw new BackendServer.Fail(1, "订单已提交，请等待审核");
		}
		if (!passed(o)) {
			throw new BackendServer.Fail(1, "征信验证未通过");
		}
		if (!String.valueOf(step(o)).equals(step)) {
			throw new BackendServer.Fail(1, "当前环节不能提交");
		}
		if (step(o) == 1) {
			complete(s, d, o);
		} else if (OrderTabsRoutes.missing(s, o, step(o)) != null) {
			throw new BackendServer.Fail(1, OrderTabsRoutes.missing(s, o, step(o)) + "未完成");
		}
		o.put("status", IN_REVIEW);
		o.putIfAbsent("submitted", System.currentTimeMillis());
		OrderRoutes.flow(o, "订单提交", "已提交", "#1E88E5", null);
		touch(o);
		JSONObject reply = new JSONObject();
		reply.put("appCode", o.getString("appCode"));
		reply.put("msg", "提交成功，" + s.find("processStatuses", "value", IN_REVIEW).getString("name"));
		return reply;
	}

	/** Fails with what tab 1 still lacks. */
	private static void complete(BackendServer s, JSONObject d, JSONObject o) throws BackendServer.Fail {
		String missing = missing(d, o, "applicantRequired", APPLICANT);
		if (missing != null) {
			throw new BackendServer.Fail(1, "申请人信息未完成：" + missing);
		}
		missing = missing(d, o, "carRequired", CAR);
		if (missing != null) {
			throw new BackendServer.Fail(1, "车辆与贷款信息未完成：" + missing);
		}
		missing = missingImage(s, d, o);
		if (missing != null) {
			throw new BackendServer.Fail(1, "贷款图片未上传：" + missing);
		}
		if (!face(s, o)) {
			throw new BackendServer.Fail(1, "请完成人脸采集");
		}
	}

	/** The label of the first required field left empty, or null. */
	private static String missing(JSONObject d, JSONObject o, String rules, String part) {
		JSONObject values = nested(o, part);
		for (Map.Entry<String, Object> rule : d.getJSONObject(rules).entrySet()) {
			String v = values.getString(rule.getKey());
			if (v == null || v.isEmpty()) {
				return (String) rule.getValue();
			}
		}
		return null;
	}

	/** The first required image slot left empty (used-car slots only for a used-car product), or null. */
	private static String missingImage(BackendServer s, JSONObject d, JSONObject o) {
		boolean usedCar = "2".equals(nested(o, APPLICANT).getString("productType"));
		for (Object c : d.getJSONArray("imgSummary")) {
			JSONObject category = (JSONObject) c;
			JSONObject required = category.getJSONObject("required");
			if (required == null || category.getBooleanValue("usedCar") && !usedCar) {
				continue;
			}
			for (Map.Entry<String, Object> sub : required.entrySet()) {
				JSONArray positions = (JSONArray) sub.getValue();
				JSONArray images = images(s, o, category.getIntValue("category"), Integer.parseInt(sub.getKey()));
				for (Object p : positions) {
					if (!hasPosition(images, (Integer) p)) {
						return category.getString("name");
					}
				}
				if ("1".equals(sub.getKey()) && category.getIntValue("category") == 1 && bigLoan(o) && !hasPosition(images, 11)) {
					return category.getString("name");
				}
			}
		}
		return null;
	}

	private static boolean hasPosition(JSONArray images, int position) {
		for (Object i : images) {
			if (((JSONObject) i).getIntValue("position") == position) {
				return true;
			}
		}
		return false;
	}

	/** Loans over 120 000 need the dashboard photo of a used car. */
	private static boolean bigLoan(JSONObject o) {
		BigDecimal amount = nested(o, CAR).getBigDecimal("aCarloanAmount");
		return amount != null && amount.compareTo(new BigDecimal(120000)) > 0;
	}

	/** The order's stored images of a category (and subcategory when not -1), as the photos routes keep them. */
	private static JSONArray images(BackendServer s, JSONObject o, int category, int subcategory) {
		JSONArray out = new JSONArray();
		for (Object i : s.table("orderImgs")) {
			JSONObject img = (JSONObject) i;
			if (o.getString("appCode").equals(img.getString("appCode")) && img.getIntValue("category") == category
					&& (subcategory < 0 || img.getIntValue("subcategory") == subcategory)) {
				out.add(img);
			}
		}
		return out;
	}

	/** Whether the applicant's face was captured from tab 1 (step "0" of the face uploads). */
	private static boolean face(BackendServer s, JSONObject o) {
		for (Object f : s.table("faceImgs")) {
			if (o.getString("appCode").equals(((JSONObject) f).getString("appCode")) && "0".equals(((JSONObject) f).getString("step"))) {
				return true;
			}
		}
		return false;
	}

	/** The applicant form; what the credit check took (its "credit" record) fills the fields not saved yet. */
	private static JSONObject applicantForm(BackendServer s, JSONObject d, JSONObject o, JSONObject staff, String url) {
		JSONObject form = lists(d, APPLICANT_LISTS);
		form.put("marketList", stores(s.table("markets"), null, null));
		form.put("distributorList", stores(s.table("dealers"), "claimPositionId", staff.getString("currentPositionId")));
		form.put("provinceList", provinces(s));
		JSONObject info = (JSONObject) nested(o, APPLICANT).clone();
		JSONObject credit = nested(o, "credit");
		for (String[] c : new String[][]{{"dealerCode", "distributorId"}, {"distributorName", "distributorName"}, {"marriage", "marriage"},
				{"relativesName", "relativesName"}, {"relativesIdno", "relativesIdno"}, {"relativesMobile", "relativesMobile"},
				{"bankCardType", "bankCardType"}, {"bankAccount", "bankAccount"}, {"bankCardNo", "bankCardNo"}, {"creditAuthType", "authType"}}) {
			if (info.get(c[0]) == null && credit.get(c[1]) != null) {
				info.put(c[0], credit.getString(c[1]));
			}
		}
		name(d, info, APPLICANT_NAMES);
		info.put("appCode", o.getString("appCode"));
		info.put("orderType", o.getIntValue("orderType"));
		JSONObject product = find(d, "products", info.getString("productCode"));
		info.put("jxlMust", product != null && product.getBooleanValue("jxlMust"));
		form.put("proposerInfo", info);
		form.put("editable", editable(o));
		form.put("creditAuthType", info.getString("creditAuthType"));
		form.put("authUrl", url + AUTHORIZE + o.getString("appCode"));
		return form;
	}

	/** The car form, with the applicant's dealer and product (the rates and fees depend on them). */
	private static JSONObject carForm(BackendServer s, JSONObject d, JSONObject o) {
		JSONObject form = lists(d, CAR_LISTS);
		form.put("carClassList", s.table("carClasses"));
		JSONObject car = (JSONObject) nested(o, CAR).clone();
		JSONObject info = nested(o, APPLICANT);
		if (car.get("isLcv") == null) {
			car.put("isLcv", nested(o, "credit").get("isLcv"));
			car.put("isLcvName", nested(o, "credit").get("isLcvName"));
		}
		car.put("appCode", o.getString("appCode"));
		car.put("dealerCode", info.getString("dealerCode"));
		car.put("productCode", info.getString("productCode"));
		car.put("isOld", "2".equals(info.getString("productType")) ? "1" : "0");
		form.put("loanCarDTO", car);
		form.put("editable", editable(o));
		form.put("accountFeeSupport", d.getBooleanValue("accountFeeSupport"));
		return form;
	}

	private static JSONObject lists(JSONObject d, String[] names) {
		JSONObject form = new JSONObject();
		for (String n : names) {
			String[] as = n.split(":");
			form.put(as[0], d.getJSONArray(as[as.length - 1]));
		}
		return form;
	}

	/** The one provinces table (seed "provinces") as {name, value} entries: every province picker's list. */
	static JSONArray provinces(BackendServer s) {
		JSONArray out = new JSONArray();
		for (Object p : s.db.getJSONObject("orderEdit").getJSONArray("provinces")) {
			out.add(nameValue((JSONObject) p));
		}
		return out;
	}

	/** The cities of the province with the code, from the same table. */
	static JSONArray cities(BackendServer s, String province) {
		JSONObject p = find(s.db.getJSONObject("orderEdit"), "provinces", province);
		return p == null ? new JSONArray() : p.getJSONArray("cities");
	}

	/** Fills each code field's display name from its dictionary. */
	private static void name(JSONObject d, JSONObject values, String[][] names) {
		for (String[] n : names) {
			JSONObject entry = find(d, n[2], values.getString(n[0]));
			if (entry != null) {
				values.put(n[1], entry.getString("name"));
			}
		}
	}

	static JSONObject find(JSONObject d, String list, String value) {
		if (value != null) {
			for (Object o : d.getJSONArray(list)) {
				if (value.equals(((JSONObject) o).getString("value"))) {
					return (JSONObject) o;
				}
			}
		}
		return null;
	}

	private static String name(JSONObject entry) {
		return entry == null ? null : entry.getString("name");
	}

	/** The stores' records (markets, dealers) whose key has the value (all when key is null), as name and value (id). */
	private static JSONArray stores(JSONArray records, String key, String value) {
		JSONArray out = new JSONArray();
		for (Object o : records) {
			JSONObject r = (JSONObject) o;
			if (key == null || r.getString(key) != null && r.getString(key).equals(value)) {
				out.add(new JSONObject().fluentPut("name", r.get("name")).fluentPut("value", r.getString("id")));
			}
		}
		return out;
	}

	private static JSONObject nameValue(JSONObject entry, String... more) {
		JSONObject nv = new JSONObject();
		nv.put("name", entry.get("name"));
		nv.put("value", entry.get("value"));
		for (String m : more) {
			nv.put(m, entry.get(m));
		}
		return nv;
	}

	/** The entries whose "when" conditions all hold for the request's parameters. */
	private static JSONArray pick(JSONArray list, BackendServer.Call call) {
		JSONArray out = new JSONArray();
		outer:
		for (Object o : list) {
			JSONObject entry = (JSONObject) ((JSONObject) o).clone();
			JSONObject when = (JSONObject) entry.remove("when");
			if (when != null) {
				for (Map.Entry<String, Object> w : when.entrySet()) {
					if (!((JSONArray) w.getValue()).contains(call.param(w.getKey()))) {
						continue outer;
					}
				}
			}
			out.add(entry);
		}
		return out;
	}

	/** The loan amount asked for, which may not exceed the sale price. */
	private static BigDecimal amounts(BackendServer.Call call) throws BackendServer.Fail {
		BigDecimal amount = new BigDecimal(call.required("carLoanAmount"));
		if (amount.compareTo(new BigDecimal(call.required("salePrice"))) > 0) {
			throw new BackendServer.Fail(1, "申请贷款金额不能高于实际售价");
		}
		return amount;
	}

	/** One level of the brand, series, year cascade: distinct id/name pairs of the styles under a parent. */
	private static JSONArray distinct(JSONObject d, String parentKey, String parent, String idKey, String nameKey) {
		JSONArray out = new JSONArray();
		java.util.Set<String> seen = new java.util.HashSet<>();
		for (Object o : d.getJSONArray("styles")) {
			JSONObject style = (JSONObject) o;
			if ((parentKey == null || style.getString(parentKey).equals(parent)) && seen.add(style.getString(idKey))) {
				JSONObject nv = new JSONObject();
				nv.put("name", style.get(nameKey));
				nv.put("value", style.get(idKey));
				out.add(nv);
			}
		}
		return out;
	}

	/** A year's displacements, gearboxes and styles; styles narrowed to the displacement and gearbox when given. */
	private static JSONObject styles(JSONObject d, String yearId, String disTon, String gearBox) {
		JSONArray disTons = new JSONArray();
		JSONArray gearBoxs = new JSONArray();
		JSONArray parents = new JSONArray();
		for (Object o : d.getJSONArray("styles")) {
			JSONObject style = (JSONObject) o;
			if (!style.getString("yearId").equals(yearId)) {
				continue;
			}
			JSONObject dis = new JSONObject();
			dis.put("disTon", style.get("disTon"));
			JSONObject gear = new JSONObject();
			gear.put("gearBox", style.get("gearBox"));
			if (!disTons.contains(dis)) {
				disTons.add(dis);
			}
			if (!gearBoxs.contains(gear)) {
				gearBoxs.add(gear);
			}
			if ((disTon == null || disTon.equals(style.getString("disTon"))) && (gearBox == null || gearBox.equals(style.getString("gearBox")))) {
				JSONObject parent = new JSONObject();
				parent.put("vehicleConfigure", style.get("name"));
				parent.put("vehicleCode", style.get("vehicleCode"));
				parent.put("parentVehCode", style.get("seriesId"));
				parent.put("parentVehName", style.get("series"));
				parents.add(parent);
			}
		}
		JSONObject c = new JSONObject();
		c.put("disTons", disTons);
		c.put("gearBoxs", gearBoxs);
		c.put("parents", parents);
		return c;
	}

	/** Styles whose bulletin (公告) model name contains the query. */
	private static JSONArray models(JSONObject d, String query) throws BackendServer.Fail {
		JSONArray out = new JSONArray();
		String q = query == null ? "" : query.trim().toUpperCase();
		for (Object o : d.getJSONArray("styles")) {
			JSONObject style = (JSONObject) o;
			if (q.length() >= 6 && style.getString("bulletin").contains(q)) {
				JSONObject m = new JSONObject();
				for (String[] f : new String[][]{{"carBrand", "brand"}, {"carBrandId", "brandId"}, {"carSeries", "series"},
						{"carSeriesId", "seriesId"}, {"carYear", "year"}, {"carYearId", "yearId"}, {"carDiston", "disTon"},
						{"carGearbox", "gearBox"}, {"carStyles", "name"}, {"vehicleCode", "vehicleCode"}}) {
					m.put(f[0], style.get(f[1]));
				}
				out.add(m);
			}
		}
		if (out.isEmpty()) {
			throw new BackendServer.Fail(1, "未查询到匹配车型");
		}
		return out;
	}

	/** The order's product, its high-risk variant and that variant's rate for the order's loan period. */
	private static JSONObject[] productChange(JSONObject d, JSONObject o) throws BackendServer.Fail {
		JSONObject from = find(d, "products", nested(o, APPLICANT).getString("productCode"));
		JSONObject to = from == null ? null : find(d, "products", from.getString("highRisk"));
		if (to == null) {
			throw new BackendServer.Fail(1, "当前产品没有可变更的金融产品");
		}
		JSONObject rate = null;
		for (Object r : d.getJSONArray("rates")) {
			JSONObject when = ((JSONObject) r).getJSONObject("when");
			if (rate == null && when.getJSONArray("productCode").contains(to.getString("value"))) {
				rate = (JSONObject) r;
			}
		}
		return new JSONObject[]{from, to, rate};
	}

	private static JSONObject row(String column, String oldValue, String newValue) {
		JSONObject row = new JSONObject();
		row.put("columnName", column);
		row.put("oldValue", oldValue);
		row.put("newValue", newValue);
		row.put("color", newValue != null && !newValue.equals(oldValue) ? "#F55E5E" : null);
		return row;
	}
}
