package com.brivetec.carcrm;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from the manifest's launcher under Robolectric, as the host does, and prints what
 * each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Activity current = Screens.launch();
		System.out.println("== " + Screens.describe(current));
		Screens.idle(3000);
		for (Activity next = Screens.follow(current); next != null; next = Screens.follow(current)) {
			current = next;
			System.out.println("== " + Screens.describe(current));
		}
	}
}
