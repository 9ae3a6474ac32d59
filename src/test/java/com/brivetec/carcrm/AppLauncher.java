package com.brivetec.carcrm;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from the manifest's launcher under Robolectric, as the host does, and prints what
 * each screen shows. Run it with the README's start command. The app is pointed at this machine (as
 * the config screen's "本地" entry does): -Dcarcrm.api, default http://127.0.0.1:18186, the backend
 * stand-in's port; -Dcarcrm.user and -Dcarcrm.password log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		AppTest.phone();
		// Always this machine: the backend stand-in's default port unless -Dcarcrm.api says otherwise.
		AppTest.pointAt(System.getProperty("carcrm.api", "http://127.0.0.1:18186"));
		Activity current = Screens.launch();
		System.out.println("== " + Screens.describe(current));
		Screens.idle(3000);
		current = show(current);
		String user = System.getProperty("carcrm.user");
		if (user != null && current.findViewById(R.id.inputUsername) != null) {
			((EditText) current.findViewById(R.id.inputUsername)).setText(user);
			((EditText) current.findViewById(R.id.inputPassword)).setText(System.getProperty("carcrm.password", ""));
			current.findViewById(R.id.loginBtn).performClick();
			settle();
			current = show(current);
			settle();
			System.out.println("== " + Screens.describe(current));
		}
	}

	/** Lets the screen's server calls come back (about a second). */
	private static void settle() {
		long end = System.currentTimeMillis() + 1500;
		try {
			Screens.waitUntil(() -> System.currentTimeMillis() > end);
		} catch (AssertionError timeout) {
			// waited long enough
		}
	}

	private static Activity show(Activity current) {
		for (Activity next = Screens.follow(current); next != null; next = Screens.follow(current)) {
			current = next;
			System.out.println("== " + Screens.describe(current));
		}
		return current;
	}
}
