/*
 * Robolectric tests of the fast-order (快审) flow. Each test starts from the home screen that home()
 * opens and moves through screens with the Screens helpers. fastOrders opens the fast-order list
 * tile and waits for its seeded data, so every test begins from a loaded list. Assertions read the
 * fake server's "orders" table through server.find, so each UI action is checked against the
 * record it stored. A test that needs an extra order adds it to the table before the list opens,
 * so the list loads it with the rest.
 */
package com.brivetec.carcrm;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.activity.fastOrder.FastOrderDetailFragment;
import com.brivetec.carcrm.activity.fastOrder.FastOrderInfoFragment;
import com.brivetec.carcrm.activity.fastOrder.FastOrderListFragment;
import com.brivetec.carcrm.activity.fastOrder.NewFastOrderFragment;
import com.brivetec.carcrm.activity.order.NewOrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.brivetec.carcrm.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FastOrderTest extends AppTest {

	/**
	 * Opens the 快审订单 tile and blocks until a seeded row's name, its 审批通过 status and the add
	 * button's text all show. Callers can then tap rows without racing the load.
	 */
	private static Activity fastOrders(Activity home) {
		Activity list = Screens.tile(home, "快审订单");
		assertTrue(Screens.fragment(list) instanceof FastOrderListFragment);
		Screens.waitUntil(() -> Screens.texts(list).containsAll(List.of("孙丽", "审批通过", "添加快审")));
		return list;
	}

	@Test
	public void aNewFastOrderGoesThroughItsCreditCheckAndApplicantInfo() throws Exception {
		Activity list = fastOrders(home());
		list.findViewById(R.id.bar_right).performClick();
		Activity edit = Screens.next(list);
		assertTrue(Screens.fragment(edit) instanceof NewFastOrderFragment);
		Screens.waitUntil(() -> Screens.texts(edit).containsAll(List.of("未验证", "请先完成征信")));
		// Until the credit check passes, the applicant row is not clickable. The test runs the
		// check to 通过 and leaves through back_status, which opens the fast-order info form.
		assertFalse(edit.findViewById(R.id.shenqingren).isClickable());
		edit.findViewById(R.id.zhengxin).performClick();
		Activity result = CreditTest.send(Screens.next(edit), "310101199202021234");
		CreditTest.drawUntil(result, "通过");
		result.findViewById(R.id.back_status).performClick();
		Activity info = Screens.next(result);
		assertTrue(Screens.fragment(info) instanceof FastOrderInfoFragment);
		type(info, R.id.lianxiren_edit1, "周母");
		type(info, R.id.phone_edit1, "13900000009");
		type(info, R.id.daikuan_daikuan_Amout_edit, "80000");
		// The first save lacks the sale price, so the 请填写车辆售价 toast shows and the form stays open.
		// It finishes only after 100000 is typed.
		info.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(() -> "请填写车辆售价".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
		type(info, R.id.daikuan_real_jiage_edit, "100000");
		info.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(info::isFinishing);
		// The record is found by NewOrderFragment.appCode, the code the new-order screen holds.
		// Its orderType must be 1, the value the seeded fast order in the next test also carries.
		JSONObject order = server.find("orders", "appCode", NewOrderFragment.appCode);
		assertEquals(1, order.getIntValue("orderType"));
		assertEquals("周母", order.getJSONObject("applicant").getString("eContact"));
		assertEquals("100000", order.getJSONObject("applicant").getString("salePrice"));

		// Resumed, the new-order screen shows 已通过 and 已填写. Its submit is confirmed in the dialog,
		// and the record object found above must then read quickStatus 4 without a fresh lookup.
		Screens.resume(edit);
		Screens.waitUntil(() -> Screens.texts(edit).containsAll(List.of("已通过", "已填写")));
		edit.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(edit::isFinishing);
		assertEquals(4, order.getIntValue("quickStatus"));
		Screens.resume(list);
		Screens.waitUntil(() -> Screens.texts(list).containsAll(List.of("王小明", "审批中")));
	}

	@Test
	public void backingOutOfEditingLeavesTheDetailOpen() {
		// Seeds a fast order (orderType 1) before the list opens, so the list loads it with the
		// other rows.
		server.table("orders").add(JSONObject.parseObject("{appCode:'Q2',orderType:1,isApp:1,staffId:1,status:1,verifyStatus:0,"
				+ "updateTime:1765958400000,applicant:{proposerName:'周杰'}}"));
		Activity list = fastOrders(home());
		Screens.tap(list, "周杰");
		Activity detail = Screens.next(list);
		detail.findViewById(R.id.bar_right).performClick();
		Activity edit = Screens.next(detail);
		// Backing out edits nothing: the detail stays open.
		edit.findViewById(R.id.bar_back).performClick();
		Screens.returnTo(edit, detail);
		assertFalse(detail.isFinishing());
	}

	@Test
	public void theDetailShowsTheVerdictAndConvertsTheOrderIntoANormalOne() {
		Activity home = home();
		Activity list = fastOrders(home);
		Screens.tap(list, "孙丽");
		Activity detail = Screens.next(list);
		assertTrue(Screens.fragment(detail) instanceof FastOrderDetailFragment);
		Screens.waitUntil(() -> Screens.texts(detail).containsAll(List.of("审批通过", "月息0.68%", "订单信息", "转为普通订单")));
		// For the seeded order, the starContain view must hold exactly three child views.
		assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.starContain)).getChildCount());

		detail.findViewById(R.id.f_order_detail_transferbtn).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(detail::isFinishing);
		// Converting sets orderType 0 on the seeded record.
		assertEquals(0, server.find("orders", "appCode", "Q20251210001").getIntValue("orderType"));

		Screens.resume(list);
		// Once the order is converted, resuming the fast list finishes it. The test therefore
		// reaches the normal list again through home's 订单 tile.
		assertTrue(list.isFinishing());
		Activity orders = Screens.tile(home, "订单");
		assertTrue(Screens.fragment(orders) instanceof OrderListFragment);
		Screens.waitUntil(() -> Screens.texts(orders).contains("孙丽"));
		assertFalse(Screens.texts(orders).contains("快审"));
		// Now an order being edited: its car page holds the fast order's price and loan amount and can be saved.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity editor = Screens.editor(orders, "孙丽");
		Screens.waitUntil(() -> Screens.texts(editor).contains("已验证"));
		Activity car = Screens.row(editor, R.id.cheliang);
		// 120000 and 90000 must carry over into the normal order's car page as its sale price and
		// loan amount.
		assertEquals(List.of("120000", "90000"), List.of(Screens.text(car, R.id.daikuan_real_jiage_edit), Screens.text(car, R.id.daikuan_daikuan_Amout_edit)));
		assertTrue(car.findViewById(R.id.bar_right).isShown());
	}
}
