package com.brivetec.carcrm;

import android.app.Activity;
import android.widget.EditText;

import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.dao.BaseDAO;
import com.brivetec.carcrm.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: a fresh backend stand-in per test, the app pointed at it the way the
 * config screen's "本地" entry does, and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0);
		// The app keeps these in statics too, which outlive one test.
		Global.setUserName("");
		Global.clearPassword();
		Global.setToken("");
		Global.setUserId(0);
		Global.setLoginStatus(0);
		pointAt(server.url());
		BaseDAO.exit();
		com.brivetec.carcrm.activity.LauncherActivity.isOrderTest = false;
		// The upload component keeps the first storage endpoint it was given for the process.
		java.lang.reflect.Method clear = Class.forName("com.brivetec.component.uploadimg.upload.oss.OSSConfig").getDeclaredMethod("clear");
		clear.setAccessible(true);
		clear.invoke(null);
		// ... and its upload queue, which stays busy when a test ends before an upload's answer is delivered.
		java.lang.reflect.Field uploads = Class.forName("com.brivetec.component.uploadimg.MLUploadImg").getDeclaredField("uploadService");
		uploads.setAccessible(true);
		Object service = uploads.get(null);
		service.getClass().getMethod("stop").invoke(service);
		// The support FileProvider keeps the roots it found under the first test's app folders.
		org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
		phone();
	}

	@After
	public void stopServer() throws InterruptedException {
		// Lets the test's last server calls finish, so that none answers into the next test.
		backgroundDone();
		server.stop();
	}

	/** Waits (up to 2 s) until no server call is running in the background. */
	protected static void backgroundDone() throws InterruptedException {
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
			Thread.sleep(10);
		}
	}

	/** From the launcher to the login screen. */
	protected Activity loginScreen() {
		Activity launcher = Screens.launch();
		Screens.idle(3000);
		return Screens.followAll(launcher);
	}

	/** Logs in from the login screen and returns the home activity. */
	protected Activity login(Activity loginScreen, String user, String password) {
		((EditText) loginScreen.findViewById(R.id.inputUsername)).setText(user);
		((EditText) loginScreen.findViewById(R.id.inputPassword)).setText(password);
		loginScreen.findViewById(R.id.loginBtn).performClick();
		return Screens.next(loginScreen);
	}

	protected Activity home() {
		return login(loginScreen(), "sales01", "123456");
	}

	/**
	 * The phone's external storage, as the app's photo and file writers expect it: mounted, with the phone's standard
	 * folders (Download, DCIM, Pictures, ...); the phone's storage ignores case, so each is reached by its name in lower
	 * case too.
	 */
	static void phone() throws java.io.IOException {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.nio.file.Path storage = android.os.Environment.getExternalStorageDirectory().toPath();
		for (String folder : android.os.Environment.STANDARD_DIRECTORIES) {
			java.nio.file.Files.createDirectories(storage.resolve(folder));
			java.nio.file.Path lower = storage.resolve(folder.toLowerCase(java.util.Locale.ROOT));
			if (java.nio.file.Files.notExists(lower, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
				java.nio.file.Files.createSymbolicLink(lower, java.nio.file.Paths.get(folder));
			}
		}
	}

	/**
	 * Points the app at the server address, as 环境配置's "本地" entry does, then runs again the start's inits that read
	 * it, as the phone's restart after it does: the card recognition's sign addresses and the e-sign SDK, whose service
	 * (its monitor, and the API host the monitor names) is at the same address.
	 */
	static void pointAt(String api) throws ReflectiveOperationException {
		Global.setDevModel(2);
		Global.setLocalApi(api);
		Config.reset();
		for (String host : new String[]{"monitor.example", "esign.example"}) {
			System.setProperty("tsign.http.host." + host, api);
		}
		java.lang.reflect.Field seal = cn.talreno.esign.tsignsdk2.TESeal.class.getDeclaredField("mTESeal");
		seal.setAccessible(true);
		seal.set(null, null);
		com.brivetec.carcrm.base.BaseApplication app = (com.brivetec.carcrm.base.BaseApplication) org.robolectric.RuntimeEnvironment.getApplication();
		app.initTESeal();
		com.brivetec.carcrm.activity.ocr.MLOcr.init(app);
	}
}
