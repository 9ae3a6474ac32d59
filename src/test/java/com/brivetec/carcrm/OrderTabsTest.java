package com.brivetec.carcrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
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

	private static final String APP_CODE = "A20251217005";
	private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
	/** The order list the editor was opened from. */
	private Activity list;

	@Test
	public void supplementaryInfoIsSavedAndReadBack() {
		Activity tab2 = tab(2);
		tab2.findViewById(R.id.buchong).performClick();
		Activity bu = Screens.next(tab2);
		((EditText) bu.findViewById(R.id.pei_IdCard_huji_address)).setText("上海市徐汇区漕溪路1号");
		bu.findViewById(R.id.order2_baoxian_rl).performClick();
		Activity insurers = Screens.next(bu);
		Screens.findAll(insurers.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 2, 2);
		Screens.returnTo(insurers, bu);
		bu.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(bu::isFinishing);
		JSONObject saved = order().getJSONObject("preLoan");
		assertEquals("上海市徐汇区漕溪路1号", saved.getString("address"));
		assertEquals("平安保险", saved.getString("insuranceCompany"));
		tab2.findViewById(R.id.buchong).performClick();
		Activity again = Screens.next(tab2);
		assertEquals("上海市徐汇区漕溪路1号", ((TextView) again.findViewById(R.id.pei_IdCard_huji_address)).getText().toString());
	}

	@Test
	public void theRepaymentCardIsBoundOnlyWithItsSmsCode() {
		Activity tab2 = tab(2);
		tab2.findViewById(R.id.order_tab2_four_elements).performClick();
		Activity card = Screens.next(tab2);
		((EditText) card.findViewById(R.id.ordertab2_bankCard_num)).setText("6228480012345678");
		((EditText) card.findViewById(R.id.bankCard_phone)).setText("13900000003");
		TextView bank = card.findViewById(R.id.bankCard_shop);
		bank.performClick();
		Screens.waitUntil(() -> "农业银行".equals(bank.getText().toString()));
		card.findViewById(R.id.btn_send_vcode).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		EditText code = card.findViewById(R.id.et_send_vcode);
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
		Screens.waitUntil(card::isFinishing);
		assertEquals("6222020012345678", order().getJSONObject("fundCard").getString("accountNo"));
		Screens.resume(tab2);
		TextView status = tab2.findViewById(R.id.money_bind_card_status_text);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
	}

	@Test
	public void thePuFaAccountIsOpenedAfterItsCodeAndVerification() {
		order().getJSONObject("applicant").put("productInvestor", 1);
		Activity tab2 = tab(2);
		View row = tab2.findViewById(R.id.pufa);
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity accredit = Screens.next(tab2);
		View bank = accredit.findViewById(R.id.bankcard_rl);
		Screens.waitUntil(bank::isClickable);
		bank.performClick();
		Activity bind = Screens.next(accredit);
		bind.findViewById(R.id.countDownTime).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) bind.findViewById(R.id.msg)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		bind.findViewById(R.id.commit).performClick();
		Screens.next(bind);
		assertEquals(2, order().getJSONObject("pufa").getIntValue("openAccountStatus"));
		Screens.idle(21000);
		Screens.waitUntil(() -> order().getJSONObject("pufa").getIntValue("openAccountStatus") == 3);
	}

	@Test
	public void theXinWangCardIsBoundAfterItsCode() {
		order().getJSONObject("applicant").put("productInvestor", 4);
		Activity tab2 = tab(2);
		View row = tab2.findViewById(R.id.xhc_msg);
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity xinwang = Screens.next(tab2);
		View bank = xinwang.findViewById(R.id.bankcard_rl);
		Screens.waitUntil(bank::isClickable);
		bank.performClick();
		Activity bind = Screens.next(xinwang);
		TextView phone = bind.findViewById(R.id.phone_num);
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
	public void aXinWangIdCardIsReadThenAdmittedWhenPolled() throws Exception {
		order().getJSONObject("applicant").put("productInvestor", 4);
		Activity tab2 = tab(2);
		MLOcr.init(RuntimeEnvironment.getApplication());
		File dir = Files.createTempDirectory("wbocr").toFile();
		System.setProperty("wbocr.input.dir", dir.getPath());
		String[][] sides = {{"front", "name=孙悦\ncardNum=320501198805052345"}, {"back", "office=苏州市公安局\nvalidDate=20150301-20350301"}};
		for (String[] side : sides) {
			ImageIO.write(new BufferedImage(60, 38, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, side[0] + ".jpg"));
			Files.write(new File(dir, side[0] + ".txt").toPath(), side[1].getBytes(StandardCharsets.UTF_8));
		}
		View row = tab2.findViewById(R.id.xhc_msg);
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity xinwang = Screens.next(tab2);
		View id = xinwang.findViewById(R.id.idcard_rl);
		Screens.waitUntil(id::isClickable);
		id.performClick();
		Activity card = Screens.next(xinwang);
		card.findViewById(R.id.idcard_a).performClick();
		Screens.idle(100);
		Screens.click(Screens.dialog(), "扫描");
		Screens.waitUntil(() -> server.table("orderImgs").size() == 1);
		card.findViewById(R.id.idcard_b).performClick();
		Screens.idle(100);
		Screens.click(Screens.dialog(), "扫描");
		View send = card.findViewById(R.id.idcard_send_data);
		Screens.waitUntil(() -> server.table("orderImgs").size() == 2 && send.isEnabled());
		send.performClick();
		Activity result = Screens.next(card);
		Screens.waitUntil(() -> order().containsKey("xhcId") && order().getJSONObject("xhcId").getIntValue("admittanceResult") == 3);
		Screens.idle(20000);
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		Screens.waitUntil(() -> {
			result.findViewById(R.id.loading_view).draw(canvas);
			return Screens.texts(result).contains("通过");
		});
		assertEquals("苏州市公安局", order().getJSONObject("xhcId").getString("signOrganization"));
		assertTrue(shadowOf(result).getResultIntent().getBooleanExtra("ocrSuccess", false));
	}

	@After
	public void clearPictures() {
		System.clearProperty("wbocr.input.dir");
	}

	@Test
	public void theFinalSubmitFromTab4PutsTheOrderInReview() {
		Activity tab4 = tab(4);
		int inReview = Collections.frequency(Screens.texts(list), "审核中");
		tab4.findViewById(R.id.gps_commit).performClick();
		Screens.waitUntil(() -> "提交成功，审核中".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(tab4.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tab4).getResultCode());
		assertEquals(2, order().getIntValue("status"));
		Screens.resume(list);
		Screens.waitUntil(() -> Collections.frequency(Screens.texts(list), "审核中") == inReview + 1);
	}

	@Test
	public void aPreLoanPhotoIsUploadedFromTab2() throws Exception {
		Activity tab2 = tab(2);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png",
				new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "photo.png"));
		OrderTest.clickRow(tab2, "贷前资料");
		Activity images = Screens.next(tab2);
		Screens.waitUntil(() -> Screens.find(images.getWindow().getDecorView(), "汽车抵押合同") != null);
		((View) Screens.find(images.getWindow().getDecorView(), "汽车抵押合同").getParent()).findViewById(R.id.container).performClick();
		Activity menu = Screens.next(images);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		Screens.findAll(picker.getWindow().getDecorView(), TextView.class).stream()
				.filter(t -> t.getText().toString().startsWith("完成")).forEach(View::performClick);
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, images);
		Screens.waitUntil(() -> server.table("orderImgs").size() == 1);
		JSONObject img = server.table("orderImgs").getJSONObject(0);
		assertEquals(Arrays.asList(APP_CODE, 7, 10, 3), Arrays.asList(img.getString("appCode"), img.getIntValue("category"),
				img.getIntValue("subcategory"), img.getIntValue("position")));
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
		Screens.waitUntil(() -> "未填写".equals(status.getText().toString()));
		tab4.findViewById(R.id.gps_install_type).performClick();
		Activity form = Screens.next(tab4);
		for (SwitchButton on : Screens.findAll(form.getWindow().getDecorView(), SwitchButton.class)) {
			on.setChecked(true);
		}
		String[] nos = {"YX-1001", "WX-2002"};
		for (int i = 0; i < 2; i++) {
			View row = (View) form.getWindow().getDecorView().findViewWithTag("gps" + i).getParent();
			((EditText) row.findViewById(R.id.no)).setText(nos[i]);
			row.findViewById(R.id.gps1_ll).performClick();
			((TextView) row.findViewById(R.id.station_select_tv)).setText("后备箱");
		}
		((TextView) form.findViewById(R.id.select_contact_tv)).setText("刘强");
		((EditText) form.findViewById(R.id.install_address_ed)).setText("上海市闵行区虹梅路8号");
		((EditText) form.findViewById(R.id.install_people_ed)).setText("赵工");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		JSONObject gps = order().getJSONObject("gps");
		assertEquals("YX-1001,WX-2002", gps.getString("gpsNo"));
		assertEquals("13800000021", gps.getString("phone"));
		Screens.resume(tab4);
		Screens.waitUntil(() -> "已填写".equals(status.getText().toString()));
	}

	private JSONObject order() {
		return server.find("orders", "appCode", APP_CODE);
	}

	/** Opens the order as the app does (订单 tile, its row, the detail's 编辑) and shows the editor's tab n. */
	private Activity tab(int n) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Worked on last, it heads the list.
		order().put("updateTime", System.currentTimeMillis());
		list = Screens.tile(home(), "订单");
		Activity editor = Screens.editor(list, "孙悦");
		editor.findViewById(R.id.header).findViewById(TABS[n - 1]).performClick();
		Screens.idle(100);
		return editor;
	}

}
