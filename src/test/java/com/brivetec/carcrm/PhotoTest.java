package com.brivetec.carcrm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderTab3ImageFragment;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.HeaderItem;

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

	private static final String APP_CODE = "A20240001";
	private static final String SLOT = "注册信息栏[第1-2页]";

	@Test
	public void aPickedPictureComesBackToTheAccountScreenAsItsAvatar() throws Exception {
		byte[] picture = picture(64);
		Activity home = home();
		home.findViewById(R.id.bar_right).performClick();
		Activity account = Screens.next(home);
		TextView name = account.findViewById(R.id.userName);
		Screens.waitUntil(() -> name.getText().length() > 0);
		account.findViewById(R.id.user_header).performClick();
		Activity menu = Screens.next(account);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, account);
		Screens.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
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
		img.put("url", server.url() + "/icon/3366cc.png");
		server.table("orderImgs").add(img);
		home();
		Activity images = orderImages();
		slot(images).performClick();
		Activity viewer = Screens.next(images);
		viewer.findViewById(R.id.bar_right).performClick();
		Screens.click(Screens.dialog(), "确定");
		Screens.waitUntil(viewer::isFinishing);
		assertTrue(server.table("orderImgs").isEmpty());
		assertTrue(((Page<?>) shadowOf(viewer).getResultIntent().getSerializableExtra("pageData")).getList().isEmpty());
	}

	@Test
	public void anOrderImageIsStoredCompressedAndListed() throws Exception {
		byte[] picture = picture(800);
		home();
		Activity images = orderImages();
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
		byte[] stored = get(img.getString("url"));
		assertTrue(stored.length < picture.length);
		assertEquals(800, ImageIO.read(new ByteArrayInputStream(stored)).getWidth());
		assertEquals(img.getString("compressHashCode"), DigestUtils.md5Hex(stored));
		// Opened again, the screen lists it in its slot, and a tap shows it.
		Activity again = orderImages();
		slot(again).performClick();
		Page<?> shown = (Page<?>) Screens.next(again).getIntent().getSerializableExtra("pageData");
		assertEquals(img.getString("url"), ((ShowImgItem) shown.getList().get(0)).getPath());
	}

	/** A noisy picture, size pixels wide, in the picker's folder; its bytes. */
	private static byte[] picture(int size) throws Exception {
		BufferedImage image = new BufferedImage(size, size * 3 / 4, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(size);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "photo.png");
		ImageIO.write(image, "png", file);
		return Files.readAllBytes(file.toPath());
	}

	/** The post-loan image screen of an order, opened as the order's image tab opens it. */
	private static Activity orderImages() {
		NewOrderFragment.appCode = APP_CODE;
		CheckReturnLoanInfoTab tabs = new CheckReturnLoanInfoTab();
		tabs.loanOrderInfoTabDTOs = Arrays.asList(new HeaderItem(), new HeaderItem(), new HeaderItem());
		Activity images = Screens.start(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
				.putExtra("fragmentName", OrderTab3ImageFragment.class.getName()).putExtra("CheckReturnLoanInfoTab", tabs));
		Screens.waitUntil(() -> Screens.texts(images).contains(SLOT));
		return images;
	}

	private static View slot(Activity images) {
		return ((View) Screens.find(images.getWindow().getDecorView(), SLOT).getParent()).findViewById(R.id.container);
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
