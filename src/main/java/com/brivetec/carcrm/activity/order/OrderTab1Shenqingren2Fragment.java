/*
 * Shows and edits the second page of a loan applicant's details: addresses, job, education,
 * driver, spouse, guarantor, investor-specific extra fields and bank-card authorization. The
 * caller passes a ProppserInfoForm through setData before onActivityCreated, and initView then
 * fills every view from its proposerInfo. Each option row loads a list into the shared page and
 * opens a chooser with its own request code. onActivityResult maps that code back to the same
 * list, putting the display name on screen and the value into proposerInfo, while subbmit copies
 * the typed text back into the same object. Service calls for card products, cities, staff, bank
 * authorization and credit scoring answer through ActionCallBack and update views and the cached
 * authorization flags.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.renbera.ZhimaCredit.ZhiMaPresenter;
import com.renbera.ZhimaCredit.ZhiMaPresenterImpl;
import com.renbera.ZhimaCredit.ZhiMaView;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.renbera.ui.util.UIHelper;
import com.renbera.util.FormatUtil;
import com.renbera.util.StringUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.SearchHeaderListFragment;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DateTimePickDialogUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.ocr.MLBankCard;
import com.brivetec.carcrm.activity.ocr.MLIDCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.activity.order.control.FastOrderDisableContro;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.ResultStstus;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.ProposerInfo;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.bean.crm.ZhimaAppParm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.service.crm.OrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 申请人信息（第二页）
 *
 */
@LayoutContentId(R.layout.f_order_shenqingren_2)
public class OrderTab1Shenqingren2Fragment extends BaseFragment implements ZhiMaView {
	/**
	 * Title of the extra ID-validity panel; initView and updateJXL reuse the panel for three
	 * investor checks and change only this title text.
	 */
	@ViewInject(R.id.xin_hua_bu_chong_info_title)
	private TextView xin_hua_bu_chong_info_title;// 新华昌信息
	/**
	 * Panel holding the ID-validity start and end rows; the same pair of TextViews serves all
	 * three investor checks, and subbmit reads them back for whichever check matches.
	 */
	@ViewInject(R.id.f_order_shenqingren_2_xinhua)
	private View f_order_shenqingren_2_xinhua;// 新华昌
	@ViewInject(R.id.xinhua_qishi_rl)
	private RelativeLayout xinhua_qishi_rl;
	@ViewInject(R.id.xinhua_qishi_txt)
	private TextView xinhua_qishi_txt;

	@ViewInject(R.id.xinhua_jiezhi_rl)
	private RelativeLayout xinhua_jiezhi_rl;
	@ViewInject(R.id.xinhua_jiezhi_txt)
	private TextView xinhua_jiezhi_txt;

	/**
	 * Card-product options, null until the first pick_choose_card click fetches them;
	 * onActivityResult case 29 indexes into this list, so it must hold the list that was shown.
	 */
	List<NameValueString> pufa_choose_cardList;
	/**
	 * Direct-sales staff options, null until first fetched; once loaded, every item's name has "
	 * " plus its value appended, and case 31 relies on that suffix to split the label.
	 */
	List<NameValueString> pufa_marketerCodeList;
	/**
	 * Second ID-validity panel, driven by a separate investor check from the panel above; when
	 * both checks match, subbmit's later branch wins.
	 */
	@ViewInject(R.id.f_order_shenqingren_2_zhongbang)
	private View f_order_shenqingren_2_zhongbang;// 众邦
	@ViewInject(R.id.zhongbang_qishi_rl)
	private RelativeLayout zhongbang_qishi_rl;
	@ViewInject(R.id.zhongbang_qishi_txt)
	private TextView zhongbang_qishi_txt;

	@ViewInject(R.id.zhongbang_jiezhi_rl)
	private RelativeLayout zhongbang_jiezhi_rl;
	@ViewInject(R.id.zhongbang_jiezhi_txt)
	private TextView zhongbang_jiezhi_txt;

	@ViewInject(R.id.huji_edit)
	private EditText huji_edit;
	@ViewInject(R.id.xianju_edit)
	private EditText xianju_edit;
	@ViewInject(R.id.zhufang_txt)
	private TextView zhufang_txt;
	@ViewInject(R.id.congshi_txt)
	private TextView congshi_txt;
	@ViewInject(R.id.xingzhi_txt)
	private TextView xingzhi_txt;
	@ViewInject(R.id.companyname_edit)
	private EditText companyname_edit;
	@ViewInject(R.id.companyAddress_edit)
	private EditText companyAddress_edit;
	@ViewInject(R.id.companyPhone_edit)
	private EditText companyPhone_edit;
	@ViewInject(R.id.zhiwei_txt)
	private TextView zhiwei_txt;
	@ViewInject(R.id.nianxian_txt)
	private TextView nianxian_txt;
	@ViewInject(R.id.xueli_txt)
	private TextView xueli_txt;
	@ViewInject(R.id.jiashizheng_txt)
	private TextView jiashizheng_txt;
	@ViewInject(R.id.guanxi_txt)
	private TextView guanxi_txt;
	/**
	 * Driver-details block, revealed only when relationDFl is "03", both in initView and in
	 * checkZhuDaiRenGuanXi.
	 */
	@ViewInject(R.id.jiashiyuan)
	private View jiashiyuan;
	@ViewInject(R.id.chexing_txt)
	private TextView chexing_txt;
	@ViewInject(R.id.jiashiyuanName_edit)
	private EditText jiashiyuanName_edit;
	@ViewInject(R.id.jiashizheng_num_edit)
	private EditText jiashizheng_num_edit;

	@ViewInject(R.id.shouru_edit)
	private EditText shouru_edit;

	/**
	 * Marriage row; checkZhuDaiRenGuanXi makes it unclickable and forces the first option when
	 * relationDFl is "02".
	 */
	@ViewInject(R.id.hunyin)
	private View hunyin;
	@ViewInject(R.id.hunyin_txt)
	private TextView hunyin_txt;
	@ViewInject(R.id.f_order_shenqingren_2_peiou)
	private View f_order_shenqingren_2_peiou;
	@ViewInject(R.id.peiou_IdCard_name)
	private EditText peiou_IdCard_name;
	@ViewInject(R.id.peiou_IdCard_num)
	private EditText peiou_IdCard_num;
	@ViewInject(R.id.peiou_IdCard_phone)
	private EditText peiou_IdCard_phone;
	/**
	 * Guarantor yes/no row; checkZhuDaiRenGuanXi locks it to the first isAssureList option when
	 * relationDFl is "04".
	 */
	@ViewInject(R.id.shifouDanbaoren)
	private View shifouDanbaoren;
	@ViewInject(R.id.shifouDanbaoren_txt)
	private TextView shifouDanbaoren_txt;

	@ViewInject(R.id.f_order_shenqingren_2_danbaoren)
	private View f_order_shenqingren_2_danbaoren;
	@ViewInject(R.id.dan_guanxi_txt)
	private TextView dan_guanxi_txt;
	@ViewInject(R.id.dan_IdCard_name)
	private EditText dan_IdCard_name;
	@ViewInject(R.id.dan_IdCard_num)
	private EditText dan_IdCard_num;
	@ViewInject(R.id.dan_IdCard_phone)
	private EditText dan_IdCard_phone;
	@ViewInject(R.id.dan_huji__shengshi_txt)
	private TextView dan_huji__shengshi_txt;
	@ViewInject(R.id.dan_IdCard_huji_address)
	private EditText dan_IdCard_huji_address;
	@ViewInject(R.id.dan_xianju__shengshi_txt)
	private TextView dan_xianju__shengshi_txt;
	@ViewInject(R.id.dan_IdCard_xianju_address)
	private EditText dan_IdCard_xianju_address;
	@ViewInject(R.id.dan_gongzuo__shengshi_txt)
	private TextView dan_gongzuo__shengshi_txt;
	@ViewInject(R.id.dan_IdCard_company_name)
	private EditText dan_IdCard_company_name;
	@ViewInject(R.id.dan_IdCard_company_address)
	private EditText dan_IdCard_company_address;
	@ViewInject(R.id.s_yunyingshang)
	private View s_yunyingshang;
	@ViewInject(R.id.s_yunyingshang_txt)
	private TextView s_yunyingshang_txt;
	@ViewInject(R.id.s_zhima)
	private View s_zhima;
	@ViewInject(R.id.s_zhima_txt)
	private TextView s_zhima_txt;
	@ViewInject(R.id.s_shebao_txt)
	private TextView s_shebao_txt;
	/**
	 * Required-field star for the operator row, shown when proposerInfo.jxlMust is true.
	 */
	@ViewInject(R.id.s_yunyingshang_star)
	private View s_yunyingshang_star;
	/**
	 * Root of the page's controls, passed as a whole to FastOrderDisableContro or to
	 * disableSubControls in initView.
	 */
	@ViewInject(R.id.container)
	private LinearLayout container;
	@ViewInject(R.id.xianju_phone_edit)
	private EditText xianju_phone_edit;
	@ViewInject(R.id.huji_shengshi_txt)
	private TextView huji_shengshi_txt;
	@ViewInject(R.id.xianju_shengshi_txt)
	private TextView xianju_shengshi_txt;
	@ViewInject(R.id.gongzuo_shengshi_txt)
	private TextView gongzuo_shengshi_txt;

	@ViewInject(R.id.xianju_shijian_txt)
	private TextView xianju_shijian_txt;// 现居住地时间
	@ViewInject(R.id.gongzuoDanweiGuimo_txt)
	private TextView gongzuoDanweiGuimo_txt;// 工作单位公司规模
	@ViewInject(R.id.gognzuoShijian_txt)
	private TextView gognzuoShijian_txt;// 初次工作时间

	// 浦发
	@ViewInject(R.id.f_order_shenqingren_2_pufa)
	private View f_order_shenqingren_2_pufa;// 浦发
	@ViewInject(R.id.pufa_email)
	private EditText pufa_email;// 邮箱
	@ViewInject(R.id.pufa_choose_card_txt)
	private TextView pufa_choose_card_txt;// 选择卡产品
	@ViewInject(R.id.pufa_youbian)
	private EditText pufa_youbian;// 单位邮编
	@ViewInject(R.id.pufa_xianju_youbian)
	private EditText pufa_xianju_youbian;// 现居邮编
	@ViewInject(R.id.pufa_idcard_time_txt)
	private TextView pufa_idcard_time_txt;// 身份证有效期

	@ViewInject(R.id.pufa_tuijian)
	private TextView pufa_tuijian;// 推荐人代码
	@ViewInject(R.id.pufa_tuijian_jigou)
	private TextView pufa_tuijian_jigou;// 推荐人机构代码
	@ViewInject(R.id.pufa_marketerCode)
	private TextView pufa_marketerCode;// 直销人员
	@ViewInject(R.id.spdbCityName_txt)
	private TextView spdbCityName_txt;// 所属城市

	@ViewInject(R.id.sqr_hukou_txt)
	private TextView sqr_hukou_txt;// 户口性质

	/**
	 * Bank panel used when bankAuthType is "4"; it adds a reserved phone number, an SMS button and
	 * a status-query button on top of the bank name and card number.
	 */
	@ViewInject(R.id.f_order_shenqingren_2_wzy4)
	private View f_order_shenqingren_2_wzy4;// 委众金融电子授权开
	@ViewInject(R.id.f_order_shenqingren_2_wzy4_ll)
	private LinearLayout f_order_shenqingren_2_wzy4_ll;// 委众金融电子授权开
	@ViewInject(R.id.f_order_wz4_bank_edt)
	private EditText f_order_wz4_bank_edt;// 开户行wz4
	@ViewInject(R.id.f_order_wz4_bank_no_edt)
	private EditText f_order_wz4_bank_no_edt;// 银行卡号wz4
	@ViewInject(R.id.f_order_wz4_phone_edt)
	private EditText f_order_wz4_phone_edt;// 银行预留电话wz4
	/**
	 * Disabled by startCountDown, and re-enabled only when countDownTimer finishes.
	 */
	@ViewInject(R.id.f_order_wz4_msg_btn)
	private Button f_order_wz4_msg_btn;// 短信授权按钮wz4
	@ViewInject(R.id.f_order_wz4_query_btn)
	private Button f_order_wz4_query_btn;// 查询授权wz4
	@ViewInject(R.id.f_order_wz4_shouquan_ll)
	private LinearLayout f_order_wz4_shouquan_ll;// 授权布局
	@ViewInject(R.id.f_order_wz4_bank)
	private RelativeLayout f_order_wz4_bank;// 银行卡识别布局
	@ViewInject(R.id.f_order_wz4_shouquan_txt)
	private TextView f_order_wz4_shouquan_txt;// 授权状态

	/**
	 * Bank panel used when bankAuthType is "3"; tapping its status row runs
	 * validateBankCardThreeElement instead of sending an SMS.
	 */
	@ViewInject(R.id.f_order_shenqingren_2_wzy3)
	private View f_order_shenqingren_2_wzy3;// 委众金融三要素电子授权开
	@ViewInject(R.id.f_order_wz3_ll)
	private LinearLayout f_order_wz3_ll;// 委众金融电子授权开
	@ViewInject(R.id.f_order_wz3_bank_edt)
	private EditText f_order_wz3_bank_edt;// 开户行wz3
	@ViewInject(R.id.f_order_wz3_bank_no_edt)
	private EditText f_order_wz3_bank_no_edt;// 银行卡号wz3
	@ViewInject(R.id.f_order_wz3_shouquan_rl)
	private RelativeLayout f_order_wz3_shouquan_rl;// 授权布局wz3
	@ViewInject(R.id.f_order_wz3_shouquan_txt)
	private TextView f_order_wz3_shouquan_txt;// 授权状态
	@ViewInject(R.id.f_order_wz3_bank)
	private RelativeLayout f_order_wz3_bank;// 银行卡识别布局

	/**
	 * Single Page shared by every list picker; each handler replaces its list just before
	 * launching, so it only holds the list of the latest picker opened.
	 */
	Page<NameValueString> page = new Page<>();

	/**
	 * Date strings for the four ID-validity rows; SELECT is the opening date when the tapped row
	 * is still empty.
	 */
	private static final String DATE_PICKER_END_STR = "2099.12.31 00:00";
	private static final String DATE_PICKER_SELECT_STR = "2004.01.01 00:00";
	private static final String DATE_PICKER_START_STR = "1900.01.01 00:00";

	/***
	 * 禁止输入特殊字段
	 */
	private void setEditTextInhibitInputSpeChat() {
		// Puts the same shared filter on the applicant's and guarantor's address and company
		// fields; setFilters replaces any filters those EditTexts already had.
		huji_edit.setFilters(new InputFilter[] { filter });
		xianju_edit.setFilters(new InputFilter[] { filter });
		companyname_edit.setFilters(new InputFilter[] { filter });
		companyAddress_edit.setFilters(new InputFilter[] { filter });

		dan_IdCard_huji_address.setFilters(new InputFilter[] { filter });
		dan_IdCard_xianju_address.setFilters(new InputFilter[] { filter });
		dan_IdCard_company_name.setFilters(new InputFilter[] { filter });
		dan_IdCard_company_address.setFilters(new InputFilter[] { filter });
	}

	/**
	 * Rejects a whole inserted chunk when it holds any listed punctuation; for example, pasting
	 * "Rd.5" inserts nothing, while "Rd 5" goes through unchanged.
	 */
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Character class of ASCII and full-width punctuation; letters, digits, spaces and the
			// ASCII hyphen are not in it, so they always pass.
			String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			Pattern pattern = Pattern.compile(speChat);
			Matcher matcher = pattern.matcher(source.toString());
			// Only the new text is checked; under the InputFilter contract, returning "" drops the
			// whole insertion and returning null keeps it as typed.
			if (matcher.find()) return "";
			else return null;
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter is built before any s_zhima click can reach doCreditRequest; it reports
		// back through this fragment's success and failed methods.
		presenter = new ZhiMaPresenterImpl(getActivity(), this);
		// initView needs setData to have run first; without a form it returns at once and the page
		// keeps its layout defaults.
		initView();
		// Filters are attached after initView's setText calls, so values loaded from the form are
		// not filtered; only later typing or pasting is.
		setEditTextInhibitInputSpeChat();
	}

	/**
	 * Keeps a reference to the caller's form; every later edit (pickers, date pickers, subbmit,
	 * authorization results) writes into this same object, so the caller sees the changes without
	 * a copy step.
	 */
	public void setData(ProppserInfoForm result) {
		this.result = result;
	}

	/**
	 * Redraws only the investor-dependent parts (extra panels, phone hints, required star) from
	 * the current form; unlike initView it also hides panels whose investor check no longer
	 * matches.
	 */
	public void updateJXL() {
		// Any exception, including a form or proposerInfo that is still null, is only logged under
		// getPageName, leaving the views as they were when it was thrown.
		try {
			if (InvestorDelegate.isPufa(result.proposerInfo.productInvestor)) {// 浦发
				f_order_shenqingren_2_pufa.setVisibility(View.VISIBLE);
				// The phone hint appears only for this investor, and the else branch blanks it
				// again for every other investor.
				companyPhone_edit.setHint("例：010-8888880");
				xianju_phone_edit.setHint("例：010-8888880");
			} else {
				f_order_shenqingren_2_pufa.setVisibility(View.GONE);
				companyPhone_edit.setHint("");
				xianju_phone_edit.setHint("");
			}
			if (result.proposerInfo.jxlMust) {// 必须绑定时显示*
				s_yunyingshang_star.setVisibility(View.VISIBLE);
			} else {
				s_yunyingshang_star.setVisibility(View.GONE);
			}
			// The three checks share one panel, and the else-if chain makes the first match decide
			// the title; the dates shown are the same two proposerInfo fields in each case.
			if (InvestorDelegate.isXinhuachang(result.proposerInfo.productInvestor)) {// 新华昌
				f_order_shenqingren_2_xinhua.setVisibility(View.VISIBLE);
				xin_hua_bu_chong_info_title.setText("新华昌补充资料");
				xinhua_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
				xinhua_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
			} else if (InvestorDelegate.isWaCai(result.proposerInfo.productInvestor)) {// 添加财米补充资料
				// 数据和新华昌一样
				f_order_shenqingren_2_xinhua.setVisibility(View.VISIBLE);
				xin_hua_bu_chong_info_title.setText("财米补充资料");
				xinhua_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
				xinhua_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
			} else if (InvestorDelegate.isBoHai(result.proposerInfo.productInvestor)) {// 渤海补充资料
				// 数据和新华昌一样
				f_order_shenqingren_2_xinhua.setVisibility(View.VISIBLE);
				xin_hua_bu_chong_info_title.setText("渤海补充资料");
				xinhua_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
				xinhua_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
			} else {
				f_order_shenqingren_2_xinhua.setVisibility(View.GONE);
			}
			// Checked on its own rather than in the chain above, so a form may show both
			// ID-validity panels at once.
			if (InvestorDelegate.isZhongbang(result.proposerInfo.productInvestor)) {// 众邦
				f_order_shenqingren_2_zhongbang.setVisibility(View.VISIBLE);
				zhongbang_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
				zhongbang_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
			} else {
				f_order_shenqingren_2_zhongbang.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(getPageName(), e.getMessage());
		}

	}

	@Override
	public void initView() {
		// With no form or no proposerInfo nothing is filled and no listeners from initWZView are
		// attached.
		if (result == null || result.proposerInfo == null) {
			return;
		}
		// An editable form lets FastOrderDisableContro decide per orderType which controls stay
		// usable; a read-only form disables every control under container.
		if (result == null || result.editable) {
			FastOrderDisableContro.disableSubControls(container, result.proposerInfo.orderType, 1);
		} else {
			OrderTab1ShenqingrenFragment.disableSubControls(container);
		}
		huji_edit.setText(result.proposerInfo.proposerAddress);
		xianju_edit.setText(result.proposerInfo.proposerNowAddress);
		zhufang_txt.setText(result.proposerInfo.proposerHouseOwner);
		congshi_txt.setText(result.proposerInfo.proposerNowIndustry);
		xingzhi_txt.setText(result.proposerInfo.proposerNowUnitKind);
		companyname_edit.setText(result.proposerInfo.proposerNowCompany);
		companyAddress_edit.setText(result.proposerInfo.proposerNowUnitAddress);
		companyPhone_edit.setText(result.proposerInfo.proposerNowUnitTel);
		zhiwei_txt.setText(result.proposerInfo.proposerNowPosition);
		nianxian_txt.setText(result.proposerInfo.proposerNowWorkYearName);
		// Guarded because `null + ""` would put the text "null" in the field; a null income leaves
		// the field empty.
		if (result.proposerInfo.proposerIncomeMonth != null) {
			shouru_edit.setText(result.proposerInfo.proposerIncomeMonth + "");
		}
		xueli_txt.setText(result.proposerInfo.proposerEducationName);
		jiashizheng_txt.setText(result.proposerInfo.proposerIsDriverLicenseName);
		guanxi_txt.setText(result.proposerInfo.relationDFlName);

		// The driver block is only revealed here and never hidden, so when relationDFl is not "03"
		// the layout's default visibility stays.
		if (result.proposerInfo.relationDFl != null && result.proposerInfo.relationDFl.equals("03")) {
			jiashiyuan.setVisibility(View.VISIBLE);
			jiashiyuanName_edit.setText(result.proposerInfo.driverName);
			jiashizheng_num_edit.setText(result.proposerInfo.driverNo);
		}
		chexing_txt.setText(result.proposerInfo.driverTypeName);
		hunyin_txt.setText(result.proposerInfo.marriageName);
		// Marriage code "1" shows and fills the spouse panel; any other code, including null,
		// hides it.
		if (result.proposerInfo.marriage != null && result.proposerInfo.marriage.equals("1")) {
			f_order_shenqingren_2_peiou.setVisibility(View.VISIBLE);
			peiou_IdCard_name.setText(result.proposerInfo.relativesName);
			peiou_IdCard_num.setText(result.proposerInfo.relativesIdno);
			peiou_IdCard_phone.setText(result.proposerInfo.relativesMobile);
		} else {
			f_order_shenqingren_2_peiou.setVisibility(View.GONE);
		}
		shifouDanbaoren_txt.setText(result.proposerInfo.isAssureName);
		// isAssure "1" shows and fills the guarantor panel; dan_guanxi_txt shows relationGFl,
		// which case 19 stores as the option's name rather than its value.
		if (result.proposerInfo.isAssure != null && result.proposerInfo.isAssure.equals("1")) {
			f_order_shenqingren_2_danbaoren.setVisibility(View.VISIBLE);
			dan_guanxi_txt.setText(result.proposerInfo.relationGFl);
			dan_IdCard_name.setText(result.proposerInfo.guaranteeName);
			dan_IdCard_num.setText(result.proposerInfo.guaranteeIdno);
			dan_IdCard_phone.setText(result.proposerInfo.guaranteeMobile);
			dan_IdCard_huji_address.setText(result.proposerInfo.guaranteeAddress);
			dan_IdCard_xianju_address.setText(result.proposerInfo.guaranteeNowAddress);
			dan_IdCard_company_name.setText(result.proposerInfo.guaranteeNowCompany);
			dan_IdCard_company_address.setText(result.proposerInfo.guaranteeNowUnitAddress);
		} else {
			f_order_shenqingren_2_danbaoren.setVisibility(View.GONE);
		}

		// 委众金融电子授权
		initWZView();

		// Province and city names are joined with no separator, each passed through
		// StringUtil.fixNull first.
		dan_huji__shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.guaranteeProvinceName)
				+ StringUtil.fixNull(result.proposerInfo.guaranteeCityName));
		dan_xianju__shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.guaranteeNowProvinceName)
				+ StringUtil.fixNull(result.proposerInfo.guaranteeNowCityName));
		dan_gongzuo__shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.guaranteeNowUnitProvinceName)
				+ StringUtil.fixNull(result.proposerInfo.guaranteeNowUnitCityName));

		huji_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.proposerProvinceName) + StringUtil.fixNull(result.proposerInfo.proposerCityName));
		xianju_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.proposerNowProvinceName)
				+ StringUtil.fixNull(result.proposerInfo.proposerNowCityName));
		gongzuo_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.proposerNowUnitProvinceName)
				+ StringUtil.fixNull(result.proposerInfo.proposerNowUnitCityName));

		// Once the credit authorization is recorded, the row is made unclickable so s_zhima cannot
		// start the flow again.
		if (result.proposerInfo.authorized) {
			// 芝麻信用状态更新
			s_zhima_txt.setText("已授权");
			s_zhima.setClickable(false);
		}
		// Same locking for the operator row, which onActivityResult also applies when request code
		// 0 returns RESULT_OK.
		if (result.proposerInfo.jxlAuthorized) {
			// 运营商更新
			s_yunyingshang_txt.setText("已授权");
			s_yunyingshang.setClickable(false);

		}

		// 现居住地时间
		xianju_shijian_txt.setText(result.proposerInfo.nowLivingTimeName);
		// 工作单位公司规模
		gongzuoDanweiGuimo_txt.setText(result.proposerInfo.nowUnitScaleName);
		// 初次工作时间
		gognzuoShijian_txt.setText(result.proposerInfo.firstWorkTime);

		xianju_phone_edit.setText(result.proposerInfo.nowTel);

		// Unlike updateJXL, initView only shows the investor-specific parts and never hides them
		// or clears hints.
		if (result.proposerInfo.jxlMust) {// 必须绑定时显示*
			s_yunyingshang_star.setVisibility(View.VISIBLE);
		} else {
			s_yunyingshang_star.setVisibility(View.GONE);
		}
		if (InvestorDelegate.isPufa(result.proposerInfo.productInvestor)) {// 浦发
			f_order_shenqingren_2_pufa.setVisibility(View.VISIBLE);
			companyPhone_edit.setHint("例：010-8888880");
			xianju_phone_edit.setHint("例：010-8888880");
		}
		// 单独赋值浦发数据
		pufa_email.setText(result.proposerInfo.email);// 邮箱
		// These fields are filled for every investor even when their panel is hidden, so subbmit
		// reads the same values back.
		pufa_choose_card_txt.setText(result.proposerInfo.cardProductName);// 选择卡产品
		pufa_youbian.setText(result.proposerInfo.nowUnitPostalcode);// 单位邮编
		pufa_xianju_youbian.setText(result.proposerInfo.nowPostalcode);// 现居邮编
		pufa_idcard_time_txt.setText(result.proposerInfo.periodOfValidity);// 身份证有效期

		pufa_tuijian.setText(result.proposerInfo.referenceCode);// 推荐人代码
		// Next, the marketer row shows name, two spaces and code, the same label form
		// rl_pufa_marketerCode builds for the picker; it is left unset when no code is stored.
		pufa_tuijian_jigou.setText(result.proposerInfo.referenceOrgCode);// 推荐人机构代码
		// 直销人员
		if (!TextUtils.isEmpty(result.proposerInfo.marketerCode))
			pufa_marketerCode.setText(result.proposerInfo.marketerName + "  " + result.proposerInfo.marketerCode);
		spdbCityName_txt.setText(result.proposerInfo.spdbCityName);// 所属城市
		// Residence-type name shown as stored; case 32 keeps name and value in step when the user
		// picks again.
		sqr_hukou_txt.setText(result.proposerInfo.nyProposerAccountKindName);// 户口性质

		// Same chain as updateJXL without the hiding else, applied after the other fields so the
		// title and dates match the current investor.
		if (InvestorDelegate.isXinhuachang(result.proposerInfo.productInvestor)) {// 新华昌
			f_order_shenqingren_2_xinhua.setVisibility(View.VISIBLE);
			xin_hua_bu_chong_info_title.setText("新华昌补充资料");
			xinhua_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
			xinhua_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
		} else if (InvestorDelegate.isWaCai(result.proposerInfo.productInvestor)) {// 添加财米补充资料
			f_order_shenqingren_2_xinhua.setVisibility(View.VISIBLE);
			xin_hua_bu_chong_info_title.setText("财米补充资料");
			xinhua_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
			xinhua_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
		} else if (InvestorDelegate.isBoHai(result.proposerInfo.productInvestor)) {// 渤海
			f_order_shenqingren_2_xinhua.setVisibility(View.VISIBLE);
			xin_hua_bu_chong_info_title.setText("渤海补充资料");
			xinhua_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
			xinhua_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
		}
		if (InvestorDelegate.isZhongbang(result.proposerInfo.productInvestor)) {// 众邦
			f_order_shenqingren_2_zhongbang.setVisibility(View.VISIBLE);
			zhongbang_qishi_txt.setText(result.proposerInfo.idCardValidStartDate);
			zhongbang_jiezhi_txt.setText(result.proposerInfo.idCardValidEndDate);
		}
	}

	public void initWZView() {
		// The bank panels only appear for one investor check; bankAuthType then picks panel "3" or
		// "4", each handled by its own independent if.
		if (InvestorDelegate.isWeizhong(result.proposerInfo.productInvestor)) {// 委众
			if (result.proposerInfo.bankAuthType != null && result.proposerInfo.bankAuthType.equals("3")) {
				f_order_shenqingren_2_wzy3.setVisibility(View.VISIBLE);
				// 银行卡处理
				f_order_wz3_bank_edt.setText(result.proposerInfo.repAccountBank);
				f_order_wz3_bank_no_edt.setText(result.proposerInfo.repAccountNo);
				// 银行卡识别
				f_order_wz3_bank.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// NBSActionInstrumentation enter and exit bracket each click handler for
						// that library's click tracking.
						NBSActionInstrumentation.onClickEventEnter(view, this);
						// Bank-card OCR; the bank name and number fields are filled only when a
						// card number is recognised, so a failed scan leaves typed values alone.
						MLOcr.scanBankCard(OrderTab1Shenqingren2Fragment.this,
								new MLOcr.OCRCallBack<MLBankCard>() {
									@Override
									public void onSuccess(MLBankCard result) {
										// The callback's parameter `result` hides the fragment's
										// form field inside this method.
										if (!TextUtils.isEmpty(result.cardNo)) {
											f_order_wz3_bank_edt.setText(result.bankName);
											f_order_wz3_bank_no_edt.setText(result.cardNo);
										}
									}
								});
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				// 授权弹窗
				f_order_wz3_shouquan_rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						// Validates the typed card and, on success, opens the authorization page;
						// see validateBankCardThreeElement.
						validateBankCardThreeElement();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				// Status "0" unlocks the panel, and "1" locks it and shows it as authorised; any
				// other status leaves the controls and text as the layout set them.
				if ("0".equals(result.proposerInfo.bankAuthStatus)) {
					OrderTab1ShenqingrenFragment.enableSubControls(f_order_wz3_ll);
					f_order_wz3_shouquan_txt.setText("未授权");
				} else if ("1".equals(result.proposerInfo.bankAuthStatus)) {
					OrderTab1ShenqingrenFragment.disableSubControls(f_order_wz3_ll);
					f_order_wz3_shouquan_txt.setText("已授权");
				}
			} else {
				f_order_shenqingren_2_wzy3.setVisibility(View.GONE);
			}

			// Panel "4" keeps the reserved phone as well; the listeners attached below send the
			// SMS and query the status.
			if (result.proposerInfo.bankAuthType != null && result.proposerInfo.bankAuthType.equals("4")) {
				f_order_shenqingren_2_wzy4.setVisibility(View.VISIBLE);
				// 银行卡处理
				f_order_wz4_bank_edt.setText(result.proposerInfo.repAccountBank);
				f_order_wz4_bank_no_edt.setText(result.proposerInfo.repAccountNo);
				f_order_wz4_phone_edt.setText(result.proposerInfo.repAccountMobile);

				// 银行卡识别
				f_order_wz4_bank.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						MLOcr.scanBankCard(OrderTab1Shenqingren2Fragment.this,
								new MLOcr.OCRCallBack<MLBankCard>() {
									@Override
									public void onSuccess(MLBankCard result) {
										if (!TextUtils.isEmpty(result.cardNo)) {
											f_order_wz4_bank_edt.setText(result.bankName);
											f_order_wz4_bank_no_edt.setText(result.cardNo);
										}
									}
								});
						NBSActionInstrumentation.onClickEventExit();
					}
				});

				f_order_wz4_msg_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// Validates the three bank fields and asks the server to send the
						// authorization SMS.
						sendAuthorityMessage();
						NBSActionInstrumentation.onClickEventExit();
					}
				});

				f_order_wz4_query_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// Fetches the current authorization status from the server and redraws the
						// panel.
						refreshAuthority();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				// The stored status is wrapped in a ResultStstus so the first draw goes through
				// the same setWZLayoutEnable logic as server replies.
				ResultStstus res = new ResultStstus();
				res.setStatus(result.proposerInfo.bankAuthStatus);// 0：未授权 1：已授权 2：授权失败 3：授权中
				setWZLayoutEnable(res);
			} else {
				f_order_shenqingren_2_wzy4.setVisibility(View.GONE);
			}
		} else {
			// For any other investor both bank panels are hidden, and subbmit still reads panel
			// fields only by bankAuthType.
			f_order_shenqingren_2_wzy3.setVisibility(View.GONE);
			f_order_shenqingren_2_wzy4.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 新华昌补充资料 开始时间和结束时间
	@Onclick(R.id.xinhua_qishi_rl)
	public void xinhua_qishi_rl(View view) {
		// The four ID-validity rows each write only their own TextView; subbmit later copies the
		// pair that matches the current investor into the form.
		initDatePicker(xinhua_qishi_txt, DATE_PICKER_START_STR, DATE_PICKER_END_STR, DATE_PICKER_SELECT_STR);
	}

	@Onclick(R.id.xinhua_jiezhi_rl)
	public void xinhua_jiezhi_rl(View view) {
		initDatePicker(xinhua_jiezhi_txt, DATE_PICKER_START_STR, DATE_PICKER_END_STR, DATE_PICKER_SELECT_STR);
	}

	@Onclick(R.id.zhongbang_qishi_rl)
	public void zhongbang_qishi_rl(View view) {
		initDatePicker(zhongbang_qishi_txt, DATE_PICKER_START_STR, DATE_PICKER_END_STR, DATE_PICKER_SELECT_STR);
	}

	@Onclick(R.id.zhongbang_jiezhi_rl)
	public void zhongbang_jiezhi_rl(View view) {
		initDatePicker(zhongbang_jiezhi_txt, DATE_PICKER_START_STR, DATE_PICKER_END_STR, DATE_PICKER_SELECT_STR);
	}

	/** Picks a date into textView as "yyyy.MM.dd", opening on its date or else on select; start-end (1900-2099) is the picker's own range. */
	private void initDatePicker(final TextView textView, String start, String end, String select) {
		long time;
		try {
			// Opens on the row's current text parsed as "yyyy.MM.dd", or on the select string when
			// the row is empty.
			time = FormatUtil.stringToLong(TextUtils.isEmpty(textView.getText()) ? select : textView.getText().toString(), "yyyy.MM.dd");
		} catch (ParseException e) {
			// Text that cannot be parsed opens the dialog on the current time instead of failing.
			time = System.currentTimeMillis();
		}
		new DateTimePickDialogUtil(getActivity(), time).showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {
			@Override
			public void call(String dateTime, long dateTimeMillis) {
				// A millis value of -1 is skipped, leaving the row's text unchanged.
				if (dateTimeMillis != -1) {
					textView.setText(dateTime);
				}
			}
		});
	}

	@Onclick(R.id.zhufang)
	public void zhufang(View view) {
		// Each picker follows one pattern: put a form list into the shared page, pass it as
		// "pageData", and start the chooser with a request code that onActivityResult maps back to
		// the same list, here 9 to houseOwnerList.
		page.setList(result.houseOwnerList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 9);
	}

	@Onclick(R.id.congshi)
	public void congshi(View view) {
		// Request code 10 pairs with nowIndustryList and proposerNowIndustry.
		page.setList(result.nowIndustryList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 10);
	}

	@Onclick(R.id.xingzhi)
	public void xingzhi(View view) {
		// Request code 11 pairs with nowUnitKindList and proposerNowUnitKind.
		page.setList(result.nowUnitKindList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 11);
	}

	@Onclick(R.id.zhiwei)
	public void zhiwei(View view) {
		// Request code 12 pairs with nowPositionList and proposerNowPosition.
		page.setList(result.nowPositionList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 12);
	}

	@Onclick(R.id.nianxian)
	public void nianxian(View view) {
		// Request code 13 pairs with nowWorkYearList and proposerNowWorkYear.
		page.setList(result.nowWorkYearList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 13);
	}

	@Onclick(R.id.xueli)
	public void xueli(View view) {
		// Request code 14 pairs with educationList and proposerEducation.
		page.setList(result.educationList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 14);
	}

	@Onclick(R.id.jiashizheng)
	public void jiashizheng(View view) {
		// Request code 15 also rewrites the relation row; see case 15 in onActivityResult.
		page.setList(result.isDriverLicenseList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 15);
	}

	@Onclick(R.id.guanxi)
	public void guanxi(View view) {
		// Request code 16 also rewrites the licence row; see case 16.
		page.setList(result.relationDFlList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 16);
	}

	@Onclick(R.id.chexing)
	public void chexing(View view) {
		page.setList(result.driverTypeList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 17);
	}

	@Onclick(R.id.hunyin)
	public void hunyin(View view) {
		// Request code 18 toggles the spouse panel from the chosen marriage value.
		page.setList(result.marriageList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 18);
	}

	@Onclick(R.id.dan_guanxi)
	public void dan_guanxi(View view) {
		page.setList(result.relationGFlList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 19);
	}

	@Onclick(R.id.shifouDanbaoren)
	public void shifouDanbaoren(View view) {
		// Request code 20 toggles the guarantor panel from the chosen value.
		page.setList(result.isAssureList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 20);
	}

	@Onclick(R.id.huji_shengshi)
	public void huji_shengshi(View view) {
		// Province pickers 21 to 26 all send provinceList to ChooseShengListFragment; the choice
		// comes back as four string extras rather than an index.
		page.setList(result.provinceList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, map, 21);
	}

	@Onclick(R.id.xianju_shengshi)
	public void xianju_shengshi(View view) {
		// Code 22 fills the applicant's current-address province and city.
		page.setList(result.provinceList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, map, 22);

	}

	@Onclick(R.id.gongzuo_shengshi)
	public void gongzuo_shengshi(View view) {
		// Code 23 fills the applicant's workplace province and city.
		page.setList(result.provinceList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, map, 23);
	}

	@Onclick(R.id.dan_huji_shengshi)
	public void dan_huji_shengshi(View view) {
		// Code 24 fills the guarantor's registered-address province and city.
		page.setList(result.provinceList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, map, 24);
	}

	@Onclick(R.id.dan_xianju_shengshi)
	public void dan_xianju_shengshi(View view) {
		// Code 25 fills the guarantor's current-address province and city.
		page.setList(result.provinceList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, map, 25);
	}

	@Onclick(R.id.dan_gongzuo_shengshi)
	public void dan_gongzuo_shengshi(View view) {
		// Code 26 fills the guarantor's workplace province and city.
		page.setList(result.provinceList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseShengListFragment.class, map, 26);
	}

	@Onclick(R.id.xianju_shijian)
	public void xianju_shijian(View view) {
		// Request code 27 pairs with nowLivingTimeList and nowLivingTime.
		page.setList(result.nowLivingTimeList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 27);
	}

	@Onclick(R.id.gongzuoDanweiGuimo)
	public void gongzuoDanweiGuimo(View view) {
		// Request code 28 pairs with nowUnitScaleList and nowUnitScale.
		page.setList(result.nowUnitScaleList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 28);
	}

	// 选择卡产品
	@Onclick(R.id.pufa_choose_card)
	public void pufa_choose_card(View view) {

		// The list is only set in onSuccess, so after a failed fetch it stays null and the next
		// click tries again.
		if (pufa_choose_cardList == null) {// 列表尚未加载时先向服务器获取
			NewOrderService.getCardProduct(this, new ActionCallBack<List<NameValueString>>() {

				@Override
				public void onSuccess(List<NameValueString> result) {

					pufa_choose_cardList = result;

					page.setList(pufa_choose_cardList);
					Map<String, Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					// Launched from inside the callback, where `this` is the callback, so the
					// outer fragment is named explicitly.
					gotoActivityForResult(OrderTab1Shenqingren2Fragment.this, ChooseListFragment.class, map, 29);
				}

				@Override
				public boolean onFiled(BusinessException ex) {
					return false;
				}
			});

			// Stops the code below from opening the picker with a list that is still null while
			// the request runs.
			return;
		}

		page.setList(pufa_choose_cardList);
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 29);
	}

	/**
	 * Cities for the store search, fetched on first use; case 30 indexes into it by the returned
	 * position.
	 */
	List<NameValueString> spdbCityNameList;
	@Onclick(R.id.spdbCityNameList)
	public void spdbCityNameList(View view) {

		if(spdbCityNameList==null){
			// As with the card list, a failed fetch leaves this null so the next tap retries.
			NewOrderService.getSpdbCity(this, new ActionCallBack<List<NameValueString>>() {
				@Override
				public void onSuccess(List<NameValueString> result) {
					spdbCityNameList= result;
					goDealerSearch(spdbCityNameList);
				}

				@Override
				public boolean onFiled(BusinessException ex) {
					return false;
				}
			});
		}else {
			goDealerSearch(spdbCityNameList);
		}

	}

	/**
	 * Converts the cities into SortModel items (name to name, value to id) for
	 * SearchHeaderListFragment; the local page hides the shared field, so other pickers' data is
	 * untouched.
	 */
	void goDealerSearch(List<NameValueString> list){
		Map<String, Serializable> map = new HashMap<>();
		map.put("type", 6);
		Page<SortModel> page = new Page<SortModel>();

		List<SortModel> listSort = new ArrayList<>();
		// The loop keeps list order, which case 30 depends on when it reads currentPos as an index
		// into spdbCityNameList.
		for(NameValueString item:list){
			SortModel sort = new SortModel();
			sort.setName(item.getName());
			sort.setId(item.getValue());
			listSort.add(sort);
		}
		page.setList(listSort);
		map.put("pageData", page);
		map.put("title","门店");
		map.put("noShowAll", true);
		gotoActivityForResult(this, SearchHeaderListFragment.class, map, 30);
	}

	// 直销人员选择
	@Onclick(R.id.rl_pufa_marketerCode)
	public void rl_pufa_marketerCode(View view) {
		if (pufa_marketerCodeList == null) {// 列表尚未加载时先向服务器获取
			OrderService.getSpdbStaffList(this, new ActionCallBack<List<NameValueString>>() {

				@Override
				public void onSuccess(List<NameValueString> result) {
					pufa_marketerCodeList = result;
					// Each cached item's name is rewritten once, at load, to "name  value", e.g.
					// "staff" with "S01" becomes "staff  S01"; later opens reuse the labelled
					// list, so the suffix is never added twice.
					for (int i = 0; i < pufa_marketerCodeList.size(); i++) {
						NameValueString item = pufa_marketerCodeList.get(i);
						pufa_marketerCodeList.get(i).setName(item.getName() + "  " + item.getValue());
					}

					page.setList(pufa_marketerCodeList);
					Map<String, Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					gotoActivityForResult(OrderTab1Shenqingren2Fragment.this, ChooseListFragment.class, map, 31);
				}

				@Override
				public boolean onFiled(BusinessException ex) {
					return false;
				}
			});
		} else {
			page.setList(pufa_marketerCodeList);
			Map<String, Serializable> map = new HashMap<String, Serializable>();
			map.put("pageData", page);
			gotoActivityForResult(this, ChooseListFragment.class, map, 31);
		}
	}

	// 户口性质
	@Onclick(R.id.rl_nanyue_hukou)
	public void rl_nanyue_hukou(View view) {
		// Request code 32 stores both name and value of the residence type.
		page.setList(result.residenceNatureList);
		Map<String, Serializable> map = new HashMap<>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, 32);
	}

	// 身份证有效时间 （浦发）
	@Onclick(R.id.pufa_idcard_time)
	public void pufa_idcard_time(View view) {

		// Opens on the stored validity date when present; a parse failure prints the trace and
		// falls back to now.
		if (!TextUtils.isEmpty(result.proposerInfo.periodOfValidity)) {
			try {
				showPufaDatePicker(FormatUtil.stringToLong(result.proposerInfo.periodOfValidity, "yyyy.MM.dd"), true);
			} catch (ParseException e) {
				e.printStackTrace();
				showPufaDatePicker(System.currentTimeMillis(), true);
			}
		} else {
			showPufaDatePicker(System.currentTimeMillis(), true);
		}

	}

	// 初次工作时间
	@Onclick(R.id.gognzuoShijian)
	public void gognzuoShijian(View view) {
		// Same opening logic for the first-work date, read from the form rather than from the
		// TextView.
		if (!TextUtils.isEmpty(result.proposerInfo.firstWorkTime)) {
			try {
				showDatePicker(FormatUtil.stringToLong(result.proposerInfo.firstWorkTime, "yyyy.MM.dd"), true);
			} catch (ParseException e) {
				e.printStackTrace();
				showDatePicker(System.currentTimeMillis(), true);
			}
		} else {
			showDatePicker(System.currentTimeMillis(), true);
		}

	}

	/** 时间日期选择器 */
	public void showDatePicker(long time ,boolean showTime) {
		// Writes the chosen date straight into firstWorkTime, because subbmit does not read
		// gognzuoShijian_txt; this is the only place the value changes.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),time);
		dateTimePicKDialog.showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {

			@Override
			public void call(String time  ,long index) {
				if(index != -1)
				{
					 result.proposerInfo.firstWorkTime =  time;
					 gognzuoShijian_txt.setText(time);
				}

			}
		} , showTime);

	}

	/** 时间日期选择器 */
	public void showPufaDatePicker(long time ,boolean showTime) {
		// Likewise periodOfValidity is set only here, since subbmit does not read
		// pufa_idcard_time_txt.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),time);
		dateTimePicKDialog.showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {

			@Override
			public void call(String time ,long index) {
				if(index != -1)
				{
					pufa_idcard_time_txt.setText(time);
					result.proposerInfo.periodOfValidity = time;
				}

			}
		} , showTime);

	}

	// 配偶拍照获取信息
	@Onclick(R.id.peiou_IdCardTip)
	public void peiou_IdCardTip(View view) {
		// ID-card front OCR for the spouse; name and number are filled only when a name is
		// recognised, and the phone field is left alone.
		MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {

			@Override
			public void onSuccess(MLIDCard result) {

				if (!TextUtils.isEmpty(result.getIdCardName())) {
					peiou_IdCard_name.setText(result.getIdCardName());
					peiou_IdCard_num.setText(result.getIdCardNum());
				}

			}
		});
	}

	// 担保人拍照获取信息
	@Onclick(R.id.dan_IdCardTip)
	public void dan_IdCardTip(View view) {
		// For the guarantor the card's address is copied into both the registered and the current
		// address fields.
		MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {

			@Override
			public void onSuccess(MLIDCard result) {

				if (!TextUtils.isEmpty(result.getIdCardName())) {
					dan_IdCard_huji_address.setText(result.getIdCardAddress());
					dan_IdCard_xianju_address.setText(result.getIdCardAddress());
					dan_IdCard_name.setText(result.getIdCardName());
					dan_IdCard_num.setText(result.getIdCardNum());
				}
			}
		});
	}

	@Onclick(R.id.s_yunyingshang)
	public void s_yunyingshang(View view) {
		// Fetches a page URL for the current appCode and opens it; onActivityResult's request code
		// 0 branch is what marks this row authorised.
		NewOrderService.getYunYingshangUrl(this, NewOrderFragment.appCode, new ActionCallBack<String>() {

			@Override
			public void onSuccess(String url) {
				Html5Serivice.goJuxili(getActivity(), url);
			}

			@Override
			public boolean onFiled(BusinessException ex) {
				return false;
			}
		});
	}

	@Onclick(R.id.s_zhima)
	public void s_zhima(View view) {
		// zhimaClick blocks a second tap while a request is running; an empty appCode means the
		// order has not been saved yet, so the user is asked to save first.
		if (zhimaClick || TextUtils.isEmpty(NewOrderFragment.appCode)) {
			showToastMsg("请先保存");
			return;
		}
		// Set before the request and cleared in onFiled, failed or success, so the button only
		// unlocks once a reply comes.
		zhimaClick = true;
		NewOrderService.getzhimaAppParm(this, NewOrderFragment.appCode, result.proposerInfo.proposerIdno,
				result.proposerInfo.proposerName, new ActionCallBack<ZhimaAppParm>() {

					@Override
					public void onSuccess(ZhimaAppParm result) {
						// Hands the server-signed parameters to the presenter, which reports back
						// through success or failed.
						presenter.doCreditRequest(result.param, result.appId, result.sign);
					}

					@Override
					public boolean onFiled(BusinessException ex) {
						zhimaClick = false;
						return false;
					}
				});
	}

	public void subbmit() {
		// Creates an empty ProposerInfo when none exists so the copies below always have a target.
		if (result.proposerInfo == null) {
			result.proposerInfo = new ProposerInfo();
		}
		// Driver fields are copied untrimmed, unlike the other text fields, which are all trimmed.
		result.proposerInfo.driverName = jiashiyuanName_edit.getText().toString();
		result.proposerInfo.driverNo = jiashizheng_num_edit.getText().toString();
		result.proposerInfo.proposerAddress = huji_edit.getText().toString().trim();
		result.proposerInfo.proposerNowAddress = xianju_edit.getText().toString().trim();
		result.proposerInfo.proposerNowCompany = companyname_edit.getText().toString().trim();
		result.proposerInfo.proposerNowUnitAddress = companyAddress_edit.getText().toString().trim();
		result.proposerInfo.proposerNowUnitTel = companyPhone_edit.getText().toString().trim();

		// Income is kept as the raw trimmed text; an empty field stores "".
		result.proposerInfo.proposerIncomeMonth = shouru_edit.getText().toString().trim();

		// 配偶信息保存
		result.proposerInfo.relativesName = peiou_IdCard_name.getText().toString().trim();
		result.proposerInfo.relativesIdno = peiou_IdCard_num.getText().toString().trim();
		result.proposerInfo.relativesMobile = peiou_IdCard_phone.getText().toString().trim();

		// 担保人信息保存
		result.proposerInfo.guaranteeName = dan_IdCard_name.getText().toString().trim();
		result.proposerInfo.guaranteeIdno = dan_IdCard_num.getText().toString().trim();
		result.proposerInfo.guaranteeMobile = dan_IdCard_phone.getText().toString().trim();
		result.proposerInfo.guaranteeAddress = dan_IdCard_huji_address.getText().toString().trim();
		result.proposerInfo.guaranteeNowAddress = dan_IdCard_xianju_address.getText().toString().trim();
		result.proposerInfo.guaranteeNowCompany = dan_IdCard_company_name.getText().toString().trim();
		result.proposerInfo.guaranteeNowUnitAddress = dan_IdCard_company_address.getText().toString().trim();
		result.proposerInfo.nowTel = xianju_phone_edit.getText().toString().trim();

		// 浦发
		result.proposerInfo.email = pufa_email.getText().toString().trim();// 邮箱
		result.proposerInfo.nowUnitPostalcode = pufa_youbian.getText().toString().trim();// 单位邮编
		result.proposerInfo.nowPostalcode = pufa_xianju_youbian.getText().toString().trim();// 现居邮编

		result.proposerInfo.referenceCode = pufa_tuijian.getText().toString().trim();// 推荐人代码
		result.proposerInfo.referenceOrgCode = pufa_tuijian_jigou.getText().toString().trim();// 推荐人机构代码
		// Only the panel matching bankAuthType is read; with any other type the stored bank fields
		// keep their earlier values.
		if (result.proposerInfo.bankAuthType != null && result.proposerInfo.bankAuthType.equals("3")) {
			result.proposerInfo.repAccountBank = f_order_wz3_bank_edt.getText().toString().trim();
			result.proposerInfo.repAccountNo = f_order_wz3_bank_no_edt.getText().toString().trim();
		} else if (result.proposerInfo.bankAuthType != null && result.proposerInfo.bankAuthType.equals("4")) {
			result.proposerInfo.repAccountBank = f_order_wz4_bank_edt.getText().toString().trim();
			result.proposerInfo.repAccountNo = f_order_wz4_bank_no_edt.getText().toString().trim();
			result.proposerInfo.repAccountMobile = f_order_wz4_phone_edt.getText().toString().trim();
		}

		// The three-way chain mirrors initView, all reading the shared panel's two dates.
		if (InvestorDelegate.isXinhuachang(result.proposerInfo.productInvestor)) {// 新华昌
			result.proposerInfo.idCardValidStartDate = xinhua_qishi_txt.getText().toString().trim();
			result.proposerInfo.idCardValidEndDate = xinhua_jiezhi_txt.getText().toString().trim();
		} else if (InvestorDelegate.isWaCai(result.proposerInfo.productInvestor)) {// 添加财米补充资料
			result.proposerInfo.idCardValidStartDate = xinhua_qishi_txt.getText().toString().trim();
			result.proposerInfo.idCardValidEndDate = xinhua_jiezhi_txt.getText().toString().trim();
		} else if (InvestorDelegate.isBoHai(result.proposerInfo.productInvestor)) {// 渤海
			result.proposerInfo.idCardValidStartDate = xinhua_qishi_txt.getText().toString().trim();
			result.proposerInfo.idCardValidEndDate = xinhua_jiezhi_txt.getText().toString().trim();
		}
		// Runs after the chain, so when both investor checks are true the second panel's dates are
		// the ones saved.
		if (InvestorDelegate.isZhongbang(result.proposerInfo.productInvestor)) {// 众邦
			result.proposerInfo.idCardValidStartDate = zhongbang_qishi_txt.getText().toString().trim();
			result.proposerInfo.idCardValidEndDate = zhongbang_jiezhi_txt.getText().toString().trim();
		}
	}


	private void startCountDown() {
		// The button stays disabled for the whole timer run; onFinish restores its label and
		// enables it.
		f_order_wz4_msg_btn.setEnabled(false);
		countDownTimer.start();
	}

	void sendAuthorityMessage() {
		String bank = f_order_wz4_bank_edt.getText().toString().trim();
		// Spaces are stripped from the card number, so "6222 0200" is sent as "62220200".
		String no = f_order_wz4_bank_no_edt.getText().toString().trim().replaceAll(" ", "");
		String phone = f_order_wz4_phone_edt.getText().toString().trim();
		String name = result.proposerInfo.proposerName;
		String idcard = result.proposerInfo.proposerIdno;

		if (TextUtils.isEmpty(bank)) {
			showToastMsg("请输入开户行");
			return;
		}

		if (TextUtils.isEmpty(no)) {
			showToastMsg("请输入银行卡号");
			return;
		}

		if (TextUtils.isEmpty(phone)) {
			showToastMsg("请输入银行预留手机号");
			return;
		}
		// The phone must be exactly 11 characters, so a 10-digit entry such as "1380013800" is
		// rejected before any request.
		if (phone.length() != 11) {
			showToastMsg("请输入正确的手机号");
			return;
		}
		// The masked number from UIHelper.subNumber is used only in the dialog text; the full
		// number is sent.
		final String mobileSub = UIHelper.subNumber(phone);
		NewOrderService.sendAuthorityMessage(this, NewOrderFragment.appCode, name, no, idcard, phone, bank,
				new ActionCallBack<ResultStstus>() {
					@Override
					public void onSuccess(ResultStstus result) {
						// 0：未授权 1：已授权 2：授权失败 3：授权中
						setWZLayoutEnable(result);
						// Only status "3" (authorising) starts the two-minute countdown and shows
						// the dialog; the other statuses just redraw the panel.
						if ("3".equals(result.getStatus())) {
							startCountDown();
							// 提示
							final String msg = "授权链接发送至银行预留\n手机号：" + mobileSub + "\n请在30分钟内点开链接进行授权";
							// The confirm callback does nothing further.
							DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", msg,
									new ClickableTextUtil.CallBack() {
										@Override
										public void call() {
										}
									});
						}
					}

					@Override
					public boolean onFiled(BusinessException ex) {
						return false;
					}
				});
	}

	private void refreshAuthority() {
		NewOrderService.refreshAuthority(this, NewOrderFragment.appCode, new ActionCallBack<ResultStstus>() {
			@Override
			public void onSuccess(ResultStstus result) {
				// Shows the server's status message first, then applies the returned status to the
				// panel.
				showToastMsg(result.getStatusMsg());
				setWZLayoutEnable(result);
			}

			@Override
			public boolean onFiled(BusinessException ex) {
				return false;
			}
		});
	}

	private void validateBankCardThreeElement() {
		// Same bank-name and card-number checks as the SMS flow, without the phone.
		String bank = f_order_wz3_bank_edt.getText().toString().trim();
		String no = f_order_wz3_bank_no_edt.getText().toString().trim().replaceAll(" ", "");
		String name = result.proposerInfo.proposerName;
		String idcard = result.proposerInfo.proposerIdno;
		if (TextUtils.isEmpty(bank)) {
			showToastMsg("请输入开户行");
			return;
		}

		if (TextUtils.isEmpty(no)) {
			showToastMsg("请输入银行卡号");
			return;
		}

		NewOrderService.validateBankCardThreeElement(this, NewOrderFragment.appCode, name, no, idcard, bank,
				new ActionCallBack<ResultStstus>() {
					@Override
					public void onSuccess(ResultStstus result) {

						// The outer form is named explicitly because the callback parameter
						// `result` hides the field; without an authUrl the page is not opened.
						if (TextUtils.isEmpty(OrderTab1Shenqingren2Fragment.this.result.authUrl)) {
							showToastMsg("征信电子授权未获取");
							return;
						}

						// 征信电子化授权
						Map<String, Serializable> map = new HashMap<String, Serializable>();
						map.put("from", 2);
						map.put("fromVsFaceDetect", "1");// 标志从外部进入征信授权
						map.put("authUrl", OrderTab1Shenqingren2Fragment.this.result.authUrl);
						// Started with request code 60; onActivityResult marks panel "3"
						// authorised when it sees result code 60.
						gotoActivityForResult(OrderTab1Shenqingren2Fragment.this, Ordertab1_CaijiFragment.class, map,
								60);
					}

					@Override
					public boolean onFiled(BusinessException ex) {
						return false;
					}
				});
	}

	// 0：未授权 1：已授权 2：授权失败 3：授权中
	private void setWZLayoutEnable(ResultStstus result) {

		// Statuses "0" and "2" both unlock the panel and show "未授权"; "3" locks inputs but keeps
		// the buttons so the status can be queried; unknown statuses change nothing.
		if ("0".equals(result.getStatus())) {
			OrderTab1ShenqingrenFragment.enableSubControls(f_order_shenqingren_2_wzy4_ll);
			f_order_wz4_shouquan_ll.setVisibility(View.VISIBLE);
			f_order_wz4_shouquan_txt.setText("未授权");
		} else if ("1".equals(result.getStatus())) {
			OrderTab1ShenqingrenFragment.disableSubControls(f_order_shenqingren_2_wzy4_ll);
			f_order_wz4_shouquan_ll.setVisibility(View.GONE);
			f_order_wz4_shouquan_txt.setText("已授权");
			// The red colour is set only in this branch and is not reset by the others.
			f_order_wz4_shouquan_txt.setTextColor(Color.RED);
			// Updates the cached form so initView and subbmit see the new status without another
			// server call.
			this.result.proposerInfo.bankAuthStatus = "1";// 更新缓存数据
			this.result.proposerInfo.bankAuthEditable = false;// 更新银行卡可编辑状态
		} else if ("2".equals(result.getStatus())) {
			OrderTab1ShenqingrenFragment.enableSubControls(f_order_shenqingren_2_wzy4_ll);
			f_order_wz4_shouquan_ll.setVisibility(View.VISIBLE);
			f_order_wz4_shouquan_txt.setText("未授权");
		} else if ("3".equals(result.getStatus())) {
			OrderTab1ShenqingrenFragment.disableSubControls(f_order_shenqingren_2_wzy4_ll);
			f_order_wz4_shouquan_ll.setVisibility(View.VISIBLE);
			f_order_wz4_shouquan_txt.setText("授权中");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is handled and returns early, so the CreditApp forwarding at the end is never
		// reached for it.
		if (requestCode == 0) {// 运营商
			if (resultCode == Activity.RESULT_OK) {
				s_yunyingshang_txt.setText("已授权");
				s_yunyingshang.setClickable(false);
			}
			return;
		}
		// Checked by result code, with processing continuing below; this marks panel "3"
		// authorised and updates the cached status.
		if (resultCode == 60) {// 委众金融三要素电子授权
			// 0：未授权 1：已授权 2：授权失败 3：授权中
			OrderTab1ShenqingrenFragment.disableSubControls(f_order_wz3_ll);
			f_order_wz3_shouquan_txt.setText("已授权");
			this.result.proposerInfo.bankAuthStatus = "1";// 更新缓存数据
			this.result.proposerInfo.bankAuthEditable = false;// 更新银行卡可编辑状态
		}
		if (resultCode == Activity.RESULT_OK) {
			int currentPos = 0;
			// The chooser's selected index; when the extra is missing, 0 picks the first option.
			currentPos = data.getIntExtra("currentPos", 0);
			if (result.proposerInfo == null)
				result.proposerInfo = new ProposerInfo();
			// Each case indexes the same form list its click handler put into the page, so the
			// list must not change between launch and return.
			switch (requestCode) {
			case 9:
				zhufang_txt.setText(result.houseOwnerList.get(currentPos).getName());
				result.proposerInfo.proposerHouseOwner = result.houseOwnerList.get(currentPos).getValue();
				break;
			case 10:
				congshi_txt.setText(result.nowIndustryList.get(currentPos).getName());
				result.proposerInfo.proposerNowIndustry = result.nowIndustryList.get(currentPos).getValue();
				break;
			case 11:
				xingzhi_txt.setText(result.nowUnitKindList.get(currentPos).getName());
				result.proposerInfo.proposerNowUnitKind = result.nowUnitKindList.get(currentPos).getValue();
				break;
			case 12:
				zhiwei_txt.setText(result.nowPositionList.get(currentPos).getName());
				result.proposerInfo.proposerNowPosition = result.nowPositionList.get(currentPos).getValue();
				break;
			case 13:
				nianxian_txt.setText(result.nowWorkYearList.get(currentPos).getName());
				result.proposerInfo.proposerNowWorkYear = result.nowWorkYearList.get(currentPos).getValue();
				break;
			case 14:
				xueli_txt.setText(result.educationList.get(currentPos).getName());
				result.proposerInfo.proposerEducation = result.educationList.get(currentPos).getValue();
				break;
			case 15:
				// Unlike the plain cases, a null option or one with an empty name or value is
				// ignored.
				NameValueString namevalue = result.isDriverLicenseList.get(currentPos);
				if (namevalue == null)
					break;
				String name = namevalue.getName();
				String value = namevalue.getValue();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value))
					break;

				jiashizheng_txt.setText(name);
				result.proposerInfo.proposerIsDriverLicense = value;

				// Licence value "1" forces the relation to "本人" with code "01"; otherwise the
				// relation is cleared only if it was "01", and both paths reapply the dependent
				// rules.
				if (value.equals("1")) {
					guanxi_txt.setText("本人");
					result.proposerInfo.relationDFl = "01";
					checkZhuDaiRenGuanXi();
				} else {
					if (!TextUtils.isEmpty(guanxi_txt.getText().toString().trim())
							&& !TextUtils.isEmpty(result.proposerInfo.relationDFl)
							&& result.proposerInfo.relationDFl.equals("01")) {
						guanxi_txt.setText("");
						result.proposerInfo.relationDFl = "";
						checkZhuDaiRenGuanXi();
					}
				}
				break;
			case 16:
				NameValueString namevalue16 = result.relationDFlList.get(currentPos);
				if (namevalue16 == null)
					break;
				String name16 = namevalue16.getName();
				String value16 = namevalue16.getValue();
				if (TextUtils.isEmpty(name16) || TextUtils.isEmpty(value16))
					break;

				// The inverse rule: relation "本人" sets the licence to "1" ("是"), any other
				// relation sets it to "0" ("否").
				if (name16.equals("本人")) {
					jiashizheng_txt.setText("是");
					result.proposerInfo.proposerIsDriverLicense = "1";
				} else {
					jiashizheng_txt.setText("否");
					result.proposerInfo.proposerIsDriverLicense = "0";
				}
				guanxi_txt.setText(name16);
				result.proposerInfo.relationDFl = value16;
				checkZhuDaiRenGuanXi();
				break;
			case 17:
				chexing_txt.setText(result.driverTypeList.get(currentPos).getName());
				result.proposerInfo.driverType = result.driverTypeList.get(currentPos).getValue();
				break;
			case 18:
				hunyin_txt.setText(result.marriageList.get(currentPos).getName());
				result.proposerInfo.marriage = result.marriageList.get(currentPos).getValue();
				// Marriage "1" shows the spouse panel; any other choice hides it without clearing
				// its fields.
				if (result.proposerInfo.marriage.equals("1")) {
					f_order_shenqingren_2_peiou.setVisibility(View.VISIBLE);
				} else {
					f_order_shenqingren_2_peiou.setVisibility(View.GONE);
				}
				break;
			case 19:
				dan_guanxi_txt.setText(result.relationGFlList.get(currentPos).getName());
				// Unlike other cases, relationGFl stores the option's name and relationGFlId holds
				// its value.
				result.proposerInfo.relationGFl = result.relationGFlList.get(currentPos).getName();
				result.proposerInfo.relationGFlId = result.relationGFlList.get(currentPos).getValue();
				break;
			case 20:
				shifouDanbaoren_txt.setText(result.isAssureList.get(currentPos).getName());
				result.proposerInfo.isAssure = result.isAssureList.get(currentPos).getValue();
				if (result.proposerInfo.isAssure.equals("1")) {
					f_order_shenqingren_2_danbaoren.setVisibility(View.VISIBLE);
				} else {
					f_order_shenqingren_2_danbaoren.setVisibility(View.GONE);
				}
				break;
			case 21:
				// The four extras come from ChooseShengListFragment; the label is the two names
				// joined with no separator.
				result.proposerInfo.proposerProvinceName = data.getStringExtra("shengName");
				result.proposerInfo.proposerProvince = data.getStringExtra("shengValue");
				result.proposerInfo.proposerCityName = data.getStringExtra("shiName");
				result.proposerInfo.proposerCity = data.getStringExtra("shiValue");

				huji_shengshi_txt.setText(result.proposerInfo.proposerProvinceName
						+ result.proposerInfo.proposerCityName);
				break;
			case 22:
				result.proposerInfo.proposerNowProvinceName = data.getStringExtra("shengName");
				result.proposerInfo.proposerNowProvince = data.getStringExtra("shengValue");
				result.proposerInfo.proposerNowCityName = data.getStringExtra("shiName");
				result.proposerInfo.proposerNowCity = data.getStringExtra("shiValue");

				xianju_shengshi_txt.setText(result.proposerInfo.proposerNowProvinceName
						+ result.proposerInfo.proposerNowCityName);
				break;
			case 23:
				result.proposerInfo.proposerNowUnitProvinceName = data.getStringExtra("shengName");
				result.proposerInfo.proposerNowUnitProvince = data.getStringExtra("shengValue");
				result.proposerInfo.proposerNowUnitCityName = data.getStringExtra("shiName");
				result.proposerInfo.proposerNowUnitCity = data.getStringExtra("shiValue");

				gongzuo_shengshi_txt.setText(result.proposerInfo.proposerNowUnitProvinceName
						+ result.proposerInfo.proposerNowUnitCityName);
				break;
			case 24:
				result.proposerInfo.guaranteeProvinceName = data.getStringExtra("shengName");
				result.proposerInfo.guaranteeProvince = data.getStringExtra("shengValue");
				result.proposerInfo.guaranteeCityName = data.getStringExtra("shiName");
				result.proposerInfo.guaranteeCity = data.getStringExtra("shiValue");

				dan_huji__shengshi_txt.setText(result.proposerInfo.guaranteeProvinceName
						+ result.proposerInfo.guaranteeCityName);
				break;
			case 25:
				result.proposerInfo.guaranteeNowProvinceName = data.getStringExtra("shengName");
				result.proposerInfo.guaranteeNowProvince = data.getStringExtra("shengValue");
				result.proposerInfo.guaranteeNowCityName = data.getStringExtra("shiName");
				result.proposerInfo.guaranteeNowCity = data.getStringExtra("shiValue");

				dan_xianju__shengshi_txt.setText(result.proposerInfo.guaranteeNowProvinceName
						+ result.proposerInfo.guaranteeNowCityName);
				break;
			case 26:
				result.proposerInfo.guaranteeNowUnitProvinceName = data.getStringExtra("shengName");
				result.proposerInfo.guaranteeNowUnitProvince = data.getStringExtra("shengValue");
				result.proposerInfo.guaranteeNowUnitCityName = data.getStringExtra("shiName");
				result.proposerInfo.guaranteeNowUnitCity = data.getStringExtra("shiValue");

				dan_gongzuo__shengshi_txt.setText(result.proposerInfo.guaranteeNowUnitProvinceName
						+ result.proposerInfo.guaranteeNowUnitCityName);
				break;
			case 27:
				// 现居住地时间
				xianju_shijian_txt.setText(result.nowLivingTimeList.get(currentPos).getName());
				result.proposerInfo.nowLivingTime = result.nowLivingTimeList.get(currentPos).getValue();
				break;
			case 28:
				// 工作单位公司规模
				gongzuoDanweiGuimo_txt.setText(result.nowUnitScaleList.get(currentPos).getName());
				result.proposerInfo.nowUnitScale = result.nowUnitScaleList.get(currentPos).getValue();
				break;
			case 29:
				// 浦发选卡
				pufa_choose_card_txt.setText(pufa_choose_cardList.get(currentPos).getName());
				result.proposerInfo.cardProductName = pufa_choose_cardList.get(currentPos).getName();
				result.proposerInfo.cardProductCode = pufa_choose_cardList.get(currentPos).getValue();
				break;
			case 30:
				// 所属城市
				if(currentPos>-1){
					result.proposerInfo.spdbCityCode = spdbCityNameList.get(currentPos).getValue();
					spdbCityName_txt.setText(spdbCityNameList.get(currentPos).getName());
				}
				break;
			case 31:
				// 直销人员
				result.proposerInfo.marketerCode = pufa_marketerCodeList.get(currentPos).getValue();
				String marketerLabel = pufa_marketerCodeList.get(currentPos).getName();
				// Cuts off the "  code" suffix added at load; for "staff  S01" and code "S01",
				// length 10 minus 5 gives "staff".
				result.proposerInfo.marketerName = marketerLabel.substring(0,
						marketerLabel.length() - ("  " + result.proposerInfo.marketerCode).length());
				pufa_marketerCode.setText(marketerLabel);
				break;
			case 32:
				sqr_hukou_txt.setText(result.residenceNatureList.get(currentPos).getName());
				// Keeps the residence type's name and value together so initView can redraw the
				// label.
				result.proposerInfo.nyProposerAccountKindName = result.residenceNatureList.get(currentPos).getName();
				result.proposerInfo.nyProposerAccountKind = result.residenceNatureList.get(currentPos).getValue();
			}
		}

		// Every other result is also forwarded to the CreditApp SDK so its own requests can
		// complete.
		CreditApp.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 根据主贷人关系切换驾驶员、婚姻、担保人选项的显示与可点状态
	 */
	private void checkZhuDaiRenGuanXi() {
		// Relation "03" shows the driver block; any other relation hides it and clears the driver
		// fields in both form and views.
		if (result.proposerInfo.relationDFl.equals("03")) {
			jiashiyuan.setVisibility(View.VISIBLE);
		} else {
			jiashiyuan.setVisibility(View.GONE);
			result.proposerInfo.driverName = null;
			result.proposerInfo.driverNo = null;
			jiashiyuanName_edit.setText("");
			jiashizheng_num_edit.setText("");
		}

		// With orderType 1 the marriage and guarantor rows keep their state and are not locked.
		if (result.proposerInfo.orderType == 1) {
			return;
		}
		// 禁用或启用编辑框
		if (result.proposerInfo.relationDFl != null && result.proposerInfo.relationDFl.equals("02")) {
			// Relation "02" forces the first marriage option and locks the row; switching away
			// only unlocks it and keeps the forced value.
			hunyin_txt.setText(result.marriageList.get(0).getName());
			result.proposerInfo.marriage = result.marriageList.get(0).getValue();
			if (result.proposerInfo.marriage.equals("1")) {
				f_order_shenqingren_2_peiou.setVisibility(View.VISIBLE);
			}
			hunyin.setClickable(false);
		} else {
			hunyin.setClickable(true);
		}
		// 禁用或启用编辑框
		if (result.proposerInfo.relationDFl != null && result.proposerInfo.relationDFl.equals("04")) {
			// Relation "04" forces the first guarantor option, showing the panel if its value is
			// "1", and locks the row.
			shifouDanbaoren_txt.setText(result.isAssureList.get(0).getName());
			result.proposerInfo.isAssure = result.isAssureList.get(0).getValue();
			if (result.proposerInfo.isAssure.equals("1")) {
				f_order_shenqingren_2_danbaoren.setVisibility(View.VISIBLE);
			}
			shifouDanbaoren.setClickable(false);
		} else {
			shifouDanbaoren.setClickable(true);
		}
	}

	/**
	 * Two-minute countdown (2 × 60 × 1000 = 120000 ms) ticking each second; the label shows whole
	 * seconds left, e.g. 119999 ms gives "短信授权(119)".
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {

		@Override
		public void onFinish() {
			f_order_wz4_msg_btn.setText("短信授权");
			f_order_wz4_msg_btn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			f_order_wz4_msg_btn.setText("短信授权(" + millisUntilFinished / 1000 + ")");
		}
	};

	@Override
	public void onDestroy() {
		// Cancelled before the fragment is destroyed so no later tick or finish touches its
		// button.
		countDownTimer.cancel();
		super.onDestroy();
	}


	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "OrderTab1Shenqingren2Fragment";
	}

	/**
	 * Created in onActivityCreated; s_zhima calls it only after the server returns signed
	 * parameters.
	 */
	private ZhiMaPresenter presenter; // 芝麻信用代理
	/**
	 * Form set by setData and shared with the caller; null until then.
	 */
	ProppserInfoForm result;
	/**
	 * True while a credit-authorization request is running; blocks repeat taps on s_zhima.
	 */
	boolean zhimaClick = false;

	@Override
	public void failed(final String msg) {
		// Clears the guard first so the user can retry; the toast is posted with runOnUiThread so
		// it shows whichever thread reports the failure.
		zhimaClick = false;
		if (!getActivity().isFinishing() && !TextUtils.isEmpty(msg)) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	public void success(String result) {
		// Saves the returned score for the current appCode, and only after the server accepts it
		// is the row marked authorised and locked.
		zhimaClick = false;
		NewOrderService.saveZhimaScore(this, NewOrderFragment.appCode, result, new ActionCallBack<Integer>() {

			@Override
			public void onSuccess(Integer result) {
				s_zhima_txt.setText("已授权");
				s_zhima.setClickable(false);
			}

			@Override
			public boolean onFiled(BusinessException ex) {
				return false;
			}
		});

	}

}
