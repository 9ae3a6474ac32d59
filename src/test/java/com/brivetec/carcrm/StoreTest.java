/*
 * Drives the store screens against the inherited server, seeding or reading its dealers, contacts,
 * dealerBanks, dealerAccounts and orders tables and checking both what the screens show and what
 * was saved. Every flow taps a text, follows the started screen with Screens.next and, once that
 * screen has finished, back() returns its result and resumes the opener. Most tests start from
 * home(); one logs in as a manager, and the order-account tests reach the store's receiving
 * accounts through the order editor's tab 2. One test sets the wbocr.input.dir property, which
 * clearScan removes after every test.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.bean.crm.DealerListItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.brivetec.carcrm.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends AppTest {

	/** Home tile "门店" for the user. */
	private Activity myStores(Activity home) {
		// tap throws when the text is not visible, so the tile label is awaited first; the seeded
		// store name then shows that the list has loaded.
		waitText(home, "门店");
		tap(home, "门店");
		Activity mine = Screens.next(home);
		waitText(mine, "宏达汽车");
		return mine;
	}

	@After
	public void clearScan() {
		// Runs after every test, so the OCR folder set by the bank-account test does not leak into
		// later tests in the same JVM.
		System.clearProperty("wbocr.input.dir");
	}

	private static void waitText(Activity activity, String text) {
		// Matches a whole visible text exactly; an empty field counts only as its hint in
		// brackets.
		Screens.waitUntil(() -> Screens.texts(activity).contains(text));
	}

	private static void waitToast(String text) {
		Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The screen closed: its result goes back to the one that opened it, which comes to the front. */
	private void back(Activity opener, Activity closed) {
		Screens.returnTo(closed, opener);
		// returnTo destroys the closed screen before the opener is paused and resumed, so the
		// opener's resume runs after the result has arrived.
		Screens.resume(opener);
	}

	/** Taps the row, and in the list it opens, the choice. */
	private void pick(Activity form, String row, String choice) {
		tap(form, row);
		choose(form, choice);
	}

	private void choose(Activity from, String choice) {
		// Expects the last tap on from to have started a list screen; tapping the choice must
		// finish that screen for back to accept it.
		Activity list = Screens.next(from);
		tap(list, choice);
		back(from, list);
	}

	/** The stores the list holds. */
	private static List<String> stores(Activity activity) {
		ListView list = activity.findViewById(R.id.list_data);
		List<String> names = new java.util.ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Reads the adapter rather than the views, so rows scrolled off screen count too; each
			// item must be a DealerListItem.
			names.add(((DealerListItem) list.getItemAtPosition(i)).getDealerName());
		}
		return names;
	}

	private static void type(View field, String text) {
		((EditText) field).setText(text);
	}

	private JSONObject dealer(long id) {
		// Looked up on each call, so a check made after an action sees the row as the server holds
		// it then.
		return server.find("dealers", "id", id);
	}

	@Test
	public void myStoresShowTheStoresTheUserClaimedPageByPage() {
		for (int i = 1; i <= 10; i++) {
			// Cloned so that setting id and name makes a new row and leaves dealer 2 itself
			// unchanged.
			JSONObject d = dealer(2).clone();
			d.put("id", 100 + i);
			d.put("name", "门店" + i);
			server.table("dealers").add(d);
		}
		Activity mine = myStores(home());
		List<String> texts = Screens.texts(mine);
		assertTrue(texts.containsAll(Arrays.asList("宏达汽车", "上海市场", "已合作", "张明", "安顺二手车", "浦东市场")));
		assertFalse(texts.contains("百盛车行"));
		assertFalse(texts.contains("诚信汽贸"));
		ListView list = mine.findViewById(R.id.list_data);
		// The first page holds 10 rows; the swipe's next page brings the last 6, making 16 with
		// the added store 门店10 at index 15.
		assertEquals(10, list.getCount());
		// scrolled to the end, a swipe up loads the next page
		list.setSelection(9);
		Screens.idle(100);
		View layout = mine.findViewById(R.id.list_layout);
		// An upward drag of 200 pixels over 100 milliseconds, sent as down, move and up events to
		// the list's layout.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
		Screens.waitUntil(() -> list.getCount() == 16);
		assertEquals("门店10", ((DealerListItem) list.getItemAtPosition(15)).getDealerName());
	}

	@Test
	public void aManagerFiltersHisStoresBySalerAndMarket() {
		Activity mine = myStores(login(loginScreen(), "manager01", "654321"));
		waitText(mine, "百盛车行");
		tap(mine, "搜索");
		Activity search = Screens.next(mine);
		tap(search, "认领人");
		Activity salers = Screens.next(search);
		// Texts 2 to 6 of the saler picker: the 全部 option, then each saler under a letter header.
		assertEquals(Arrays.asList("全部", "W", "王芳", "Z", "张明"), Screens.texts(salers).subList(2, 7));
		tap(salers, "张明");
		back(search, salers);
		tap(search, "市场");
		Activity markets = Screens.next(search);
		tap(markets, "上海市场");
		back(search, markets);
		tap(search, "确定");
		back(mine, search);
		// Only stores matching both the chosen saler and the chosen market remain, in this order.
		Screens.waitUntil(() -> stores(mine).equals(Arrays.asList("宏达汽车", "鑫源汽车", "上海闵行汽贸")));
	}

	@Test
	public void claimingMovesAStoreToMyStoresAndReleasingMovesItBack() {
		Activity mine = myStores(home());
		tap(mine, "查看公海");
		Activity pub = Screens.next(mine);
		waitText(pub, "诚信汽贸");
		tap(pub, "诚信汽贸");
		Activity detail = Screens.next(pub);
		tap(detail, "认领");
		Screens.click(Screens.dialog(), "认领");
		waitToast("认领成功");
		// A successful claim writes the claiming position into dealer 4's row.
		assertEquals(11, dealer(4).getIntValue("claimPositionId"));
		back(pub, detail);
		Screens.waitUntil(() -> !stores(pub).contains("诚信汽贸"));
		// The public list is finished by hand and never handed to returnTo or close, so only my
		// stores comes back to the front.
		pub.finish();
		Screens.resume(mine);
		waitText(mine, "诚信汽贸");

		tap(mine, "诚信汽贸");
		detail = Screens.next(mine);
		tap(detail, "解保");
		Screens.click(Screens.dialog(), "解保");
		waitToast("解保成功");
		// Releasing removes claimPositionId from the row altogether.
		assertNull(dealer(4).get("claimPositionId"));
		back(mine, detail);
		Screens.waitUntil(() -> !stores(mine).contains("诚信汽贸"));
	}

	@Test
	public void aNewStoreShowsInThePublicListWithWhatWasEntered() {
		Activity mine = myStores(home());
		tap(mine, "查看公海");
		Activity pub = Screens.next(mine);
		waitText(pub, "添加门店");
		tap(pub, "添加门店");
		Activity store = Screens.next(pub);
		tap(store, "门店信息");
		Activity form = Screens.next(store);
		tap(form, "保存");
		// An empty form is refused on its name before any other field is checked.
		waitToast("请输入门店名称");
		// Fields in layout order: 0 is the name, 1 the parking spaces, 2 the sale scale, so typing
		// 50 and 30 saves parkingSpaceNum 50 and saleScale 30.
		List<EditText> fields = Screens.findAll(form.getWindow().getDecorView(), EditText.class);
		type(fields.get(0), "新星汽车");
		pick(form, "门店业务类型", "二手车");
		pick(form, "所属区域", "华东大区");
		pick(form, "所属城市", "杭州区域");
		pick(form, "所属市场", "杭州市场");
		type(fields.get(1), "五十");
		tap(form, "保存");
		// Non-digit text in the parking field is refused with its own toast.
		waitToast("请输入正确的车位数量");
		type(fields.get(1), "50");
		type(fields.get(2), "30");
		tap(form, "保存");
		waitToast("添加成功");
		JSONObject saved = server.find("dealers", "name", "新星汽车");
		assertEquals(Arrays.asList(2, 103, 50, 30), Arrays.asList(saved.getIntValue("bizType"), saved.getIntValue("marketId"),
				saved.getIntValue("parkingSpaceNum"), saved.getIntValue("saleScale")));
		// A new store is unclaimed, so it joins the public list rather than my stores.
		assertNull(saved.get("claimPositionId"));
		back(store, form);
		store.finish();
		Screens.resume(pub);
		ListView list = pub.findViewById(R.id.list_data);
		// The public list reloads to four rows, with the new store last at index 3.
		Screens.waitUntil(() -> list.getCount() == 4);
		DealerListItem added = (DealerListItem) list.getItemAtPosition(3);
		assertEquals(Arrays.asList("新星汽车", "杭州市场"), Arrays.asList(added.getDealerName(), added.getMarketName()));
	}

	@Test
	public void aContactIsAddedToAStoreAndDeleted() {
		Activity mine = myStores(home());
		tap(mine, "宏达汽车");
		Activity detail = Screens.next(mine);
		tap(detail, "联系人");
		waitText(detail, "刘强");
		tap(detail, "新建联系人");
		Activity add = Screens.next(detail);
		type(add.findViewById(R.id.name), "孙强");
		// Gender and priority each open a dialog whose 确定 accepts its preset choice; the saved
		// gender 1 is later listed as 先生.
		add.findViewById(R.id.gender).performClick();
		Screens.click(Screens.dialog(), "确定");
		type(add.findViewById(R.id.phone), "13700000007");
		add.findViewById(R.id.priority).performClick();
		Screens.click(Screens.dialog(), "确定");
		type(add.findViewById(R.id.title), "店长");
		// The add screen offers only 保存并返回, not a plain 保存.
		assertFalse(Screens.texts(add).contains("保存"));
		tap(add, "保存并返回");
		waitToast("创建成功");
		JSONObject saved = server.find("contacts", "name", "孙强");
		assertEquals(Arrays.asList(1, "13700000007", 1, "店长"),
				Arrays.asList(saved.getIntValue("dealerId"), saved.get("mobile"), saved.getIntValue("gender"), saved.get("title")));
		back(detail, add);
		waitText(detail, "孙强");
		assertTrue(Screens.texts(detail).containsAll(Arrays.asList("先生", "普通联系人", "13700000007")));
		tap(detail, "孙强");
		Activity contact = Screens.next(detail);
		tap(contact, "拨打");
		Activity call = Screens.next(contact);
		tap(call, "呼叫");
		// The dial screen's 呼叫 starts an intent whose data is tel: followed by the mobile; it is
		// read off the shadow and not followed.
		assertEquals("tel:13700000007", shadowOf(call).getNextStartedActivity().getDataString());
		tap(contact, "删除");
		Screens.click(Screens.dialog(), "确定");
		waitToast("删除成功");
		assertNull(server.find("contacts", "name", "孙强"));
		back(detail, contact);
		// The detail screen's second ListView holds the contacts, down to one once the new one is
		// deleted.
		ListView contacts = Screens.findAll(detail.getWindow().getDecorView(), ListView.class).get(1);
		Screens.waitUntil(() -> contacts.getCount() == 1);
	}

	@Test
	public void aBankAccountIsAddedToAStoreAndSaved() throws Exception {
		System.setProperty("wbocr.input.dir", java.nio.file.Files.createTempDirectory("wbocr").toString());
		// The card picture is placed in the OCR folder; the camera button must fill the bank
		// number field with its number, spaces removed.
		CreditTest.picture("wbocr", "bank", 70, 44, "bankcardNo=6217 0000 5555 6666");
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity mine = myStores(home());
		tap(mine, "宏达汽车");
		Activity detail = Screens.next(mine);
		tap(detail, "基本信息");
		tap(detail, "银行账户信息");
		Activity banks = Screens.next(detail);
		waitText(banks, "6222000011112222");
		tap(banks, "添加银行账户");
		// The card appended by 添加银行账户 is taken as the container's child at index 2.
		View card = ((android.view.ViewGroup) banks.findViewById(R.id.container)).getChildAt(2);
		card.findViewById(R.id.camera).performClick();
		Screens.waitUntil(() -> "6217000055556666".equals(((EditText) card.findViewById(R.id.bank_no_edit)).getText().toString()));
		type(card.findViewById(R.id.account_name_edit), "李宏达");
		type(card.findViewById(R.id.IdCard_name_edit), "330101198202020022");
		type(card.findViewById(R.id.kaihu_edit), "建设银行");
		type(card.findViewById(R.id.zhihangName_edit), "西湖支行");
		card.findViewById(R.id.account_type).performClick();
		choose(banks, "对私账户");
		card.findViewById(R.id.shengfen).performClick();
		choose(banks, "浙江省");
		card.findViewById(R.id.city).performClick();
		choose(banks, "杭州市");
		card.findViewById(R.id.account_purpose).performClick();
		// The purpose list does not close on a tap; its choice is confirmed with 确定 before the
		// result goes back.
		Activity purposes = Screens.next(banks);
		tap(purposes, "返点账户");
		tap(purposes, "确定");
		back(banks, purposes);
		tap(banks, "保存");
		waitToast("保存成功");
		JSONObject saved = server.find("dealerBanks", "loanAccountNo", "6217000055556666");
		// Account type, province, city and purpose are saved as code strings, not as the names
		// picked.
		assertEquals(Arrays.asList(1, "2", "330000", "330100", "1", "西湖支行"), Arrays.asList(saved.getIntValue("dealerId"),
				saved.get("loanAccountType"), saved.get("loanAccountProvince"), saved.get("loanAccountCity"),
				saved.get("loanAccountPurpose"), saved.get("loanAccountBranchBankName")));
	}

	@Test
	public void anEditedStoreShowsItsChangesInItsHistory() {
		Activity mine = myStores(home());
		tap(mine, "宏达汽车");
		Activity detail = Screens.next(mine);
		tap(detail, "基本信息");
		tap(detail, "门店信息");
		Activity form = Screens.next(detail);
		waitText(form, "宏达汽车");
		type(Screens.findAll(form.getWindow().getDecorView(), EditText.class).get(0), "宏达汽车城");
		tap(form, "保存");
		waitToast("修改成功");
		assertEquals("宏达汽车城", dealer(1).getString("name"));
		back(detail, form);
		tap(detail, "变更记录");
		Activity history = Screens.next(detail);
		waitText(history, "门店名称");
		// The history lists the changed field with its old and new values and the claimer's name.
		assertTrue(Screens.texts(history).containsAll(Arrays.asList("张明", "宏达汽车", "宏达汽车城")));
	}

	/** 订单 → 孙悦's order (of 鑫源汽车, 50000 asked with 返佣2%) → 编辑 → 贷前 → 车商收款账户. */
	private Activity receivingAccounts() {
		JSONObject order = server.find("orders", "appCode", ORDER);
		// A 2% rebate on 50000 makes the 1000.00元 total the screens show; the fresh updateTime
		// puts this order at the head of the list.
		order.put("car", JSONObject.parseObject("{aCarloanAmount:'50000',acomRateAndRebateRate:'返佣2%'}"));
		order.put("updateTime", System.currentTimeMillis());
		Activity editor = Screens.editor(Screens.tile(home(), "订单"), "孙悦");
		editor.findViewById(R.id.header).findViewById(R.id.tab2).performClick();
		Screens.waitUntil(() -> Screens.texts(editor).contains("车商收款账户"));
		editor.findViewById(R.id.cheshang).performClick();
		return Screens.next(editor);
	}

	private static final String ORDER = "A20251217005";

	/** The order's scheme saved before: two rebate accounts at 30 and 70 percent of 1000. */
	private void savedSplit() {
		// A two-account scheme splitting the 1000 total 30 to 70 between two accounts.
		server.table("dealerAccounts").add(JSONObject.parseObject("{appCode:'" + ORDER + "',dealerId:201,rebeatTotalAmount:1000,rebeatType:1,"
				+ "distributeType:2,loanAccountNo:'6222000077778888',rebeatAccount:[{loanAccountNo:'6222000077778888',distributeAccount:30},"
				+ "{loanAccountNo:'6228000099990000',distributeAccount:70}]}"));
	}

	@Test
	public void anOrdersAccountsAreItsStoresUntilSavedForIt() {
		Activity receive = receivingAccounts();
		// With no scheme saved for the order, the screen opens on the store's single account
		// taking the full amount.
		Screens.waitUntil(() -> Screens.texts(receive).contains("单账户全额"));
		assertTrue(Screens.texts(receive).containsAll(Arrays.asList("6222000077778888", "1000.00元", "上海鑫源汽车销售有限公司")));
		receive.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(receive::isFinishing);
		JSONObject saved = server.find("dealerAccounts", "appCode", ORDER);
		// Saving the default stores distributeType 1, with the main account also as the only
		// rebate account.
		assertEquals(Arrays.asList("6222000077778888", 1, "6222000077778888"), Arrays.asList(saved.getString("loanAccountNo"),
				saved.getIntValue("distributeType"), saved.getJSONArray("rebeatAccount").getJSONObject(0).getString("loanAccountNo")));
	}

	@Test
	public void aTwoAccountSchemeWithoutItsRebateAccountsIsRefused() {
		Activity receive = receivingAccounts();
		waitText(receive, "单账户全额");
		receive.findViewById(R.id.back_point_double_plan_rl).performClick();
		choose(receive, "双账户定比");
		tap(receive, "保存");
		waitToast("请选择返点账户");
		assertFalse(receive.isFinishing());
		// The refusal leaves the screen open and writes no scheme.
		assertNull(server.find("dealerAccounts", "appCode", ORDER));
	}

	@Test
	public void theSecondRebateAccountTakesWhatTheFirstLeavesAndTheSplitIsSaved() {
		savedSplit();
		Activity receive = receivingAccounts();
		waitText(receive, "双账户定比");
		assertTrue(Screens.texts(receive).containsAll(Arrays.asList("6222000077778888", "1000.00元", "6228000099990000")));
		List<EditText> inputs = Screens.findAll(receive.getWindow().getDecorView(), EditText.class);
		// Inputs 2 to 5 are the first share, its amount, the second share and its amount: typing
		// 40 gives 400.00 of 1000, leaving 60.00 and 600.00.
		type(inputs.get(2), "40");
		assertEquals(Arrays.asList("400.00", "60.00", "600.00"), Arrays.asList(inputs.get(3).getText().toString(),
				inputs.get(4).getText().toString(), inputs.get(5).getText().toString()));
		tap(receive, "保存");
		Screens.waitUntil(receive::isFinishing);
		com.alibaba.fastjson.JSONArray split = server.find("dealerAccounts", "appCode", ORDER).getJSONArray("rebeatAccount");
		assertEquals(40, split.getJSONObject(0).getIntValue("distributeAccount"));
		assertEquals(60, split.getJSONObject(1).getIntValue("distributeAccount"));
	}

	@Test
	public void aTwoAccountSchemeLeftWithOneRebateAccountStillOpens() {
		savedSplit();
		// Removes the store's bank row behind the second rebate account, which the screen then
		// leaves out.
		server.table("dealerBanks").remove(server.find("dealerBanks", "id", 4));
		Activity receive = receivingAccounts();
		waitText(receive, "双账户定比");
		assertFalse(Screens.texts(receive).contains("6228000099990000"));
	}
}
