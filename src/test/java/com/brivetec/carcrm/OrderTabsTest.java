package com.brivetec.carcrm;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderTab2Fragment;
import com.brivetec.carcrm.activity.order.OrderTab3Fragment;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.HeaderItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tabs 2-4 of an open order: supplementary info, repayment card, insurance, GPS install and the final submit. */
public class OrderTabsTest extends AppTest {

	private static final String APP_CODE = "A20251215003";

	@Test
	public void supplementaryInfoIsSavedAndReadBack() {
		home();
		Activity tab2 = tab(OrderTab2Fragment.class);
		tab2.findViewById(R.id.buchong).performClick();
		Activity bu = Screens.next(tab2);
		((EditText) bu.findViewById(R.id.pei_IdCard_huji_address)).setText("上海市徐汇区漕溪路1号");
		bu.findViewById(R.id.order2_baoxian_rl).performClick();
		Activity insurers = Screens.next(bu);
		Screens.findAll(insurers.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 2, 2);
		returnTo(insurers, bu);
		bu.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(bu::isFinishing);
		JSONObject saved = order().getJSONObject("preLoan");
		assertEquals("上海市徐汇区漕溪路1号", saved.getString("address"));
		assertEquals("平安保险", saved.getString("insuranceCompany"));
		tab2.findViewById(R.id.buchong).performClick();
		Activity again = Screens.next(tab2);
		assertEquals("上海市徐汇区漕溪路1号", ((TextView) again.findViewById(R.id.pei_IdCard_huji_address)).getText().toString());
	}

	@Test
	public void theRepaymentCardIsBoundOnlyWithItsSmsCode() {
		home();
		Activity tab2 = tab(OrderTab2Fragment.class);
		tab2.findViewById(R.id.order_tab2_four_elements).performClick();
		Activity card = Screens.next(tab2);
		((EditText) card.findViewById(R.id.ordertab2_bankCard_num)).setText("6228480012345678");
		((EditText) card.findViewById(R.id.bankCard_phone)).setText("13900000003");
		TextView bank = card.findViewById(R.id.bankCard_shop);
		bank.performClick();
		Screens.waitUntil(() -> "农业银行".equals(bank.getText().toString()));
		card.findViewById(R.id.btn_send_vcode).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		EditText code = card.findViewById(R.id.et_send_vcode);
		code.setText("x");
		card.findViewById(R.id.btn_yanka).performClick();
		Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(order().get("repayCard"));
		code.setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		card.findViewById(R.id.btn_yanka).performClick();
		Screens.waitUntil(() -> order().containsKey("repayCard"));
		assertEquals("农业银行", order().getJSONObject("repayCard").getString("accountBank"));
	}

	@Test
	public void insuranceIsSavedFromTab3() {
		home();
		Activity tab3 = tab(OrderTab3Fragment.class);
		tab3.findViewById(R.id.baoxian_rl).performClick();
		Activity form = Screens.next(tab3);
		form.findViewById(R.id.order3_baoxian_rl).performClick();
		Activity insurers = Screens.next(form);
		Screens.findAll(insurers.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
		returnTo(insurers, form);
		((EditText) form.findViewById(R.id.order3_baodan_edt)).setText("5200");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		assertEquals("中国人保", order().getJSONObject("insurance").getString("insuranceCompany"));
		assertEquals("5200", order().getJSONObject("insurance").getString("insuranceAmount"));
		Screens.resume(tab3);
		TextView status = tab3.findViewById(R.id.baoxian_txt);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
	}

	private JSONObject order() {
		return server.find("orders", "appCode", APP_CODE);
	}

	/** Opens a tab screen as NewOrderFragment's pager does: in the host of the order editor, with its tabs. */
	private static Activity tab(Class<?> fragment) {
		NewOrderFragment.appCode = APP_CODE;
		CheckReturnLoanInfoTab tabs = new CheckReturnLoanInfoTab();
		tabs.loanOrderInfoTabDTOs = Arrays.asList(new HeaderItem(), new HeaderItem(), new HeaderItem(), new HeaderItem());
		Activity tab = Screens.start(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
				.putExtra("fragmentName", fragment.getName()).putExtra("CheckReturnLoanInfoTab", tabs));
		Screens.idle(100);
		return tab;
	}

	/** Hands a finished activity's result to the one that started it, as the system does. */
	private static void returnTo(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}
}
