/*
 * Shows and edits a supplementary section of one PreLoanInfo record that arrives in the host
 * activity's intent, together with a flowSeq step number. onActivityCreated reads both values and
 * then calls initView, which fills the fields and shows or hides whole sections based on flags in
 * the record. Click handlers open chooser screens, each with its own request code.
 * onActivityResult writes each pick into the shared preLoanInfo object and into the matching
 * label. save() copies the text fields into that same object, submits it through NewOrderService,
 * flags OrderTab2Fragment for a refresh and finishes the activity.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.StringUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FastOrderDisableContro;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.PreLoanInfo;
import com.brivetec.carcrm.bean.crm.XFHDListItemBean;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * preLoanInfo is one object shared by every handler and changed in place. Picks from
 * onActivityResult (province and city codes, insurance, sub-flow, isArrival) therefore reach the
 * server through save(), even though save() itself reads only text fields.
 */
@LayoutContentId(R.layout.f_order_tab2_bu)
public class OrderTab2BuFragment extends BaseFragment {

	@ViewInject(R.id.container)
	private LinearLayout container;
	@ViewInject(R.id.order2_baoxian_text)
	private TextView order2_baoxian_text;
	@ViewInject(R.id.order2_baodan_edt)
	private EditText order2_baodan_edt;
	@ViewInject(R.id.gongpai_gong_name)
	private EditText gongpai_gong_name;
	@ViewInject(R.id.gongpai_xinyong_code)
	private EditText gongpai_xinyong_code;
	@ViewInject(R.id.gongpai_gong_address)
	private EditText gongpai_gong_address;
	@ViewInject(R.id.gongpai_gong_phone)
	private EditText gongpai_gong_phone;
	@ViewInject(R.id.peiou_huji_shengshi_txt)
	private TextView peiou_huji_shengshi_txt;
	@ViewInject(R.id.peiou_xianju_shengshi_txt)
	private TextView peiou_xianju_shengshi_txt;
	@ViewInject(R.id.pei_IdCard_huji_address)
	private EditText pei_IdCard_huji_address;
	@ViewInject(R.id.pei_IdCard_xianju_address)
	private EditText pei_IdCard_xianju_address;
	@ViewInject(R.id.pei_IdCard_company_name)
	private EditText pei_IdCard_company_name;
	@ViewInject(R.id.peiou_gongzuo_shengshi_txt)
	private TextView peiou_gongzuo_shengshi_txt;
	@ViewInject(R.id.pei_gongzuo_address)
	private EditText pei_gongzuo_address;
	@ViewInject(R.id.f_order_2_baoxian)
	private View f_order_2_baoxian;
	@ViewInject(R.id.f_order2_gongpai)
	private View f_order2_gongpai;
	@ViewInject(R.id.f_order2_pufa)
	private View f_order2_pufa;
	@ViewInject(R.id.pufa_ling_heyue)
	private TextView pufa_ling_heyue;
	@ViewInject(R.id.isMarry)
	private View isMarry;
	
	/**
	 * Read from the intent and defaults to 0 when absent. Only the value 2 shows the insurance
	 * section and the xian_fang_hou_di layout.
	 */
	private int flowSeq;
	/**
	 * Null when the intent carries no such extra. initView then returns at once, and save()
	 * creates a fresh record.
	 */
	PreLoanInfo preLoanInfo;
	/**
	 * 提交预审签约
	 */
	@ViewInject(R.id.xian_fang_hou_di_layout)
	private LinearLayout mXianFangHouDiLayout;
	/**
	 * 处理流程(需要客户退卡、车款已退出)
	 */
	@ViewInject(R.id.examine_process_tv)
	private TextView mExamineProcessTv;
	/**
	 * 是否需要客户
	 */
	@ViewInject(R.id.need_ke_hu_tv)
	private TextView mNeedKeHuTv;
	/**
	 * 需要客户退卡时才显示
	 */
	@ViewInject(R.id.need_ke_ku_rl)
	private RelativeLayout mNeedKeHurl;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The "PreLoanInfo" extra has to be a PreLoanInfo, or this cast throws.
		preLoanInfo = (PreLoanInfo) getActivity().getIntent().getExtras().getSerializable("PreLoanInfo");
		flowSeq = getActivity().getIntent().getIntExtra("flowSeq", 0);
		initTitle("补充信息");
		initBack();
		// The save action is added only for editable records, and that action is the only caller
		// of save().
		if (null!=preLoanInfo&&preLoanInfo.editable) {
			initRight("保存", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					save();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		// This code only ever shows the isMarry section; its hidden state otherwise comes from the
		// layout.
		if (null!=preLoanInfo&&preLoanInfo.isMarry) {
			isMarry.setVisibility(View.VISIBLE);
		}
		// Must run after preLoanInfo and flowSeq are read, because every branch in initView
		// depends on them.
		initView();
	}
	
	@Override
	public void initView(){
		if(preLoanInfo == null) return;
		// A read-only record disables every control inside container. An editable record instead
		// lets FastOrderDisableContro choose which controls to disable, based on orderType and the
		// constant 3.
		if (!preLoanInfo.editable) {
			OrderTab1ShenqingrenFragment.disableSubControls(container);
		} else {
			FastOrderDisableContro.disableSubControls(container, preLoanInfo.orderType, 3);
		}
		if (preLoanInfo!=null) {
			pei_IdCard_huji_address.setText(preLoanInfo.address);
			pei_IdCard_xianju_address.setText(preLoanInfo.nowAddress);
			pei_IdCard_company_name.setText(preLoanInfo.nowCompany);
			peiou_huji_shengshi_txt.setText(StringUtil.fixNull(preLoanInfo.relativesProvinceName) + StringUtil.fixNull(preLoanInfo.relativesCityName));
			peiou_xianju_shengshi_txt.setText(StringUtil.fixNull(preLoanInfo.relativesNowProvinceName) + StringUtil.fixNull(preLoanInfo.relativesNowCityName));
			peiou_gongzuo_shengshi_txt.setText(StringUtil.fixNull(preLoanInfo.relativesNowUnitProvinceName) + StringUtil.fixNull(preLoanInfo.relativesNowUnitCityName));
			pei_gongzuo_address.setText(preLoanInfo.relativesNowUnitAddress);
			
			// The pufa section and its contract code appear only when InvestorDelegate.isPufa
			// accepts productInvestor.
			if (InvestorDelegate.isPufa(preLoanInfo.productInvestor)) {
				f_order2_pufa.setVisibility(View.VISIBLE);
				pufa_ling_heyue.setText(preLoanInfo.receiveContractCode);
			}
			
			if (flowSeq!=2) {
				f_order_2_baoxian.setVisibility(View.GONE);
			}else{
				f_order_2_baoxian.setVisibility(View.VISIBLE);
				order2_baoxian_text.setText(preLoanInfo.insuranceCompany);
				order2_baodan_edt.setText(preLoanInfo.insuranceAmount);

				// The company value "无" locks the amount at "0" and makes it unfocusable.
				// onActivityResult applies the same rule when chooser position 0 is picked.
				if("无".equals(preLoanInfo.insuranceCompany)){
					order2_baodan_edt.setFocusable(false);
					order2_baodan_edt.setFocusableInTouchMode(false);
					order2_baodan_edt.setText("0");
				}
				// The touch listener consumes ACTION_DOWN while no insurance company is shown, so
				// the amount field cannot take focus. It shows a toast instead. All other events,
				// and any touch once a company is set, pass through by returning false.
				if(preLoanInfo.insuranceIsEditable == 1){
					f_order_2_baoxian.setClickable(true);
					order2_baodan_edt.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								if(TextUtils.isEmpty(order2_baoxian_text.getText().toString())){
									showToastMsg("请先选择保险公司");
									return true;
								}else{
									return false;
								}
							}
							return false;
						}
					});
				}else{
					f_order_2_baoxian.setClickable(false);
				}
			}
			
			
			// isCompanyLicense values 0 and 3 leave the gongpai section at its layout default. Any
			// other value shows the section filled from the registered company fields.
			if(preLoanInfo.isCompanyLicense==0
					|| preLoanInfo.isCompanyLicense==3
					){
				
			}else{
				f_order2_gongpai.setVisibility(View.VISIBLE);
				gongpai_gong_name.setText(preLoanInfo.registeredCompanyName);
				gongpai_xinyong_code.setText(preLoanInfo.registeredCompanyCode);
				gongpai_gong_address.setText(preLoanInfo.registeredCompanyAddress);
				gongpai_gong_phone.setText(preLoanInfo.registeredCompanyTel);
			}
			// 预审签约提交
			if (flowSeq == 2 && preLoanInfo.isCompanyLicense != 3) {				
				// Shown only in flow step 2 and when isCompanyLicense is not 3. Both must hold;
				// for example, flowSeq 2 with isCompanyLicense 3 hides the layout.
				mXianFangHouDiLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(preLoanInfo.loanFirstSubFlowName)) {
					mExamineProcessTv.setText(preLoanInfo.loanFirstSubFlowName);
				}
				// loanFirstSubFlow must parse as a decimal integer. The value 11 shows the
				// isArrival row with its saved name, and any other number or an empty value hides
				// it.
				if (!TextUtils.isEmpty(preLoanInfo.loanFirstSubFlow)) {
					// 需要客户退车
					if (Integer.valueOf(preLoanInfo.loanFirstSubFlow) == 11) {					
						mNeedKeHurl.setVisibility(View.VISIBLE);
						mNeedKeHuTv.setText(preLoanInfo.isArrivalName);
					} else {
						mNeedKeHurl.setVisibility(View.GONE);
					}
				} else {
					mNeedKeHurl.setVisibility(View.GONE);
				}
			} else {
				mXianFangHouDiLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Onclick(R.id.peiou_huji_shengshi_btn)
	public void huji_shengshi(View v){
		// The shared page object gets its list replaced before each launch. Request codes 21, 22
		// and 23 tell onActivityResult which address triple (household, current or work) to fill.
		page.setList(preLoanInfo.provinceList);
		Map<String, Serializable> bundle = new HashMap<>();
		bundle.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, bundle, 21);
	}
	
	/**
	 * 是否需要客户退卡、车款已退出 选择 是否需要客户
	 */
	@Onclick(R.id.need_ke_ku_rl)
	public void needKeHuClick(View v){
		if (preLoanInfo != null) {
			// The result for code 1002 indexes this same getIsArrivalList() by the returned
			// position, so the list must stay the same while the chooser is open.
			page.setList(preLoanInfo.getIsArrivalList());
			Map<String, Serializable> bundle = new HashMap<>();
			bundle.put("pageData", page);
			gotoActivityForResult(this, ChooseListFragment.class, bundle, 1002);
		}
	}
	
	/**
	 * 是否需要客户退卡、车款已退出
	 */
	@Onclick(R.id.examine_process_ll)
	public void examineProcessClick(View v){
		if (preLoanInfo != null) {
			Map<String, Serializable> bundle = new HashMap<String, Serializable>();
			// Sends the whole record. Request code 1001 expects an XFHDListItemBean back under the
			// key "selectRes".
			bundle.put("data", preLoanInfo);
			gotoActivityForResult(this, XFHDSelectListFragment.class, bundle, 1001);
		}
	}
	
	
	@Onclick(R.id.order2_baoxian_rl)
	public void order2_baoxian_rl(View v){
		// The chooser opens only after the company list request succeeds, from inside its
		// callback.
		getInsuranceCompany();
	}
	
	@Onclick(R.id.order2_baodan_rl)
	public void order2_baodan_rl(View v){
		//判断保险公司是否选择，如果没选择，不让点到保单金额
		if(TextUtils.isEmpty(order2_baoxian_text.getText().toString())){
			showToastMsg("请选择保险公司");
		}else{
			// Forwards the row tap to the amount field once a company is shown.
			order2_baodan_edt.performClick();	
		}

		
	}
	
	@Onclick(R.id.peiou_xianju_shengshi_btn)
	public void xianju_shengshi(View v){
		page.setList(preLoanInfo.provinceList);
		Map<String, Serializable> bundle = new HashMap<>();
		bundle.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, bundle, 22);
	}
	
	@Onclick(R.id.peiou_gongzuo_shengshi_btn)
	public void gongzuo_shengshi(View v){
		page.setList(preLoanInfo.provinceList);
		Map<String, Serializable> bundle = new HashMap<>();
		bundle.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, bundle, 23);
	}
	
	/**
	 * Reused by the province and isArrival choosers; each handler calls setList before it launches
	 * a chooser.
	 */
	Page<NameValueString> page = new Page<>();
	
	/**
	 * 提交保存
	 */
	void save() {
		// A missing record is created here and takes its appCode from NewOrderFragment.appCode.
		if(preLoanInfo==null){
			preLoanInfo = new PreLoanInfo();
			preLoanInfo.appCode = NewOrderFragment.appCode;
		}
		// Every value is trimmed. Fields in hidden sections are copied too, so they send whatever
		// text they hold, which is either empty or the prefilled value.
		preLoanInfo.address = pei_IdCard_huji_address.getText().toString().trim();
		preLoanInfo.nowAddress = pei_IdCard_xianju_address.getText().toString().trim();
		preLoanInfo.nowCompany = pei_IdCard_company_name.getText().toString().trim();
		preLoanInfo.relativesNowUnitAddress = pei_gongzuo_address.getText().toString().trim();
		preLoanInfo.receiveContractCode = pufa_ling_heyue.getText().toString().trim(); 
		
		preLoanInfo.registeredCompanyName = gongpai_gong_name.getText().toString().trim();
		preLoanInfo.registeredCompanyCode = gongpai_xinyong_code.getText().toString().trim();
		preLoanInfo.registeredCompanyAddress = gongpai_gong_address.getText().toString().trim();
		preLoanInfo.registeredCompanyTel = gongpai_gong_phone.getText().toString().trim();
		
		// The insurance values are read back from the views, so a "无" pick is saved with the
		// amount "0".
		preLoanInfo.insuranceCompany = order2_baoxian_text.getText().toString().trim() ;
		preLoanInfo.insuranceAmount = order2_baodan_edt.getText().toString().trim();
		
		NewOrderService.savePreLoanInfo(this, preLoanInfo, new ActionCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				// The refresh flag is set before finish(), so OrderTab2Fragment can reload when it
				// becomes visible again.
				RefreshService.setNeedRefresh(OrderTab2Fragment.class, true);
				getActivity().finish();
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});
	}
	
	private void getInsuranceCompany(){
		NewOrderService.getInsuranceCompany(this, NewOrderFragment.appCode, new ActionCallBack<List<String>>() {
			@Override
			public void onSuccess(List<String> result) {
				// Clearing first keeps repeated fetches from piling up. Each name gets the value
				// "0", and an entry's list index becomes the chooser position that code 32 reads
				// back.
				listCompanyNv.clear();
				for (String companyname : result) {
					NameValueString nv = new NameValueString();
					nv.setName(companyname);
					nv.setValue("0");
					listCompanyNv.add(nv);
				}
				Page<NameValueString> pageData = new Page<>();
				pageData.setList(listCompanyNv);
				Map<String, Serializable> bundle = new HashMap<>();
				bundle.put("pageData", pageData);
				gotoActivityForResult(OrderTab2BuFragment.this, ChooseListFragment.class, bundle, 32);
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});
	}
	
	/**
	 * Filled by getInsuranceCompany and read by index in onActivityResult, so its order has to
	 * match what the chooser showed.
	 */
	ArrayList<NameValueString> listCompanyNv = new ArrayList<NameValueString>();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. On OK, data is used without a null check.
		if (resultCode == Activity.RESULT_OK) {
			// Used by codes 32 and 1002. A missing extra falls back to position 0, which selects
			// the first entry.
			int currentPosition = data.getIntExtra("currentPos", 0);
			switch (requestCode) {
			case 21:
				preLoanInfo.relativesProvinceName = data.getStringExtra("shengName");
				preLoanInfo.relativesProvince = data.getStringExtra("shengValue");
				preLoanInfo.relativesCityName = data.getStringExtra("shiName");
				preLoanInfo.relativesCity = data.getStringExtra("shiValue");
				peiou_huji_shengshi_txt.setText(preLoanInfo.relativesProvinceName + preLoanInfo.relativesCityName);
				break;
			case 22:
				preLoanInfo.relativesNowProvinceName = data.getStringExtra("shengName");
				preLoanInfo.relativesNowProvince = data.getStringExtra("shengValue");
				preLoanInfo.relativesNowCityName = data.getStringExtra("shiName");
				preLoanInfo.relativesNowCity = data.getStringExtra("shiValue");
				peiou_xianju_shengshi_txt.setText(preLoanInfo.relativesNowProvinceName + preLoanInfo.relativesNowCityName);
				break;
			case 23:
				preLoanInfo.relativesNowUnitProvinceName = data.getStringExtra("shengName");
				preLoanInfo.relativesNowUnitProvince = data.getStringExtra("shengValue");
				preLoanInfo.relativesNowUnitCityName = data.getStringExtra("shiName");
				preLoanInfo.relativesNowUnitCity = data.getStringExtra("shiValue");
				peiou_gongzuo_shengshi_txt.setText(preLoanInfo.relativesNowUnitProvinceName + preLoanInfo.relativesNowUnitCityName);
				break;
			case 32:
				// Position 0 is handled as the "无" entry. For example, picking index 0 locks the
				// amount at "0", while picking index 2 makes the field focusable again and keeps
				// its current text.
				if(currentPosition == 0){//无
					order2_baodan_edt.setFocusable(false);
					order2_baodan_edt.setFocusableInTouchMode(false);
					preLoanInfo.insuranceCompany = listCompanyNv.get(currentPosition).getName();
					order2_baoxian_text.setText(preLoanInfo.insuranceCompany);
					order2_baodan_edt.setText("0");
				}else{
					order2_baodan_edt.setFocusable(true);
					order2_baodan_edt.setFocusableInTouchMode(true);
					preLoanInfo.insuranceCompany = listCompanyNv.get(currentPosition).getName();
					order2_baoxian_text.setText(preLoanInfo.insuranceCompany);
				}
				break;
			case 1001: {
				// Each value from the selected item is applied only when it is non-empty, so blank
				// parts leave the earlier state unchanged.
				XFHDListItemBean item = (XFHDListItemBean) data.getSerializableExtra("selectRes");
				if (item != null) {
					String flowNum = item.getTitleValue();
					String subFlowNum = item.getSubValue();
					String subFlowName = item.getSubName();
					
					if (!TextUtils.isEmpty(subFlowName)) {
						mExamineProcessTv.setText(subFlowName);
					}
					
					if (!TextUtils.isEmpty(flowNum)) {
						preLoanInfo.loanFirstFlow = flowNum;
					}
					
					if (!TextUtils.isEmpty(subFlowNum)) {
						//客户维度
						preLoanInfo.loanFirstSubFlow = subFlowNum;
						// subFlowNum must parse as an integer. For any value other than 11,
						// isArrival and its label are cleared, so an earlier answer is not saved
						// with the new flow.
						if (Integer.valueOf(subFlowNum) == 11) {							
							mNeedKeHurl.setVisibility(View.VISIBLE);
						} else {
							// 若不是需要客户退卡 默认为否
							mNeedKeHurl.setVisibility(View.GONE);
							preLoanInfo.isArrival = null;
							mNeedKeHuTv.setText("");
						}
					}	
				}
				break;
				}
			case 1002: {
				// get() throws if currentPosition is out of range for the list. A null entry is
				// skipped.
				NameValueString item = preLoanInfo.getIsArrivalList().get(currentPosition);
				if (item != null) {
					String isArrival = item.getValue();
					if (!TextUtils.isEmpty(isArrival)) {
						preLoanInfo.isArrival = isArrival;
					}
					String subName = item.getName();
					if (!TextUtils.isEmpty(subName)) {
						mNeedKeHuTv.setText(subName);
					}
				}
				break;
				}
			}
		}
	}
	

	@Override
	protected BaseFragment getFragment() {
		return this;
	}


	@Override
	public String getPageName() {
		// A fixed page name that does not depend on any record data.
		return "OrderTab2BuFragment";
	}
}
