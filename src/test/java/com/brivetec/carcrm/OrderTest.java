/*
 * Robolectric UI tests that drive the car CRM's order screens against the fake server inherited
 * from AppTest. Each test taps through the real activities, using Screens to wait for text and to
 * follow started activities. Some tests seed or change server rows first, then check both what the
 * screens show and what the server stored. One test sets a static LauncherActivity flag and must
 * clear it so later tests start outside test mode.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.BlackListCheckResultFragment;
import com.brivetec.carcrm.activity.CommonImgBigViewPagerFragment;
import com.brivetec.carcrm.activity.LauncherActivity;
import com.brivetec.carcrm.activity.LoginFragment;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.activity.SearchOrderFragment;
import com.brivetec.carcrm.activity.TotalOrderDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

	/**
	 * Opens the order list from home by clicking the parent of the 订单 label rather than the text
	 * view itself. It fails unless the started activity hosts OrderListFragment.
	 */
	private Activity orders() {
		Activity home = home();
		Screens.waitUntil(() -> Screens.texts(home).contains("订单"));
		((View) Screens.find(home.getWindow().getDecorView(), "订单").getParent()).performClick();
		Activity list = Screens.next(home);
		assertTrue(Screens.fragment(list) instanceof OrderListFragment);
		return list;
	}

	@Test
	public void theListShowsTheUsersOrdersAndASearchNarrowsIt() {
		Activity list = orders();
		Screens.waitUntil(() -> Screens.texts(list).containsAll(List.of("王伟", "李娜", "赵磊", "已放款", "暂无放款", "新建订单")));
		// 陈静 exists in the fake data, but the list for this user must leave it out.
		assertFalse(Screens.texts(list).contains("陈静"));

		list.findViewById(R.id.iv).performClick();
		Activity search = Screens.next(list);
		assertTrue(Screens.fragment(search) instanceof SearchOrderFragment);
		((EditText) search.findViewById(R.id.inputEditText)).setText("李");
		search.findViewById(R.id.confirm).performClick();
		// Confirm ends the search screen at once. returnTo then hands its result back to the list,
		// which reloads filtered by "李".
		assertTrue(search.isFinishing());
		Screens.returnTo(search, list);
		Screens.waitUntil(() -> Screens.texts(list).contains("李娜") && !Screens.texts(list).contains("王伟") && !Screens.texts(list).contains("赵磊"));
	}

	@Test
	public void inTestModeLoginLandsOnTheOrderListWhoseLoginButtonGoesBack() {
		Activity login = loginScreen();
		// This click, made before logging in, switches the launcher into order-test mode.
		login.findViewById(R.id.goOrderList).performClick();
		try {
			Activity list = Screens.next(login(login, "sales01", "123456"));
			assertTrue(Screens.fragment(list) instanceof OrderListFragment);
			assertTrue(Screens.texts(list).contains("登录"));
			list.findViewById(R.id.bar_back).performClick();
			assertTrue(Screens.fragment(Screens.next(list)) instanceof LoginFragment);
		} finally {
			// The flag is static, so leaving it true would leak into every later test in the same
			// run.
			LauncherActivity.isOrderTest = false;
		}
	}

	@Test
	public void theDetailShowsTheFlowCommentsAndAttachments() {
		// Seeds one attachment for order A20251201001 before any screen loads, so the attachments
		// page has an entry to open.
		JSONObject img = new JSONObject();
		img.put("appCode", "A20251201001");
		img.put("category", 2);
		img.put("url", server.url() + "/icon/8E24AA.png");
		server.table("orderImgs").add(img);
		Activity list = orders();
		Screens.waitUntil(() -> Screens.texts(list).contains("王伟"));
		Screens.tap(list, "王伟");
		Activity detail = Screens.next(list);
		assertTrue(Screens.fragment(detail) instanceof TotalOrderDetailFragment);
		Screens.waitUntil(() -> Screens.texts(detail).containsAll(List.of("A20251201001", "已放款", "鑫源汽车")));
		ListView info = detail.findViewById(R.id.expandableListView);
		// A ListView only builds views for rows near the visible area, so the vehicle section at
		// the end is scrolled into view before its text is looked for.
		info.setSelection(info.getCount() - 1);
		Screens.waitUntil(() -> Screens.texts(detail).containsAll(List.of("车辆信息", "朗逸 1.5L 自动舒适版")));

		ViewPager pager = detail.findViewById(R.id.pager);
		// Pager pages used here: 0 details, 1 flow, 2 comments, 3 attachments.
		pager.setCurrentItem(1);
		Screens.waitUntil(() -> Screens.texts(detail).containsAll(List.of("征信审核", "初审", "已放款", "征信良好")));

		pager.setCurrentItem(2);
		Screens.waitUntil(() -> Screens.texts(detail).contains("请补充收入证明"));
		detail.findViewById(R.id.add).performClick();
		((EditText) detail.findViewById(R.id.et_message)).setText("客户已补充材料");
		detail.findViewById(R.id.tv_send).performClick();
		Screens.waitUntil(() -> Screens.texts(detail).contains("客户已补充材料"));
		// Index 1 is read because the comment already on the order comes first.
		JSONObject comment = server.find("orders", "appCode", "A20251201001").getJSONArray("comments").getJSONObject(1);
		assertEquals("客户已补充材料", comment.getString("message"));
		// The author is the logged-in user, not a value typed into the form.
		assertEquals("张明", comment.getString("userName"));

		pager.setCurrentItem(3);
		Screens.waitUntil(() -> Screens.texts(detail).contains("主贷人资料1"));
		Screens.tap(detail, "主贷人资料1");
		assertTrue(Screens.fragment(Screens.next(detail)) instanceof CommonImgBigViewPagerFragment);
	}

	@Test
	public void theBlacklistScreenPollsTheServerAndShowsItsVerdict() throws Exception {
		// The credit flow runs with external storage write already granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity editor = Screens.tile(home(), "新建订单");
		Screens.waitUntil(() -> Screens.texts(editor).contains("未验证"));
		Activity credit = Screens.row(editor, R.id.zhengxin);
		CreditTest.verify(credit, "310101198001010015");
		// The server has its verdict; the result screen opens while it is taken as still checking.
		Screens.waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
		// The appCode comes from the intent the credit screen has queued. The real verdict is
		// saved so it can be put back after the timeout.
		JSONObject order = server.find("orders", "appCode", shadowOf(credit).peekNextStartedActivity().getStringExtra("appCode"));
		int verdict = order.getIntValue("verifyStatus");
		order.put("verifyStatus", 3);
		Activity check = Screens.follow(credit);
		assertTrue(Screens.fragment(check) instanceof BlackListCheckResultFragment);
		assertTrue(Screens.texts(check).contains("验证中，请稍候"));
		// Answers show once the loading animation has been drawn to its end.
		View loading = check.findViewById(R.id.loading_view);
		// Drawing onto an off-screen 50×50 bitmap lets the test run the view's draw code without a
		// window.
		Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		// Still checking after 10 answers, 5 s apart: the screen gives up and offers a retry.
		Screens.waitUntil(() -> {
			// Each pass advances the clock by one 5 s poll interval before drawing again.
			Screens.idle(5000);
			loading.draw(canvas);
			return Screens.texts(check).contains("未查询到结果");
		});
		// Restoring the saved verdict means the retry gets the server's real rejection.
		order.put("verifyStatus", verdict);
		Screens.click(check.getWindow().getDecorView(), "重试");
		Screens.waitUntil(() -> {
			loading.draw(canvas);
			return Screens.texts(check).containsAll(List.of("拒绝", "此订单将被终结"));
		});
		// The app opened again lands on home; 订单 lists the order as 已拒绝, its 进度信息 says why.
		Activity launcher = Screens.launch();
		// Idles 3 s so the launcher's delayed start has run before its chain of activities is
		// followed.
		Screens.idle(3000);
		Activity list = Screens.tile(Screens.followAll(launcher), "订单");
		Screens.waitUntil(() -> Screens.texts(list).containsAll(List.of("王小明", "已拒绝")));
		Screens.tap(list, "王小明");
		Activity detail = Screens.next(list);
		((android.support.v4.view.ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
		Screens.waitUntil(() -> Screens.texts(detail).containsAll(List.of("征信审核", "拒绝", "逾期未还")));
	}
}
