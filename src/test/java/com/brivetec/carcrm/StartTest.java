/*
 * Checks that launching the app reaches a LoginFragment screen and that the login button refuses
 * an incomplete form, toasting a different message for each missing field.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.widget.EditText;

import com.brivetec.carcrm.activity.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void launcherReachesLoginAndTheFormChecksItsFields() {
		Activity login = loginScreen();
		assertTrue(Screens.fragment(login) instanceof LoginFragment);

		EditText username = login.findViewById(R.id.inputUsername);
		assertNotNull(login.findViewById(R.id.inputPassword));
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());

		// Only the username is filled, so the second click shows the password prompt; the password
		// stays empty throughout.
		username.setText("sales01");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
	}
}
