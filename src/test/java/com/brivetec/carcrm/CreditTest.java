package com.brivetec.carcrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.BlackListCheckResultFragment;
import com.brivetec.carcrm.activity.order.NewOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.brivetec.carcrm.Screens.row;
import static com.brivetec.carcrm.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card reading (cloud scan; the engine scan refused), the credit check and its verdict, face capture and the VIN. */
public class CreditTest extends AppTest {

	private static final String[] INPUTS = {"wbocr"};
	/** An order of sales01 whose credit check passed, as the order list shows it. */
	private static final String ORDER = "{appCode:'A1',orderType:0,isApp:1,staffId:1,status:1,verifyStatus:0,"
			+ "created:1765958400000,updateTime:1765958400000,applicant:{proposerName:'李雷'}}";

	/** Each camera and engine stand-in reads the tester's pictures from its own folder. */
	@Before
	public void supplyPictures() throws Exception {
		for (String input : INPUTS) {
			System.setProperty(input + ".input.dir", Files.createTempDirectory(input).toString());
		}
	}

	@After
	public void clearInputs() {
		for (String input : INPUTS) {
			System.clearProperty(input + ".input.dir");
		}
	}

	@Test
	public void anIdCardsFrontAndBackAreReadFromPicturesIntoTheCreditCheck() throws Exception {
		picture("wbocr", "front", 60, 38, "name=王小明\ncardNum=310101199001011234\naddress=上海市黄浦区中山东一路1号");
		Activity credit = row(editor(null), R.id.zhengxin);
		idCardSlot(credit, 0).performClick();
		Activity front = Screens.next(credit);
		assertEquals("王小明", text(front, R.id.id_card_name_et));
		assertEquals("310101199001011234", text(front, R.id.id_card_num_tv));
		front.findViewById(R.id.id_card_submit).performClick();
		uploaded(front, credit);
		assertEquals("王小明", text(credit, R.id.IdCard_name));
		assertEquals("310101199001011234", text(credit, R.id.IdCard_num));

		picture("wbocr", "back", 64, 40, "office=上海市公安局黄浦分局\nvalidDate=20150301-20350301");
		idCardSlot(credit, 1).performClick();
		Activity back = Screens.next(credit);
		assertEquals("2015.03.01-2035.03.01", text(back, R.id.id_card_date_period));
		assertEquals("上海市公安局黄浦分局", text(back, R.id.id_card_date_address));
		((EditText) back.findViewById(R.id.id_card_date_address)).setText("上海市公安局静安分局");
		back.findViewById(R.id.id_card_submit).performClick();
		Screens.click(Screens.dialog(), "确认");
		assertEquals("上海市公安局静安分局", shadowOf(back).getResultIntent().getStringExtra("address"));
	}

	@Test
	public void aBankCardNumberIsReadIntoTheCreditCheck() throws Exception {
		picture("wbocr", "bank", 70, 44, "bankcardNo=6222021234567890");
		Activity credit = row(editor(null), R.id.zhengxin);
		credit.findViewById(R.id.bankCardTip).performClick();
		Screens.waitUntil(() -> "6222021234567890".equals(text(credit, R.id.bankCard_num)));
	}

	@Test
	public void theCardScannerEngineRefusesItsLicence() {
		Activity credit = row(editor(null), R.id.zhengxin);
		// With the cloud scan off the app's own engine reads the card; it holds no licence.
		server.db.getJSONObject("ocr").put("ocrType", 2);
		credit.findViewById(R.id.bankCardTip).performClick();
		Screens.waitUntil(() -> "扫描引擎初始化失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(credit).getNextStartedActivity());
		assertEquals("", text(credit, R.id.bankCard_num));
	}

	@Test
	public void theCreditCheckIsSentAndItsVerdictShown() throws Exception {
		Activity result = send(row(editor(null), R.id.zhengxin), "310101199001011234");
		drawUntil(result, "通过");
		JSONObject order = server.find("orders", "appCode", NewOrderFragment.appCode);
		assertEquals("王小明", order.getJSONObject("applicant").getString("proposerName"));
		assertEquals("宏达汽车", order.getString("dealerName"));
		assertEquals(0, order.getIntValue("verifyStatus"));
		assertEquals(3, server.table("orderImgs").stream().filter(i -> order.get("appCode").equals(((JSONObject) i).get("appCode"))).count());
	}

	@Test
	public void aCheckReturnedForItsCardIsCorrectedAndTheNextNewOrderGetsItsOwnCode() throws Exception {
		Activity home = home();
		Activity editor = editor(home, null);
		Activity credit = row(editor, R.id.zhengxin);
		// An ICBC card entered under another bank: the check is returned.
		((EditText) credit.findViewById(R.id.bankCard_num)).setText("6222021234567890");
		((EditText) credit.findViewById(R.id.bankCard_shop)).setText("农业银行");
		Activity returned = send(credit, "310101199001011234");
		drawUntil(returned, "退回");
		String code = NewOrderFragment.appCode;
		Screens.tap(returned, "修改信息");
		Screens.returnTo(returned, credit);
		((EditText) credit.findViewById(R.id.bankCard_shop)).setText("工商银行");
		credit.findViewById(R.id.verify).performClick();
		Screens.click(Screens.dialog(), "确定");
		Activity passed = Screens.next(credit);
		drawUntil(passed, "通过");
		assertEquals(code, NewOrderFragment.appCode);
		passed.findViewById(R.id.back_order_list).performClick();
		Screens.returnTo(passed, credit);
		Screens.returnTo(credit, editor);

		Activity next = send(row(editor(home, null), R.id.zhengxin), "110101199003074512");
		drawUntil(next, "通过");
		assertTrue(!code.equals(NewOrderFragment.appCode));
		assertEquals("310101199001011234", server.find("orders", "appCode", code).getJSONObject("applicant").getString("proposerIdno"));
	}

	@Test
	public void anESignedCheckLinksTheServersAuthorisationAndSendsNoSmsCodeBeforeTheFaceCheck() {
		Activity credit = row(editor(null), R.id.zhengxin);
		credit.findViewById(R.id.zhengxin_dianzi_ll).performClick();
		// The authorisation the applicant agrees to is the server's page.
		credit.findViewById(R.id.zhengxin_jiekuan_tv).performClick();
		assertEquals(server.url() + "/h5/creditAuth", shadowOf(credit).getNextStartedActivity().getStringExtra("url"));
		// The face check runs on the liveness engine, which refuses its licence: the code is never sent.
		credit.findViewById(R.id.zhengxin_msg_btn).performClick();
		assertEquals("请先进行图片一致性检测", ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("creditSmsCodes").isEmpty());
	}

	@Test
	public void theFaceCaptureOfTab1TakesAPhotoAfterTheLivenessEngineRefusedItsLicenceTenTimes() throws Exception {
		// The camera's picture.
		ImageIO.write(new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "camera.jpg"));
		Activity editor = editor(ORDER);
		assertEquals("未完成", text(editor, R.id.caiji_txt));
		Activity capture = row(editor, R.id.caiji);
		for (int i = 0; i < 10; i++) {
			capture.findViewById(R.id.start).performClick();
			Activity liveness = Screens.next(capture);
			assertTrue(liveness.isFinishing());
			Screens.returnTo(liveness, capture);
			assertEquals("授权文件不存在", ShadowToast.getTextOfLatestToast());
		}
		capture.findViewById(R.id.start).performClick();
		Screens.photo(capture);
		Screens.waitUntil(capture::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		Screens.resume(editor);
		Screens.waitUntil(() -> "已完成".equals(text(editor, R.id.caiji_txt)));
	}

	@Test
	public void theVinScanEngineRefusesItsLicenceAndATypedVinIsLookedUp() {
		Activity car = row(editor(ORDER), R.id.cheliang);
		car.findViewById(R.id.vin_cam).performClick();
		Activity scan = Screens.next(car);
		assertTrue(scan.isFinishing());
		assertEquals("识别引擎初始化失败！ErrorCode：-1", ShadowToast.getTextOfLatestToast());
		Screens.returnTo(scan, car);
		Screens.type(car, R.id.shibie_edit, "LSVAM4187C2184847");
		car.findViewById(R.id.vin_query).performClick();
		Activity models = Screens.next(car);
		Screens.findAll(models.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
		Screens.returnTo(models, car);
		assertEquals("大众", text(car, R.id.pinpai_txt));
		assertEquals("1.6L 手动 品悠版", text(car, R.id.kuanshi_txt));
	}

	@Test
	public void aVinWithXForACheckDigitOtherThanTenIsRefused() {
		Activity car = row(editor(ORDER), R.id.cheliang);
		Screens.type(car, R.id.shibie_edit, "LSVAM418XC2184847");
		car.findViewById(R.id.vin_query).performClick();
		assertEquals("VIN码校验错误", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The order editor as the app opens it: a new order from its home tile, or the given order (of 李雷) from the
	 * order list, its detail and 编辑订单; its tab 1 loaded. Without a home screen, the staff logs in first.
	 */
	private Activity editor(String order) {
		return editor(home(), order);
	}

	private Activity editor(Activity home, String order) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity editor;
		if (order == null) {
			editor = Screens.tile(home, "新建订单");
		} else {
			server.table("orders").add(JSON.parseObject(order));
			editor = Screens.editor(Screens.tile(home, "订单"), "李雷");
		}
		Screens.waitUntil(() -> Screens.texts(editor).contains(order == null ? "未验证" : "已验证"));
		return editor;
	}

	/** Fills in the applicant, dealer, car class and three paper authorisations, sends the check; the result screen. */
	static Activity send(Activity credit, String idno) throws Exception {
		verify(credit, idno);
		Activity result = Screens.next(credit);
		assertTrue(Screens.fragment(result) instanceof BlackListCheckResultFragment);
		return result;
	}

	/** Fills in the applicant, dealer, car class and three paper authorisations, and taps 验证 and 确定. */
	static void verify(Activity credit, String idno) throws Exception {
		BufferedImage paper = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int i = 1; i <= 3; i++) {
			ImageIO.write(paper, "png", new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "auth" + i + ".png"));
		}
		((EditText) credit.findViewById(R.id.IdCard_name)).setText("王小明");
		((EditText) credit.findViewById(R.id.IdCard_num)).setText(idno);
		((EditText) credit.findViewById(R.id.IdCard_phone)).setText("13900000009");
		pick(credit, R.id.jxsmendian, 0);
		pick(credit, R.id.car_type_rl, 0);
		((RecyclerView) credit.findViewById(R.id.list_data)).getChildAt(0).findViewById(R.id.container).performClick();
		Activity menu = Screens.next(credit);
		Screens.click(menu.getWindow().getDecorView(), "从相册选择");
		Activity picker = Screens.next(menu);
		ListView pictures = Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0);
		for (int i = 0; i < 3; i++) {
			pictures.performItemClick(null, i, i);
		}
		Screens.click(picker.getWindow().getDecorView(), "完成(3/3)");
		Screens.returnTo(picker, menu);
		Screens.returnTo(menu, credit);
		Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		credit.findViewById(R.id.verify).performClick();
		Screens.click(Screens.dialog(), "确定");
	}

	/** Returns a confirmed card side to the credit check and waits until its picture is uploaded. */
	private static void uploaded(Activity side, Activity credit) {
		Screens.returnTo(side, credit);
		Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static android.view.View idCardSlot(Activity credit, int side) {
		return ((RecyclerView) credit.findViewById(R.id.list_shenfen)).getChildAt(side).findViewById(R.id.container);
	}

	/** Opens a picker by the view and picks the row. */
	private static void pick(Activity activity, int view, int row) {
		activity.findViewById(view).performClick();
		Activity picker = Screens.next(activity);
		Screens.findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, row, row);
		Screens.returnTo(picker, activity);
	}

	/** A tester's picture of the given size in a stand-in's folder, with its fields beside it. */
	static File picture(String input, String name, int width, int height, String fields) throws Exception {
		File dir = new File(System.getProperty(input + ".input.dir"));
		File file = new File(dir, name + ".jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		Files.write(new File(dir, name + ".txt").toPath(), fields.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Draws the result screen frame after frame, as the display does (its loading view animates as drawn), until the text shows. */
	static void drawUntil(Activity result, String text) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		Screens.waitUntil(() -> {
			for (int i = 0; i < 20; i++) {
				result.findViewById(R.id.loading_view).draw(canvas);
			}
			return Screens.texts(result).contains(text);
		});
	}
}
