/*
 * Edits the two emergency contacts of a ProppserInfoForm, which setData must supply before the
 * activity is created. initView fills names, phones and relation labels from proposerInfo and
 * disables controls according to editability. Both relation rows open the same
 * relationEContactList picker, under request codes 101 and 102. onActivityResult uses that code to
 * store the chosen relation for contact 1 or contact 2. subbmit copies the trimmed names and
 * phones back into the form, while relations are already stored when picked.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FastOrderDisableContro;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.ProposerInfo;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@LayoutContentId(R.layout.f_order_shenqingren_3)
public class OrderTab1Shenqingren3Fragment extends BaseFragment {

	@ViewInject(R.id.container)
	private LinearLayout container;

	@ViewInject(R.id.lianxiren_edit1)
	private EditText lianxiren_edit1;
	@ViewInject(R.id.phone_edit1)
	private EditText phone_edit1;
	@ViewInject(R.id.guanxi_txt1)
	private TextView guanxi_txt1;

	@ViewInject(R.id.lianxiren_edit2)
	private EditText lianxiren_edit2;
	@ViewInject(R.id.phone_edit2)
	private EditText phone_edit2;
	@ViewInject(R.id.guanxi_txt2)
	private TextView guanxi_txt2;

	ProppserInfoForm result;

	Page<NameValueString> page = new Page<NameValueString>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	public void setData(ProppserInfoForm result) {
		this.result = result;
	}

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public void initView() {

		if (result == null || result.proposerInfo == null) {
			return;
		}

		// An editable form disables fields selectively through FastOrderDisableContro, by order
		// type with argument 2. Otherwise every child of container is disabled.
		if (result == null || result.editable) {
			FastOrderDisableContro.disableSubControls(container, result.proposerInfo.orderType, 2);
		} else {
			OrderTab1ShenqingrenFragment.disableSubControls(container);
		}

		lianxiren_edit1.setText(result.proposerInfo.eContact);
		lianxiren_edit2.setText(result.proposerInfo.eContacts);

		phone_edit1.setText(result.proposerInfo.eContactMobile);
		phone_edit2.setText(result.proposerInfo.eContactsMobile);

		guanxi_txt1.setText(result.proposerInfo.relationEContact);
		guanxi_txt2.setText(result.proposerInfo.relationEContacts);
	}

	/**
	 * Same list as guanxi2; only the request code tells the result which contact the pick belongs
	 * to.
	 */
	@Onclick(R.id.guanxi1)
	public void guanxi1(View view) {
		page.setList(result.relationEContactList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 101);
	}

	@Onclick(R.id.guanxi2)
	public void guanxi2(View view) {
		page.setList(result.relationEContactList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 102);
	}

	/**
	 * Requires result to be set. proposerInfo is created if absent so the typed values have
	 * somewhere to go.
	 */
	public void subbmit() {
		if (result.proposerInfo == null) {
			result.proposerInfo = new ProposerInfo();
		}
		result.proposerInfo.eContact = lianxiren_edit1.getText().toString().trim();
		result.proposerInfo.eContacts = lianxiren_edit2.getText().toString().trim();

		result.proposerInfo.eContactMobile = phone_edit1.getText().toString().trim();
		result.proposerInfo.eContactsMobile = phone_edit2.getText().toString().trim();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// With no extra the position defaults to 0, the first relation option.
			int currentPos = data.getIntExtra("currentPos", 0);
			if (result.proposerInfo == null) {
				result.proposerInfo = new ProposerInfo();
			}
			switch (requestCode) {
			case 101:
				guanxi_txt1.setText(result.relationEContactList.get(currentPos).getName());
				result.proposerInfo.relationEContact = result.relationEContactList.get(currentPos).getValue();
				break;
			case 102:
				guanxi_txt2.setText(result.relationEContactList.get(currentPos).getName());
				result.proposerInfo.relationEContacts = result.relationEContactList.get(currentPos).getValue();
				break;
			default:
				break;
			}
		}// 选择后有返回值

	}

	@Override
	public String getPageName() {
		return "OrderTab1Shenqingren3Fragment";
	}
}
