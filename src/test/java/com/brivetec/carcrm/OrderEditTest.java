/*
 * Tests of tab 1 of the normal order editor. Each test seeds an order with order(), opens it
 * through the list and its detail with editor(), works the applicant, car, product, image or
 * delete rows, and checks the stored record through record(). APPLICANT and CAR are raw JSON
 * property lists spliced into the applicant and car objects, so a test can drop a field by editing
 * the string. Picker screens return their choice only through back(), which waits for the picker
 * to finish and then hands its result to the opener. pick is package-visible and is also used by
 * OrderTabsTest.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderTab1CheFragment;
import com.brivetec.carcrm.activity.order.OrderTab1ShenqingrenFragment;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.brivetec.carcrm.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderEditTest extends AppTest {

	@Test
	public void theNewOrderTileOpensTheEditorWithOnlyTheCreditCheckToDo() {
		Activity home = home();
		Screens.waitUntil(() -> Screens.texts(home).contains("新建订单"));
		((View) Screens.find(home.getWindow().getDecorView(), "新建订单").getParent()).performClick();
		Activity editor = Screens.next(home);
		assertTrue(Screens.fragment(editor) instanceof NewOrderFragment);
		Screens.waitUntil(() -> Screens.texts(editor).contains("未验证"));
		assertTrue(editor.findViewById(R.id.zhengxin).isClickable());
		assertFalse(editor.findViewById(R.id.shenqingren).isClickable());
		assertEquals(View.GONE, editor.findViewById(R.id.delete).getVisibility());
	}

	@Test
	public void applicantInfoIsSavedAndReadBack() {
		// With no applicant or car part, the order holds only what the credit check leaves, so the
		// applicant form starts blank.
		order("A1001", null, null);
		Activity editor = editor();
		Activity form = row(editor, R.id.shenqingren);
		assertTrue(Screens.fragment(form) instanceof OrderTab1ShenqingrenFragment);
		// Picking the dealer stores its code '1' in applicant.dealerCode and its name at the
		// order's top level as dealerName, as the asserts below check.
		pick(form, R.id.jxsmendian, "宏达汽车");
		pick(form, R.id.hunyin, "已婚");
		((EditText) form.findViewById(R.id.huji_edit)).setText("上海市浦东新区世纪大道100号");
		((EditText) form.findViewById(R.id.lianxiren_edit1)).setText("韩梅梅");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject info = record("A1001").getJSONObject("applicant");
		assertEquals("1", info.getString("dealerCode"));
		assertEquals("宏达汽车", record("A1001").getString("dealerName"));
		assertEquals("韩梅梅", info.getString("eContact"));
		// Opening the row a second time must show every saved value, which proves the round trip.
		Activity again = row(editor, R.id.shenqingren);
		assertTrue(Screens.texts(again).containsAll(java.util.Arrays.asList("宏达汽车", "已婚", "上海市浦东新区世纪大道100号", "韩梅梅")));
	}

	@Test
	public void aProvinceThenACityArePickedForTheHouseholdAddress() {
		order("A1009", null, null);
		Activity form = row(editor(), R.id.shenqingren);
		form.findViewById(R.id.huji_shengshi).performClick();
		Activity provinces = Screens.next(form);
		// Choosing a province opens the city picker from the province picker. Finishing the city
		// picker is then expected to finish the province picker as well.
		choose(provinces, "浙江省");
		Activity cities = Screens.next(provinces);
		choose(cities, "杭州市");
		back(provinces, cities);
		Screens.waitUntil(provinces::isFinishing);
		// The shadow keeps one request per target class, which the city picker's replaced: the page gets the
		// province picker's result under the code it opened it with (21).
		Screens.fragment(form).getChildFragmentManager().getFragments().get(1)
				.onActivityResult(21, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		assertEquals("浙江省杭州市", ((android.widget.TextView) form.findViewById(R.id.huji_shengshi_txt)).getText().toString());
		form.findViewById(R.id.bar_right).performClick();
		// The save stores a city code, not the 浙江省杭州市 text the page shows.
		Screens.waitUntil(() -> "330100".equals(record("A1009").getJSONObject("applicant").getString("proposerCity")));
	}

	@Test
	public void aWeiZhongProductsCardIsAuthorisedThroughTheLinkSentBySms() throws Exception {
		// With productCode P400 and productInvestor 6 seeded, the applicant form shows the
		// ot1_sqr_zhengxin_rl row.
		order("A1010", "dealerCode:'1',productType:'1',productCode:'P400',productInvestor:6", null);
		Activity form = row(editor(), R.id.shenqingren);
		assertEquals(View.VISIBLE, form.findViewById(R.id.ot1_sqr_zhengxin_rl).getVisibility());
		pick(form, R.id.ot1_sqr_zhengxin_rl, "短信授权");
		form.findViewById(R.id.tab2).performClick();
		((EditText) form.findViewById(R.id.f_order_wz4_bank_edt)).setText("招商银行");
		((EditText) form.findViewById(R.id.f_order_wz4_bank_no_edt)).setText("6225880000000000");
		((EditText) form.findViewById(R.id.f_order_wz4_phone_edt)).setText("13900000001");
		form.findViewById(R.id.f_order_wz4_msg_btn).performClick();
		android.widget.TextView status = form.findViewById(R.id.f_order_wz4_shouquan_txt);
		Screens.waitUntil(() -> "授权中".equals(status.getText().toString()));
		// The applicant opens the link of the SMS.
		new java.net.URL(server.url() + "/userAuthority/authorize/A1010").openStream().close();
		// The query button reads the state again. It shows 已授权 only after the link has been opened
		// on the server.
		form.findViewById(R.id.f_order_wz4_query_btn).performClick();
		Screens.waitUntil(() -> "已授权".equals(status.getText().toString()));
	}

	@Test
	public void carAndLoanTermsAreChosenThroughTheCascadeSavedAndReadBack() {
		order("A1002", APPLICANT, null);
		Activity editor = editor();
		Activity car = row(editor, R.id.cheliang);
		assertTrue(Screens.fragment(car) instanceof OrderTab1CheFragment);
		car.findViewById(R.id.pinpai_ll).performClick();
		Activity brands = Screens.next(car);
		// The brand picker is clicked by text in its window rather than through pick, because
		// choose only searches the first ListView of a picker.
		Screens.click(brands.getWindow().getDecorView(), "大众");
		back(car, brands);
		// The rows are picked in cascade order: series, year, style, class, periods, then the rate
		// after the amounts.
		pick(car, R.id.chexi_ll, "朗逸");
		pick(car, R.id.niandai_ll, "2012款");
		pick(car, R.id.kuanshi_ll, "1.6L 自动 舒适版");
		pick(car, R.id.chelei_ll, "乘用车");
		pick(car, R.id.daikuan_huanqixian_ll, "36期");
		((EditText) car.findViewById(R.id.daikuan_real_jiage_edit)).setText("200000");
		((EditText) car.findViewById(R.id.daikuan_daikuan_Amout_edit)).setText("150000");
		pick(car, R.id.daikuan_lilv_ll, "B档 年化8.88%");
		car.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(car::isFinishing);
		JSONObject saved = record("A1002").getJSONObject("car");
		// The stored ids are those the server's catalogue gives for the chosen names.
		assertEquals("SVW7167", saved.getString("modelId"));
		assertEquals("R2", saved.getString("rateLevelId"));
		Activity again = row(editor, R.id.cheliang);
		assertTrue(Screens.texts(again).containsAll(java.util.Arrays.asList("大众", "朗逸", "1.6L 自动 舒适版", "B档 年化8.88%", "150000")));
	}

	@Test
	public void aLoanAboveTheSalePriceGetsNoRates() {
		// Only isLcv and 36 periods are seeded for the car, which is enough to reach the rate row.
		order("A1003", APPLICANT, "isLcv:'0',aLoanPeriods:'36'");
		Activity car = row(editor(), R.id.cheliang);
		((EditText) car.findViewById(R.id.daikuan_real_jiage_edit)).setText("100000");
		((EditText) car.findViewById(R.id.daikuan_daikuan_Amout_edit)).setText("150000");
		// The loan of 150000 is above the 100000 sale price, so tapping the rate row shows the
		// toast and starts no picker; getNextStartedActivity is therefore null.
		car.findViewById(R.id.daikuan_lilv_ll).performClick();
		Screens.waitUntil(() -> "申请贷款金额不能高于实际售价".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(car).getNextStartedActivity());
	}

	@Test
	public void aManagementFeeOfOnlyAPointIsRefusedOnSave() {
		order("A1011", APPLICANT, CAR);
		Activity car = row(editor(), R.id.cheliang);
		((EditText) car.findViewById(R.id.daikuan_zhanghu_edit)).setText(".");
		car.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(() -> "账户管理费请输入100的整数倍".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(car.isFinishing());
	}

	@Test
	public void theFinanceProductIsChangedAndTheEditorCloses() {
		order("A1004", APPLICANT, CAR);
		Activity editor = editor();
		Activity product = row(editor, R.id.jin_rong);
		assertTrue(Screens.texts(product).containsAll(java.util.Arrays.asList("融e贷标准版", "融e贷高风险版", "高风险档 年化12.88%")));
		// Confirming without a pick on this page stores productCode P101 and rateLevelId R9,
		// replacing the seeded P100 and R2. The editor closes once the result reaches it.
		product.findViewById(R.id.confirm).performClick();
		Screens.waitUntil(product::isFinishing);
		back(editor, product);
		assertTrue(editor.isFinishing());
		assertEquals("P101", record("A1004").getJSONObject("applicant").getString("productCode"));
		assertEquals("R9", record("A1004").getJSONObject("car").getString("rateLevelId"));
	}

	@Test
	public void anOrderIsDeletedFromTab1() {
		order("A1005", null, null);
		Activity editor = editor();
		// Delete asks for confirmation. After the 删除成功 toast the editor finishes and record
		// returns null.
		editor.findViewById(R.id.delete).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(editor.isFinishing());
		assertNull(record("A1005"));
	}

	@Test
	public void submittingWithARequiredFieldEmptyShowsWhatIsMissing() {
		// Dropping eContact leaves one required field empty. The removed text must match APPLICANT
		// exactly; otherwise nothing is removed and the order would be complete.
		order("A1006", APPLICANT.replace(",eContact:'韩梅梅'", ""), CAR);
		Activity editor = editor();
		editor.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(() -> Screens.find(Screens.dialog(), "申请人信息未完成：紧急联系人") != null);
		assertFalse(editor.isFinishing());
		// status stays at 1, the value order() seeds, so nothing was submitted.
		assertEquals(1, record("A1006").getIntValue("status"));
	}

	@Test
	public void aPictureUploadedToASlotIsShownFromTheServer() throws Exception {
		order("A1007", APPLICANT, CAR);
		Activity summary = row(editor(), R.id.tupian);
		summary.findViewById(R.id.zdairen_ll).performClick();
		Activity images = Screens.next(summary);
		// A 64 by 48 PNG is written into the external Pictures folder before the slot is tapped,
		// so that the picker's first entry is this file.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(images.getExternalFilesDir("Pictures"), "id.png"))) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		slot(images, "主贷人身份证(头像面)").performClick();
		Activity menu = Screens.next(images);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		// Selects the first listed picture, then clicks every text that starts with 完成, matched by
		// prefix.
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		for (android.widget.TextView done : Screens.findAll(picker.getWindow().getDecorView(), android.widget.TextView.class)) {
			if (done.getText().toString().startsWith("完成")) {
				done.performClick();
			}
		}
		back(menu, picker);
		back(images, menu);
		// The stored image is read only after the latest dialog has closed.
		Screens.waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		JSONObject img = server.table("orderImgs").getJSONObject(0);
		assertEquals(2, img.getIntValue("category"));
		assertEquals(1, img.getIntValue("position"));
		slot(images, "主贷人身份证(头像面)").performClick();
		Activity viewer = Screens.next(images);
		// The viewer receives the pictures in the pageData extra. Its first item's path must be
		// the URL the server stored for the upload.
		Page<?> shown = (Page<?>) viewer.getIntent().getSerializableExtra("pageData");
		assertEquals(img.getString("url"), ((ShowImgItem) shown.getList().get(0)).getPath());
		// Deleted in the viewer, the slot is empty again: a tap offers to add a picture.
		viewer.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		back(images, viewer);
		assertTrue(server.table("orderImgs").isEmpty());
		slot(images, "主贷人身份证(头像面)").performClick();
		// After the delete, a tap on the slot must start the same menu class as the first tap, not
		// the viewer.
		assertEquals(menu.getClass(), Screens.next(images).getClass());
	}

	@Test
	public void aCompleteOrderIsSubmittedAndListedAsInReview() {
		order("A1008", APPLICANT, CAR);
		// Three category-2 photos at positions 1 to 3 and a face record complete the order for
		// submit.
		for (int p = 1; p <= 3; p++) {
			server.table("orderImgs").add(JSON.parseObject("{appCode:'A1008',category:2,subcategory:0,status:1,position:" + p + "}"));
		}
		server.table("faceImgs").add(JSON.parseObject("{appCode:'A1008',step:'0'}"));
		Activity list = orders();
		// The 审核中 rows are counted before the submit, so the check after resume is relative to the
		// orders already in review.
		int inReview = java.util.Collections.frequency(Screens.texts(list), "审核中");
		Activity editor = editor(list);
		editor.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(() -> "提交成功，审核中".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(editor.isFinishing());
		// status moves from the seeded 1 to 2.
		assertEquals(2, record("A1008").getIntValue("status"));
		// its submit time, which the daily report counts by
		assertTrue(record("A1008").getLongValue("submitted") > 0);
		Screens.resume(list);
		Screens.waitUntil(() -> java.util.Collections.frequency(Screens.texts(list), "审核中") == inReview + 1);
	}

	/**
	 * Applicant fields appended after the three fixed fields in order(). eContact comes last,
	 * preceded by a comma, which the replace in
	 * submittingWithARequiredFieldEmptyShowsWhatIsMissing depends on.
	 */
	private static final String APPLICANT = "dealerCode:'1',productType:'1',productCode:'P100',productInvestor:0,belongMarket:'101',"
			+ "belongDealer:'1',proposerAddress:'上海',proposerNowAddress:'上海',proposerNowCompany:'某公司',marriage:'0',"
			+ "eContactMobile:'13900000002',relationEContact:'朋友',eContact:'韩梅梅'";
	/**
	 * A car part with a 200000 sale price, a 100000 loan over 36 periods and rate level R2. The
	 * save and submit tests run with these values.
	 */
	private static final String CAR = "isLcv:'0',carBrandId:'12',carSeriesId:'1201',carYearId:'120112',carStyles:'1.6L 自动 舒适版',"
			+ "salePrice:'200000',aCarloanAmount:'100000',aLoanPeriods:'36',rateLevelId:'R2',rateLevel:'B档 年化8.88%',gpsLevel:'G1',isHouse:'0'";

	/** An order of sales01 as the credit check leaves it, with the applicant and car parts given. */
	private void order(String code, String applicant, String car) {
		// A null applicant leaves only the name, ID number and mobile. A null car leaves the car
		// object out entirely.
		server.table("orders").add(JSON.parseObject("{appCode:'" + code + "',orderType:0,isApp:1,staffId:1,status:1,verifyStatus:0,"
				+ "created:1765958400000,updateTime:1765958400000,applicant:{proposerName:'李雷',proposerIdno:'310101199001011234',"
				+ "proposerMobile:'13900000001'" + (applicant == null ? "" : "," + applicant) + "}" + (car == null ? "" : ",car:{" + car + "}") + "}"));
	}

	private JSONObject record(String code) {
		// Returns null once the order is deleted, as anOrderIsDeletedFromTab1 checks.
		return server.find("orders", "appCode", code);
	}

	/** The order list, from its home tile. */
	private Activity orders() {
		// The write permission is granted before the list opens, as FastOrderTest and
		// OrderTabsTest also do.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity list = Screens.tile(home(), "订单");
		// Waits for the seeded order's row, so a row can be tapped as soon as this returns.
		Screens.waitUntil(() -> Screens.texts(list).contains("李雷"));
		return list;
	}

	/** Opens the order list's order (the one of 李雷) for editing from its detail screen. */
	private Activity editor(Activity list) {
		Activity editor = Screens.editor(list, "李雷");
		// 已验证 shows once the editor has loaded the credit-checked order; callers wait for it
		// before clicking any row.
		Screens.waitUntil(() -> Screens.texts(editor).contains("已验证"));
		return editor;
	}

	private Activity editor() {
		// Each call opens home and the list anew.
		return editor(orders());
	}

	/** Taps a picker row under the screen, picks the entry and hands the result back. */
	static void pick(Activity screen, int row, String entry) {
		// The picker is the screen the row's click starts. After choose, back waits for the picker
		// to finish and passes its result to the screen.
		screen.findViewById(row).performClick();
		Activity picker = Screens.next(screen);
		choose(picker, entry);
		back(screen, picker);
	}

	/** Taps the entry of a list picker. */
	private static void choose(Activity picker, String entry) {
		// Looks only at the first ListView in the picker's window.
		ListView list = Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// A NameValueString entry is matched by its name, and any other item by its string
			// form. Every match is clicked, so a repeated entry is clicked more than once. With no
			// match nothing is clicked, and the caller's back() waits on a picker that never
			// finishes.
			if (entry.equals(item instanceof NameValueString ? ((NameValueString) item).getName() : String.valueOf(item))) {
				list.performItemClick(null, i, i);
			}
		}
	}

	/** The tappable cell of the image slot titled so. */
	private static View slot(Activity images, String title) {
		Screens.waitUntil(() -> Screens.find(images.getWindow().getDecorView(), title) != null);
		// The tappable cell is the container view inside the title label's parent.
		return ((View) Screens.find(images.getWindow().getDecorView(), title).getParent()).findViewById(R.id.container);
	}

	/** Hands the result of a finished screen back to the one that started it. */
	private static void back(Activity to, Activity from) {
		// Waiting for from to finish first makes sure its result is set before returnTo delivers
		// it to the opener.
		Screens.waitUntil(from::isFinishing);
		Screens.returnTo(from, to);
	}
}
