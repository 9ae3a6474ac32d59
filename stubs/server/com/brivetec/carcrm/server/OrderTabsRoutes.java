// Part of the backend stand-in (see BackendServer): order tabs 2-4: pre-loan checklist and supplementary info, repayment and fund cards, PuFa and XinWang flows, insurance, GPS, final submit.
//
// Tab 2-4 data live in nested objects of the order record (see OrderRoutes):
//   preLoan    {field: value} as the supplementary form posts them (addresses, insurer, company plate, contract number, XFHD flow)
//   repayCard  the repayment card bound after its SMS code: {accountNo, accountBank, mobile}
//   fundCard   the fund-side card, bound the same way
//   pufa       the PuFa account opening (investor 1), see pufa()
//   pfId, xhcId  the ID card check of PuFa / XinWang, see readIdCard()
//   xhcCard    the card bound for XinWang (investor 4): {accountNo}; xhcFails counts wrong codes
//   insurance  {insuranceCompany, insuranceAmount}
//   gps        {field: value} as the GPS install form posts them (devices comma-joined, in the order of "gpsInstall")
//   nyAccount  the Nanyue account (investor 2) opened with its SMS code: {accountNo, mobile}
// Steps 2-4 need the parts missing() names; the photo slots they need are the seed's "requiredImgs".
// Codes sent by SMS are table "smsCodes": {appCode, mobile, code}; the latest one for the order counts.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class OrderTabsRoutes {

	private static final String[] PRE_LOAN = {"address", "nowAddress", "nowCompany", "relativesProvince", "relativesProvinceName",
			"relativesCity", "relativesCityName", "relativesNowProvince", "relativesNowProvinceName", "relativesNowCity",
			"relativesNowCityName", "relativesNowUnitProvince", "relativesNowUnitProvinceName", "relativesNowUnitCity",
			"relativesNowUnitCityName", "relativesNowUnitAddress", "receiveContractCode", "insuranceCompany", "insuranceAmount",
			"registeredCompanyName", "registeredCompanyCode", "registeredCompanyAddress", "registeredCompanyTel",
			"loanFirstFlow", "loanFirstSubFlow", "isArrival"};

	private static final String CONTACT_PAGE = "/h5/gpsContact/";
	private static final String[] OPEN_STATUS = {"", "未开户", "验证中", "已开户", "开户失败", "已跳过"};

	static void register(BackendServer s) throws IOException {
		s.seed("seed-ordertabs.json");
		s.route("/gather/loanOrderInfo/postBeforeLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			int edit = editable(o) ? 1 : 0;
			JSONObject r = new JSONObject();
			r.put("preLoanSupplementaryIsShow", 1);
			r.put("preLoanSupplementaryIsReady", o.containsKey("preLoan") ? 1 : 0);
			r.put("mlFourElementsIsReady", o.containsKey("repayCard") ? 1 : 0);
			r.put("afterLoanSupplementaryImgIsReady", missingImage(s, o, "贷前资料") == null ? 1 : 0);
			r.put("afterLoanSupplementaryImgIsEditable", edit);
			r.put("needMarryDriverLicense", married(o) ? 1 : 0);
			r.put("dealerBankAccountIsEditable", edit);
			r.put("dealerBankAccountIsReady", s.find("dealerAccounts", "appCode", o.get("appCode")) != null ? 1 : 0);
			JSONObject ec = o.getJSONObject("econtract");
			boolean signed = ec != null && ec.getBooleanValue("signed");
			r.put("hasEcontract", ec != null ? 1 : 0);
			r.put("econtractIsEditable", ec != null && !signed ? edit : 0);
			r.put("econtractIsReady", signed ? "已完成" : "未完成");
			boolean pufa = investor(o) == 1;
			r.put("openAccountAuthPFInfoIsShow", pufa ? 1 : 0);
			r.put("openAccountAuthPFInfoIsEditable", pufa ? edit : 0);
			r.put("openAccountAuthPFInfoIsReady", OPEN_STATUS[pufa(o).getIntValue("openAccountStatus")]);
			boolean xhc = investor(o) == 4;
			r.put("additionalXHCInfoShow", xhc ? 1 : 0);
			r.put("additionalXHCInfoIsEditable", xhc ? edit : 0);
			r.put("additionalXHCInfoReady", o.containsKey("xhcCard") ? "已填写" : "未填写");
			r.put("cmAcountBindBankCardIsShow", 1);
			r.put("cmAcountBindBankCardIsReady", o.containsKey("fundCard") ? 1 : 0);
			r.put("cmAcountBindBankCardIsEditable", edit);
			return r;
		});
		s.route("/gather/loanOrderInfo/getPreLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			JSONObject applicant = o.getJSONObject("applicant");
			if (applicant != null) {
				r.put("repAccountName", applicant.getString("proposerName"));
				r.put("repAccountIdNo", applicant.getString("proposerIdno"));
				r.put("isCompanyLicense", applicant.getIntValue("isCompanyLicense"));
				r.put("isMarry", married(o));
			}
			r.put("needOpenAccount", investor(o) == 2 && !o.containsKey("nyAccount"));
			JSONObject card = o.getJSONObject("repayCard");
			if (card != null) {
				r.put("repAccountNo", card.getString("accountNo"));
				r.put("repAccountBank", card.getString("accountBank"));
				r.put("repAccountMobile", card.getString("mobile"));
				r.put("isCheckAccount", 1);
				r.put("isAbleChangeBank", 1);
			}
			if (o.containsKey("preLoan")) {
				r.putAll(o.getJSONObject("preLoan"));
			}
			// The XFHD flows to pick from; the saved flow, sub-flow and answer come back with their names.
			JSONArray flows = s.table("loanFirstFlows");
			r.put("loanFirstflowList", flows);
			r.put("isArrivalList", s.table("isArrivalList"));
			JSONObject flow = named(flows, r.getString("loanFirstFlow"));
			if (flow != null) {
				r.put("loanFirstFlowName", flow.getString("name"));
				JSONObject sub = named(flow.getJSONArray("subList"), r.getString("loanFirstSubFlow"));
				r.put("loanFirstSubFlowName", sub == null ? null : sub.getString("name"));
			}
			JSONObject arrival = named(s.table("isArrivalList"), r.getString("isArrival"));
			r.put("isArrivalName", arrival == null ? null : arrival.getString("name"));
			r.put("appCode", o.getString("appCode"));
			r.put("editable", editable(o));
			r.put("insuranceIsEditable", editable(o) ? 1 : 0);
			r.put("orderType", o.getIntValue("orderType"));
			r.put("productInvestor", investor(o));
			r.put("provinceList", OrderEditRoutes.provinces(s));
			return r;
		});
		s.route("/gather/loanOrderInfo/savePreLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject p = new JSONObject();
			for (String f : PRE_LOAN) {
				if (call.param(f) != null) {
					p.put(f, call.param(f));
				}
			}
			o.put("preLoan", p);
			o.put("updateTime", System.currentTimeMillis());
			return "保存成功";
		});
		s.route("/gather/loanOrderInfo/getInsuranceCompany", call -> s.db.getJSONArray("insuranceCompanies"));
		s.route("/message/checkAccountNo", call -> {
			String no = call.required("accountNo");
			for (Object b : s.table("cardBins")) {
				if (no.startsWith(((JSONObject) b).getString("bin"))) {
					return ((JSONObject) b).getString("bankName");
				}
			}
			throw new BackendServer.Fail(1, "无法识别该银行卡");
		});
		s.route("/message/sendMessageForPaymentCard", call -> sendCode(s, call.required("appCode"), call.required("mobile")));
		s.route("/message/paymentCardVerify", call -> {
			JSONObject o = order(s, call.required("appCode"));
			o.put("repayCard", boundCard(s, o, call));
			return "true";
		});
		s.route("/capital/cm/preloan/getBindCardInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			r.put("appCode", o.getString("appCode"));
			JSONObject applicant = o.getJSONObject("applicant");
			if (applicant != null) {
				r.put("realName", applicant.getString("proposerName"));
				r.put("idCardNo", applicant.getString("proposerIdno"));
			}
			JSONObject card = o.getJSONObject("fundCard");
			r.put("status", card == null ? 1 : 2);
			if (card != null) {
				r.put("bankCardNo", card.getString("accountNo"));
				r.put("bankName", card.getString("accountBank"));
				r.put("reservedMobile", card.getString("mobile"));
			}
			return r;
		});
		s.route("/capital/cm/preloan/applyBindCard", call -> sendCode(s, call.required("appCode"), call.required("mobile")));
		s.route("/capital/cm/preloan/confirmBindCard", call -> {
			JSONObject o = order(s, call.required("appCode"));
			o.put("fundCard", boundCard(s, o, call));
			return "true";
		});
		s.route("/gather/preLoan/pf/getOpenAccountAuthInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			r.put("mobile", o.getJSONObject("applicant").getString("proposerMobile"));
			r.put("identityCardCheckStatus", idCard(o, "pfId").getString("checkStatus"));
			r.put("identityCardIsEditable", editable(o) ? 1 : 0);
			r.put("openAccountAuthStatus", OPEN_STATUS[pufa(o).getIntValue("openAccountStatus")]);
			r.put("openAccountAuthIsEditable", editable(o) && pufa(o).getIntValue("openAccountStatus") != 3 ? 1 : 0);
			return r;
		});
		s.route("/gather/preLoan/pf/sendAuthCode", call -> {
			JSONObject o = order(s, call.required("appCode"));
			String mobile = o.getJSONObject("applicant").getString("proposerMobile");
			sendCode(s, o.getString("appCode"), mobile);
			JSONObject r = new JSONObject();
			r.put("verifyResCode", "0000");
			r.put("repAccountMobile", mobile);
			return r;
		});
		// A right code starts the bank's verification (2), which the next query finds done (3); a wrong one fails (4).
		s.route("/gather/preLoan/pf/verifyAuthCode", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject p = pufa(o);
			try {
				checkCode(s, o.getString("appCode"), o.getJSONObject("applicant").getString("proposerMobile"), call.param("code"));
				p.put("openAccountStatus", 2);
			} catch (BackendServer.Fail e) {
				p.put("openAccountStatus", 4);
				p.put("failNum", p.getIntValue("failNum") + 1);
				p.put("openAccountResultMsg", "验证码错误");
			}
			o.put("pufa", p);
			return p;
		});
		s.route("/gather/preLoan/pf/getVerifyResult", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject p = pufa(o);
			if (p.getIntValue("openAccountStatus") == 2) {
				p.put("openAccountStatus", 3);
				p.put("openAccountResultMsg", "开户成功");
				o.put("pufa", p);
			}
			return p;
		});
		s.route("/gather/preLoan/xhc/additionalInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			JSONObject id = idCard(o, "xhcId");
			r.put("identityCardCheckStatus", id.getString("checkStatus"));
			r.put("identityCardCheckMsg", id.getString("admittanceResultMsg"));
			r.put("identityCardIsEditable", editable(o) ? 1 : 0);
			r.put("isPreXhcBackEdit", id.getIntValue("admittanceResult") == 2 || o.getIntValue("xhcFails") >= 3 ? 1 : 0);
			r.put("bankCardBindStatus", o.containsKey("xhcCard") ? "已绑定" : "未绑定");
			r.put("bankCardIsEditable", editable(o) ? 1 : 2);
			return r;
		});
		s.route("/gather/preLoan/pf/getOcrIdCardInfo", call -> idCard(order(s, call.required("appCode")), "pfId"));
		s.route("/gather/preLoan/pf/identityCardOcr", call -> {
			JSONObject r = readIdCard(s, order(s, call.required("appCode")), "pfId", 34, call);
			r.put("idCardNoVerifyResult", r.getIntValue("step") == 2 ? 3 : 2);
			return r;
		});
		// The skip is offered once every try failed.
		s.route("/gather/preLoan/pf/jumpOverIdCardVerify", call -> {
			JSONObject r = idCard(order(s, call.required("appCode")), "pfId");
			if (r.getIntValue("failNum") < r.getIntValue("totalNum")) {
				throw new BackendServer.Fail(1, "还有验证机会，不能跳过");
			}
			r.put("checkStatus", "已跳过");
			return r;
		});
		// Skipping the account opening, too, only once every try failed.
		s.route("/gather/preLoan/pf/jumpOverOpenAccountVerify", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject p = pufa(o);
			if (p.getIntValue("failNum") < p.getIntValue("totalNum")) {
				throw new BackendServer.Fail(1, "还有验证机会，不能跳过");
			}
			p.put("openAccountStatus", 5);
			o.put("pufa", p);
			return p;
		});
		// Nanyue: the account is opened on the applicant's card once the code sent to its mobile is given back.
		s.route("/preLoan/nyVerificationCode", call -> sendCode(s, call.required("appCode"), call.required("repAccountMobile")));
		s.route("/preLoan/nyOpenAccount", call -> {
			JSONObject o = order(s, call.required("appCode"));
			checkCode(s, o.getString("appCode"), call.required("repAccountMobile"), call.param("verificationCode"));
			JSONObject account = new JSONObject();
			account.put("accountNo", call.required("repAccountNo"));
			account.put("mobile", call.param("repAccountMobile"));
			o.put("nyAccount", account);
			return "开户成功";
		});
		s.route("/gather/preLoan/xhc/getXhcOcrIdCardInfo", call -> idCard(order(s, call.required("appCode")), "xhcId"));
		// A card read starts the fund side's admittance check (3), which the next query finds done: refused (2) for an
		// applicant on the credit blacklist, else passed (1).
		s.route("/gather/preLoan/xhc/identityCardOcr", call -> {
			JSONObject r = readIdCard(s, order(s, call.required("appCode")), "xhcId", 35, call);
			if (r.getIntValue("step") == 2) {
				r.put("admittanceResult", 3);
				r.put("checkStatus", "验证中");
			}
			return r;
		});
		s.route("/gather/preLoan/xhc/getAdmittanceResult", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = idCard(o, "xhcId");
			if (r.getIntValue("admittanceResult") == 3) {
				boolean refused = s.find("creditBlacklist", "idno", o.getJSONObject("applicant").getString("proposerIdno")) != null;
				r.put("admittanceResult", refused ? 2 : 1);
				r.put("admittanceResultMsg", refused ? "资金方准入未通过" : null);
				r.put("checkStatus", refused ? "被拒绝" : "已通过");
			}
			return r;
		});
		// Back to tab 1 to pick another product; the XinWang checks start again.
		s.route("/gather/preLoan/xhc/preXhcBack", call -> {
			JSONObject o = order(s, call.required("appCode"));
			if (idCard(o, "xhcId").getIntValue("admittanceResult") != 2 && o.getIntValue("xhcFails") < 3) {
				throw new BackendServer.Fail(1, "当前不能重选产品");
			}
			o.put("step", 1);
			o.remove("xhcId");
			o.remove("xhcCard");
			o.remove("xhcFails");
			return "退回成功";
		});
		s.route("/gather/preLoan/getBankCardInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject card = o.containsKey("xhcCard") ? o.getJSONObject("xhcCard") : o.getJSONObject("repayCard");
			JSONObject r = new JSONObject();
			r.put("repAccountMobile", o.getJSONObject("applicant").getString("proposerMobile"));
			if (card != null) {
				r.put("repAccountNo", card.getString("accountNo"));
			}
			return r;
		});
		s.route("/gather/preLoan/xhc/preBindBankCard", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = xhcTries(o);
			r.put("resMsg", sendCode(s, o.getString("appCode"), o.getJSONObject("applicant").getString("proposerMobile")));
			r.put("resCode", "0000");
			return r;
		});
		s.route("/gather/preLoan/xhc/bindBankCard", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = xhcTries(o);
			try {
				checkCode(s, o.getString("appCode"), o.getJSONObject("applicant").getString("proposerMobile"), call.param("smsCode"));
			} catch (BackendServer.Fail e) {
				o.put("xhcFails", r.getIntValue("failNum") + 1);
				r = xhcTries(o);
				r.put("resCode", "9999");
				r.put("resMsg", "验证码错误");
				return r;
			}
			JSONObject card = new JSONObject();
			card.put("accountNo", call.required("repAccountNo"));
			o.put("xhcCard", card);
			r.put("resCode", "0000");
			r.put("resMsg", "绑卡成功");
			return r;
		});
		s.route("/gather/loanOrderInfo/postAfterLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			r.put("insuranceIsShow", 1);
			r.put("afterLoanSupplementaryImgIsShow", 1);
			r.put("afterLoanSupplementaryIsReady", o.containsKey("insurance") ? 1 : 0);
			r.put("afterLoanSupplementaryImgIsReady", missingImage(s, o, "贷后图片") == null ? 1 : 0);
			r.put("mortgageAfterLoanSupplementaryImgIsShow", 1);
			r.put("mortgageAfterLoanSupplementaryImgIsReady", missingImage(s, o, "补充资料") == null ? 1 : 0);
			return r;
		});
		s.route("/gather/loanOrderInfo/getPostLoanInfo", call -> insurance(s, call.required("appCode")));
		s.route("/preLoan/insurance/", call -> insurance(s, call.tail));
		BackendServer.Route saveInsurance = call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject p = new JSONObject();
			p.put("insuranceCompany", call.required("insuranceCompany"));
			p.put("insuranceAmount", call.param("insuranceAmount"));
			o.put("insurance", p);
			return "保存成功";
		};
		s.route("/gather/loanOrderInfo/savePostLoanInfo", saveInsurance);
		s.route("/preLoan/insurance/update", saveInsurance);
		s.route("/gather/loanOrderInfo/getGpsVerifyInfo/", call -> {
			JSONObject o = order(s, call.tail);
			JSONObject r = new JSONObject();
			for (String k : new String[]{"auto", "manual"}) {
				JSONObject v = new JSONObject();
				v.put("tabEditable", editable(o));
				v.put("gpsInstallType", installType(s, o));
				// auto: the install form; manual: the GPS photos.
				v.put("verifyStatusDesc", k.equals("auto") ? (o.containsKey("gps") ? "已填写" : "未填写")
						: missingImage(s, o, "GPS图片") == null ? "已完成" : "未完成");
				v.put("details", new JSONArray());
				r.put(k, v);
			}
			return r;
		});
		s.route("/gather/loanOrderInfo/getGpsInstallInfo/", call -> {
			JSONObject o = order(s, call.tail);
			JSONObject gps = o.containsKey("gps") ? o.getJSONObject("gps") : new JSONObject();
			List<String> nos = Arrays.asList(gps.getString("gpsNo") == null ? new String[0] : gps.getString("gpsNo").split(","));
			List<String> dealers = Arrays.asList(gps.getString("gpsDealer") == null ? new String[0] : gps.getString("gpsDealer").split(","));
			List<String> ways = Arrays.asList(gps.getString("gpsInstallWay") == null ? new String[0] : gps.getString("gpsInstallWay").split(","));
			List<String> places = Arrays.asList(gps.getString("gpsPosition") == null ? new String[0] : gps.getString("gpsPosition").split(","));
			JSONObject r = (JSONObject) s.db.getJSONObject("gpsInstall").clone();
			JSONArray devices = new JSONArray();
			for (Object d : r.getJSONArray("gpsInstallInfoDTOList")) {
				JSONObject dev = (JSONObject) ((JSONObject) d).clone();
				int i = dealers.indexOf(dev.getString("gpsDealerNo"));
				if (i >= 0) {
					dev.put("selected", true);
					dev.put("gpsNo", nos.get(i));
					dev.put("installWay", ways.get(i));
					dev.put("gpsPosition", i < places.size() ? places.get(i) : null);
				}
				devices.add(dev);
			}
			r.put("gpsInstallInfoDTOList", devices);
			r.put("editable", editable(o));
			// GPS photos may be added once the install form (the install way) is saved.
			r.put("canUpload", o.containsKey("gps"));
			// Sent always (its fields empty until the form names them): the app takes createDealerContactUrl only with it.
			JSONObject contract = new JSONObject();
			contract.put("contract", gps.containsKey("contract") ? gps.getString("contract") + " " + gps.getString("phone") : "");
			contract.put("address", gps.getString("address"));
			contract.put("installer", gps.getString("installer"));
			contract.put("remark", gps.getString("remark"));
			r.put("gpsContract", contract);
			JSONArray contacts = new JSONArray();
			// the contacts of the order's store (StoreRoutes)
			for (Object c : s.table("contacts")) {
				if (o.getString("dealerId").equals(((JSONObject) c).getString("dealerId"))) {
					contacts.add(c);
				}
			}
			r.put("dealerContactDTOS", contacts);
			r.put("createDealerContactUrl", call.url(CONTACT_PAGE + o.getString("dealerId")));
			return r;
		});
		// The page where a dealer's new GPS contact is entered: its form posts name and mobile back to it, into the store's contacts;
		// the saved contact is then handed to the app as the page closes.
		s.openRoute(CONTACT_PAGE, call -> {
			String html = "<html><body><form method=\"post\">姓名<input name=\"name\"/>手机<input name=\"mobile\"/>"
					+ "<button type=\"submit\">保存</button></form></body></html>";
			if ("POST".equals(call.method)) {
				JSONObject c = new JSONObject();
				c.put("id", s.newId());
				c.put("dealerId", Long.parseLong(call.tail));
				c.put("name", call.required("name"));
				c.put("mobile", call.required("mobile"));
				s.table("contacts").add(c);
				// Saved, the page closes and hands the contact to the app (Html5Activity's closePage).
				html = "<html><body>已新增联系人<script>document.addEventListener('WebViewJavascriptBridgeReady',function(e){"
						+ "e.bridge.callHandler('closePage'," + c.toJSONString() + ");});</script></body></html>";
			}
			return new BackendServer.Raw("text/html;charset=utf-8", html.getBytes("UTF-8"));
		});
		s.route("/gather/loanOrderInfo/addGpsInstallInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			if (!editable(o)) {
				throw new BackendServer.Fail(1, "订单不可编辑");
			}
			JSONObject gps = new JSONObject();
			for (String f : new String[]{"gpsInstallWay", "gpsDealer", "gpsNo", "address", "contract", "gpsPosition", "installer", "phone"}) {
				gps.put(f, call.required(f));
			}
			gps.put("remark", call.param("remark"));
			o.put("gps", gps);
			o.put("updateTime", System.currentTimeMillis());
			return "保存成功";
		});
	}

	/** The GPS photo screen's install type from the devices of the saved install form: 1 wireless only, 2 wired only, else 0. */
	static int installType(BackendServer s, JSONObject o) {
		List<String> chosen = o.containsKey("gps") ? Arrays.asList(o.getJSONObject("gps").getString("gpsDealer").split(",")) : List.of();
		Set<String> types = new HashSet<>();
		for (Object d : s.db.getJSONObject("gpsInstall").getJSONArray("gpsInstallInfoDTOList")) {
			if (chosen.contains(((JSONObject) d).getString("gpsDealerNo"))) {
				types.add(((JSONObject) d).getString("gpsType"));
			}
		}
		return types.equals(Set.of("WX")) ? 1 : types.equals(Set.of("YX")) ? 2 : 0;
	}

	/** The PuFa account opening of the order: {openAccountStatus 1 none, 2 verifying, 3 opened, 4 failed; failNum, totalNum}. */
	static JSONObject pufa(JSONObject o) {
		if (o.containsKey("pufa")) {
			return o.getJSONObject("pufa");
		}
		JSONObject p = new JSONObject();
		p.put("openAccountStatus", 1);
		p.put("totalNum", 3);
		return p;
	}

	/** The order's ID card check kept under key: {identityCardFront/ObverseUrl, ...OcrResult 1 read, ...OcrResultMsg,
	 *  signOrganization, step 1 not read / 2 read, failNum of totalNum, checkStatus; XinWang: admittanceResult, admittanceResultMsg}. */
	static JSONObject idCard(JSONObject o, String key) {
		if (o.containsKey(key)) {
			return o.getJSONObject(key);
		}
		JSONObject r = new JSONObject();
		r.put("totalNum", 3);
		r.put("checkStatus", "未验证");
		return r;
	}

	/** Reads the sides sent: each must be the picture uploaded for the order (category 7, the subcategory, position
	 *  1 front / 2 back), the back with its issuing authority. */
	static JSONObject readIdCard(BackendServer s, JSONObject o, String key, int sub, BackendServer.Call call) {
		JSONObject r = idCard(o, key);
		String authority = call.param("signOrganization");
		boolean ok = true;
		String[] sides = {"identityCardFront", "identityCardObverse"};
		for (int i = 0; i < 2; i++) {
			String url = call.param(sides[i] + "Url");
			boolean read = i == 0 || authority != null && !authority.isEmpty();
			JSONObject img = null;
			for (Object m : s.table("orderImgs")) {
				JSONObject g = (JSONObject) m;
				if (o.getString("appCode").equals(g.getString("appCode")) && g.getIntValue("category") == 7
						&& g.getIntValue("subcategory") == sub && g.getIntValue("position") == i + 1) {
					img = g;
				}
			}
			read &= img != null && img.getString("url").equals(url);
			r.put(sides[i] + "Url", url);
			r.put(sides[i] + "OcrResult", read ? 1 : 0);
			r.put(sides[i] + "OcrResultMsg", read ? null : (i == 0 ? "人像面" : "国徽面") + "未识别，请重新扫描");
			ok &= read;
		}
		r.put("signOrganization", authority);
		r.put("step", ok ? 2 : 1);
		r.put("failNum", r.getIntValue("failNum") + (ok ? 0 : 1));
		r.put("checkStatus", ok ? "已通过" : "未通过");
		o.put(key, r);
		return r;
	}

	/** The fund side of the order's product, as the applicant page saved it (see OrderEditRoutes). */
	static int investor(JSONObject o) {
		JSONObject applicant = o.getJSONObject("applicant");
		return applicant == null ? 0 : applicant.getIntValue("productInvestor");
	}

	/** The XinWang binding attempts: 3 allowed, then the product must be picked again. */
	static JSONObject xhcTries(JSONObject o) {
		JSONObject r = new JSONObject();
		r.put("totalNum", 3);
		r.put("failNum", o.getIntValue("xhcFails"));
		r.put("backInstructions", "银行卡多次验证未通过，请重选产品");
		return r;
	}

	/** What the order still lacks for submitting its step 2-4 (null when nothing): the tab's forms and required photos. */
	static String missing(BackendServer s, JSONObject o, int step) {
		if (step == 2 && !o.containsKey("preLoan")) {
			return "补充信息";
		}
		if (step == 2 && !o.containsKey("repayCard")) {
			return "还款卡信息";
		}
		if (step == 2 && s.find("dealerAccounts", "appCode", o.get("appCode")) == null) {
			return "车商收款账户";
		}
		if (step == 3 && !o.containsKey("insurance")) {
			return "保险信息";
		}
		if (step == 4 && !o.containsKey("gps")) {
			return "GPS安装单";
		}
		return missingImage(s, o, step);
	}

	/** The name of the photo group (of the step, or with the name) with a required slot left empty, or null. Seed
	 *  "requiredImgs": each group's slots {subcategory: positions} are required when their "when" values all hold
	 *  and none of their "unless" values does, as the photo screens mark them, for the order's isCompanyLicense,
	 *  investor, married (1), flowSeq and gpsInstallType. */
	static String missingImage(BackendServer s, JSONObject o, Object stepOrName) {
		JSONObject applicant = o.containsKey("applicant") ? o.getJSONObject("applicant") : new JSONObject();
		JSONObject facts = new JSONObject();
		facts.put("isCompanyLicense", applicant.getIntValue("isCompanyLicense"));
		facts.put("investor", investor(o));
		facts.put("married", married(o) ? 1 : 0);
		facts.put("flowSeq", applicant.getIntValue("flowSeq"));
		facts.put("gpsInstallType", installType(s, o));
		for (Object g : s.table("requiredImgs")) {
			JSONObject group = (JSONObject) g;
			if (!stepOrName.equals(group.get("step")) && !stepOrName.equals(group.get("name"))) {
				continue;
			}
			for (Object r : group.getJSONArray("slots")) {
				JSONObject rule = (JSONObject) r;
				if (!holds(rule.getJSONObject("when"), facts, true) || !holds(rule.getJSONObject("unless"), facts, false)) {
					continue;
				}
				for (Map.Entry<String, Object> sub : rule.getJSONObject("slots").entrySet()) {
					for (Object p : (JSONArray) sub.getValue()) {
						if (!hasImage(s, o, group.getIntValue("category"), Integer.parseInt(sub.getKey()), (Integer) p)) {
							return group.getString("name");
						}
					}
				}
			}
		}
		return null;
	}

	/** Whether each fact the condition names is (when) or is not (unless) one of its values; no condition holds. */
	private static boolean holds(JSONObject condition, JSONObject facts, boolean when) {
		if (condition != null) {
			for (Map.Entry<String, Object> c : condition.entrySet()) {
				if (((JSONArray) c.getValue()).contains(facts.get(c.getKey())) != when) {
					return false;
				}
			}
		}
		return true;
	}

	/** Whether the applicant page says married (marriage 1). */
	static boolean married(JSONObject o) {
		JSONObject applicant = o.getJSONObject("applicant");
		return applicant != null && "1".equals(applicant.getString("marriage"));
	}

	private static boolean hasImage(BackendServer s, JSONObject o, int category, int sub, int position) {
		for (Object m : s.table("orderImgs")) {
			JSONObject g = (JSONObject) m;
			if (o.getString("appCode").equals(g.getString("appCode")) && g.getIntValue("category") == category
					&& g.getIntValue("subcategory") == sub && g.getIntValue("position") == position) {
				return true;
			}
		}
		return false;
	}

	/** The entry of a {name, value} list with the value, or null. */
	static JSONObject named(JSONArray list, String value) {
		for (Object e : list) {
			if (((JSONObject) e).getString("value").equals(value)) {
				return (JSONObject) e;
			}
		}
		return null;
	}

	static JSONObject order(BackendServer s, String appCode) throws BackendServer.Fail {
		JSONObject o = s.find("orders", "appCode", appCode);
		if (o == null) {
			throw new BackendServer.Fail(1, "订单不存在");
		}
		return o;
	}

	/** Tabs 2-4 may be edited until the order is submitted (status 1, 待提交). */
	static boolean editable(JSONObject o) {
		return o.getIntValue("status") == 1;
	}

	static JSONObject insurance(BackendServer s, String appCode) throws BackendServer.Fail {
		JSONObject o = order(s, appCode);
		JSONObject r = o.containsKey("insurance") ? (JSONObject) o.getJSONObject("insurance").clone() : new JSONObject();
		r.put("appCode", appCode);
		return r;
	}

	static String sendCode(BackendServer s, String appCode, String mobile) throws BackendServer.Fail {
		order(s, appCode);
		JSONObject c = new JSONObject();
		c.put("appCode", appCode);
		c.put("mobile", mobile);
		c.put("code", String.format("%06d", new Random().nextInt(1000000)));
		s.table("smsCodes").add(c);
		return "发送成功";
	}

	/** The card a verified SMS code binds: {accountNo, accountBank, mobile}. */
	static JSONObject boundCard(BackendServer s, JSONObject o, BackendServer.Call call) throws BackendServer.Fail {
		checkCode(s, o.getString("appCode"), call.required("mobile"), call.param("verifyCode"));
		JSONObject card = new JSONObject();
		card.put("accountNo", call.required("accountNo"));
		card.put("accountBank", call.required("accountBank"));
		card.put("mobile", call.param("mobile"));
		return card;
	}

	static void checkCode(BackendServer s, String appCode, String mobile, String code) throws BackendServer.Fail {
		JSONObject last = null;
		for (Object c : s.table("smsCodes")) {
			if (appCode.equals(((JSONObject) c).getString("appCode"))) {
				last = (JSONObject) c;
			}
		}
		if (last == null || !last.getString("mobile").equals(mobile) || !last.getString("code").equals(code)) {
			throw new BackendServer.Fail(1, "验证码错误");
		}
	}
}
