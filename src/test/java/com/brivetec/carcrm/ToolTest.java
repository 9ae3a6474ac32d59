/*
 * Drives the app's tool screens end to end under Robolectric: feedback, the loan calculator,
 * account settings, the gesture lock, the statistics page, sharing and support chat. Each test
 * starts from the screen that AppTest's home() opens, moves between activities with the Screens
 * helpers, and then checks what the test server kept in its tables, the latest toast or the texts
 * a screen shows. The account helper opens the account screen and waits for it to load. The draw
 * helper turns dot indices into touch events on the gesture pad.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.Html5Activity;
import com.brivetec.carcrm.activity.HomeActivity;
import com.brivetec.carcrm.activity.PhoneEditFragment;
import com.brivetec.carcrm.activity.ShareHomePopupWindow;
import com.brivetec.carcrm.activity.gesture.GestureCreatePasswordActivity;
import com.brivetec.carcrm.activity.gesture.UnlockGesturePasswordActivity;
import com.brivetec.carcrm.base.Config;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.renbera.ui.view.WheelView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

import static com.brivetec.carcrm.Screens.tap;
import static com.brivetec.carcrm.Screens.text;
import static com.brivetec.carcrm.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolTest extends AppTest {

	@Test
	public void feedbackWithItsPhotoIsKeptByTheServer() throws Exception {
		// Creates a real 40x30 PNG file, so the photo sent with the feedback can be compared byte
		// for byte at the end.
		File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "photo.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		Activity feedback = Screens.tile(home(), "意见反馈");
		type(feedback, R.id.edit, "列表加载太慢");
		// The counter shows the six characters typed against the field's limit of 200.
		assertEquals("6/200", text(feedback, R.id.count));
		feedback.findViewById(R.id.addPhoto).performClick();
		Activity menu = Screens.next(feedback);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		// Taps the picker's first row; each returnTo then hands the result one screen back, from
		// picker to menu and from menu to feedback.
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, feedback);
		feedback.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(feedback::isFinishing);
		JSONObject kept = server.table("feedback").getJSONObject(0);
		assertEquals("列表加载太慢", kept.getString("content"));
		// The server keeps the image as Base64 text, and decoding it must give back exactly the
		// bytes of the file written above.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(kept.getString("img")));
	}

	@Test
	public void theSimpleCalculatorGivesTheLoansInstalments() {
		Activity calculator = Screens.tile(home(), "计算器");
		type(calculator, R.id.price_edit, "100000");
		type(calculator, R.id.down_rate_edit, "30");
		type(calculator, R.id.periods_edit, "36");
		type(calculator, R.id.rate_edit, "6");
		Screens.click(calculator.getWindow().getDecorView(), "计算");
		// The down payment is 30% of 100000, and the loan is the remaining 70000.
		assertEquals("30000.00", text(calculator, R.id.down_payment_txt));
		assertEquals("70000.00", text(calculator, R.id.loan_amount_txt));
		// The instalment is equal each month on 70000 at 0.5% a month over 36 months: 70000 ×
		// 0.005 × 1.005^36 / (1.005^36 − 1) ≈ 2129.54.
		assertEquals("2129.54", text(calculator, R.id.month_pay_txt));
		// The interest is the unrounded instalment times 36 less the loan: 76663.28 − 70000 =
		// 6663.28. The rounded 2129.54 would give 6663.44 instead.
		assertEquals("6663.28", text(calculator, R.id.interest_txt));
	}

	@Test
	public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
		Activity home = home();
		Activity account = account(home);
		tap(account, "修改密码");
		Activity edit = Screens.next(account);
		type(edit, R.id.oldPassword, "123456");
		type(edit, R.id.newPassword, "abc789");
		// A confirmation that differs by one character must be refused with the mismatch toast,
		// and the screen must stay open.
		type(edit, R.id.newPassword2, "abc788");
		edit.findViewById(R.id.bar_right).performClick();
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.newPassword2, "abc789");
		edit.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(edit::isFinishing);
		// Log out from the account screen; home then shows the login screen.
		account.findViewById(R.id.button).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(account::isFinishing);
		Screens.resume(home);
		Activity login = Screens.next(home);
		((EditText) login.findViewById(R.id.inputPassword)).setText("123456");
		login.findViewById(R.id.loginBtn).performClick();
		Screens.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The new password must now reach the home screen through AppTest's login helper.
		assertTrue(login(login, "sales01", "abc789") instanceof HomeActivity);
	}

	@Test
	public void aBadPhoneNumberIsRefusedAndAGoodOneShowsOnTheAccount() {
		Activity account = account(home());
		tap(account, "13800000001");
		Activity edit = Screens.next(account);
		assertTrue(Screens.fragment(edit) instanceof PhoneEditFragment);
		// Seven digits is too short for a mobile number, so saving must give the format toast
		// instead of finishing.
		type(edit, R.id.phone, "1380000");
		edit.findViewById(R.id.bar_right).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.phone, "13900000009");
		edit.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(edit::isFinishing);
		assertEquals("13900000009", server.find("staff", "id", 1).getString("mobile"));
		// Resuming lets the account screen reload, so the new number can appear in its texts.
		Screens.resume(account);
		Screens.waitUntil(() -> Screens.texts(account).contains("13900000009"));
	}

	@Test
	public void switchingPositionChangesTheCurrentOne() {
		Activity account = account(home());
		tap(account, "职位");
		WheelView wheel = Screens.findAll(Screens.dialog(), WheelView.class).get(0);
		// Scrolled to the second position, then let go.
		wheel.setSeletion(1);
		Screens.idle(100);
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Screens.idle(500);
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(() -> Screens.texts(account).contains("销售经理"));
		// The second wheel entry, 销售经理, is stored as position id 12 on the staff row.
		assertEquals(12, server.find("staff", "id", 1).getIntValue("currentPositionId"));
	}

	/** The app's lock window reads System.currentTimeMillis in its base package, which the host's clock reaches when instrumented. */
	@Test
	@org.robolectric.annotation.Config(instrumentedPackages = "com.brivetec.carcrm.base")
	public void aPatternSetOnTheAccountUnlocksTheAppWhenItComesBack() {
		Activity account = account(home());
		tap(account, "手势密码");
		Activity create = Screens.next(account);
		// Dots 0, 1, 2 and 5 are the top row and then the middle-right dot. The pattern is drawn
		// twice, because the first drawing only asks for confirmation.
		draw(create, 0, 1, 2, 5);
		assertEquals("请再次绘制手势密码", text(create, R.id.gesture_tip));
		draw(create, 0, 1, 2, 5);
		assertTrue(create.isFinishing());
		// A set pattern is asked for before a new one is set.
		tap(account, "手势密码");
		Activity check = Screens.next(account);
		// The left column followed by the bottom-middle dot does not match, so the check screen
		// stays open with the error tip.
		draw(check, 0, 3, 6, 7);
		assertEquals("手势密码错误，请重新绘制", text(check, R.id.gesture_tip));
		assertFalse(check.isFinishing());
		draw(check, 0, 1, 2, 5);
		Screens.returnTo(check, account);
		// Once the old pattern is confirmed, the account screen goes on to the create screen.
		assertTrue(Screens.next(account) instanceof GestureCreatePasswordActivity);
		// The screen goes off: back on within the lock's minute, the app goes on; after it, the app asks for the pattern.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Delivers the screen-off broadcast before the clock moves, so the 59 seconds count from
		// the screen going off.
		Screens.idle(0);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
		Screens.resume(account);
		Screens.idle(1000);
		// Under the minute, no unlock screen is started on resume.
		assertNull(shadowOf(account).peekNextStartedActivity());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Screens.idle(0);
		// 61 seconds passes the minute, so resuming must start the unlock screen, which the set
		// pattern then closes.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		Screens.resume(account);
		Activity unlock = Screens.next(account);
		assertTrue(unlock instanceof UnlockGesturePasswordActivity);
		draw(unlock, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void aStatisticsTileOpensTheServersPage() {
		Activity page = Screens.tile(home(), "排行榜");
		assertTrue(page instanceof Html5Activity);
		WebView web = Screens.findAll(page.getWindow().getDecorView(), WebView.class).get(0);
		// The page URL is the server's base URL with the ranking fragment.
		assertEquals(server.url() + "/#ranking", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void sharingTheAppHandsTheLinkToTheShareService() {
		Activity popup = Screens.tile(home(), "分享");
		assertTrue(popup instanceof ShareHomePopupWindow);
		// Clears the shared list, so entry 0 is the share made by this click.
		ShareAction.shared.clear();
		popup.findViewById(R.id.weixin).performClick();
		ShareAction share = ShareAction.shared.get(0);
		assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
		assertEquals(Config.Server.getShareBaseUrl(), share.targetUrl);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSupportTileOpensTheChatWithTheVisitor() {
		Activity chat = Screens.tile(home(), "在线客服");
		assertTrue(chat instanceof BaseChatActivity);
		assertTrue(Screens.texts(chat).get(0).contains("车金融"));
		// Opening the chat stores the chat name crm1 for staff 1 in the server's imUsers table.
		assertEquals("crm1", server.find("imUsers", "staffId", 1).getString("imName"));
	}

	/**
	 * Opens the account screen with home's top-right button and waits until it shows the
	 * change-password row, so callers can tap its rows straight away.
	 */
	private static Activity account(Activity home) {
		home.findViewById(R.id.bar_right).performClick();
		Activity account = Screens.next(home);
		Screens.waitUntil(() -> Screens.texts(account).contains("修改密码"));
		return account;
	}

	/** Drags across the 3x3 pad's dots (0..8, row by row). */
	private static void draw(Activity activity, int... dots) {
		View pad = activity.findViewById(R.id.lock_pattern);
		// The dots sit in a centred square whose side is min(width, height), so a cell is a third
		// of it. On a 300x400 pad a cell is 100 and the square starts 50 down.
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		// Runs dots.length + 1 times. For 0, 1, 2, 5 the events are DOWN at 0, MOVE to 1, MOVE to
		// 2, MOVE to 5, and UP at 5, because the last index is clamped to the final dot.
		for (int i = 0; i <= dots.length; i++) {
			int dot = dots[Math.min(i, dots.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The point is the centre of the dot's cell, at column dot % 3 and row dot / 3,
			// shifted by the square's offset. Dot 5 is column 2, row 1.
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (pad.getWidth() - cell * 3) / 2 + cell * (dot % 3 + 0.5f),
					(pad.getHeight() - cell * 3) / 2 + cell * (dot / 3 + 0.5f), 0));
		}
	}

}
