/*
 * Runs e-contract signing from an order's tab 2 against the per-test server. signScreen opens the
 * order from the list, lets the liveness check fail ten times so the capture screen takes a photo
 * instead, and waits on the contract screen; signPad sends the signer's code, reads it back from
 * the server's smsCodes table, types it and passes the e-sign photo step; sign draws a stroke and
 * confirms. Tests then check the server's esignSeals and esignAccounts tables and the order's
 * econtract signs. The @Before writes one face picture to both the tsign input folder and the
 * camera.picture path; @After clears those properties.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.view.Activity.TakePhotoAndSignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-contract signing from the order's tab 2: face photo, the signer's code, the e-sign SDK's photo and signature. */
public class EsignTest extends AppTest {

	/**
	 * Each name gets its own temporary folder, set as the property "<name>.input.dir".
	 */
	private static final String[] INPUTS = {"tsign"};

	@Before
	public void esignServer() throws Exception {
		for (String input : INPUTS) {
			System.setProperty(input + ".input.dir", Files.createTempDirectory(input).toString());
		}
		new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
		// The same face picture serves the tsign input folder and, from the cache, the camera.
		picture(new File(System.getProperty("tsign.input.dir"), "face.jpg"));
		picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg"));
		System.setProperty("camera.picture", new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg").getPath());
	}

	@After
	public void clearSettings() {
		for (String input : INPUTS) {
			System.clearProperty(input + ".input.dir");
		}
		System.clearProperty("camera.picture");
	}

	@Test
	public void theSignerSignsAndTheContractIsSigned() throws Exception {
		// Holds editor, contract screen and signature pad, in that order.
		Activity[] screens = signScreen(order());
		Activity editor = screens[0], contract = screens[1];
		sign(screens[2]);
		// Confirming the signature starts a preview from the contract screen.
		Activity preview = Screens.next(contract);
		JSONObject seal = server.table("esignSeals").getJSONObject(0);
		// The seal must belong to the first e-sign account the server holds.
		assertEquals(server.table("esignAccounts").getJSONObject(0).getString("accountId"), seal.getString("accountId"));
		JSONObject signed = order().getJSONObject("econtract").getJSONArray("signs").getJSONObject(0);
		assertEquals("借款人", signed.getString("role"));
		// The preview's imageUrl must serve exactly the signature image saved at sealPhotoPath.
		byte[] signature = Files.readAllBytes(new File(TESeal.getInstance().getProcessData().sealPhotoPath).toPath());
		try (java.io.InputStream in = new URL(preview.getIntent().getStringExtra("imageUrl")).openStream()) {
			assertArrayEquals(signature, in.readAllBytes());
		}
		// Committing the preview is what marks the contract signed on the server.
		preview.findViewById(R.id.order2_te_commit).performClick();
		Screens.waitUntil(preview::isFinishing);
		assertTrue(order().getJSONObject("econtract").getBooleanValue("signed"));
		Screens.returnTo(preview, contract);
		assertTrue(contract.isFinishing());
		// Resuming the editor reloads the order: status 已完成 and the row no longer clickable.
		Screens.resume(editor);
		TextView status = editor.findViewById(R.id.e_qian_txt);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
		assertFalse(editor.findViewById(R.id.e_qian).isClickable());
	}

	@Test
	public void theSpouseSignsAfterTheApplicantAndOnlyThenIsTheContractComplete() throws Exception {
		// This order has two signers, applicant then spouse.
		JSONObject order = server.find("orders", "appCode", "E20251216002");
		Activity[] screens = signScreen(order);
		Activity contract = screens[1];
		sign(screens[2]);
		// The next signer's line loads from the server, so it is polled for.
		Screens.waitUntil(() -> Screens.text(contract, R.id.sign_person).equals("配偶签约何静  13900000018"));
		assertTrue(Screens.texts(contract).contains("现在需要郑凯,何静签约"));
		// One signature of two leaves the contract unsigned.
		assertFalse(order.getJSONObject("econtract").getBooleanValue("signed"));
		// The second signer goes through code and photo again; signPad finds the new code at the
		// next index.
		sign(signPad(contract));
		Activity preview = Screens.next(contract);
		preview.findViewById(R.id.order2_te_commit).performClick();
		Screens.waitUntil(preview::isFinishing);
		JSONArray signs = order.getJSONObject("econtract").getJSONArray("signs");
		// Signs are kept in signing order, borrower before spouse.
		assertEquals("借款人 配偶", signs.getJSONObject(0).getString("role") + " " + signs.getJSONObject(1).getString("role"));
		assertTrue(order.getJSONObject("econtract").getBooleanValue("signed"));
	}

	@Test
	public void aSignerWhoTapsConfirmWithoutSigningIsAskedToSign() throws Exception {
		Activity sign = signScreen(order())[2];
		// Confirming an empty pad only shows a toast and stays on the screen.
		sign.findViewById(R.id.tvTitleCheckButton).performClick();
		assertEquals("请签名", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isFinishing());
	}

	@Test
	public void aCancelledSignatureLeavesTheContractUnsigned() throws Exception {
		Activity[] screens = signScreen(order());
		// Back on the signature screen cancels: no seal, no sign, and the editor still shows 未完成.
		screens[2].onBackPressed();
		assertEquals("用户取消操作", ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("esignSeals").isEmpty());
		assertTrue(order().getJSONObject("econtract").getJSONArray("signs").isEmpty());
		assertEquals("未完成", ((TextView) screens[0].findViewById(R.id.e_qian_txt)).getText().toString());
	}

	/** The order's editor (tab 2), contract screen and the SDK's signature screen for its applicant. */
	private Activity[] signScreen(JSONObject order) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Worked on last, it heads the list.
		order.put("updateTime", System.currentTimeMillis());
		JSONObject applicant = order.getJSONObject("applicant");
		// The editor is found in the order list by the applicant's name.
		Activity editor = Screens.editor(Screens.tile(home(), "订单"), applicant.getString("proposerName"));
		View row = editor.findViewById(R.id.e_qian);
		// The row becomes clickable only once the tab has loaded.
		Screens.waitUntil(row::isClickable);
		row.performClick();
		Activity capture = Screens.next(editor);
		// The liveness engine refuses its licence each time; after ten tries the face is a photo taken instead.
		for (int i = 0; i < 10; i++) {
			capture.findViewById(R.id.start).performClick();
			// Each try starts a liveness screen that finishes at once; returnTo hands its result
			// back to the capture screen.
			Screens.returnTo(Screens.next(capture), capture);
		}
		capture.findViewById(R.id.start).performClick();
		// The eleventh start takes a photo, answered with the camera.picture file.
		Screens.photo(capture);
		Activity contract = Screens.next(capture);
		// Waiting for the applicant's line, name and mobile joined by two spaces, makes the
		// applicant the current signer before signPad runs.
		Screens.waitUntil(() -> Screens.texts(contract).contains("借款人签约" + applicant.getString("proposerName") + "  " + applicant.getString("proposerMobile")));
		return new Activity[]{editor, contract, signPad(contract)};
	}

	/** The SDK's signature screen for the contract screen's current signer, the signer's code checked and photo taken. */
	private Activity signPad(Activity contract) {
		// Counting first makes the new code the entry at that index, for example 0 for the
		// applicant and 1 for the spouse.
		int codes = server.table("smsCodes").size();
		contract.findViewById(R.id.send_vcode).performClick();
		Screens.waitUntil(() -> server.table("smsCodes").size() > codes);
		((EditText) contract.findViewById(R.id.input_vcode)).setText(server.table("smsCodes").getJSONObject(codes).getString("code"));
		contract.findViewById(R.id.next_step).performClick();
		Activity sign = Screens.next(contract);
		// The SDK's signature screen starts its photo screen straight away; the photo must pass
		// before the pad is used.
		assertTrue(sign instanceof TakePhotoAndSignActivity);
		Activity photo = Screens.next(sign);
		photo.findViewById(R.id.tsign_btn_camera).performClick();
		// The face check passes on the checkerboard picture written in @Before.
		Screens.waitUntil(() -> "检测通过".equals(((TextView) photo.findViewById(R.id.tsign_tv_tip)).getText().toString()));
		photo.findViewById(R.id.tsign_btn_next).performClick();
		Screens.returnTo(photo, sign);
		return sign;
	}

	/** Draws a stroke on the pad and taps 确定. */
	private static void sign(Activity sign) {
		View pad = sign.findViewById(R.id.tsign_sign_pad);
		// All events share downTime t: DOWN at the first point, MOVE for the middle three, UP at
		// the last, 20 ms apart; for example i = 4 gives ACTION_UP at (180, 60) at t + 80.
		long t = SystemClock.uptimeMillis();
		int[][] stroke = {{20, 40}, {60, 80}, {100, 50}, {140, 90}, {180, 60}};
		for (int i = 0; i < stroke.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, stroke[i][0], stroke[i][1], 0));
		}
		sign.findViewById(R.id.tvTitleCheckButton).performClick();
	}

	private JSONObject order() {
		// The single-signer order.
		return server.find("orders", "appCode", "E20251216001");
	}

	/** A picture with light and contrast enough for a face check. */
	private static void picture(File file) throws Exception {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				// An 8-pixel checkerboard of dark and light gray, 8 by 6 squares; for example x =
				// 9, y = 0 gives 1 + 0 = 1, odd, so light.
				image.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0x505050 : 0xC8C8C8);
			}
		}
		ImageIO.write(image, "jpg", file);
	}
}
