// Part of the backend stand-in (see BackendServer): order tabs 2-4: pre-loan checklist and supplementary info, repayment and fund cards, PuFa and XinWang flows, insurance, GPS, final submit.
//
// Tab 2-4 data live in nested objects of the order record (see OrderRoutes):
//   preLoan    {field: value} as the supplementary form posts them (addresses, insurer, company plate, contract number, XFHD flow)
//   repayCard  the repayment card bound after its SMS code: {accountNo, accountBank, mobile}
//   insurance  {insuranceCompany, insuranceAmount}
//   gps        {field: value} as the GPS install form posts them
// Codes sent by SMS are table "smsCodes": {appCode, mobile, code}; the latest one for the order counts.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Random;

class OrderTabsRoutes {

	private static final String[] PRE_LOAN = {"address", "nowAddress", "nowCompany", "relativesProvince", "relativesProvinceName",
			"relativesCity", "relativesCityName", "relativesNowProvince", "relativesNowProvinceName", "relativesNowCity",
			"relativesNowCityName", "relativesNowUnitProvince", "relativesNowUnitProvinceName", "relativesNowUnitCity",
			"relativesNowUnitCityName", "relativesNowUnitAddress", "receiveContractCode", "insuranceCompany", "insuranceAmount",
			"registeredCompanyName", "registeredCompanyCode", "registeredCompanyAddress", "registeredCompanyTel",
			"loanFirstFlow", "loanFirstSubFlow", "isArrival"};

	static void register(BackendServer s) throws IOException {
		s.seed("seed-ordertabs.json");
		s.route("/gather/loanOrderInfo/postBeforeLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			int edit = editable(o) ? 1 : 0;
			JSONObject r = new JSONObject();
			r.put("preLoanSupplementaryIsShow", 1);
			r.put("preLoanSupplementaryIsReady", o.containsKey("preLoan") ? 1 : 0);
			r.put("mlFourElementsIsReady", o.containsKey("repayCard") ? 1 : 0);
			r.put("afterLoanSupplementaryImgIsEditable", edit);
			r.put("dealerBankAccountIsEditable", edit);
			r.put("econtractIsReady", "未完成");
			return r;
		});
		s.route("/gather/loanOrderInfo/getPreLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			JSONObject applicant = o.getJSONObject("applicant");
			if (applicant != null) {
				r.put("repAccountName", applicant.getString("proposerName"));
				r.put("repAccountIdNo", applicant.getString("proposerIdno"));
			}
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
			r.put("appCode", o.getString("appCode"));
			r.put("editable", editable(o));
			r.put("insuranceIsEditable", editable(o) ? 1 : 0);
			r.put("orderType", o.getIntValue("orderType"));
			r.put("provinceList", s.table("preLoanProvinces"));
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
			checkCode(s, o.getString("appCode"), call.required("mobile"), call.param("verifyCode"));
			JSONObject card = new JSONObject();
			card.put("accountNo", call.required("accountNo"));
			card.put("accountBank", call.required("accountBank"));
			card.put("mobile", call.param("mobile"));
			o.put("repayCard", card);
			return "true";
		});
		s.route("/gather/loanOrderInfo/postAfterLoanInfo", call -> {
			JSONObject o = order(s, call.required("appCode"));
			JSONObject r = new JSONObject();
			r.put("insuranceIsShow", 1);
			r.put("afterLoanSupplementaryImgIsShow", 1);
			r.put("afterLoanSupplementaryIsReady", o.containsKey("insurance") ? 1 : 0);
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
