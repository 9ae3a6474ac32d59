package com.brivetec.carcrm;

import android.app.Activity;
import android.widget.EditText;

import com.brivetec.carcrm.activity.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesLoginAndTheFormChecksItsFields() {
		Activity launcher = Screens.launch();
		Screens.idle(3000);
		Activity login = Screens.followAll(launcher);
		assertTrue(Screens.fragment(login) instanceof LoginFragment);

		EditText username = login.findViewById(R.id.inputUsername);
		assertNotNull(login.findViewById(R.id.inputPassword));
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());

		username.setText("sales01");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
	}
}
