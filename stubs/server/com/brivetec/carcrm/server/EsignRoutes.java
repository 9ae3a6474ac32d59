// Part of the backend stand-in (see BackendServer): e-contract signing. Two servers in one: the app server's e-contract
// paths, and a stand-in for the e-sign service the SDK (cn.talreno) talks to, which cannot be had.
//
// App server: an order with an e-contract has "econtract" {signs: [...], signed}; its signers are the applicant
// (借款人), then the spouse (配偶) and the guarantor (担保人) where its applicant form has them (marriage, isAssure 1).
// /message/sendMessage sends a signer a code (as OrderTabsRoutes, table "smsCodes"); the right code gives the
// signer's e-sign account (table "esignAccounts"). /econtract/previewImg keeps a signer's signature and photo (table "esignImages") and
// answers the address of the signed page, marking that signer; /econtract/addUserSign with last 1, once every signer has signed, marks
// it signed.
//
// E-sign service (no app login; replies as the SDK reads them: errCode 0 or an error with msg): the monitor's API info
// (the hosts it hands out are in "esignApi"; the SDK reaches them through its "tsign.http.host.<host>" setting), the
// project login with its id and secret (table "esignProjects"), which issues a token (table "esignTokens"), and the
// hand signatures sealed with a token for a signer's account (table "esignSeals"). Each image it receives is kept.
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

class EsignRoutes {

	static void register(BackendServer s) throws IOException {
		s.seed("seed-esign.json");
		s.route("/econtract/getEcontractInfo", call -> {
			JSONObject o = econtractOrder(s, call.required("appCode"));
			JSONObject applicant = o.getJSONObject("applicant");
			JSONObject car = o.containsKey("car") ? o.getJSONObject("car") : new JSONObject();
			JSONObject r = new JSONObject();
			r.put("contractSampleList", s.table("contractSamples"));
			r.put("signatoryList", signers(o));
			r.put("buyer", applicant.getString("proposerName"));
			r.put("seller", o.getString("dealerName"));
			r.put("carStyle", car.getString("carBrand") + " " + car.getString("carStyles"));
			r.put("loanInfo", "贷款" + car.getString("aCarloanAmount") + "元，" + car.getString("aLoanPeriods") + "期");
			return r;
		});
		s.route("/message/sendMessage", call -> {
			econtractOrder(s, call.required("appCode"));
			return OrderTabsRoutes.sendCode(s, call.required("appCode"), call.required("phoneNum"));
		});
		s.route("/message/checkIsCorrectCode", call -> {
			String mobile = call.required("phoneNum");
			OrderTabsRoutes.checkCode(s, call.required("appCode"), mobile, call.required("code"));
			JSONObject account = s.find("esignAccounts", "idno", call.required("idno"));
			if (account == null) {
				account = new JSONObject();
				account.put("accountId", UUID.randomUUID().toString().replace("-", ""));
				account.put("idno", call.required("idno"));
				s.table("esignAccounts").add(account);
			}
			account.put("name", call.param("userName"));
			account.put("mobile", mobile);
			return account.getString("accountId");
		});
		s.route("/econtract/previewImg", call -> {
			JSONObject o = econtractOrder(s, call.required("appCode"));
			String idno = call.required("idno");
			if (!call.files.containsKey("img1") || !call.files.containsKey("img2")) {
				throw new BackendServer.Fail(1, "签名图片不能为空");
			}
			JSONObject sign = null;
			for (Object x : signers(o)) {
				if (idno.equals(((JSONObject) x).getString("idno"))) {
					sign = (JSONObject) ((JSONObject) x).clone();
				}
			}
			if (sign == null) {
				throw new BackendServer.Fail(1, "签约人不存在");
			}
			sign.put("signImg", image(s, call.files.get("img1")));
			sign.put("photoImg", image(s, call.files.get("img2")));
			sign.put("signTime", System.currentTimeMillis());
			JSONArray signs = o.getJSONObject("econtract").getJSONArray("signs");
			signs.removeIf(x -> idno.equals(((JSONObject) x).getString("idno")));
			signs.add(sign);
			return call.url("/econtract/img/" + sign.getString("signImg"));
		});
		s.openRoute("/econtract/img/", call -> {
			JSONObject img = s.find("esignImages", "id", call.tail);
			if (img == null) {
				throw new BackendServer.Fail(404, "图片不存在");
			}
			return new BackendServer.Raw("image/png", Base64.getDecoder().decode(img.getString("data")));
		});
		s.route("/econtract/addUserSign", call -> {
			JSONObject o = econtractOrder(s, call.required("appCode"));
			JSONObject ec = o.getJSONObject("econtract");
			for (Object x : signers(o)) {
				String idno = ((JSONObject) x).getString("idno");
				if (ec.getJSONArray("signs").stream().noneMatch(y -> idno.equals(((JSONObject) y).getString("idno")))) {
					throw new BackendServer.Fail(1, ((JSONObject) x).getString("role") + "尚未签约");
				}
			}
			if ("1".equals(call.param("last"))) {
				ec.put("signed", true);
			}
			o.put("updateTime", System.currentTimeMillis());
			return "签约成功";
		});

		// The e-sign service.
		s.openRoute("/tgmonitor/rest/app!getAPIInfo", call -> {
			if (project(s, call.param("project_id")) == null) {
				return error(1001, "项目不存在");
			}
			return ok((JSONObject) s.db.getJSONObject("esignApi").clone());
		});
		s.openRoute("/tgmonitor/version/getInterfaceVersion", call -> {
			if (project(s, call.param("project_id")) == null) {
				return error(1001, "项目不存在");
			}
			JSONObject r = new JSONObject();
			r.put("data", s.db.getJSONObject("esignApi").getIntValue("data"));
			return ok(r);
		});
		s.openRoute("/tgoauth2/authorize!login", call -> {
			JSONObject p = project(s, call.param("project_id"));
			if (p == null || !p.getString("projectSecret").equals(call.param("project_secret"))) {
				return error(1002, "项目ID或密钥错误");
			}
			JSONObject t = new JSONObject();
			t.put("token", UUID.randomUUID().toString());
			t.put("projectId", p.getString("projectId"));
			s.table("esignTokens").add(t);
			return ok(t);
		});
		// A hand signature sealed for an account: as a seal object, or merged into a seal (named by the account), as text.
		s.openRoute("/openapi_tech/rest/seal/addFileSealByEventCert", call -> seal(s, call, "image", "sealData", false));
		s.openRoute("/openapi_tech/rest/seal/addImageMergeSeal", call -> seal(s, call, "imageBase64", "sealName", true));
		// The SDK's file upload (UploadHandler, e.g. TESealNetwork.addDraft), which the app doesn't make: the error of an
		// unserved call, with the retcode that handler reads, so that its listener's onError gets it.
		s.openRoute("/esign/rest/standard-sign!uploadFile", call -> json(new JSONObject().fluentPut("retcode", -2).fluentPut("msg", "no route " + call.path)));
	}

	private static BackendServer.Raw seal(BackendServer s, BackendServer.Call call, String image, String account, boolean asText) {
		JSONObject req = JSON.parseObject(new String(call.body, StandardCharsets.UTF_8));
		if (s.find("esignTokens", "token", req.getString("token")) == null) {
			return error(1007, "token无效");
		}
		if (req.getString(image) == null || s.find("esignAccounts", "accountId", req.getString(account)) == null) {
			return error(1003, "签名图片或账户无效");
		}
		JSONObject seal = new JSONObject();
		seal.put("sealId", String.valueOf(s.newId()));
		seal.put("accountId", req.getString(account));
		seal.put("color", req.getString("color"));
		seal.put("image", image(s, Base64.getDecoder().decode(req.getString(image))));
		s.table("esignSeals").add(seal);
		JSONObject r = new JSONObject();
		r.put("sealData", asText ? seal.toJSONString() : seal);
		return ok(r);
	}

	/** The order, which must have an e-contract. */
	private static JSONObject econtractOrder(BackendServer s, String appCode) throws BackendServer.Fail {
		JSONObject o = s.find("orders", "appCode", appCode);
		if (o == null || !o.containsKey("econtract")) {
			throw new BackendServer.Fail(1, "该订单没有电子合同");
		}
		if (!o.getJSONObject("econtract").containsKey("signs")) {
			o.getJSONObject("econtract").put("signs", new JSONArray());
		}
		return o;
	}

	/** Who signs the contract: the applicant, as the borrower, then the spouse and the guarantor where the order has them. */
	private static JSONArray signers(JSONObject o) {
		JSONObject a = o.getJSONObject("applicant");
		JSONArray r = new JSONArray();
		r.add(signer("借款人", a.getString("proposerName"), a.getString("proposerIdno"), a.getString("proposerMobile")));
		if ("1".equals(a.getString("marriage"))) {
			r.add(signer("配偶", a.getString("relativesName"), a.getString("relativesIdno"), a.getString("relativesMobile")));
		}
		if ("1".equals(a.getString("isAssure"))) {
			r.add(signer("担保人", a.getString("guaranteeName"), a.getString("guaranteeIdno"), a.getString("guaranteeMobile")));
		}
		return r;
	}

	private static JSONObject signer(String role, String name, String idno, String mobile) {
		JSONObject signer = new JSONObject();
		signer.put("name", name);
		signer.put("idno", idno);
		signer.put("mobile", mobile);
		signer.put("role", role);
		return signer;
	}

	/** Keeps a received image; returns its id. */
	private static String image(BackendServer s, byte[] data) {
		JSONObject img = new JSONObject();
		img.put("id", String.valueOf(s.newId()));
		img.put("data", Base64.getEncoder().encodeToString(data));
		s.table("esignImages").add(img);
		return img.getString("id");
	}

	private static JSONObject project(BackendServer s, String projectId) {
		return s.find("esignProjects", "projectId", projectId);
	}

	private static BackendServer.Raw ok(JSONObject r) {
		r.put("errCode", 0);
		r.put("msg", "");
		return json(r);
	}

	private static BackendServer.Raw error(int code, String msg) {
		JSONObject r = new JSONObject();
		r.put("errCode", code);
		r.put("msg", msg);
		r.put("errShow", true);
		return json(r);
	}

	private static BackendServer.Raw json(JSONObject r) {
		return new BackendServer.Raw("application/json;charset=utf-8", JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8));
	}
}
