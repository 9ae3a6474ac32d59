/*
 * Edits the vehicle and loan part of an order, held in a CarInfoForm taken from the hosting
 * activity's intent, and sends it back to the server. onActivityCreated reads the form and fills
 * the views through initView, which also installs text watchers that gate the query buttons and
 * clear dependent selections. Each click handler either fetches options through NewOrderService or
 * uses a list already in carInfoForm, then opens a chooser with its own request code.
 * onActivityResult gets only a position back, so each request code must index the same list that
 * its launcher just stored. save copies the edit texts into carInfoForm.loanCarDTO, validates them
 * and posts the form.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.renbera.ui.util.UIHelper;
import com.renbera.util.FormatUtil;
import com.minovel.utils.StreamEmpowerFileUtils;
import com.minovel.utils.UserIdUtils;
import com.minovel.utils.VinInfoConfig;
import com.minovel.vincode.EtScanActivity;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.SearchHeaderListFragment;
import com.brivetec.carcrm.activity.control.DateTimePickDialogUtil;
import com.brivetec.carcrm.activity.control.VinUtil;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CarInfo;
import com.brivetec.carcrm.bean.crm.CarInfoForm;
import com.brivetec.carcrm.bean.crm.CparentByGroupId;
import com.brivetec.carcrm.bean.crm.DisTons;
import com.brivetec.carcrm.bean.crm.GearBoxs;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.VehicleConfigure;
import com.brivetec.carcrm.bean.crm.VinCheck;
import com.brivetec.carcrm.menu.ChooseVinStyle;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.util.VinUtils;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_order_tab1_che)
public class OrderTab1CheFragment extends BaseFragment {
	
	@ViewInject(R.id.daikuan_huanqixian_txt)
	private TextView daikuan_huanqixian_txt;
	
	@ViewInject(R.id.kuanshi_txt)
	private TextView kuanshi_txt;
	
	@ViewInject(R.id.dangwei_txt)
	private TextView dangwei_txt;
	
	@ViewInject(R.id.container)
	private LinearLayout container;
	
	@ViewInject(R.id.fadongji_hao_vereist)
	private TextView fadongji_hao_vereist;
	
	@ViewInject(R.id.fadongji_haoma_edit)
	private EditText fadongji_haoma_edit;
	
	@ViewInject(R.id.licheng_edit)
	private EditText licheng_edit;
	
	@ViewInject(R.id.maifangIDcard_edit)
	private EditText maifangIDcard_edit;
	
	@ViewInject(R.id.chexi_txt)
	private TextView chexi_txt;
	
	@ViewInject(R.id.car_evaluate_edit)
	private EditText car_evaluate_edit;
	
	/**
	 * Shown and filled in initView only when InvestorDelegate.isGonghang accepts the form's
	 * productInvestor; save reads car_evaluate_edit either way.
	 */
	@ViewInject(R.id.car_evaluate_rl)
	private RelativeLayout car_evaluate_rl;
	
	@ViewInject(R.id.daikuan_gps_txt)
	private TextView daikuan_gps_txt;
	
	@ViewInject(R.id.chelei_txt)
	private TextView chelei_txt;
	
	@ViewInject(R.id.pinpai_txt)
	private TextView pinpai_txt;
	
	@ViewInject(R.id.maifangname_edit)
	private EditText maifangname_edit;

	@ViewInject(R.id.maifangchepai_edit)
	private EditText maifangchepai_edit;

	@ViewInject(R.id.riqi_txt)
	private TextView riqi_txt;
	
	@ViewInject(R.id.daikuan_daikuan_Amout_edit)
	private EditText daikuan_daikuan_Amout_edit;
	
	@ViewInject(R.id.daikuan_real_jiage_edit)
	private EditText daikuan_real_jiage_edit;

	@ViewInject(R.id.daikuan_zhanghu_edit)
	private EditText daikuan_zhanghu_edit;

	/**
	 * initView only ever makes this row visible, when carInfoForm.accountFeeSupport is true;
	 * otherwise it keeps the visibility the layout gives it.
	 */
	@ViewInject(R.id.daikuan_zhanghu_rl)
	private View daikuan_zhanghu_rl;
	
	@ViewInject(R.id.daikuan_offer_fangchan_txt)
	private TextView daikuan_offer_fangchan_txt;
	
	@ViewInject(R.id.niandai_txt)
	private TextView niandai_txt;
	
	@ViewInject(R.id.pailiang_txt)
	private TextView pailiang_txt;
	
	@ViewInject(R.id.shibie_edit)
	private EditText shibie_edit;
	
	@ViewInject(R.id.ranliao_txt)
	private TextView ranliao_txt;
	
	@ViewInject(R.id.yanse_txt)
	private TextView yanse_txt;
	
	@ViewInject(R.id.daikuan_lilv_txt)
	private TextView daikuan_lilv_txt;

	@ViewInject(R.id.daikuan_ping_rate_txt)
	private TextView daikuan_ping_rate_txt;

	@ViewInject(R.id.daikuan_rsbaoxian_txt)
	private TextView daikuan_rsbaoxian_txt;

	@ViewInject(R.id.daikuan_yanbaofei_txt)
	private TextView daikuan_yanbaofei_txt;

	/**
	 * Enabled by the VIN watcher only while the trimmed text is exactly 17 characters long.
	 */
	@ViewInject(R.id.vin_query)
	private TextView mVinQuery;

	/**
	 * Enabled by the bulletin watcher once the trimmed text is at least 6 characters long.
	 */
	@ViewInject(R.id.bulletin_query)
	private TextView mBulletinQuery; //查询公告车型

	@ViewInject(R.id.bulletin_et)
	private EditText mBulletinEt;

	@ViewInject(R.id.xu_bao_ya_jin_tv)
	private TextView mXuBaoYaJinTv;
	
	/**
	 * Read from the "CarInfoForm" intent extra. Choosers read their option lists from it, results
	 * write into its loanCarDTO, and save posts the same object.
	 */
	CarInfoForm carInfoForm;
	
	String get = ""; 

	/**
	 * One Page shared by every ChooseListFragment launch; each handler replaces its list just
	 * before launching, so it only ever holds the list of the latest launch.
	 */
	Page<NameValueString> page = new Page<>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		carInfoForm = (CarInfoForm) getActivity().getIntent().getSerializableExtra("CarInfoForm");
		// Every handler dereferences carInfoForm, so a missing extra closes the screen at once
		// instead of leaving a form with nothing behind it.
		if(carInfoForm == null){
			getActivity().finish();
			return;
		}
		initTitle("车辆与贷款");
		initBack();
		// Read-only forms get no save action; initView also disables the controls inside the
		// container for them.
		if(carInfoForm.editable){
			initRight("保存", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					save();
				}
			});
		}
		initView();
		setDefaultLifeInsurance();


		// Sets up the com.minovel utilities used by EtScanActivity. An IOException is only printed,
		// so the form still opens.
		try {
			UserIdUtils.setUserId("ETOP_USER_ID_PLACEHOLDER");
			StreamEmpowerFileUtils.copyDataBase(getActivity());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initView() {
		// Uses the disabling helper from OrderTab1ShenqingrenFragment on the whole container when
		// the form is not editable.
		if(null!=carInfoForm && !carInfoForm.editable)
			OrderTab1ShenqingrenFragment.disableSubControls(container);
		if(carInfoForm!=null&&carInfoForm.loanCarDTO!=null){
			chelei_txt.setText(carInfoForm.loanCarDTO.isLcvName);
			pinpai_txt.setText(carInfoForm.loanCarDTO.carBrand);
			chexi_txt.setText(carInfoForm.loanCarDTO.carSeries);
			niandai_txt.setText(carInfoForm.loanCarDTO.carYear);
			pailiang_txt.setText(carInfoForm.loanCarDTO.carDiston);
			dangwei_txt.setText(carInfoForm.loanCarDTO.carGearbox);
			kuanshi_txt.setText(carInfoForm.loanCarDTO.carStyles);
			licheng_edit.setText(carInfoForm.loanCarDTO.carMiles);
			// carFirstBook is a Date set by the date picker in riqi; it is shown through
			// FormatUtil.formatDate.
			riqi_txt.setText(FormatUtil.formatDate(carInfoForm.loanCarDTO.carFirstBook));
			maifangname_edit.setText(carInfoForm.loanCarDTO.carSaleName);
			maifangIDcard_edit.setText(carInfoForm.loanCarDTO.carSaleIdno);
			maifangchepai_edit.setText(carInfoForm.loanCarDTO.licensePlateNum);
			daikuan_offer_fangchan_txt.setText(carInfoForm.loanCarDTO.isHouseName);
			daikuan_real_jiage_edit.setText(carInfoForm.loanCarDTO.salePrice);
			daikuan_daikuan_Amout_edit.setText(carInfoForm.loanCarDTO.aCarloanAmount);
			//初始化车贷期限
			daikuan_huanqixian_txt.setText(carInfoForm.loanCarDTO.aLoanPeriods);
			//初始化贷款利率
			daikuan_lilv_txt.setText(carInfoForm.loanCarDTO.rateLevel);
			//初始化GPS等级
			daikuan_gps_txt.setText(carInfoForm.loanCarDTO.gpsLevelName);
			//初始化合作商服务费或返佣比例
			daikuan_ping_rate_txt.setText(carInfoForm.loanCarDTO.acomRateAndRebateRate);
			//初始化延保费
			daikuan_yanbaofei_txt.setText(carInfoForm.loanCarDTO.extendName);
			//初始化人寿保险
			daikuan_rsbaoxian_txt.setText(carInfoForm.loanCarDTO.lifeInsuranceRule);
			//初始化续保押金
			if(!TextUtils.isEmpty(carInfoForm.loanCarDTO.renewalCommissionName)){
                // The label is only overwritten when a name exists, so an empty value leaves the
                // layout's default text in place.
                mXuBaoYaJinTv.setText(carInfoForm.loanCarDTO.renewalCommissionName);
            }
			yanse_txt.setText(carInfoForm.loanCarDTO.carColor);
			ranliao_txt.setText(carInfoForm.loanCarDTO.fuelTypeName);
			// Registered before the stored VIN is written into the field at the end of this block,
			// so loading the value already sets the query button state. A 17-character stored VIN
			// enables the button; an empty one skips both branches, and the button keeps its
			// layout state.
			shibie_edit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String temp = s.toString().trim();
					if(!TextUtils.isEmpty(temp)){
						// For example, 16 characters turn the button grey and disable it, and 17
						// characters turn it blue and enable it. Clearing the field entirely
						// changes nothing, because the empty check above skips both branches.
						if(temp.length() == 17){
							mVinQuery.setTextColor(Color.parseColor("#308AFC"));
							mVinQuery.setEnabled(true);
						}else{
							mVinQuery.setTextColor(Color.parseColor("#666666"));
							mVinQuery.setEnabled(false);
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			shibie_edit.setText(carInfoForm.loanCarDTO.carIdentify);

			// Registered before vehicleName is written into mBulletinEt, so a loaded name of 6 or
			// more characters enables the bulletin query at once.
			mBulletinEt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String temp = s.toString().trim();
					if(!TextUtils.isEmpty(temp)){
						// For example, 5 characters leave the query disabled and 6 enable it. As
						// with the VIN field, emptying the text does not change the button.
						if(temp.length() >= 6){
							mBulletinQuery.setEnabled(true);
							mBulletinQuery.setTextColor(Color.parseColor("#308AFC"));
						}else{
							mBulletinQuery.setTextColor(Color.parseColor("#666666"));
							mBulletinQuery.setEnabled(false);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// The name is written only when non-empty, so the watcher fires on load only for a
			// real value.
			String vehicleName = carInfoForm.loanCarDTO.vehicleName;
			if(!TextUtils.isEmpty(vehicleName)){
				mBulletinEt.setText(vehicleName);
			}
			fadongji_haoma_edit.setText(carInfoForm.loanCarDTO.engineNo);
			// The evaluation row is shown only for investors accepted by
			// InvestorDelegate.isGonghang; for others it is hidden and its stored value is not
			// loaded.
			if(InvestorDelegate.isGonghang(carInfoForm.productInvestor)){
				car_evaluate_rl.setVisibility(View.VISIBLE);
				car_evaluate_edit.setText(carInfoForm.loanCarDTO.icbcAssessmentPrices);
			}else{
				car_evaluate_rl.setVisibility(View.GONE);
			}
			// Added after the stored price was set, so loading does not clear anything. Any later
			// edit clears the chosen rate level and GPS level, because daikuan_lilv and
			// daikuan_gps request those options using the current price and loan amount.
			daikuan_real_jiage_edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					carInfoForm.loanCarDTO.rateLevel = "";
					carInfoForm.loanCarDTO.rateLevelId = "";
					carInfoForm.loanCarDTO.gpsLevel = "";
					daikuan_gps_txt.setText("");
					daikuan_lilv_txt.setText("");
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// Same clearing as for the price field, since the loan amount is also sent when rate
			// and GPS options are fetched.
			daikuan_daikuan_Amout_edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					carInfoForm.loanCarDTO.rateLevel = "";
					carInfoForm.loanCarDTO.rateLevelId = "";
					carInfoForm.loanCarDTO.gpsLevel = "";
					daikuan_gps_txt.setText("");
					daikuan_lilv_txt.setText("");
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// Uses the same rule that save enforces: a non-empty fee must be a multiple of 100.
			// "250" gives 250 % 100 = 50, so the text turns to the warning color; "300" gives 0,
			// which keeps the normal color; "abc" fails to parse and is marked; an empty field is
			// normal. The watcher is added before the stored fee is set, so a loaded value is
			// colored too.
			daikuan_zhanghu_edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean notHundred;
                    try {
                        notHundred = !TextUtils.isEmpty(s.toString()) && Float.valueOf(s.toString()) % 100 > 0;
                    } catch (NumberFormatException e) {
                        notHundred = true;
                    }
                    if( notHundred ){
                        daikuan_zhanghu_edit.setTextColor(0xFFF55E5E);
                    }else{
                        daikuan_zhanghu_edit.setTextColor(0xFF222222);
                    }
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			if(carInfoForm.accountFeeSupport){
				daikuan_zhanghu_rl.setVisibility(View.VISIBLE);
			}
			daikuan_zhanghu_edit.setText(carInfoForm.loanCarDTO.accountFee);
		}
	}
	
	@Onclick(R.id.vin_query)
	public void vinQuery(View v){
		String vinCode = shibie_edit.getText().toString().trim();
		//调用VinUtil里面校验VIN码的方法
		if( VinUtil.checkVIN(vinCode) ){
			getCarModelByVin(vinCode);
		}else{
            showToastMsg("VIN码校验错误");
		}
	}

	@Onclick(R.id.bulletin_query)
	public void bulletinQuery(View v){
		String bulletinCarType = mBulletinEt.getText().toString().trim();

		if ( !TextUtils.isEmpty(bulletinCarType) ) {
			getBulletinCarType(bulletinCarType);
		}
	}

	/**
	 * The list is cleared before the request, so a failed request leaves it empty rather than
	 * stale. On success the reply replaces gonggaoList before ChooseVinStyle opens with request
	 * code 20, because case 20 in onActivityResult indexes gonggaoList by the returned position.
	 */
	private void getBulletinCarType(String bulletinCarType) {
		UIHelper.hideSoftInput(getActivity());
		gonggaoList.clear();
		NewOrderService.getCarModelByBulletinCar(this, bulletinCarType, new ActionCallBack<List<VinCheck>>() {
			@Override
			public void onSuccess(List<VinCheck> gonggaoList) {
				Page<VinCheck> page = new Page<>();
				OrderTab1CheFragment.this.gonggaoList = gonggaoList;
				page.setList(OrderTab1CheFragment.this.gonggaoList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this,
						ChooseVinStyle.class, map, 20);
			}

			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});

	}

	//公告车型
	List<VinCheck> gonggaoList = new ArrayList<>();
	/**
	 * Mirrors getBulletinCarType, but stores the reply in vinCheckList and uses request code 19,
	 * which case 19 reads back by position.
	 */
	private void getCarModelByVin(String vin) {
		UIHelper.hideSoftInput(getActivity());
		vinCheckList.clear();
		NewOrderService.getCarModelByVin(this, vin, new ActionCallBack<List<VinCheck>>() {
			
			@Override
			public void onSuccess(List<VinCheck> vinCheckList) {
				Page<VinCheck> page = new Page<VinCheck>();
				OrderTab1CheFragment.this.vinCheckList = vinCheckList;
				page.setList(OrderTab1CheFragment.this.vinCheckList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this,
						ChooseVinStyle.class, map, 19);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}
	/**
	 * Holds the last VIN lookup reply exactly as shown in the chooser, so that a returned position
	 * maps to the chosen entry.
	 */
	List<VinCheck> vinCheckList = new ArrayList<VinCheck>();
	/**
	 * Copies the model chain from a VIN or bulletin match into loanCarDTO and its labels.
	 * vehicleCode fills both vehicleCode and modelId. Only brand, series and year get ids, and the
	 * series, year and style pickers later work from those ids. Car class, color and the loan
	 * fields are not touched.
	 */
	void initVinData(VinCheck vinCheck){
		carInfoForm.loanCarDTO.vehicleCode = vinCheck.vehicleCode;
		carInfoForm.loanCarDTO.modelId = vinCheck.vehicleCode;
		carInfoForm.loanCarDTO.carBrand = vinCheck.carBrand;
		carInfoForm.loanCarDTO.carBrandId = vinCheck.carBrandId;
		carInfoForm.loanCarDTO.carSeries = vinCheck.carSeries;
		carInfoForm.loanCarDTO.carSeriesId = vinCheck.carSeriesId;
		carInfoForm.loanCarDTO.carYear = vinCheck.carYear;
		carInfoForm.loanCarDTO.carYearId = vinCheck.carYearId;
		carInfoForm.loanCarDTO.carDiston = vinCheck.carDiston;
		carInfoForm.loanCarDTO.carGearbox = vinCheck.carGearbox;
		carInfoForm.loanCarDTO.carStyles = vinCheck.carStyles;
		pinpai_txt.setText(carInfoForm.loanCarDTO.carBrand);
		chexi_txt.setText(carInfoForm.loanCarDTO.carSeries);
		niandai_txt.setText(carInfoForm.loanCarDTO.carYear);
		pailiang_txt.setText(carInfoForm.loanCarDTO.carDiston);
		dangwei_txt.setText(carInfoForm.loanCarDTO.carGearbox);
		kuanshi_txt.setText(carInfoForm.loanCarDTO.carStyles);
	}
	
	/**
	 * Creates loanCarDTO when missing, so that saving a form that had none still works.
	 */
	private void save(){
		if(carInfoForm.loanCarDTO == null){
			carInfoForm.loanCarDTO = new CarInfo();
		}

		String vinCode = shibie_edit.getText().toString().trim();
		// An empty VIN is allowed; a non-empty one must have exactly 17 characters, or the save
		// stops before any field is copied. checkVIN is not applied here, only the length.
		if(!TextUtils.isEmpty(vinCode) && vinCode.length() != 17){
			showToastMsg("请输入正确的VIN码");
			return;
		}

		//车辆与贷款
		carInfoForm.loanCarDTO.carMiles = licheng_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.carSaleName = maifangname_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.carSaleIdno = maifangIDcard_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.licensePlateNum	= maifangchepai_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.carIdentify = shibie_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.vehicleName = mBulletinEt.getText().toString().trim();
		carInfoForm.loanCarDTO.engineNo = fadongji_haoma_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.icbcAssessmentPrices = car_evaluate_edit.getText().toString().trim(); //工行车辆评估价
        carInfoForm.loanCarDTO.accountFee = daikuan_zhanghu_edit.getText().toString().trim(); //账户管理费
        // This check runs after the fields above were copied, so a rejected fee still leaves the
        // copied values in carInfoForm, although nothing is sent.
        boolean feeInvalid;
        try {
            // For example, "150" gives 150 % 100 = 50 and is rejected with a toast. "200" passes.
            // Empty passes. Text that is not a number is rejected.
            feeInvalid = !TextUtils.isEmpty(carInfoForm.loanCarDTO.accountFee) && Float.valueOf(carInfoForm.loanCarDTO.accountFee) % 100 > 0;
        } catch (NumberFormatException e) {
            feeInvalid = true;
        }
        if( feeInvalid ){
            showToastMsg("账户管理费请输入100的整数倍");
            return ;
        }
		NewOrderService.saveCarInfo(this, carInfoForm, new ActionCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				// Marks OrderTab1Fragment for a refresh before closing, so the order summary
				// reloads the saved values.
				RefreshService.setNeedRefresh(OrderTab1Fragment.class, true);
				getActivity().finish();
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
		
		
	}
	
	@Onclick(R.id.pinpai_ll)
	public void pinpai(View v){//品牌
		if(carInfoForm.carBrandList == null){
			NewOrderService.getPinpai(this, new ActionCallBack<List<NameValueString>>() {
				
				@Override
				public void onSuccess(List<NameValueString> carBrandList) {
					carInfoForm.carBrandList = carBrandList;
					goPinpai();
				}
				
				@Override
				public boolean onFiled(BusinessException be) {
					return false;
				}
			});
		}else{
			goPinpai();
		}
	}
	
//	车辆与贷款-车类
	@Onclick(R.id.chelei_ll)
	public void chelei(View v){//车类
		// Uses carClassList as it came with the form; the result comes back through request code
		// 1.
		page.setList(carInfoForm.carClassList);
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class,
				map, 1);
	}

	//查看续保押金
	@Onclick(R.id.xu_bao_ya_jin_rl)
	public void xuBaoYaJin(View view){
		// Shows the form's renewalCommissionRuleReList under request code 18, which
		// onActivityResult handles in its case 18 branch.
		page.setList(carInfoForm.renewalCommissionRuleReList);
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class,
				map, 18);
	}
	
	/**
	 * SearchHeaderListFragment takes SortModel entries, so each brand becomes one whose id is its
	 * position as a string. For three brands the ids are "0", "1" and "2", which lines up with
	 * case 2 indexing carBrandList by the returned position.
	 */
	void goPinpai(){
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		Page<SortModel> page = new Page<SortModel>();
		List<SortModel> list = new ArrayList<SortModel>();
		// Reached when the brand request returned null.
		if(carInfoForm.carBrandList==null){
			showToastMsg("暂无数据");
			return;
		}
		long id=0l;
		for(NameValueString nv:carInfoForm.carBrandList){
			SortModel model = new SortModel();
			model.setName(nv.getName());
			model.setId(id+"");
			id++;
			list.add(model);
		}
		page.setList(list);
		map.put("pageData", page);
		map.put("title", "品牌");
		map.put("noShowAll", true);
		gotoActivityForResult(OrderTab1CheFragment.this, SearchHeaderListFragment.class, map,
				2);
	}
	
	@Onclick(R.id.chexi_ll)
	public void chexi(View v){
		if(carInfoForm.loanCarDTO==null||TextUtils.isEmpty(carInfoForm.loanCarDTO.carBrandId)){
            showToastMsg("请先选择品牌");
			return;
		}
		NewOrderService.getCarSeriesList(this, carInfoForm.loanCarDTO.carBrandId, new ActionCallBack<List<NameValueString>>() {
			
			@Override
			public void onSuccess(List<NameValueString> chexiList) {
				if(chexiList==null||chexiList.isEmpty()){
					showToastMsg("暂无数据");
					return;
				}
				carInfoForm.chexiList = chexiList;
				page.setList(carInfoForm.chexiList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 3);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
		
	}
	
	@Onclick(R.id.niandai_ll)
	public void niandai(View v){
		if(carInfoForm.loanCarDTO==null||TextUtils.isEmpty(carInfoForm.loanCarDTO.carSeriesId)){
            showToastMsg("请先选择车系");
            return;
		}
		NewOrderService.getCarStyleBySeriesId(this, carInfoForm.loanCarDTO.carSeriesId, new ActionCallBack<List<NameValueString>>() {
			
			@Override
			public void onSuccess(List<NameValueString> niandaiList) {
				if(niandaiList==null||niandaiList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
				}
				
				carInfoForm.niandaiList = niandaiList;
				page.setList(carInfoForm.niandaiList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 4);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
		
	}
	
	@Onclick(R.id.pailiang_ll)
	public void pailiang(View v){
		if(carInfoForm.loanCarDTO==null||TextUtils.isEmpty(carInfoForm.loanCarDTO.carYearId)){
            showToastMsg("请先选择车款年代");
			return;
		}
		NewOrderService.getCparentByGroupId(this, carInfoForm.loanCarDTO.carYearId, new ActionCallBack<CparentByGroupId>() {
			
			@Override
			public void onSuccess(CparentByGroupId t) {
				if(t!=null){
					// The list is replaced before the empty check, so an empty reply leaves
					// pailiangList empty instead of keeping the previous options.
					carInfoForm.pailiangList = new ArrayList<NameValueString>();
					if(t.disTons==null||t.disTons.isEmpty()){
                        showToastMsg("暂无数据");
                        return;
					}
					for(DisTons db:t.disTons){
						NameValueString nv = new NameValueString();
						nv.setName(db.disTon);
						nv.setValue(db.disTon);
						carInfoForm.pailiangList.add(nv);
					}
					page.setList(carInfoForm.pailiangList);
					Map<String,Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
							map, 5);
				}else{
                    showToastMsg("暂无数据");
                    return;
				}
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
		
	}
	
	@Onclick(R.id.dangwei_ll)
	public void dangwei(View v){
		if(carInfoForm.loanCarDTO==null||TextUtils.isEmpty(carInfoForm.loanCarDTO.carYearId)){
            showToastMsg("请先选择车款年代");
			return;
		}
		NewOrderService.getCparentByGroupId(this, carInfoForm.loanCarDTO.carYearId, new ActionCallBack<CparentByGroupId>() {
			
			@Override
			public void onSuccess(CparentByGroupId t) {
				if(t!=null){
					carInfoForm.dangweiList = new ArrayList<NameValueString>();
					
					
					if(t.gearBoxs==null||t.gearBoxs.isEmpty()){
                        showToastMsg("暂无数据");
                        return;
					}
					for(GearBoxs db:t.gearBoxs){
						NameValueString nv = new NameValueString();
						nv.setName(db.gearBox);
						nv.setValue(db.gearBox);
						carInfoForm.dangweiList.add(nv);
					}
					page.setList(carInfoForm.dangweiList);
					Map<String,Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
							map, 6);
				}else{
                    showToastMsg("暂无数据");
                    return;
				}
				
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}
	
	@Onclick(R.id.kuanshi_ll)
	public void kuanshi(View v){
		if(carInfoForm.loanCarDTO==null||TextUtils.isEmpty(carInfoForm.loanCarDTO.carYearId)){
            showToastMsg("请先选择车款年代");
			return;
		}
		NewOrderService.getCparentByGroupId(this, carInfoForm.loanCarDTO.carYearId, carInfoForm.loanCarDTO.carDiston, carInfoForm.loanCarDTO.carGearbox,new ActionCallBack<CparentByGroupId>() {
			
			@Override
			public void onSuccess(CparentByGroupId t) {
				carInfoForm.kuanshiList = new ArrayList<NameValueString>();
				if(t.parents==null||t.parents.isEmpty()){
                    showToastMsg("暂无车款");
					return;
				}
				for(VehicleConfigure db:t.parents){
					NameValueString nv = new NameValueString();
					nv.setName(db.vehicleConfigure);
					nv.setValue(db.vehicleConfigure);
					carInfoForm.kuanshiList.add(nv);
				}
				// Kept so that case 7 can turn the returned position into the vehicleCode of the
				// chosen style.
				mParents = t.parents;
				page.setList(carInfoForm.kuanshiList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 7);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}
	List<VehicleConfigure> mParents = new ArrayList<VehicleConfigure>();
	//贷款与费用
	@Onclick(R.id.daikuan_offer_fangchan_ll)
	public void daikuan_offer_fangchan(View v){
		// Uses isHouseList from the form; the result is handled by case 8.
		page.setList(carInfoForm.isHouseList);
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class,
				map, 8);
	}
	
	@Onclick(R.id.daikuan_huanqixian_ll)
	public void daikuan_huanqixian(View v){
		// Uses periodsList from the form; a new period in case 9 clears or refreshes several
		// dependent choices.
		page.setList(carInfoForm.periodsList);
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class,
				map, 9);
	}
	
	@Onclick(R.id.daikuan_lilv_ll)
	public void daikuan_lilv(View v){
		if(carInfoForm.loanCarDTO == null){
            showToastMsg("loanCarDTo ==null");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
            showToastMsg("请选择车类");
            return;
		}
        if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
            showToastMsg("请选择还款期限");
            return;
        }
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)){
            showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.productCode)){
            showToastMsg("请选择经贷款产品");
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
            showToastMsg("请添加实际售价");
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
            showToastMsg("请添加申请贷款金额");
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		NewOrderService.getRatelevelList(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {
			
			@Override
			public void onSuccess(List<NameValueString> ratelevelList) {
				// The reply is used without a null check, unlike most other pickers here; an empty
				// list shows a toast and opens nothing.
				if(ratelevelList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
				}
				carInfoForm.ratelevelList = ratelevelList;
				page.setList(carInfoForm.ratelevelList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 10);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
		
	}
	
	@Onclick(R.id.daikuan_gps_ll)
	public void daikuan_gps(View v){
		if(carInfoForm.loanCarDTO == null){
            showToastMsg("loanCarDTo ==null");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
            showToastMsg("请选择车类");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
            showToastMsg("请选择还款期限");
            return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)){
            showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.productCode)){
            showToastMsg("请选择经贷款产品");
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
            showToastMsg("请添加实际售价");
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
            showToastMsg("请添加申请贷款金额");
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		NewOrderService.getGpslevelList(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {
			
			@Override
			public void onSuccess(List<NameValueString> gpslevelList) {
				if(gpslevelList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
				}
				carInfoForm.gpslevelList = gpslevelList;
				page.setList(carInfoForm.gpslevelList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 11);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}
	
	@Onclick(R.id.riqi_ll)
	public void riqi(View v){
		DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(getActivity(),System.currentTimeMillis());
		dateTimePickDialogUtil.showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {
			
			@Override
			public void call(String dateString,long timestamp) {
				if(timestamp==-1){
					return;
				}
				if(carInfoForm.loanCarDTO==null){
					carInfoForm.loanCarDTO = new CarInfo();
				}
				carInfoForm.loanCarDTO.carFirstBook = new Date(timestamp);
				riqi_txt.setText(dateString);
			}
		});
	}
	
	@Onclick(R.id.yanse_ll)
	public void yanse(View v){
		page.setList(carInfoForm.carColorList);
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class,
				map, 12);
	}
	
	@Onclick(R.id.daikuan_ping_rate_ll)
	public void daikuan_ping_rate(View v){
		if(carInfoForm.loanCarDTO == null){
            showToastMsg("请选择是否提供房产");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
            showToastMsg("请选择车类");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)){
            showToastMsg("请选择是否提供房产");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
            showToastMsg("请选择还款期限");
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
            showToastMsg("请添加实际售价");
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
            showToastMsg("请添加申请贷款金额");
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		NewOrderService.getComFeeRate(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {
			

			@Override
			public void onSuccess(List<NameValueString> pingList) {
				if(pingList==null||pingList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
				}
				carInfoForm.pingList = pingList;
				page.setList(carInfoForm.pingList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 13);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}
	
	@Onclick(R.id.daikuan_yanbaofei_ll)
	public void daikuan_yanbaofei(View v){
		if(carInfoForm.loanCarDTO == null){
            showToastMsg("请选择是否提供房产");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)){
            showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
            showToastMsg("请选择车类");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)){
            showToastMsg("请选择是否提供房产");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
            showToastMsg("请选择还款期限");
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
            showToastMsg("请添加实际售价");
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
            showToastMsg("请添加申请贷款金额");
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		NewOrderService.getExtendedWarranty(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {
			
			@Override
			public void onSuccess(List<NameValueString> yanbaofeiList) {
				if(yanbaofeiList==null||yanbaofeiList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
				}
				carInfoForm.yanbaofeiList = yanbaofeiList;
				page.setList(carInfoForm.yanbaofeiList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 14);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}
	
	@Onclick(R.id.xu_bao_ya_jin_rl)
	public void xu_bao_ya_jin_rl(View v){
		if(carInfoForm.loanCarDTO == null){
			showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)){
            showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
            showToastMsg("请选择车类");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)){
            showToastMsg("请选择是否提供房产");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
            showToastMsg("请选择还款期限");
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
            showToastMsg("请添加实际售价");
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
            showToastMsg("请添加申请贷款金额");
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		//获取续保列表
		NewOrderService.getXuBaoList(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {

            @Override
            public void onSuccess(List<NameValueString> rsbaoxianList) {
                if(rsbaoxianList==null||rsbaoxianList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
                }
                mXuBaoList = rsbaoxianList;
                page.setList(mXuBaoList);
                Map<String,Serializable> map = new HashMap<String, Serializable>();
                map.put("pageData", page);
                gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
                        map, 18);
            }

            @Override
            public boolean onFiled(BusinessException be) {
                return false;
            }
        });
	}
	/**
	 * Case 18 of onActivityResult reads the chosen renewal entry from this list by position.
	 */
	List<NameValueString> mXuBaoList = new ArrayList<NameValueString>();
	@Onclick(R.id.daikuan_rsbaoxian_ll)
	public void daikuan_rsbaoxian(View v){
		if(carInfoForm.loanCarDTO == null){
            showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)){
            showToastMsg("请选择经销商门店");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
            showToastMsg("请选择车类");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)){
            showToastMsg("请选择是否提供房产");
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
            showToastMsg("请选择还款期限");
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
            showToastMsg("请添加实际售价");
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
            showToastMsg("请添加申请贷款金额");
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();

		NewOrderService.getLifeInsurance(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {
			
			@Override
			public void onSuccess(List<NameValueString> rsbaoxianList) {
				if(rsbaoxianList==null||rsbaoxianList.isEmpty()){
                    showToastMsg("暂无数据");
                    return;
				}
				carInfoForm.rsbaoxianList = rsbaoxianList;
				page.setList(carInfoForm.rsbaoxianList);
				Map<String,Serializable> map = new HashMap<String, Serializable>();
				map.put("pageData", page);
				gotoActivityForResult(OrderTab1CheFragment.this, ChooseListFragment.class,
						map, 17);
			}
			
			@Override
			public boolean onFiled(BusinessException be) {
				return false;
			}
		});
	}

	
	
	/**
	 * 如果未选择人寿，默认选择列表中的第二项
	 */
	private void setDefaultLifeInsurance(){
		// Returns silently when any input is missing, because this runs at start-up and after a
		// period change, not on a tap. It copies the price and amount edits into loanCarDTO, like
		// the pickers do. It only requests when lifeInsuranceRate is empty, and it picks index 1
		// only when the reply has at least two entries: with one entry nothing is set. Case 9 does
		// not clear lifeInsuranceRate, so after a period change this does nothing if a rate was
		// already chosen.
		if(carInfoForm.loanCarDTO == null){
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)){
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)){
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)){
			return;
		}
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)){
			return;
		}
		if(TextUtils.isEmpty(daikuan_real_jiage_edit.getText().toString().trim())){
			return;
		}
		if(TextUtils.isEmpty(daikuan_daikuan_Amout_edit.getText().toString().trim())){
			return;
		}
		carInfoForm.loanCarDTO.salePrice = daikuan_real_jiage_edit.getText().toString().trim();
		carInfoForm.loanCarDTO.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();
		if(TextUtils.isEmpty(carInfoForm.loanCarDTO.lifeInsuranceRate)){
			NewOrderService.getLifeInsurance(this, carInfoForm, new ActionCallBack<List<NameValueString>>() {

				@Override
				public void onSuccess(List<NameValueString> rsbaoxianList) {
					if(rsbaoxianList!=null && rsbaoxianList.size() > 1){
						carInfoForm.rsbaoxianList = rsbaoxianList;
						carInfoForm.loanCarDTO.lifeInsuranceRate = carInfoForm.rsbaoxianList.get(1).getValue();
						carInfoForm.loanCarDTO.lifeInsuranceRule = carInfoForm.rsbaoxianList.get(1).getName();
						daikuan_rsbaoxian_txt.setText(carInfoForm.loanCarDTO.lifeInsuranceRule);
					}
				}

				@Override
				public boolean onFiled(BusinessException be) {
					return false;
				}
			});
		}
		
	}
	
	@Onclick(R.id.vin_cam)
	public void vin_cam(View view){
		VinUtils.init(getActivity());
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		VinInfoConfig vinInfoConfig = new VinInfoConfig();
		vinInfoConfig.setIsSaveImage(true);
		map.put("vincodeConfig", vinInfoConfig);
		gotoActivityForResult(this, EtScanActivity.class,
				map, 15);
	}
	
	@Onclick(R.id.ranliao_ll)
	public void ranliao(View v){
		page.setList(carInfoForm.fuelTypeList);
		Map<String,Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class,
				map, 16);
	}
	
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK) {
			int pos = data.getIntExtra("currentPos",0);
			if(carInfoForm.loanCarDTO==null){
				carInfoForm.loanCarDTO = new CarInfo();
			}
			switch (requestCode) {
			// Car class feeds the commission, rate and GPS requests, so changing it clears those
			// choices and their labels.
			case 1:
				chelei_txt.setText(carInfoForm.carClassList.get(pos).getName());
				carInfoForm.loanCarDTO.isLcvName = carInfoForm.carClassList.get(pos).getName();
				carInfoForm.loanCarDTO.isLcv = carInfoForm.carClassList.get(pos).getValue();				
				//如果改变车辆与贷款页信息重新选择收益，需要将对应页面已选择的信息清空 start
				carInfoForm.loanCarDTO.acomRateAndRebateRate = "";
				carInfoForm.loanCarDTO.comFeeIncomeType = "";
				daikuan_ping_rate_txt.setText(carInfoForm.loanCarDTO.acomRateAndRebateRate);
				carInfoForm.loanCarDTO.rateLevel = "";
				carInfoForm.loanCarDTO.rateLevelId = "";
				carInfoForm.loanCarDTO.gpsLevel = "";
				daikuan_gps_txt.setText("");
				daikuan_lilv_txt.setText("");
				//end
				break;
			// A new brand invalidates everything below it: series, year, displacement, gearbox and
			// style, plus modelId and vehicleCode. This keeps the series, year and style pickers
			// from using ids of the previous brand.
			case 2:
				pinpai_txt.setText(carInfoForm.carBrandList.get(pos).getName());
				carInfoForm.loanCarDTO.carBrand = carInfoForm.carBrandList.get(pos).getName();
				carInfoForm.loanCarDTO.carBrandId = carInfoForm.carBrandList.get(pos).getValue();
				chexi_txt.setText("");
				carInfoForm.loanCarDTO.carSeries = null;
				carInfoForm.loanCarDTO.carSeriesId = null;
				niandai_txt.setText("");
				carInfoForm.loanCarDTO.carYear = null;
				carInfoForm.loanCarDTO.carYearId = null;
				pailiang_txt.setText("");
				carInfoForm.loanCarDTO.carGearbox = null;
				dangwei_txt.setText("");
				carInfoForm.loanCarDTO.carDiston = null;
				kuanshi_txt.setText("");
				carInfoForm.loanCarDTO.modelId = "";
				carInfoForm.loanCarDTO.carStyles = null;
				carInfoForm.loanCarDTO.vehicleCode = "";
				
				break;	
			// A new series clears the year and everything below it, but it keeps the brand.
			case 3:
				chexi_txt.setText(carInfoForm.chexiList.get(pos).getName());
				carInfoForm.loanCarDTO.carSeries = carInfoForm.chexiList.get(pos).getName();
				carInfoForm.loanCarDTO.carSeriesId = carInfoForm.chexiList.get(pos).getValue();
				niandai_txt.setText("");
				carInfoForm.loanCarDTO.carYear = null;
				carInfoForm.loanCarDTO.carYearId = null;
				pailiang_txt.setText("");
				carInfoForm.loanCarDTO.carGearbox = null;
				dangwei_txt.setText("");
				carInfoForm.loanCarDTO.carDiston = null;
				kuanshi_txt.setText("");
				carInfoForm.loanCarDTO.modelId = "";
				carInfoForm.loanCarDTO.carStyles = null;
				carInfoForm.loanCarDTO.vehicleCode = "";
				break;
			// A new year clears displacement, gearbox, style, modelId and vehicleCode, because all
			// of those came from the previous year's getCparentByGroupId reply.
			case 4:
				niandai_txt.setText(carInfoForm.niandaiList.get(pos).getName());
				carInfoForm.loanCarDTO.carYear = carInfoForm.niandaiList.get(pos).getName();
				carInfoForm.loanCarDTO.carYearId = carInfoForm.niandaiList.get(pos).getValue();
				pailiang_txt.setText("");
				carInfoForm.loanCarDTO.carGearbox = null;
				dangwei_txt.setText("");
				carInfoForm.loanCarDTO.carDiston = null;
				kuanshi_txt.setText("");
				carInfoForm.loanCarDTO.modelId = "";
				carInfoForm.loanCarDTO.carStyles = null;
				carInfoForm.loanCarDTO.vehicleCode = "";
				break;
			// A new displacement only clears the style and modelId. The gearbox and vehicleCode
			// stay, since the style request is sent both displacement and gearbox.
			case 5:
				pailiang_txt.setText(carInfoForm.pailiangList.get(pos).getName());
				carInfoForm.loanCarDTO.carDiston = carInfoForm.pailiangList.get(pos).getValue();
				kuanshi_txt.setText("");
				carInfoForm.loanCarDTO.modelId = "";
				carInfoForm.loanCarDTO.carStyles = null;
				break;
			case 6:
				// Returns without setting anything if the gearbox list was never loaded.
				if(carInfoForm.dangweiList==null) return;
				dangwei_txt.setText(carInfoForm.dangweiList.get(pos).getName());
				carInfoForm.loanCarDTO.carGearbox = carInfoForm.dangweiList.get(pos).getValue();
				kuanshi_txt.setText("");
				carInfoForm.loanCarDTO.modelId = "";
				carInfoForm.loanCarDTO.carStyles = null;
				break;	
			// modelId comes from mParents at the same index, which holds because kuanshi built
			// kuanshiList in mParents order.
			case 7:
				kuanshi_txt.setText(carInfoForm.kuanshiList.get(pos).getName());
				carInfoForm.loanCarDTO.carStyles = carInfoForm.kuanshiList.get(pos).getValue();
				if(mParents != null && mParents.size() > 0){
					carInfoForm.loanCarDTO.modelId = mParents.get(pos).vehicleCode;
				}
				break;
				
			// The house option feeds the commission request, so the chosen commission and its
			// income type are cleared.
			case 8:
				daikuan_offer_fangchan_txt.setText(carInfoForm.isHouseList.get(pos).getName());
				carInfoForm.loanCarDTO.isHouseName = carInfoForm.isHouseList.get(pos).getName();// name
				carInfoForm.loanCarDTO.isHouse = carInfoForm.isHouseList.get(pos).getValue();// value
				//如果改变贷款与费用页信息重新选择收益，需要将对应页面已选择的信息清空 start
				carInfoForm.loanCarDTO.acomRateAndRebateRate = "";
				carInfoForm.loanCarDTO.comFeeIncomeType = "";
				daikuan_ping_rate_txt.setText(carInfoForm.loanCarDTO.acomRateAndRebateRate);
				//end
				break;
			// A new period clears commission, extended warranty, rate and GPS choices. It also
			// calls setDefaultLifeInsurance, which only acts if no life insurance rate is set yet.
			case 9:
				daikuan_huanqixian_txt.setText(carInfoForm.periodsList.get(pos).getName());
				carInfoForm.loanCarDTO.aLoanPeriods = carInfoForm.periodsList.get(pos).getValue();
				//如果改变贷款与费用页信息重新选择收益，需要将对应页面已选择的信息清空 start
				carInfoForm.loanCarDTO.acomRateAndRebateRate = "";				
				carInfoForm.loanCarDTO.comFeeIncomeType = "";
				daikuan_ping_rate_txt.setText(carInfoForm.loanCarDTO.acomRateAndRebateRate);
				//end
				//如果改变贷款与费用页信息重新选择保险，需要将对应页面已选择的信息清空 start
				carInfoForm.loanCarDTO.extendId = null;
				carInfoForm.loanCarDTO.extendName = null;
				daikuan_yanbaofei_txt.setText("");
				setDefaultLifeInsurance();
				//end
				//如果改变贷款与费用页信息重新选择利率，需要将对应页面已选择的信息清空 start
				carInfoForm.loanCarDTO.rateLevel = "";
				carInfoForm.loanCarDTO.rateLevelId = "";
				carInfoForm.loanCarDTO.gpsLevel = "";
				daikuan_gps_txt.setText("");
				daikuan_lilv_txt.setText("");
				//end
				break;
			case 10:
				daikuan_lilv_txt.setText(carInfoForm.ratelevelList.get(pos).getName());
				carInfoForm.loanCarDTO.rateLevel = carInfoForm.ratelevelList.get(pos).getName();
				carInfoForm.loanCarDTO.rateLevelId = carInfoForm.ratelevelList.get(pos).getValue();
				break;
			case 11:
				daikuan_gps_txt.setText(carInfoForm.gpslevelList.get(pos).getName());
				carInfoForm.loanCarDTO.gpsLevel = carInfoForm.gpslevelList.get(pos).getValue();
				break;	
				
			case 12:
				yanse_txt.setText(carInfoForm.carColorList.get(pos).getName());
				carInfoForm.loanCarDTO.carColor = carInfoForm.carColorList.get(pos).getName();
				carInfoForm.loanCarDTO.carColorId = carInfoForm.carColorList.get(pos).getValue();
				break;	
				
			// Besides the name, the entry's comFeeIncomeType is kept for the commission choice.
			case 13:
				daikuan_ping_rate_txt.setText(carInfoForm.pingList.get(pos).getName());
				carInfoForm.loanCarDTO.acomRateAndRebateRate = carInfoForm.pingList.get(pos).getName();
				carInfoForm.loanCarDTO.comFeeIncomeType = carInfoForm.pingList.get(pos).getComFeeIncomeType();
				break;
			case 14:
				daikuan_yanbaofei_txt.setText(carInfoForm.yanbaofeiList.get(pos).getName());
				carInfoForm.loanCarDTO.extendName = carInfoForm.yanbaofeiList.get(pos).getName();
				carInfoForm.loanCarDTO.extendId = carInfoForm.yanbaofeiList.get(pos).getValue();
				break;	
			// The recognized code goes into the VIN field; setting it runs the VIN watcher, which
			// updates the query button.
			case 15:
					String vincode = data.getStringExtra("recogResult");
					data.getStringExtra("imagePath");
					shibie_edit.setText(vincode);
				break;	
				
			case 16:
				ranliao_txt.setText(carInfoForm.fuelTypeList.get(pos).getName());
				carInfoForm.loanCarDTO.fuelTypeName = carInfoForm.fuelTypeList.get(pos).getName();
				carInfoForm.loanCarDTO.fuelType = carInfoForm.fuelTypeList.get(pos).getValue();
				break;
			case 17:
				carInfoForm.loanCarDTO.lifeInsuranceRate = carInfoForm.rsbaoxianList.get(pos).getValue();
				carInfoForm.loanCarDTO.lifeInsuranceRule = carInfoForm.rsbaoxianList.get(pos).getName();// 用于显示
				daikuan_rsbaoxian_txt.setText(carInfoForm.loanCarDTO.lifeInsuranceRule);
				break;
				//续保押金
			case 18:
                NameValueString name = mXuBaoList.get(pos);
                if (name != null) {
                    carInfoForm.loanCarDTO.renewalCommissionId = name.getValue();
                    carInfoForm.loanCarDTO.renewalCommissionName = name.getName();
                    BigDecimal renewalCommission = (BigDecimal) name.getObj();
                    if (renewalCommission != null) {
                        carInfoForm.loanCarDTO.renewalCommission = renewalCommission.toString();
                    }else{
                        carInfoForm.loanCarDTO.renewalCommission = "";
                    }
                    mXuBaoYaJinTv.setText(name.getName());
                }
				break;
			// VIN matches and bulletin matches go through the same initVinData and differ only in
			// which stored list the position indexes.
			case 19:
				VinCheck vinCheck = vinCheckList.get(pos);
				initVinData(vinCheck);
				break;
			case 20:
				VinCheck gonggao = gonggaoList.get(pos);
				initVinData(gonggao);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected BaseFragment getFragment() {
		return OrderTab1CheFragment.this;
	}
	
	@Override
	public String getPageName() {
		return "OrderTab1CheFragment";
	}
}
