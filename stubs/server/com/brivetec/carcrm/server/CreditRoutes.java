// Part of the backend stand-in (see BackendServer): credit check, its authorisation page and its verdict, OCR signing and the card
// recognition API, VIN lookup (face capture uploads are in MediaRoutes).
// The recognition API (WeBank's, reached by the app's OCR SDK when the system property
// "moon.http.host.ida.webank.com" points it here) recognizes only pictures a tester supplied: the picture of the
// same size in the folder of the system property "wbapi.input.dir", with the text file of the same name beside it
// (.txt, UTF-8, one <result field>=<value> a line: name, sex, nation, birth, idcard, address, authority, validDate,
// bankcardNo, bankcardValidDate).
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

class CreditRoutes {

	/** Verdicts of a validation, as the result screen reads them. */
	static final int PASS = 0, REFUSE = 1, RETURN = 2;

	private static final Random RANDOM = new Random();

	static void register(BackendServer s) throws IOException {
		s.seed("seed-credit.json");
		// The OCR SDK signs with its own headers, without the app's session.
		s.openRoute("/tencent/getSDKSign", call -> sign(s, call));
		s.openRoute("/tencent/getApiSign", call -> sign(s, call));
		s.openRoute("/api/paas/idcardocrapp", call -> recognize(s, call, "idcardStr"));
		s.openRoute("/api/paas/bankcardocrapp", call -> recognize(s, call, "bankcardStr"));
		s.route("/creditValidation/form", call -> form(s, call));
		s.openRoute("/h5/creditAuth", call -> new BackendServer.Raw("text/html;charset=utf-8",
				"<html><body><h3>征信授权书</h3></body></html>".getBytes(StandardCharsets.UTF_8)));
		s.route("/message/sendForCreditValidation", call -> {
			JSONObject sms = new JSONObject();
			sms.put("appCode", call.param("appCode"));
			sms.put("phone", call.required("phoneNum"));
			sms.put("sourceType", call.param("sourceType"));
			sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			s.table("creditSmsCodes").add(sms);
			return "";
		});
		// The face-to-card comparison is a vendor service the stand-in has not: the pair is recorded as compared, for the check.
		s.route("/loanOrderGather/imgs/recognition", call -> {
			JSONObject pair = new JSONObject();
			pair.put("appCode", call.param("appCode"));
			pair.put("cardImgUuid", call.required("cardImgUuid"));
			pair.put("faceImgUuid", call.required("faceImgUuid"));
			pair.put("idNo", call.required("idNo"));
			s.table("faceRecognitions").add(pair);
			return "";
		});
		s.route("/creditValidation/validate", call -> validate(s, call));
		// A VIN's first eight characters (maker and model) name the car models it can be.
		s.route("/gather/loanOrderInfo/getCarModelListByVin", call -> {
			String vin = call.required("vin").toUpperCase();
			JSONArray models = new JSONArray();
			for (Object o : s.table("vinModels")) {
				if (vin.startsWith(((JSONObject) o).getString("vinPrefix"))) {
					models.add(o);
				}
			}
			if (models.isEmpty()) {
				throw new BackendServer.Fail(1, "未查询到该VIN码对应的车型");
			}
			return models;
		});
	}

	/** A WeBank sign for one OCR order: SHA-1 of the sorted app id, order, nonce, version and the app's ticket. */
	static JSONObject sign(BackendServer s, BackendServer.Call call) throws Exception {
		JSONObject ocr = s.db.getJSONObject("ocr");
		JSONObject sign = new JSONObject();
		sign.put("orderNo", "OCR" + s.newId());
		sign.put("nonce", UUID.randomUUID().toString().replace("-", ""));
		sign.put("userId", call.required("userId"));
		sign.put("webankAppId", ocr.getString("webankAppId"));
		sign.put("version", ocr.getString("version"));
		sign.put("sign", sha1(ocr, sign.getString("orderNo"), sign.getString("nonce")));
		// 2: the cloud scan is off, the app scans with its own engine
		sign.put("ocrType", ocr.getIntValue("ocrType"));
		s.table("ocrOrders").add(sign);
		return sign;
	}

	private static String sha1(JSONObject ocr, String orderNo, String nonce) throws Exception {
		String[] values = {ocr.getString("webankAppId"), orderNo, nonce, ocr.getString("version"), ocr.getString("ticket")};
		Arrays.sort(values);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", values).getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	/** The recognition API: {code, msg, result} for a signed order and a supplied picture. */
	static BackendServer.Raw recognize(BackendServer s, BackendServer.Call call, String imageKey) throws Exception {
		JSONObject request = JSON.parseObject(new String(call.body, StandardCharsets.UTF_8));
		JSONObject order = s.find("ocrOrders", "orderNo", request.getString("orderNo"));
		JSONObject reply = new JSONObject();
		JSONObject result = null;
		if (order == null || !order.getString("sign").equals(request.getString("sign"))) {
			reply.put("code", "400101");
			reply.put("msg", "签名校验失败");
		} else if ((result = fields(ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(request.getString(imageKey)))))) == null) {
			reply.put("code", "66660004");
			reply.put("msg", "未识别到卡片");
		} else {
			result.put("orderNo", order.getString("orderNo"));
			result.put("ocrId", "ocr" + s.newId());
			reply.put("code", "0");
			reply.put("msg", "请求成功");
			reply.put("result", result);
		}
		return new BackendServer.Raw("application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** The fields beside the supplied picture of the image's size (either orientation), or null. */
	private static JSONObject fields(BufferedImage image) throws IOException {
		String dir = System.getProperty("wbapi.input.dir");
		File[] pictures = dir == null || image == null ? null : new File(dir).listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
		for (File picture : pictures == null ? new File[0] : pictures) {
			BufferedImage p = ImageIO.read(picture);
			File text = new File(picture.getPath().replaceAll("\\.[^.]*$", ".txt"));
			if (p != null && text.isFile() && (p.getWidth() == image.getWidth() && p.getHeight() == image.getHeight()
					|| p.getWidth() == image.getHeight() && p.getHeight() == image.getWidth())) {
				JSONObject result = new JSONObject();
				for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
					int eq = line.indexOf('=');
					if (eq > 0) {
						result.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
				return result;
			}
		}
		return null;
	}

	/** The credit check form: a new one (with a temporary order code), or the one an order was checked with. */
	static JSONObject form(BackendServer s, BackendServer.Call call) {
		JSONObject order = s.find("orders", "appCode", call.param("appCode"));
		JSONObject form = order == null ? new JSONObject() : (JSONObject) order.getJSONObject("credit").clone();
		if (order == null) {
			form.put("tempAppCode", "T" + s.newId());
		}
		// A checked order's form is fixed unless the check sent it back for changes.
		boolean editable = order == null || order.getIntValue("verifyStatus") == RETURN;
		for (String flag : new String[]{"editable", "idInfoEditable", "carEditable", "imageEditable"}) {
			form.put(flag, editable);
		}
		form.put("bankCardTypeList", s.table("bankCardTypes"));
		form.put("carClassList", s.table("carClasses"));
		JSONArray dealers = new JSONArray();
		for (Object o : s.table("dealers")) {
			JSONObject d = (JSONObject) o;
			if (call.staff.getString("currentPositionId").equals(d.getString("claimPositionId"))) {
				dealers.add(new JSONObject().fluentPut("name", d.get("name")).fluentPut("value", d.getString("id")));
			}
		}
		form.put("distributorList", dealers);
		// The authorisation the applicant agrees to when authorising electronically.
		form.put("creditAuthUrl", call.url("/h5/creditAuth"));
		return form;
	}

	/**
	 * Checks the applicant (an e-signed authorisation needs the SMS code sent for it and a face check), then opens
	 * the order (table "orders", see OrderRoutes) or updates the one sent back, with the check's verdict; returns its code.
	 */
	static String validate(BackendServer s, BackendServer.Call call) throws BackendServer.Fail {
		for (String key : new String[]{"realName", "idno", "mobile", "distributorId", "isLcv"}) {
			call.required(key);
		}
		String temp = call.param("tempAppCode");
		if ("2".equals(call.param("authType"))) {
			JSONObject sms = null;
			for (Object o : s.table("creditSmsCodes")) {
				JSONObject m = (JSONObject) o;
				if (String.valueOf(temp).equals(m.getString("appCode")) && m.getString("phone").equals(call.param("mobile"))) {
					sms = m;
				}
			}
			if (sms == null || !sms.getString("code").equals(call.param("verifyCode"))) {
				throw new BackendServer.Fail(1, "短信验证码错误");
			}
			if (s.find("faceRecognitions", "appCode", temp) == null) {
				throw new BackendServer.Fail(1, "请先完成活体验证");
			}
		}
		JSONObject dealer = s.find("dealers", "id", call.param("distributorId"));
		JSONObject market = dealer == null ? null : s.find("markets", "id", dealer.get("marketId"));
		JSONObject order = s.find("orders", "appCode", call.param("appCode"));
		long now = System.currentTimeMillis();
		if (order == null) {
			order = new JSONObject();
			order.put("appCode", "A" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + s.newId());
			order.put("orderType", "1".equals(call.param("orderType")) ? 1 : 0);
			order.put("isApp", 1);
			order.put("staffId", call.staff.get("id"));
			order.put("status", 1);
			order.put("created", now);
			order.put("applicant", new JSONObject());
			s.table("orders").add(order);
		}
		order.put("updateTime", now);
		order.put("dealerId", call.param("distributorId"));
		order.put("dealerName", dealer == null ? null : dealer.get("name"));
		order.put("marketId", market == null ? null : market.get("id"));
		order.put("marketName", market == null ? null : market.get("name"));
		order.getJSONObject("applicant").fluentPut("proposerName", call.param("realName"))
				.fluentPut("proposerIdno", call.param("idno")).fluentPut("proposerMobile", call.param("mobile"));
		JSONObject credit = new JSONObject();
		credit.putAll(call.params);
		credit.put("marriage", call.param("relativesName") == null ? 0 : 1);
		credit.put("bankCardTypeName", name(s, "bankCardTypes", call.param("bankCardType")));
		credit.put("distributorName", order.get("dealerName"));
		credit.put("isLcvName", name(s, "carClasses", call.param("isLcv")));
		order.put("credit", credit);

		int status = PASS;
		String message = "";
		for (String idno : new String[]{call.param("idno"), call.param("relativesIdno")}) {
			JSONObject black = s.find("creditBlacklist", "idno", idno);
			if (black != null) {
				status = REFUSE;
				message = black.getString("reason");
			}
		}
		if (status == PASS && !sameBank(s, call.param("bankCardNo"), call.param("bankAccount"))) {
			status = RETURN;
			message = "银行卡号与开户行不符，请修改信息";
		}
		order.put("verifyStatus", status);
		order.put("verifyMessage", message);
		if (status == REFUSE) {
			order.put("status", s.find("processStatuses", "name", "已拒绝").get("value"));
			if (order.getIntValue("orderType") == 1) {
				order.put("quickStatus", s.find("quickStatuses", "name", "拒绝").get("value"));
			}
		}
		OrderRoutes.flow(order, "征信审核", name(s, "validateResults", String.valueOf(status)),
				status == PASS ? "#43A047" : status == REFUSE ? "#E53935" : "#FB8C00", message);
		// The pictures sent under the temporary code now belong to the order.
		for (Object o : s.table("orderImgs")) {
			if (temp != null && temp.equals(((JSONObject) o).getString("appCode"))) {
				((JSONObject) o).put("appCode", order.getString("appCode"));
			}
		}
		return order.getString("appCode");
	}

	private static String name(BackendServer s, String dictionary, String value) {
		JSONObject entry = s.find(dictionary, "value", value);
		return entry == null ? null : entry.getString("name");
	}

	/** Whether the card number's bank (its BIN in table "cardBins", see OrderTabsRoutes) is the bank given; an unknown BIN can't be told. */
	private static boolean sameBank(BackendServer s, String cardNo, String bank) {
		for (Object b : s.table("cardBins")) {
			if (cardNo != null && cardNo.startsWith(((JSONObject) b).getString("bin"))) {
				return ((JSONObject) b).getString("bankName").equals(bank);
			}
		}
		return true;
	}
}
