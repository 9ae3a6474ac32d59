/*
 * Checks that a photo taken on the feedback screen reaches the server byte for byte. A 2x2 PNG is
 * written to the app's cache and named in the camera.picture property for the capture; after
 * sending, the feedback row's img field must decode to the same bytes.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brivetec.carcrm.activity.FeedBackFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

public class CaptureTest extends AppTest {

	@After
	public void clearPicture() {
		// Cleared so later tests do not get this picture from the capture.
		System.clearProperty("camera.picture");
	}

	@Test
	public void aCaptureReturnsItsPictureToTheScreenThatAsked() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.BLACK}, 2, 2, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.setProperty("camera.picture", picture.getPath());
		Activity home = home();
		Activity feedback = Screens.tile(home, "意见反馈");
		assertTrue(Screens.fragment(feedback) instanceof FeedBackFragment);
		((android.widget.EditText) feedback.findViewById(R.id.edit)).setText("拍照反馈");
		feedback.findViewById(R.id.addPhoto).performClick();
		Screens.photo(feedback);
		feedback.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(feedback::isFinishing);
		// Any re-encoding or scaling of the photo before upload would make these bytes differ.
		assertArrayEquals(Files.readAllBytes(picture.toPath()),
				Base64.getDecoder().decode(server.table("feedback").getJSONObject(0).getString("img")));
	}

}
