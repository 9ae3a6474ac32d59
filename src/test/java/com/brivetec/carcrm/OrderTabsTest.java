package com.brivetec.carcrm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderTab2Fragment;
import com.brivetec.carcrm.activity.order.OrderTab3Fragment;
import com.brivetec.carcrm.activity.order.OrderTab4GPSManagerFragment;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.HeaderItem;
import com.kyleduo.switchbutton.SwitchButton;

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
		Screens.returnTo(insurers, bu);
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
	public void theFundSideCardIsBoundAfterItsCode() {
		home();
		Activity tab2 = tab(OrderTab2Fragment.class);
		View row = tab2.findViewById(R.id.money_bind_card);
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity card = Screens.next(tab2);
		((EditText) card.findViewById(R.id.fund_bank_card_num_et)).setText("6222 0200 1234 5678");
		EditText bank = card.findViewById(R.id.fund_bc_account_name_et);
		bank.performClick();
		Screens.waitUntil(() -> "工商银行".equals(bank.getText().toString()));
		((EditText) card.findViewById(R.id.fund_bank_card_phone_et)).setText("13900000003");
		card.findViewById(R.id.send_msg_code_btn).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) card.findViewById(R.id.msg_code_et)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		card.findViewById(R.id.validate_bank_card_btn).performClick();
		Screens.waitUntil(card::isFinishing);
		assertEquals("6222020012345678", order().getJSONObject("fundCard").getString("accountNo"));
		Screens.resume(tab2);
		TextView status = tab2.findViewById(R.id.money_bind_card_status_text);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
	}

	@Test
	public void thePuFaAccountIsOpenedAfterItsCodeAndVerification() {
		order().getJSONObject("applicant").put("productInvestor", 1);
		home();
		Activity tab2 = tab(OrderTab2Fragment.class);
		View row = tab2.findViewById(R.id.pufa);
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity accredit = Screens.next(tab2);
		View bank = accredit.findViewById(R.id.bankcard_rl);
		Screens.waitUntil(bank::isClickable);
		bank.performClick();
		Activity bind = Screens.next(accredit);
		bind.findViewById(R.id.countDownTime).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) bind.findViewById(R.id.msg)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		bind.findViewById(R.id.commit).performClick();
		Screens.next(bind);
		assertEquals(2, order().getJSONObject("pufa").getIntValue("openAccountStatus"));
		Screens.idle(21000);
		Screens.waitUntil(() -> order().getJSONObject("pufa").getIntValue("openAccountStatus") == 3);
	}

	@Test
	public void theXinWangCardIsBoundAfterItsCode() {
		order().getJSONObject("applicant").put("productInvestor", 4);
		home();
		Activity tab2 = tab(OrderTab2Fragment.class);
		View row = tab2.findViewById(R.id.xhc_msg);
		Screens.waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		Activity xinwang = Screens.next(tab2);
		View bank = xinwang.findViewById(R.id.bankcard_rl);
		Screens.waitUntil(bank::isClickable);
		bank.performClick();
		Activity bind = Screens.next(xinwang);
		TextView phone = bind.findViewById(R.id.phone_num);
		Screens.waitUntil(() -> "13900000003".equals(phone.getText().toString()));
		((TextView) bind.findViewById(R.id.bank_card_num)).setText("6217000012345678");
		bind.findViewById(R.id.countDownTime).performClick();
		Screens.waitUntil(() -> !server.table("smsCodes").isEmpty());
		((EditText) bind.findViewById(R.id.msg)).setText(server.table("smsCodes").getJSONObject(0).getString("code"));
		bind.findViewById(R.id.commit).performClick();
		Screens.waitUntil(bind::isFinishing);
		assertEquals("6217000012345678", order().getJSONObject("xhcCard").getString("accountNo"));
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
		Screens.returnTo(insurers, form);
		((EditText) form.findViewById(R.id.order3_baodan_edt)).setText("5200");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		assertEquals("中国人保", order().getJSONObject("insurance").getString("insuranceCompany"));
		assertEquals("5200", order().getJSONObject("insurance").getString("insuranceAmount"));
		Screens.resume(tab3);
		TextView status = tab3.findViewById(R.id.baoxian_txt);
		Screens.waitUntil(() -> "已完成".equals(status.getText().toString()));
	}

	@Test
	public void theGpsInstallFormIsSavedFromTab4() {
		home();
		Activity tab4 = tab(OrderTab4GPSManagerFragment.class);
		TextView status = tab4.findViewById(R.id.txt_gps_install_status);
		Screens.waitUntil(() -> "未填写".equals(status.getText().toString()));
		tab4.findViewById(R.id.gps_install_type).performClick();
		Activity form = Screens.next(tab4);
		for (SwitchButton on : Screens.findAll(form.getWindow().getDecorView(), SwitchButton.class)) {
			on.setChecked(true);
		}
		String[] nos = {"YX-1001", "WX-2002"};
		for (int i = 0; i < 2; i++) {
			View row = (View) form.getWindow().getDecorView().findViewWithTag("gps" + i).getParent();
			((EditText) row.findViewById(R.id.no)).setText(nos[i]);
			row.findViewById(R.id.gps1_ll).performClick();
			((TextView) row.findViewById(R.id.station_select_tv)).setText("后备箱");
		}
		((TextView) form.findViewById(R.id.select_contact_tv)).setText("刘强");
		((EditText) form.findViewById(R.id.install_address_ed)).setText("上海市闵行区虹梅路8号");
		((EditText) form.findViewById(R.id.install_people_ed)).setText("赵工");
		form.findViewById(R.id.bar_right).performClick();
		Screens.waitUntil(form::isFinishing);
		JSONObject gps = order().getJSONObject("gps");
		assertEquals("YX-1001,WX-2002", gps.getString("gpsNo"));
		assertEquals("13800000021", gps.getString("phone"));
		Screens.resume(tab4);
		Screens.waitUntil(() -> "已填写".equals(status.getText().toString()));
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

}
