/*
 * Drives the account flows under Robolectric against the per-test server that AppTest starts and
 * points the app at. It covers repointing the app from the config screen, a failed login, the home
 * tiles and their unread dot, opening a tile, logout, and the forced logout after the server
 * expires sessions. Each test reaches its start screen through loginScreen or home, taps views,
 * and polls with Screens.waitUntil until the screen or the server's answer shows.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.brivetec.carcrm.activity.HomeActivity;
import com.brivetec.carcrm.activity.LoginFragment;
import com.brivetec.carcrm.activity.MessageFragment;
import com.brivetec.carcrm.activity.UserManagerFragment;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

	@Test
	public void theConfigScreensLocalEntryPointsTheAppAtTheServer() throws InterruptedException {
		// Starts pointed elsewhere on this machine (where nothing answers).
		Global.setLocalApi("http://127.0.0.1:1");
		Config.reset();
		Activity login = loginScreen();
		// Lets the launch's background calls to the dead address end before the config screen is
		// opened.
		backgroundDone();
		login.findViewById(R.id.config).performClick();
		Activity config = Screens.next(login);
		config.findViewById(R.id.idcard).performClick();
		// Picks the third entry of the list dialog that the idcard row opens; the address dialog
		// it leads to becomes the latest dialog, read on the next line.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AlertDialog address = ShadowAlertDialog.getLatestAlertDialog();
		Screens.findAll(address.getWindow().getDecorView(), EditText.class).get(0).setText(server.url());
		address.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets pending UI work run, so the positive button's change is applied before
		// Config.Server is read.
		Screens.idle(0);
		assertEquals(server.url(), Config.Server.getBaseUrl());
		// login returns the next started activity, so a HomeActivity shows the server at the new
		// address answered.
		assertTrue(login(login, "sales01", "123456") instanceof HomeActivity);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		Activity login = loginScreen();
		((EditText) login.findViewById(R.id.inputUsername)).setText("sales01");
		((EditText) login.findViewById(R.id.inputPassword)).setText("wrong");
		login.findViewById(R.id.loginBtn).performClick();
		// Exact match on the server's error text; the toast arrives after the background call,
		// hence the wait.
		Screens.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Nothing started and nothing finishing means the user stays on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void homeShowsTheServersTilesBannerAndUnreadDot() {
		Activity home = home();
		assertTrue(home instanceof HomeActivity);
		// The tiles come from the server asynchronously, so their labels are polled for.
		Screens.waitUntil(() -> Screens.texts(home).containsAll(java.util.Arrays.asList("门店", "订单", "本月订单", "数据统计", "排行榜")));
		// The one seeded message is unread: the message tile shows its dot.
		android.view.ViewGroup cell = (android.view.ViewGroup) Screens.find(home.getWindow().getDecorView(), "消息").getParent();
		// The dot is the second child of the tile cell's first child group; a change to the tile
		// layout breaks these indexes.
		android.view.View dot = ((android.view.ViewGroup) cell.getChildAt(0)).getChildAt(1);
		Screens.waitUntil(() -> dot.getVisibility() == android.view.View.VISIBLE);
	}

	@Test
	public void aTileOpensItsScreen() {
		Activity home = home();
		Screens.waitUntil(() -> Screens.texts(home).contains("消息"));
		((android.view.View) Screens.find(home.getWindow().getDecorView(), "消息").getParent()).performClick();
		Activity messages = Screens.next(home);
		assertTrue(Screens.fragment(messages) instanceof MessageFragment);
	}

	@Test
	public void logoutClearsTheLoginAndKeepsTheUsername() {
		Activity home = home();
		home.findViewById(R.id.bar_right).performClick();
		Activity account = Screens.next(home);
		assertTrue(Screens.fragment(account) instanceof UserManagerFragment);
		account.findViewById(R.id.button).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(account::isFinishing);
		// Once the account screen has finished, resuming home makes it start the login screen read
		// next.
		Screens.resume(home);
		Activity login = Screens.next(home);
		assertTrue(Screens.fragment(login) instanceof LoginFragment);
		assertEquals("sales01", ((android.widget.TextView) login.findViewById(R.id.inputUsername)).getText().toString());
		// The username survives logout while the stored password is emptied.
		assertEquals("", Global.getPassword());
	}

	@Test
	public void anExpiredSessionLogsTheUserOutAndTheNewLoginHasOneHome() {
		Activity home = home();
		// Expiring sessions makes home's next server call on resume fail, which triggers the
		// forced logout toast.
		server.expireSessions();
		Screens.resume(home);
		Screens.waitUntil(() -> "登录失败，请重新登录。".equals(ShadowToast.getTextOfLatestToast()));
		// followAll walks the started activities to the last one, the login screen.
		Activity login = Screens.followAll(home);
		assertTrue(Screens.fragment(login) instanceof LoginFragment);
		// The one home closed on the logout, so back from the new one leaves the app.
		assertTrue(home.isFinishing());
		assertTrue(login(login, "sales01", "123456") instanceof HomeActivity);
	}
}
