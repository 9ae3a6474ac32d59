/*
 * Drives the visit-record and daily-report screens from their home tiles and checks the results in
 * the test server's tables and in the lists shown afterwards. The choose and pickPhoto helpers
 * each open a child activity, act in it, and hand its result back with Screens.returnTo before the
 * test goes on. A test logged in as manager01 sees the visit list without its add entry, and can
 * filter it through the search screen.
 */
package com.brivetec.carcrm;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Visit records (list, search, add with photos, detail, edit) and daily reports, from their home tiles. */
public class VisitTest extends AppTest {

	/** Opens a chooser from the screen, taps the entry with the text and hands its answer back; the texts the chooser showed. */
	private static List<String> choose(Activity screen, int opener, String text) {
		screen.findViewById(opener).performClick();
		Activity chooser = Screens.next(screen);
		Screens.tap(chooser, text);
		// The texts are read before returnTo, while the chooser is still showing.
		List<String> shown = Screens.texts(chooser);
		Screens.returnTo(chooser, screen);
		return shown;
	}

	/** Adds a photo through the photo menu's album entry: the picker's file at index. */
	private static void pickPhoto(Activity edit, int index) {
		edit.findViewById(R.id.img3).performClick();
		Activity menu = Screens.next(edit);
		menu.findViewById(R.id.album).performClick();
		Activity picker = Screens.next(menu);
		// Passes the row as both position and id, so the list's click handler gets the same row
		// whichever one it reads.
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, index, index);
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, edit);
	}

	@Test
	public void aRecordSavedWithTwoPhotosShowsInTheListAndTheDetail() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
		// Two tiny files with distinct bytes let the upload of the second one be told apart from
		// the first.
		Files.write(new File(dir, "a.jpg").toPath(), new byte[]{1, 2, 3});
		Files.write(new File(dir, "b.jpg").toPath(), new byte[]{4, 5, 6});
		Activity list = Screens.tile(home(), "拜访记录");
		Screens.waitUntil(() -> Screens.texts(list).contains("添加记录"));
		list.findViewById(R.id.bar_right).performClick();
		Activity edit = Screens.next(list);
		choose(edit, R.id.rl_choose_store, "上海闵行汽贸");
		// The store's contacts are loaded behind a progress dialog.
		Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Each row opens a dialog that is confirmed with its default choice. These defaults are
		// what the detail check below expects.
		edit.findViewById(R.id.rl_shoufang).performClick();
		Screens.click(Screens.dialog(), "确定");
		edit.findViewById(R.id.rl_visit_type).performClick();
		Screens.click(Screens.dialog(), "确定");
		((EditText) edit.findViewById(R.id.remark)).setText("带去新政策");
		pickPhoto(edit, 0);
		pickPhoto(edit, 1);
		edit.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(edit::isFinishing);

		JSONObject saved = server.find("visits", "remark", "带去新政策");
		// Interviewees are saved as a JSON string, here holding the store's contact 孙经理 with id 3.
		assertEquals("[{\"contactId\":\"3\",\"name\":\"孙经理\"}]", saved.getString("intervieweeList"));
		assertEquals(2, saved.getJSONArray("imageUrlList").size());
		// Reading the second saved URL must return b.jpg's bytes, so the picking order is kept
		// through the upload.
		try (InputStream in = new URL(saved.getJSONArray("imageUrlList").getString(1)).openStream()) {
			assertArrayEquals(new byte[]{4, 5, 6}, in.readAllBytes());
		}
		Screens.resume(list);
		Screens.waitUntil(() -> Screens.texts(list).contains("带去新政策"));
		Screens.tap(list, "带去新政策");
		Activity detail = Screens.next(list);
		// The contact name is shown with a leading space on the detail screen.
		assertTrue(Screens.texts(detail).containsAll(Arrays.asList("上海闵行汽贸", " 孙经理", "初次拜访", "是")));
		detail.findViewById(R.id.img3).performClick();
		Activity viewer = Screens.next(detail);
		// The viewer has one page per saved photo.
		assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void editingARecordShowsTheChangeInItsDetail() {
		Activity list = Screens.tile(home(), "拜访记录");
		// The record with the remark 洽谈返点方案 is the one the last check finds as visit id 2.
		Screens.waitUntil(() -> Screens.texts(list).contains("洽谈返点方案"));
		Screens.tap(list, "洽谈返点方案");
		Activity detail = Screens.next(list);
		detail.findViewById(R.id.bar_right).performClick();
		Activity edit = Screens.next(detail);
		// The edit screen fills its fields after loading, so the test waits for the contact's name
		// before reading them.
		Screens.waitUntil(() -> Screens.texts(edit).contains("孙经理"));
		assertTrue(Screens.texts(edit).containsAll(Arrays.asList("编辑拜访记录", "李强", "业务洽谈")));
		((EditText) edit.findViewById(R.id.remark)).setText("返点方案已确认");
		edit.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(edit::isFinishing);
		Screens.resume(detail);
		Screens.waitUntil(() -> Screens.texts(detail).contains("返点方案已确认"));
		// Accompanying staff stay as they were when only the remark is edited.
		assertEquals("[{\"positionId\":\"21\",\"name\":\"李强\"}]", server.find("visits", "id", 2).getString("accompanyList"));
	}

	@Test
	public void aManagerNarrowsTheListToOneVisitorAndStore() {
		Activity list = Screens.tile(login(loginScreen(), "manager01", "654321"), "拜访记录");
		Screens.waitUntil(() -> Screens.texts(list).contains("走访新店"));
		// The manager's list offers no add entry.
		assertFalse(Screens.texts(list).contains("添加记录"));
		list.findViewById(R.id.search).performClick();
		Activity search = Screens.next(list);
		// The texts that choose returns show this chooser is the visitor list titled 选择拜访人.
		assertTrue(choose(search, R.id.choose_area, "张明").contains("选择拜访人"));
		choose(search, R.id.choose_city, "上海浦东车行");
		Screens.click(search.getWindow().getDecorView(), "确定");
		Screens.returnTo(search, list);
		// Waits for the filtered reload before checking which records are left.
		Screens.waitUntil(() -> !Screens.texts(list).contains("走访新店"));
		assertTrue(Screens.texts(list).contains("介绍新产品，店长有合作意向"));
		assertFalse(Screens.texts(list).contains("洽谈返点方案"));
	}

	@Test
	public void aDailyReportNeedsItsTextIsAddedAndListed() {
		// Today's figures count the order submitted today (its 150000 loan), not the one only created today.
		server.find("orders", "appCode", "A20251201001").put("submitted", System.currentTimeMillis());
		// This order is created now but not submitted, so the add screen must not count it.
		server.find("orders", "appCode", "A20251215003").put("created", System.currentTimeMillis());
		Activity list = Screens.tile(home(), "日报");
		Screens.waitUntil(() -> Screens.texts(list).contains("张明的日报"));
		list.findViewById(R.id.bar_right).performClick();
		Activity add = Screens.next(list);
		assertTrue(Screens.texts(add).containsAll(Arrays.asList("1单", "150000元")));
		add.findViewById(R.id.bar_right).performClick();
		// An empty work note is refused before anything is saved.
		assertEquals("请输入今日工作心得", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.inputEditText)).setText("今天跑了三家店");
		add.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(add::isFinishing);
		// Index 1 is the new report, which comes after the report already in the table.
		assertEquals("今天跑了三家店", server.table("dailies").getJSONObject(1).getString("content"));
		Screens.resume(list);
		// After the reload there are two reports with this title: the existing one and the new
		// one.
		Screens.waitUntil(() -> Screens.texts(list).stream().filter("张明的日报"::equals).count() == 2);
		// Only the commented one is left when searching for 已评; it opens as its web page.
		list.findViewById(R.id.search).performClick();
		Activity search = Screens.next(list);
		choose(search, R.id.choose_status, "已评");
		Screens.click(search.getWindow().getDecorView(), "确定");
		Screens.returnTo(search, list);
		// Filtering by 已评 leaves a single report.
		Screens.waitUntil(() -> Screens.texts(list).stream().filter("张明的日报"::equals).count() == 1);
		Screens.tap(list, "张明的日报");
		assertTrue(Screens.next(list).getIntent().getStringExtra("url").endsWith("/#daily-report?id=1"));
	}
}
