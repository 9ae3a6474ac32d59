/*
 * Walks three photo flows through the app's screens against the inherited server: a gallery
 * picture becoming the account avatar, an order image deleted from the viewer, and a picked order
 * image uploaded. Each flow writes its picture with picture(), opens screens with Screens.next,
 * and hands each finished screen's result back to its opener with returnTo, innermost first. The
 * order tests must call tab3, then orderImages on its result, then slot on that screen.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.bean.Page;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos: picking one for the screen that asks, the image viewer's delete, and the compressed order image upload. */
public class PhotoTest extends AppTest {

	/**
	 * Must be the appCode of an order already in the server's orders table, since tab3 calls
	 * fluentPut on what find returns.
	 */
	private static final String APP_CODE = "A20251217005";
	/**
	 * orderImages waits for this label, and slot finds the tap target next to it.
	 */
	private static final String SLOT = "注册信息栏[第1-2页]";

	@Test
	public void aPickedPictureComesBackToTheAccountScreenAsItsAvatar() throws Exception {
		byte[] picture = picture(64);
		Activity home = home();
		home.findViewById(R.id.bar_right).performClick();
		Activity account = Screens.next(home);
		TextView name = account.findViewById(R.id.userName);
		// The header tap waits until the account screen has loaded a user name.
		Screens.waitUntil(() -> name.getText().length() > 0);
		account.findViewById(R.id.user_header).performClick();
		Activity menu = Screens.next(account);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		// Chooses row 0 of the picker's first ListView, which is the picture just written.
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, account);
		// The toast is the only sign the upload finished; waitUntil idles the looper and
		// background work until it appears, or fails after 2000 rounds.
		Screens.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// A 64-pixel picture is stored byte for byte, so what the staff row's photoUrl serves
		// equals the file.
		assertArrayEquals(picture, get(server.find("staff", "userName", "sales01").getString("photoUrl")));
	}

	@Test
	public void theViewerDeletesAnOrderImageOnTheServer() {
		JSONObject img = new JSONObject();
		img.put("appCode", APP_CODE);
		img.put("category", 8);
		img.put("subcategory", 12);
		img.put("position", 1);
		img.put("status", 1);
		// Seeds the same appCode, category, subcategory and position that an upload into this slot
		// stores, so the image shows in SLOT.
		img.put("url", server.url() + "/icon/3366cc.png");
		server.table("orderImgs").add(img);
		Activity images = orderImages(tab3());
		slot(images).performClick();
		Activity viewer = Screens.next(images);
		viewer.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(viewer::isFinishing);
		assertTrue(server.table("orderImgs").isEmpty());
		// The viewer hands its now empty page back to its opener under "pageData".
		assertTrue(((Page<?>) shadowOf(viewer).getResultIntent().getSerializableExtra("pageData")).getList().isEmpty());
	}

	@Test
	public void anOrderImageIsStoredCompressedAndListed() throws Exception {
		// 800 by 600 pixels of random noise, so the PNG is large and any compressed copy is
		// smaller.
		byte[] picture = picture(800);
		Activity tab3 = tab3();
		Activity images = orderImages(tab3);
		slot(images).performClick();
		Activity menu = Screens.next(images);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		Screens.click(picker.getWindow().getDecorView(), "完成(1/5)");
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, images);
		Screens.waitUntil(() -> server.table("orderImgs").size() == 1);
		JSONObject img = server.table("orderImgs").getJSONObject(0);
		assertEquals(Arrays.asList(APP_CODE, 8, 12, 1), Arrays.asList(img.getString("appCode"),
				img.getIntValue("category"), img.getIntValue("subcategory"), img.getIntValue("position")));
		byte[] stored = get(img.getString("url"));
		// The stored copy is smaller but keeps its 800-pixel width, and compressHashCode is the
		// MD5 hex of exactly those bytes.
		assertTrue(stored.length < picture.length);
		assertEquals(800, ImageIO.read(new ByteArrayInputStream(stored)).getWidth());
		assertEquals(img.getString("compressHashCode"), DigestUtils.md5Hex(stored));
		// Opened again, the screen lists it in its slot, and a tap shows it.
		Activity again = orderImages(tab3);
		slot(again).performClick();
		Page<?> shown = (Page<?>) Screens.next(again).getIntent().getSerializableExtra("pageData");
		assertEquals(img.getString("url"), ((ShowImgItem) shown.getList().get(0)).getPath());
	}

	/** A noisy picture, size pixels wide, in the picker's folder; its bytes. */
	private static byte[] picture(int size) throws Exception {
		// Height is three quarters of the width in integer division: 64 gives 48, 800 gives 600.
		BufferedImage image = new BufferedImage(size, size * 3 / 4, BufferedImage.TYPE_INT_RGB);
		// Seeding with size makes each size give the same picture on every run.
		Random random = new Random(size);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		// The name is fixed, so each call overwrites the previous photo.png.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "photo.png");
		ImageIO.write(image, "png", file);
		return Files.readAllBytes(file.toPath());
	}

	/** The order opened as the app opens it (订单, its row, 编辑), on tab 3 (贷后), where post-loan pictures are taken. */
	private Activity tab3() {
		// Worked on last, it heads the list.
		server.find("orders", "appCode", APP_CODE).fluentPut("step", 3).put("updateTime", System.currentTimeMillis());
		Activity editor = Screens.editor(Screens.tile(home(), "订单"), "孙悦");
		editor.findViewById(R.id.header).findViewById(R.id.tab3).performClick();
		return editor;
	}

	/** Tab 3's picture row: the post-loan picture screen. */
	private static Activity orderImages(Activity tab3) {
		View row = tab3.findViewById(R.id.tupian_rl);
		Screens.waitUntil(row::isShown);
		row.performClick();
		Activity images = Screens.next(tab3);
		Screens.waitUntil(() -> Screens.texts(images).contains(SLOT));
		return images;
	}

	private static View slot(Activity images) {
		// The slot's picture container sits under the same parent as its SLOT label.
		return ((View) Screens.find(images.getWindow().getDecorView(), SLOT).getParent()).findViewById(R.id.container);
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
