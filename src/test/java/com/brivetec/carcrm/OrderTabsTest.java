package com.brivetec.carcrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs 2-4 of an order opened in the editor: pre-loan rows, PuFa and XinWang, insurance, GPS install and the final submit. */
public class OrderTabsTest extends AppTest {

	/**
	 * The single seeded order every test here works on. order() looks it up in the server's orders
	 * table.
	 */
	private static final String APP_CODE = "A20251217005";
	/**
	 * Tab button ids, indexed by the tab number minus one in tab() and product().
	 */
	private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
	/** The order list the editor was opened from. */
	private Activity list;

	@Test
	public void supplementaryInfoIsSavedAndReadBack() {
		// Opens the editor at tab 2. The supplementary row below must show the spouse's part,
		// because the seeded applicant is married.
		Activity tab2 = tab(2);
		tab2.findViewById(R.id.buchong).performClick();
		Activity bu = Screens.next(tab2);
		// The applicant is married: the spouse's part shows.
		assertTrue(bu.findViewById(R.id.pei_IdCard_huji_address).isShown());
		((EditText) bu.findViewById(R.id.pei_IdCard_huji_address)).setText("上海市徐汇区漕溪路1号");
		bu.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(bu::isFinishing);
		// The spouse's household address is saved as preLoan.address.
		JSONObject saved = order().getJSONObject("preLoan");
		assertEquals("上海市徐汇区漕溪路1号", saved.getString("address"));
		// Opening the row again must show the saved text.
		tab2.findViewById(R.id.buchong).performClick();
		Activity again = Screens.next(tab2);
		assertEquals("上海市徐汇区漕溪路1号", ((TextView) again.findViewById(R.id.pei_IdCard_huji_address)).getText().toString());
	}

	@Test
	public void anXfhdFlowIsPickedSavedAndReadBack() {
		// 先放后抵 (flowSeq 2) shows the flow row and the insurance.
		order().getJSONObject("applicant").put("flowSeq", 2);
		Activity tab2 = tab(2);
		tab2.findViewById(R.id.buchong).performClick();
		Activity bu = Screens.next(tab2);
		bu.findViewById(R.id.order2_baoxian_rl).performClick();
		Activity insurers = Screens.next(bu);
		// Item 2 of the insurer list is the insurer stored as insuranceCompany below.
		Screens.findAll(insurers.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 2, 2);
		Screens.returnTo(insurers, bu);
		bu.findViewById(R.id.examine_process_ll).performClick();
		Activity flows = Screens.next(bu);
		// The flow list must show the dimension, quota and dealer-advance texts from the server's
		// data.
		assertTrue(Screens.texts(flows).containsAll(Arrays.asList("客户维度", "额度:300000", "车商垫付")));
		Screens.tap(flows, "车款已退出");
		Screens.returnTo(flows, bu);
		assertEquals("车款已退出", ((TextView) bu.findViewById(R.id.examine_process_tv)).getText().toString());
		bu.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(bu::isFinishing);
		JSONObject saved = order().getJSONObject("preLoan");
		// Picking 车款已退出 stores flow 1 and sub-flow 12, together with the insurer picked above.
		assertEquals(Arrays.asList("1", "12", "平安保险"), Arrays.asList(saved.getString("loanFirstFlow"), saved.getString("loanFirstSubFlow"),
				saved.getString("insuranceCompany")));
		tab2.findViewById(R.id.buchong).performClick();
		Activity again = Screens.next(tab2);
		assertEquals("车款已退出", ((TextView) again.findViewById(R.id.examine_process_tv)).getText().toString());
	}

	@Test
	public void theRepaymentCardIsBoundOnlyWithItsSmsCode() {
		Activity tab2 = tab(2);
		tab2.findViewById(R.id.order_tab2_four_elements).performClick();
		Activity card = Screens.next(tab2);
		((EditText) card.findViewById(R.id.ordertab2_bankCard_num)).setText("6228480012345678");
		((EditText) card.findViewById(R.id.bankCard_phone)).setText("13900000003");
		TextView bank = card.findViewById(R.id.bankCard_shop);
		// Tapping the bank field makes it fill in a bank name for the typed card number, which the
		// test waits for.
		bank.performClick();
		Screens.waitUntil(() -> "农业银行".equals(bank.getText().toString()));
		card.findViewById(R.id.btn_send_vcode).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		EditText code = card.findViewById(R.id.et_send_vcode);
		// A wrong code gives the 验证码错误 toast and stores no repayCard. The code the server put in
		// smsCodes then binds the card.
		code.setText("x");
		card.findViewById(R.id.btn_yanka).performClick();
		Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(order().get("repayCard"));
		code.setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		card.findViewById(R.id.btn_yanka).performClick();
		Screens.waitUntil(() -> order().containsKey("repayCard"));
		assertEquals("农业银行", order().getJSONObject("repayCard").getString("accountBank"));
	}

	@Test
	public void theFundSideCardIsBoundAfterItsCode() {
		Activity tab2 = tab(2);
		View row = tab2.findViewById(R.id.money_bind_card);
		// The fund-card row shows only for some orders, so the test waits for it to become visible
		// before clicking.
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity card = Screens.next(tab2);
		((EditText) card.findViewById(R.id.fund_bank_card_num_et)).setText("6222 0200 1234 5678");
		EditText bank = card.findViewById(R.id.fund_bc_account_name_et);
		bank.performClick();
		Screens.waitUntil(() -> "工商银行".equals(bank.getText().toString()));
		((EditText) card.findViewById(R.id.fund_bank_card_phone_et)).setText("13900000003");
		card.findViewById(R.id.send_msg_code_btn).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) card.findViewById(R.id.msg_code_et)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		card.findViewById(R.id.validate_bank_card_btn).performClick();
		// After the validate click, the card screen finishing marks the bind as done. tab2 is
		// resumed so its status reads 已完成.
		Screens.waitUntil(card::isFinishing);
		assertEquals("6222020012345678", order().getJSONObject("fundCard").getString("accountNo"));
		Screens.resume(tab2);
		TextView status = tab2.findViewById(R.id.money_bind_card_status_text);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
	}

	@Test
	public void thePuFaAccountIsOpenedAfterItsCodeAndVerification() {
		// After the commit, pufa.openAccountStatus is 2. Idling 21000 ms lets the result screen
		// send its query, which moves it to 3.
		puFaResult();
		assertEquals(2, order().getJSONObject("pufa").getIntValue("openAccountStatus"));
		Screens.idle(21000);
		Screens.waitUntil(() -> order().getJSONObject("pufa").getIntValue("openAccountStatus") == 3);
	}

	@Test
	public void aFailedPuFaVerificationShowsTheAttemptsLeft() {
		Activity result = puFaResult();
		// The bank refuses the account while the screen waits for its query.
		order().getJSONObject("pufa").fluentPut("openAccountStatus", 4).fluentPut("failNum", 1);
		Screens.idle(21000);
		showsResult(result, "开户失败");
		TextView describe = result.findViewById(R.id.result_describe);
		assertTrue(describe.isShown());
		// Only the first line of the description is compared.
		assertEquals("你还有2次验证机会", describe.getText().toString().split("\n")[0]);
	}

	@Test
	public void leavingThePuFaResultBeforeItsQueryStopsIt() throws Exception {
		Activity result = puFaResult();
		result.findViewById(R.id.bar_back).performClick();
		// The result screen is closed before the 21000 ms pass, and backgroundDone waits out any
		// remaining background work before the status is read.
		Screens.close(result);
		Screens.idle(21000);
		backgroundDone();
		// No query went out after leaving, so the bank's verification is still unread.
		assertEquals(2, order().getJSONObject("pufa").getIntValue("openAccountStatus"));
	}

	@Test
	public void theXinWangCardIsBoundAfterItsCode() {
		// The screen of fund side 4, opened from the xhc_msg row of tab 2.
		Activity xinwang = fundSide(4, R.id.xhc_msg);
		View bank = xinwang.findViewById(R.id.bankcard_rl);
		// The bank row becomes clickable only after the screen has loaded.
		Screens.waitUntil(bank::isClickable);
		bank.performClick();
		Activity bind = Screens.next(xinwang);
		TextView phone = bind.findViewById(R.id.phone_num);
		// The phone number is already filled in on the bind screen; the test waits for it before
		// typing the card.
		Screens.waitUntil(() -> "13900000003".equals(phone.getText().toString()));
		((TextView) bind.findViewById(R.id.bank_card_num)).setText("6217000012345678");
		bind.findViewById(R.id.countDownTime).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) bind.findViewById(R.id.msg)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		bind.findViewById(R.id.commit).performClick();
		Screens.waitUntil(bind::isFinishing);
		assertEquals("6217000012345678", order().getJSONObject("xhcCard").getString("accountNo"));
	}

	@Test
	public void aNanyueAccountIsOpenedWithTheCodeSentToTheCard() {
		// product(2) opens tab 2 with the investor-2 product, and the card screen then shows the
		// f_order2_erlei_ll section.
		Activity tab2 = product(2);
		tab2.findViewById(R.id.order_tab2_four_elements).performClick();
		Activity card = Screens.next(tab2);
		assertTrue(card.findViewById(R.id.f_order2_erlei_ll).isShown());
		((EditText) card.findViewById(R.id.ordertab2_bankCard_num)).setText("6228480012345678");
		((EditText) card.findViewById(R.id.bankCard_phone)).setText("13900000003");
		card.findViewById(R.id.f_order2_erlei_msg_btn).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) card.findViewById(R.id.f_order2_erlei_msg_edt)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		card.findViewById(R.id.f_order2_erlei_msg_verify).performClick();
		// The code sent for the card opens the account, which is stored as nyAccount.
		Screens.waitUntil(() -> "开户成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("6228480012345678", order().getJSONObject("nyAccount").getString("accountNo"));
	}

	@Test
	public void aXinWangIdCardIsReadThenAdmittedWhenPolled() throws Exception {
		Activity result = admittance(fundSide(4, R.id.xhc_msg));
		showsResult(result, "通过");
		assertEquals("苏州市公安局", order().getJSONObject("xhcId").getString("signOrganization"));
		// The result screen must hand ocrSuccess true back to the screen that opened it.
		assertTrue(shadowOf(result).getResultIntent().getBooleanExtra("ocrSuccess", false));
	}

	@Test
	public void leavingTheXinWangResultDuringTheCheckStopsItsPolling() throws Exception {
		Activity result = idCardResult(fundSide(4, R.id.xhc_msg));
		Screens.waitUntil(() -> order().containsKey("xhcId") && order().getJSONObject("xhcId").getIntValue("admittanceResult") == 3);
		// The screen has the answer (3: the check still runs) before the user leaves.
		backgroundDone();
		// Leaves shortly after the answer; the 20000 ms that follow span the next poll's wait.
		Screens.idle(100);
		result.findViewById(R.id.bar_back).performClick();
		Screens.close(result);
		Screens.idle(20000);
		backgroundDone();
		// No query went out after leaving, so the check is still unread on the server.
		assertEquals(3, order().getJSONObject("xhcId").getIntValue("admittanceResult"));
	}

	@Test
	public void aXinWangIdCardIsReadFromTheAlbum() throws Exception {
		Activity xinwang = fundSide(4, R.id.xhc_msg);
		// The gallery and the recognition API both read from this temporary folder, named through
		// system properties.
		File dir = Files.createTempDirectory("gallery").toFile();
		for (String key : new String[]{"gallery.input.dir", "wbapi.input.dir"}) {
			System.setProperty(key, dir.getPath());
		}
		// Points the recognition host property at the fake server's URL.
		System.setProperty("moon.http.host.ida.webank.com", server.url() + "/");
		View id = xinwang.findViewById(R.id.idcard_rl);
		Screens.waitUntil(id::isClickable);
		id.performClick();
		Activity card = Screens.next(xinwang);
		String[] fields = {"name=孙悦\nidcard=320501198805052345", "authority=苏州市公安局\nvalidDate=20150301-20350301"};
		for (int i = 1; i <= 2; i++) {
			// The album answers with its newest picture; the recognition API knows it by its size.
			File picture = new File(dir, "card" + i + ".jpg");
			// The two pictures are 61 and 62 pixels wide, so the recognition API tells them apart
			// by size. They get modified times of 1000 and 2000 ms, so the album's newest picture
			// is card1 on the first pass and card2 on the second. Each picture's .txt file holds
			// the fields for that side.
			ImageIO.write(new BufferedImage(60 + i, 38, BufferedImage.TYPE_INT_RGB), "jpg", picture);
			picture.setLastModified(i * 1000L);
			Files.write(new File(dir, "card" + i + ".txt").toPath(), fields[i - 1].getBytes(StandardCharsets.UTF_8));
			card.findViewById(i == 1 ? R.id.idcard_a : R.id.idcard_b).performClick();
			Screens.idle(100);
			Screens.find(Screens.dialog(), "相册").performClick();
			Activity transform = Screens.next(card);
			// The transform screen starts another screen, whose result is handed back to
			// transform.
			Screens.returnTo(Screens.next(transform), transform);
			int n = i;
			// n copies i so the lambda gets an effectively final value. Each side adds one
			// orderImgs row, so the count is 1 and then 2.
			Screens.waitUntil(() -> server.table("orderImgs").size() == n);
		}
		View send = card.findViewById(R.id.idcard_send_data);
		Screens.waitUntil(send::isEnabled);
		send.performClick();
		Screens.next(card);
		Screens.waitUntil(() -> order().containsKey("xhcId"));
		assertEquals("苏州市公安局", order().getJSONObject("xhcId").getString("signOrganization"));
	}

	@Test
	public void leavingTheXinWangCardScreenRemovesTheScannedCopyButNotTheAlbumPicture() throws Exception {
		Activity xinwang = fundSide(4, R.id.xhc_msg);
		// The front side is scanned from one folder and the back is picked from an album folder,
		// so the two copies can be checked apart.
		File scans = Files.createTempDirectory("wbocr").toFile();
		File album = Files.createTempDirectory("gallery").toFile();
		System.setProperty("wbocr.input.dir", scans.getPath());
		System.setProperty("gallery.input.dir", album.getPath());
		System.setProperty("wbapi.input.dir", album.getPath());
		System.setProperty("moon.http.host.ida.webank.com", server.url() + "/");
		ImageIO.write(new BufferedImage(60, 38, BufferedImage.TYPE_INT_RGB), "jpg", new File(scans, "front.jpg"));
		Files.write(new File(scans, "front.txt").toPath(), "name=孙悦\ncardNum=320501198805052345".getBytes(StandardCharsets.UTF_8));
		File picture = new File(album, "card.jpg");
		ImageIO.write(new BufferedImage(62, 38, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		Files.write(new File(album, "card.txt").toPath(), "authority=苏州市公安局\nvalidDate=20150301-20350301".getBytes(StandardCharsets.UTF_8));
		View id = xinwang.findViewById(R.id.idcard_rl);
		Screens.waitUntil(id::isClickable);
		id.performClick();
		Activity card = Screens.next(xinwang);
		card.findViewById(R.id.idcard_a).performClick();
		Screens.idle(100);
		Screens.find(Screens.dialog(), "扫描").performClick();
		Screens.waitUntil(() -> server.table("orderImgs").size() == 1);
		card.findViewById(R.id.idcard_b).performClick();
		Screens.idle(100);
		Screens.find(Screens.dialog(), "相册").performClick();
		Activity transform = Screens.next(card);
		Screens.returnTo(Screens.next(transform), transform);
		Screens.waitUntil(() -> server.table("orderImgs").size() == 2);
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		// Before leaving, the cache holds one tmp_ file. Leaving removes it, and the album's
		// card.jpg must remain.
		assertEquals(1, cache.listFiles((d, name) -> name.startsWith("tmp_")).length);
		card.findViewById(R.id.bar_back).performClick();
		Screens.returnTo(card, xinwang);
		assertEquals(0, cache.listFiles((d, name) -> name.startsWith("tmp_")).length);
		assertTrue(picture.exists());
	}

	/**
	 * Clears the album, recognition and host properties set here and in
	 * aXinWangIdCardIsReadFromTheAlbum, so a later test does not read these folders. The scan
	 * folder property is cleared by clearPictures.
	 */
	@After
	public void clearAlbum() {
		for (String key : new String[]{"gallery.input.dir", "wbapi.input.dir", "moon.http.host.ida.webank.com"}) {
			System.clearProperty(key);
		}
	}

	@Test
	public void aRefusedXinWangApplicantPicksAnotherProductOnTab1() throws Exception {
		// Listing the applicant's ID number in creditBlacklist makes the admittance check refuse.
		JSONObject black = new JSONObject();
		black.put("idno", order().getJSONObject("applicant").getString("proposerIdno"));
		server.table("creditBlacklist").add(black);
		Activity xinwang = fundSide(4, R.id.xhc_msg);
		Activity result = admittance(xinwang);
		showsResult(result, "被拒绝");
		Screens.click(result.getWindow().getDecorView(), "重选产品");
		// 重选产品 finishes the result screen. On resume, re_choose_product is enabled and opens the
		// editor; the order is then back at step 1 with no xhcId record.
		assertTrue(result.isFinishing());
		Screens.resume(xinwang);
		View repick = xinwang.findViewById(R.id.re_choose_product);
		Screens.waitUntil(repick::isEnabled);
		repick.performClick();
		Activity editor = Screens.next(xinwang);
		assertEquals(1, order().getIntValue("step"));
		assertNull(order().get("xhcId"));
		Screens.waitUntil(() -> editor.findViewById(R.id.shenqingren).isClickable());
	}

	@Test
	public void aPuFaIdCardIsReadAndPassed() throws Exception {
		// Fund side 1's screen is opened from the pufa row. Its ID card result reads 已通过 and is
		// stored as pfId.
		Activity accredit = fundSide(1, R.id.pufa);
		Activity result = idCardResult(accredit);
		showsResult(result, "已通过");
		result.findViewById(R.id.back).performClick();
		assertTrue(result.isFinishing());
		assertEquals("苏州市公安局", order().getJSONObject("pfId").getString("signOrganization"));
		Screens.resume(accredit);
		TextView status = accredit.findViewById(R.id.identityCardCheckStatus);
		Screens.waitUntil(() -> "已通过".equals(status.getText().toString()));
	}

	/**
	 * Clears the scan folder property that idCardResult and the scan test set.
	 */
	@After
	public void clearPictures() {
		System.clearProperty("wbocr.input.dir");
	}

	@Test
	public void theFinalSubmitFromTab4PutsTheOrderInReview() {
		Activity tab4 = tab(4);
		// Counts the 审核中 rows of the list that tab() stored, before submitting.
		int inReview = Collections.frequency(Screens.texts(list), "审核中");
		tab4.findViewById(R.id.gps_commit).performClick();
		// The first submit stops at a dialog naming the unfinished GPS install form.
		Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screens.find(Screens.dialog(), "GPS安装单未完成") != null);
		// The install form and the GPS photos of tab 4, as the tests of those jobs make them.
		order().put("gps", JSON.parseObject("{gpsInstallWay:'1,1',gpsDealer:'TQ01,TQ02'}"));
		// Seeds category 9, subcategory 14 photos at positions 1 to 6, 8 and 9 for the order.
		for (int position : new int[]{1, 2, 3, 4, 5, 6, 8, 9}) {
			server.table("orderImgs").add(JSON.parseObject("{appCode:'" + APP_CODE + "',category:9,subcategory:14,position:" + position + "}"));
		}
		tab4.findViewById(R.id.gps_commit).performClick();
		Screens.waitUntil(() -> "提交成功，审核中".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(tab4.isFinishing());
		// Tab 4 finishes with RESULT_OK, and the order's status becomes 2.
		assertEquals(Activity.RESULT_OK, shadowOf(tab4).getResultCode());
		assertEquals(2, order().getIntValue("status"));
		Screens.resume(list);
		Screens.waitUntil(() -> Collections.frequency(Screens.texts(list), "审核中") == inReview + 1);
	}

	@Test
	public void step3IsNotSubmittedWithoutTheHandOverPhotos() {
		// At step 3, with insurance and three category-8 photos, the submit still stops with
		// 补充资料未完成, and status stays 1.
		order().fluentPut("step", 3).put("insurance", JSON.parseObject("{insuranceCompany:'中国人保'}"));
		for (String slot : new String[]{"12,position:1", "12,position:2", "13,position:1"}) {
			server.table("orderImgs").add(JSON.parseObject("{appCode:'" + APP_CODE + "',category:8,subcategory:" + slot + "}"));
		}
		Activity tab3 = tab(3);
		tab3.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(() -> Screens.find(Screens.dialog(), "补充资料未完成") != null);
		assertEquals(1, order().getIntValue("status"));
	}

	@Test
	public void aPreLoanPhotoIsUploadedFromTab2() throws Exception {
		Activity tab2 = tab(2);
		Screens.tap(tab2, "贷前资料");
		Activity images = Screens.next(tab2);
		// 孙悦 is married: the screen marks her 结婚证 required (*), as the server requires it.
		Screens.waitUntil(() -> Screens.find(images.getWindow().getDecorView(), "结婚证") != null);
		assertEquals(View.VISIBLE, ((View) Screens.find(images.getWindow().getDecorView(), "结婚证").getParent()).findViewById(R.id.star).getVisibility());
		// The uploaded photo must be stored under category 7, subcategory 10, position 3.
		upload(images, "汽车抵押合同", 7, 10, 3);
	}

	@Test
	public void aCarHandOverPhotoIsUploadedFromTab3() throws Exception {
		Activity tab3 = tab(3);
		View row = tab3.findViewById(R.id.additional_info_rl);
		Screens.waitUntil(row::isShown);
		// A post-loan photo of the same category has no slot here.
		JSONObject postLoan = JSON.parseObject("{appCode:'" + APP_CODE + "',category:8,subcategory:13,position:3,url:'x'}");
		server.table("orderImgs").add(postLoan);
		row.performClick();
		Activity slots = Screens.next(tab3);
		// The extra row is removed once the slot screen has opened, because upload waits for
		// exactly one orderImgs row and reads index 0.
		server.table("orderImgs").remove(postLoan);
		upload(slots, "车辆交接单", 8, 30, 2);
	}

	@Test
	public void gpsPhotosWaitForTheInstallWay() throws Exception {
		Activity tab4 = tab(4);
		View row = tab4.findViewById(R.id.gps_image_type);
		Screens.waitUntil(row::isClickable);
		row.performClick();
		Activity images = Screens.next(tab4);
		tapSlot(images, "车辆铭牌");
		// With no install way, tapping a slot shows the dialog and starts no screen.
		assertTrue(Screens.find(Screens.dialog(), "请选择GPS安装方式！") != null);
		assertNull(shadowOf(images).peekNextStartedActivity());
		// Once the install form is saved (see theGpsInstallFormIsSavedFromTab4), the photos may be added.
		images.finish();
		// The install way is put straight on the record. Opening the row again then lets the photo
		// land in category 9, subcategory 14, position 8.
		order().put("gps", JSON.parseObject("{gpsInstallWay:'1'}"));
		row.performClick();
		upload(Screens.next(tab4), "车辆铭牌", 9, 14, 8);
	}

	@Test
	public void insuranceIsSavedFromTab3() {
		Activity tab3 = tab(3);
		tab3.findViewById(R.id.baoxian_rl).performClick();
		Activity form = Screens.next(tab3);
		form.findViewById(R.id.order3_baoxian_rl).performClick();
		Activity insurers = Screens.next(form);
		Screens.findAll(insurers.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
		Screens.returnTo(insurers, form);
		((EditText) form.findViewById(R.id.order3_baodan_edt)).setText("5200");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		assertEquals("中国人保", order().getJSONObject("insurance").getString("insuranceCompany"));
		assertEquals("5200", order().getJSONObject("insurance").getString("insuranceAmount"));
		Screens.resume(tab3);
		TextView status = tab3.findViewById(R.id.baoxian_txt);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
	}

	@Test
	public void theGpsInstallFormIsSavedFromTab4() {
		Activity tab4 = tab(4);
		TextView status = tab4.findViewById(R.id.txt_gps_install_status);
		Activity form = gpsForm(tab4);
		((TextView) form.findViewById(R.id.select_contact_tv)).setText("刘强");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		JSONObject gps = order().getJSONObject("gps");
		// The two device numbers typed in gpsForm are stored comma-joined in gpsNo.
		assertEquals("YX-1001,WX-2002", gps.getString("gpsNo"));
		assertEquals("13800000021", gps.getString("phone"));
		Screens.resume(tab4);
		Screens.waitUntil(() -> "已填写".equals(status.getText().toString()));
	}

	@Test
	public void theGpsFormOfAStoreWithoutContactsTakesTheContactItsAddContactPageCreated() throws Exception {
		Activity tab4 = tab(4);
		// Removes every contact of the order's dealer, so that the contact dialog's newOne entry
		// is used.
		server.table("contacts").removeIf(c -> order().getString("dealerId").equals(((JSONObject) c).getString("dealerId")));
		Activity form = gpsForm(tab4);
		form.findViewById(R.id.select_contact_tv).performClick();
		Screens.dialog().findViewById(R.id.newOne).performClick();
		Activity page = Screens.next(form);
		WebView web = Screens.findAll(page.getWindow().getDecorView(), WebView.class).get(0);
		// The add-contact page must load the server's h5 page for the dealer id.
		assertEquals(server.url() + "/h5/gpsContact/" + order().getString("dealerId"), shadowOf(web).getLastLoadedUrl());
		// onPageFinished is called by hand, since Robolectric's WebView runs no page.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		// The saved page closes with its contact, as the page's script sends it to the bridge's native object.
		Object bridge = shadowOf(web).getJavascriptInterface("_bridge");
		// The bridge's send method is looked up by reflection and invoked with the closePage
		// message the page would post.
		Method send = bridge.getClass().getMethod("send", String.class);
		send.setAccessible(true);
		send.invoke(bridge, "{\"handlerName\":\"closePage\",\"data\":{\"name\":\"周杰\",\"mobile\":\"13800000099\"}}");
		Screens.waitUntil(page::isFinishing);
		Screens.returnTo(page, form);
		assertEquals("周杰", Screens.text(form, R.id.select_contact_tv));
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		// The contact's name is stored as gps.contract and its mobile as gps.phone.
		assertEquals("周杰", order().getJSONObject("gps").getString("contract"));
		assertEquals("13800000099", order().getJSONObject("gps").getString("phone"));
	}

	/** Opens tab 4's GPS install form, once the tab has loaded, and fills it in but for the contact: both devices, their numbers and place, address, installer. */
	private static Activity gpsForm(Activity tab4) {
		// 未填写 shows once tab 4 has loaded an order with no GPS form, so the row can be opened.
		Screens.waitUntil(() -> "未填写".equals(Screens.text(tab4, R.id.txt_gps_install_status)));
		tab4.findViewById(R.id.gps_install_type).performClick();
		Activity form = Screens.next(tab4);
		// Every switch is turned on, which covers both devices.
		for (SwitchButton on : Screens.findAll(form.getWindow().getDecorView(), SwitchButton.class)) {
			on.setChecked(true);
		}
		String[] nos = {"YX-1001", "WX-2002"};
		for (int i = 0; i < 2; i++) {
			// Each device row is the parent of the view tagged gps0 or gps1.
			View row = (View) form.getWindow().getDecorView().findViewWithTag("gps" + i).getParent();
			((EditText) row.findViewById(R.id.no)).setText(nos[i]);
			row.findViewById(R.id.gps1_ll).performClick();
			((TextView) row.findViewById(R.id.station_select_tv)).setText("后备箱");
		}
		((EditText) form.findViewById(R.id.install_address_ed)).setText("上海市闵行区虹梅路8号");
		((EditText) form.findViewById(R.id.install_people_ed)).setText("赵工");
		return form;
	}

	/** Taps the named photo slot of an image screen. */
	private static void tapSlot(Activity images, String slot) {
		Screens.waitUntil(() -> Screens.find(images.getWindow().getDecorView(), slot) != null);
		((View) Screens.find(images.getWindow().getDecorView(), slot).getParent()).findViewById(R.id.container).performClick();
	}

	/** Puts a picture from the picker into the named slot, as the user does, and checks the order image the server stored. */
	private void upload(Activity images, String slot, int category, int sub, int position) throws Exception {
		// The picture is written before the slot is tapped, so the picker finds it.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png",
				new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "photo.png"));
		tapSlot(images, slot);
		Activity menu = Screens.next(images);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		Screens.findAll(picker.getWindow().getDecorView(), TextView.class).stream()
				.filter(t -> t.getText().toString().startsWith("完成")).forEach(View::performClick);
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, images);
		// Waits for exactly one orderImgs row and reads index 0, so the table must hold no other
		// rows when upload runs.
		Screens.waitUntil(() -> server.table("orderImgs").size() == 1);
		JSONObject img = server.table("orderImgs").getJSONObject(0);
		assertEquals(Arrays.asList(APP_CODE, category, sub, position), Arrays.asList(img.getString("appCode"),
				img.getIntValue("category"), img.getIntValue("subcategory"), img.getIntValue("position")));
	}

	/** From the PuFa screen: its bank card, the code sent, committed; returns the result screen. */
	private Activity puFaResult() {
		Activity accredit = fundSide(1, R.id.pufa);
		View bank = accredit.findViewById(R.id.bankcard_rl);
		Screens.waitUntil(bank::isClickable);
		bank.performClick();
		Activity bind = Screens.next(accredit);
		// countDownTime sends the code, which the test reads from smsCodes once the server has
		// stored it.
		bind.findViewById(R.id.countDownTime).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) bind.findViewById(R.id.msg)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		bind.findViewById(R.id.commit).performClick();
		return Screens.next(bind);
	}

	/** The screen behind a tab-2 row that shows for the order's fund side (investor), its product picked on the applicant page. */
	private Activity fundSide(int investor, int row) {
		Activity tab2 = product(investor);
		View view = tab2.findViewById(row);
		// The row is clicked only after it has become visible.
		Screens.waitUntil(() -> view.getVisibility() == View.VISIBLE);
		view.performClick();
		return Screens.next(tab2);
	}

	/** From a fund side's screen: its ID card row, both sides scanned from supplied pictures, sent; returns the result screen. */
	private Activity idCardResult(Activity screen) throws Exception {
		File dir = Files.createTempDirectory("wbocr").toFile();
		// Each side gets a 60 by 38 picture and a .txt file of the fields to read from it.
		System.setProperty("wbocr.input.dir", dir.getPath());
		String[][] sides = {{"front", "name=孙悦\ncardNum=320501198805052345"}, {"back", "office=苏州市公安局\nvalidDate=20150301-20350301"}};
		for (String[] side : sides) {
			ImageIO.write(new BufferedImage(60, 38, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, side[0] + ".jpg"));
			Files.write(new File(dir, side[0] + ".txt").toPath(), side[1].getBytes(StandardCharsets.UTF_8));
		}
		View id = screen.findViewById(R.id.idcard_rl);
		Screens.waitUntil(id::isClickable);
		id.performClick();
		Activity card = Screens.next(screen);
		for (int i = 1; i <= 2; i++) {
			card.findViewById(i == 1 ? R.id.idcard_a : R.id.idcard_b).performClick();
			Screens.idle(100);
			// The XinWang screen offers scanning or a local picture first.
			View scan = ShadowDialog.getLatestDialog() == null ? null : Screens.find(Screens.dialog(), "扫描");
			if (scan != null) {
				scan.performClick();
			}
			int n = i;
			// Each side waits for its own orderImgs row, 1 and then 2, before the next tap.
			Screens.waitUntil(() -> server.table("orderImgs").size() == n);
		}
		View send = card.findViewById(R.id.idcard_send_data);
		Screens.waitUntil(send::isEnabled);
		send.performClick();
		return Screens.next(card);
	}

	/** The XinWang ID card read, then the admittance result polled 20 s later. */
	private Activity admittance(Activity xinwang) throws Exception {
		Activity result = idCardResult(xinwang);
		// admittanceResult 3 means the check is still running. Idling 20000 ms lets the result
		// screen's next poll read the final answer.
		Screens.waitUntil(() -> order().containsKey("xhcId") && order().getJSONObject("xhcId").getIntValue("admittanceResult") == 3);
		Screens.idle(20000);
		return result;
	}

	/** Waits until the result screen's loading animation ends on the text. */
	private static void showsResult(Activity result, String text) {
		// Draws the loading view on each wait, which lets its animation move on until the result
		// text shows.
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		Screens.waitUntil(() -> {
			result.findViewById(R.id.loading_view).draw(canvas);
			return Screens.texts(result).contains(text);
		});
	}

	/** Picks the fund side's product on the applicant page while the order is at tab 1, then opens the order again at tab 2. */
	private Activity product(int investor) {
		// Takes the name of the first catalogue product whose investor matches. get() throws if no
		// product has that investor.
		String product = server.db.getJSONObject("orderEdit").getJSONArray("products").stream().map(JSONObject.class::cast)
				.filter(p -> p.getIntValue("investor") == investor).findFirst().get().getString("name");
		// Step 1 reopens tab 1 so the applicant page can be saved.
		order().put("step", 1);
		Activity form = Screens.row(tab(1), R.id.shenqingren);
		OrderEditTest.pick(form, R.id.jxsmendian, "宏达汽车");
		OrderEditTest.pick(form, R.id.chanpin_type, "新车");
		OrderEditTest.pick(form, R.id.daikuan, product);
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Tab 1 submitted and passed in the back office: the order is at tab 4 again.
		order().put("step", 4);
		Activity editor = Screens.editor(list, "孙悦");
		// TABS[1] is tab 2. The idle lets the tab's content load before the caller looks up rows.
		editor.findViewById(R.id.header).findViewById(TABS[1]).performClick();
		Screens.idle(100);
		return editor;
	}

	private JSONObject order() {
		return server.find("orders", "appCode", APP_CODE);
	}

	/** Opens the order as the app does (订单 tile, its row, the detail's 编辑) and shows the editor's tab n. */
	private Activity tab(int n) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Worked on last, it heads the list.
		order().put("updateTime", System.currentTimeMillis());
		// list is kept for the tests that count its 审核中 rows and resume it after a submit.
		list = Screens.tile(home(), "订单");
		Activity editor = Screens.editor(list, "孙悦");
		editor.findViewById(R.id.header).findViewById(TABS[n - 1]).performClick();
		Screens.idle(100);
		return editor;
	}

}
