/*
 * Tests of messages and push. Reading a message marks it read on the server, hides the list row's
 * status mark and clears the home tile's dot. A payload handed to the push SDK's PushManager opens
 * the notification screen. The push token kept in Global is refetched after a connectivity
 * broadcast and sent with the login.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.DetailMessageFragment;
import com.brivetec.carcrm.activity.MessageFragment;
import com.brivetec.carcrm.activity.NotifyMessageFragment;
import com.brivetec.carcrm.base.Global;
import com.igexin.sdk.PushManager;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

	@Test
	public void openingAMessageMarksItReadAndTheHomeDotClears() {
		Activity home = home();
		Screens.waitUntil(() -> Screens.texts(home).contains("消息"));
		// The dot is found by layout position. The tile is the parent of the 消息 label, and the dot
		// is the second child of the tile's first child, so a layout change breaks this lookup.
		View tile = (View) Screens.find(home.getWindow().getDecorView(), "消息").getParent();
		View dot = ((ViewGroup) ((ViewGroup) tile).getChildAt(0)).getChildAt(1);
		Screens.waitUntil(() -> dot.getVisibility() == View.VISIBLE);

		tile.performClick();
		Activity messages = Screens.next(home);
		assertTrue(Screens.fragment(messages) instanceof MessageFragment);
		Screens.waitUntil(() -> Screens.texts(messages).contains("欢迎使用"));
		assertEquals(View.VISIBLE, messages.findViewById(R.id.status).getVisibility());

		Screens.tap(messages, "欢迎使用");
		Activity detail = Screens.next(messages);
		assertTrue(Screens.fragment(detail) instanceof DetailMessageFragment);
		assertTrue(Screens.texts(detail).contains("欢迎使用车贷CRM。"));
		// Waits both for the server's status to turn to 1 and for the fragment's flag. The list's
		// refresh on return is checked right after.
		Screens.waitUntil(() -> server.find("messages", "id", 1).getIntValue("status") == 1 && markedRead(detail));
		detail.findViewById(R.id.bar_back).performClick();
		assertTrue(detail.isFinishing());
		Screens.returnTo(detail, messages);
		Screens.waitUntil(() -> messages.findViewById(R.id.status).getVisibility() == View.GONE);

		// The list is finished by hand and home is resumed, so that home shows the cleared dot.
		messages.finish();
		Screens.resume(home);
		Screens.waitUntil(() -> dot.getVisibility() == View.GONE);
	}

	/** The screen has the server's answer to its mark-read call (it then returns OK to the list). */
	private static boolean markedRead(Activity detail) {
		try {
			// Reads the private isNeedRefreshMessageList field by reflection. If the field is
			// renamed, the lookup fails and the test fails with an AssertionError.
			java.lang.reflect.Field f = DetailMessageFragment.class.getDeclaredField("isNeedRefreshMessageList");
			f.setAccessible(true);
			return f.getBoolean(Screens.fragment(detail));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aPushedMessageOpensInTheNotificationScreen() throws Exception {
		Activity home = home();
		String payload = "{\"id\":7,\"title\":\"订单已放款\",\"content\":\"王伟的订单已放款。\",\"created\":1765958400000,\"status\":0}";
		assertTrue(PushManager.deliverMessage(home.getApplicationContext(), payload.getBytes(StandardCharsets.UTF_8)));
		// The delivered message starts its screen from the application, so the intent is taken
		// from the application's shadow and launched as a CommonActivity.
		Activity notice = Screens.start(CommonActivity.class, shadowOf(home.getApplication()).getNextStartedActivity());
		assertTrue(Screens.fragment(notice) instanceof NotifyMessageFragment);
		assertTrue(Screens.texts(notice).containsAll(List.of("订单已放款", "王伟的订单已放款。")));
	}

	@Test
	public void theNetworkComingBackStartsReceivingPushesAgain() {
		// Emptying the token first means a non-empty token afterwards can only come from the
		// broadcast.
		Global.setPushToken("");
		org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Screens.idle(0);
		assertFalse(Global.getPushToken().isEmpty());
	}

	@Test
	public void loginSendsThePushServicesClientId() {
		Global.setPushToken("");
		home();
		// The staff row of the login user sales01 must hold exactly the token that Global keeps.
		String sent = server.find("staff", "userName", "sales01").getString("pushToken");
		assertFalse(sent.isEmpty());
		assertEquals(Global.getPushToken(), sent);
	}
}
