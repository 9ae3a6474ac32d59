/*
 * Shows and edits the applicant's order header fields held in a ProppserInfoForm that setData
 * supplies before the activity is created. initView copies proposerInfo into the views. Each click
 * handler loads one option list into the shared page object and opens a picker under its own
 * request code. onActivityResult then reads the returned "currentPos" and writes the option's name
 * to the view and its value to proposerInfo. Picking a dealer or product type clears the chosen
 * loan product, and picking a market clears the store. Loan product and licence type are checked
 * against each other, and a mismatch shows a dialog. subbmit only copies the remarks text back.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.SearchHeaderListFragment;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.ProposerInfo;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.service.crm.OrderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_order_shenqingren_1)
public class OrderTab1Shenqingren1Fragment extends BaseFragment {

	/**
	 * Dialog texts for when a product passing InvestorDelegate.isBoHai or isWaCai meets a licence
	 * value other than "0".
	 */
	private static String BO_HAI_STR = "“渤海产品”仅支持“非公牌”业务";
	private static String WA_CAI_STR = "“财米产品”仅支持“非公牌”业务";

	@ViewInject(R.id.ot1_sqr_zhengxin_rl)
	private RelativeLayout ot1_sqr_zhengxin_rl;
	@ViewInject(R.id.ot1_sqr_zhengxin_txt)
	private TextView ot1_sqr_zhengxin_txt;

	@ViewInject(R.id.container)
	private LinearLayout container;
	@ViewInject(R.id.jxsmendian_txt)
	private TextView jxsmendian_txt;
	@ViewInject(R.id.gongpai_txt)
	private TextView gongpai_txt;
	@ViewInject(R.id.shenpi_txt)
	private TextView shenpi_txt;
	@ViewInject(R.id.daikuan_txt)
	private TextView daikuan_txt;
	@ViewInject(R.id.chanpin_type_txt)
	private TextView chanpin_type_txt;
	@ViewInject(R.id.shichang_txt)
	private TextView shichang_txt;
	@ViewInject(R.id.mendian_txt)
	private TextView mendian_txt;

	@ViewInject(R.id.yunying_txt)
	private TextView yunying_txt;
	@ViewInject(R.id.buchong_edit)
	private EditText buchong_edit;
	/**
	 * These hold the lists last fetched from the server. onActivityResult indexes them with the
	 * returned position, so each must still be the list the picker showed.
	 */
	List<NameValueString> daikuanList;
	List<NameValueString> mendianList;
	private List<NameValueString> chanpin_type_List;

	/**
	 * The form being edited, mutated in place by every selection and by subbmit.
	 */
	ProppserInfoForm result;

	/**
	 * Shared by every picker: its list is replaced just before each launch, and goDealerSearch
	 * reads the current list back from it.
	 */
	Page<NameValueString> page = new Page<NameValueString>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs only here, so setData must be called before this point or the fields stay
		// blank.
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

		// Without a form there is nothing to show, and the helpers called below dereference
		// result.proposerInfo.
		if (result == null || result.proposerInfo == null) {
			return;
		}
		if (!result.editable) {
			OrderTab1ShenqingrenFragment.disableSubControls(container);
		}
		jxsmendian_txt.setText(result.proposerInfo.distributorName);
		gongpai_txt.setText(result.proposerInfo.isCompanyLicenseName);
		shenpi_txt.setText(result.proposerInfo.flowSeqName);
		daikuan_txt.setText(result.proposerInfo.productName);
		// 设置 微众的信息 整体的显示隐藏
		setWeiZhongLayout();

		chanpin_type_txt.setText(result.proposerInfo.productTypeName);
		shichang_txt.setText(result.proposerInfo.belongMarketName);
		mendian_txt.setText(result.proposerInfo.belongDealerName);

		yunying_txt.setText(result.proposerInfo.belongOperationName);
		buchong_edit.setText(result.proposerInfo.remarks);
		setWZLayoutEditable();
	}

	/**
	 * 设置 微众的选择是否可用
	 */
	void setWZLayoutEditable() {
		// The injected row may be missing, in which case there is nothing to lock.
		if (ot1_sqr_zhengxin_rl == null) {
			return;
		}
		// An authorisation status of "1" makes the row unclickable, so the auth-type picker cannot
		// be opened again.
		if ("1".equals(result.proposerInfo.bankAuthStatus)) {
			ot1_sqr_zhengxin_rl.setClickable(false);
		} else {
			ot1_sqr_zhengxin_rl.setClickable(true);
		}
	}

	@Onclick(R.id.ot1_sqr_zhengxin_rl)
	public void ot1_sqr_zhengxin_rl(View v) {
		// The chosen auth type comes back under request code 199.
		page.setList(result.bankAuthTypeList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 199);
	}

	/**
	 * 经销商门店
	 * 
	 * @param view
	 */
	@Onclick(R.id.jxsmendian)
	public void jxsmendian(View view) {
		page.setList(result.distributorList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 1);
	}

	/**
	 * 审批流类型
	 * 
	 * @param view
	 */
	@Onclick(R.id.shenpi)
	public void shenpi(View view) {
		page.setList(result.flowSeqList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 2);
	}

	/**
	 * 贷款产品
	 * 
	 * @param view
	 */
	@Onclick(R.id.daikuan)
	public void daikuan(View view) {
		// The loan product list depends on both dealer and product type. Each missing one stops
		// here with a toast, so no request is sent.
		if (result.proposerInfo == null || TextUtils.isEmpty(result.proposerInfo.dealerCode)) {
			showToastMsg("请先选择经销商门店");
			return;
		}
		if (TextUtils.isEmpty(result.proposerInfo.productType)) {
			showToastMsg("请先选择贷款产品类型");
			return;
		}

		// The list is fetched by order type, dealer and product type. It is kept in daikuanList
		// because case 3 of onActivityResult looks the chosen position up there.
		NewOrderService.getProductListByDealerCode(OrderTab1Shenqingren1Fragment.this,
				result.proposerInfo.orderType, result.proposerInfo.dealerCode, result.proposerInfo.productType,
				new ActionCallBack<List<NameValueString>>() {

					@Override
					public void onSuccess(List<NameValueString> result) {
						// Here result is the callback parameter, which shadows the form field.
						daikuanList = result;
						page.setList(daikuanList);
						Map<String, Serializable> d = new HashMap<String, Serializable>();
						d.put("pageData", page);
						gotoActivityForResult(OrderTab1Shenqingren1Fragment.this, ChooseListFragment.class, d, 3);
					}

					@Override
					public boolean onFiled(BusinessException e) {
						return false;
					}
				});

	}

	/**
	 * 市场
	 * 
	 * @param view
	 */
	@Onclick(R.id.shichang)
	public void shichang(View view) {
		page.setList(result.marketList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 4);
	}

	/**
	 * 门店
	 * 
	 * @param view
	 */
	@Onclick(R.id.mendian)
	public void mendian(View view) {
		// The store list is fetched by market, so a market must be chosen first.
		if (result.proposerInfo == null || TextUtils.isEmpty(result.proposerInfo.belongMarket)) {
			showToastMsg("请先选择市场");
			return;
		}
		OrderService.selectDealerByMarketId(this, result.proposerInfo.belongMarket,
				new ActionCallBack<List<NameValueString>>() {
					@Override
					public void onSuccess(List<NameValueString> list) {
						mendianList = list;
						page.setList(mendianList);
						goDealerSearch();
					}

					@Override
					public boolean onFiled(BusinessException e) {
						return false;
					}
				});

	}

	/**
	 * Converts the NameValueString list in the shared page into SortModel items, with name as name
	 * and value as id, for the searchable list screen. The order is kept, so the position returned
	 * under request code 5 indexes mendianList directly.
	 */
	void goDealerSearch() {
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("type", 6);
		// This local page shadows the field, and the loop reads the field through this.page.
		Page<SortModel> page = new Page<>();
		List<SortModel> list = new ArrayList<>();
		for (NameValueString nameValueString : this.page.getList()) {
			SortModel model = new SortModel();
			model.setName(nameValueString.getName());
			model.setId(nameValueString.getValue());
			list.add(model);
		}
		page.setList(list);
		d.put("pageData", page);
		d.put("title", "门店");
		d.put("noShowAll", true);
		gotoActivityForResult(this, SearchHeaderListFragment.class, d, 5);
	}

	/**
	 * 运营专员
	 * 
	 * @param view
	 */
	@Onclick(R.id.yunying)
	public void yunying(View view) {
		page.setList(result.operationUserList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 6);
	}

	/**
	 * 产品大类
	 * 
	 * @param view
	 */
	@Onclick(R.id.chanpin_type)
	public void chanpin_type(View view) {

		if (result == null) {
			return;
		}
		if (result.proposerInfo == null) {
			return;
		}
		// Fetches product types for the order type and keeps them in chanpin_type_List for request
		// code 7.
		NewOrderService.getProductTypeList(this, result.proposerInfo.orderType,
				new ActionCallBack<List<NameValueString>>() {
					@Override
					public void onSuccess(List<NameValueString> result) {
						chanpin_type_List = result;
						page.setList(chanpin_type_List);
						Map<String, Serializable> d = new HashMap<String, Serializable>();
						d.put("pageData", page);
						gotoActivityForResult(OrderTab1Shenqingren1Fragment.this, ChooseListFragment.class, d, 7);
					}

					@Override
					public boolean onFiled(BusinessException e) {
						return false;
					}
				});
	}

	@Onclick(R.id.gongPai)
	public void gongPai(View view) {
		page.setList(result.isCompanyLicenseList);
		Map<String, Serializable> d = new HashMap<String, Serializable>();
		d.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, d, 8);
	}

	/**
	 * Only the remarks are read here, because every picked field is already written into
	 * proposerInfo by onActivityResult.
	 */
	public void subbmit() {
		if (result == null || result.proposerInfo == null) {
			return;
		}
		result.proposerInfo.remarks = buchong_edit.getText().toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			if (result == null) {
				return;
			}
			// With no extra the position defaults to 0, the first option.
			int currentPos = data.getIntExtra("currentPos", 0);
			if (result.proposerInfo == null) {
				// Created so that a selection can be stored even when the form arrived without
				// applicant info.
				result.proposerInfo = new ProposerInfo();
			}
			switch (requestCode) {

			case 1:
				// 经销商门店
				jxsmendian_txt.setText(result.distributorList.get(currentPos).getName());
				// A new dealer invalidates the loan product. Its text, code, investor (reset to 0)
				// and jxlMust flag are cleared, and the auth row is re-evaluated for the cleared
				// investor.
				result.proposerInfo.dealerCode = result.distributorList.get(currentPos).getValue();
				// 改变贷款信息
				daikuan_txt.setText("");
				result.proposerInfo.productCode = null;
				result.proposerInfo.productInvestor = 0;
				result.proposerInfo.jxlMust = false;
				setWeiZhongLayout();
				break;

			case 2:
				// 审批流
				shenpi_txt.setText(result.flowSeqList.get(currentPos).getName());
				result.proposerInfo.flowSeq = result.flowSeqList.get(currentPos).getValue();
				break;
			case 3:
				// 贷款产品
				// 如果是以租代购,而且还不是新华昌 ,则要弹框
				if ("3".equals(result.proposerInfo.isCompanyLicense)
						&& !InvestorDelegate.isXinhuachang(daikuanList.get(currentPos).getInvestor())) {// 以租代购,而且不是新华昌的，
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "“以租代购”业务仅支持“新华昌产品”",
							new ClickableTextUtil.CallBack() {
								public void call() {
								}
							});
					break;
				} else if (InvestorDelegate.isWaCai(daikuanList.get(currentPos).getInvestor())
						&& !"0".equals(result.proposerInfo.isCompanyLicense)) {
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", WA_CAI_STR, new ClickableTextUtil.CallBack() {
						public void call() {
						}
					});
					break;
				} else if (InvestorDelegate.isBoHai(daikuanList.get(currentPos).getInvestor())
						&& !"0".equals(result.proposerInfo.isCompanyLicense)) {
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", BO_HAI_STR, new ClickableTextUtil.CallBack() {
						public void call() {
						}
					});
					break;
				}
				// The checks passed, so the product's name, code and investor are stored.
				daikuan_txt.setText(daikuanList.get(currentPos).getName());
				result.proposerInfo.productCode = daikuanList.get(currentPos).getValue();
				result.proposerInfo.productInvestor = daikuanList.get(currentPos).getInvestor();

				// Asynchronous: jxlMust is updated only when the server returns a non-null value,
				// possibly after this method has finished. The inner parameter shadows result,
				// hence the qualified outer reference.
				OrderService.jxlMust(this, result.proposerInfo.appCode, result.proposerInfo.dealerCode,
						result.proposerInfo.productCode, new ActionCallBack<Boolean>() {

							@Override
							public void onSuccess(Boolean result) {
								if (result != null) {
									OrderTab1Shenqingren1Fragment.this.result.proposerInfo.jxlMust = result;
								}
							}

							@Override
							public boolean onFiled(BusinessException e) {
								return false;
							}
						});

				// Shows or hides the auth row for the newly chosen investor.
				setWeiZhongLayout();
				break;

			case 4:
				// 市场
				shichang_txt.setText(result.marketList.get(currentPos).getName());
				result.proposerInfo.belongMarket = result.marketList.get(currentPos).getValue();
				// The store list depends on the market, so the previous store is cleared.
				mendian_txt.setText("");
				result.proposerInfo.belongDealer = null;
				break;

			case 5:
				// 门店
				if (currentPos > -1) {
					mendian_txt.setText(mendianList.get(currentPos).getName());
					result.proposerInfo.belongDealer = mendianList.get(currentPos).getValue();
				}

				break;

			case 6:
				// 运营专员
				yunying_txt.setText(result.operationUserList.get(currentPos).getName());
				result.proposerInfo.belongOperation = result.operationUserList.get(currentPos).getValue();
				break;
			case 7:
				// 产品大类
				chanpin_type_txt.setText(chanpin_type_List.get(currentPos).getName());
				// A new product type invalidates the loan product in the same way as a new dealer
				// does.
				result.proposerInfo.productType = chanpin_type_List.get(currentPos).getValue();
				// 改变贷款信息
				daikuan_txt.setText("");
				result.proposerInfo.productCode = null;
				result.proposerInfo.productInvestor = 0;
				result.proposerInfo.jxlMust = false;
				setWeiZhongLayout();
				break;
			case 8:
				// These checks mirror case 3 from the licence side and apply only when a loan
				// product is shown. Licence "3" also needs a non-zero investor to be checked. On a
				// mismatch the dialog shows and the licence stays unchanged.
				if ("3".equals(result.isCompanyLicenseList.get(currentPos).getValue()) && // 以租代购
						result.proposerInfo.productInvestor != 0 && !TextUtils.isEmpty(daikuan_txt.getText())
						&& !InvestorDelegate.isXinhuachang(result.proposerInfo.productInvestor)) {// 而且不是新华昌产品
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "“以租代购”业务仅支持“新华昌产品”",
							new ClickableTextUtil.CallBack() {
								public void call() {
								}
							});

					break;
				} else if (!TextUtils.isEmpty(daikuan_txt.getText()) // 选择了贷款产品
						&& InvestorDelegate.isWaCai(result.proposerInfo.productInvestor)
						&& !"0".equals(result.isCompanyLicenseList.get(currentPos).getValue())) {
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", WA_CAI_STR, new ClickableTextUtil.CallBack() {
						public void call() {
						}
					});

					break;
				} else if (!TextUtils.isEmpty(daikuan_txt.getText())
						&& InvestorDelegate.isBoHai(result.proposerInfo.productInvestor)
						&& !"0".equals(result.isCompanyLicenseList.get(currentPos).getValue())) {
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", BO_HAI_STR, new ClickableTextUtil.CallBack() {
						public void call() {
						}
					});
					break;
				}
				result.proposerInfo.isCompanyLicense = result.isCompanyLicenseList.get(currentPos).getValue();
				// 公牌以租代购
				result.proposerInfo.isCompanyLicenseName = result.isCompanyLicenseList.get(currentPos).getName();
				gongpai_txt.setText(result.proposerInfo.isCompanyLicenseName);
				break;

			case 199:// 微众 征信授权
				// Stores the chosen auth type and flags the change for the server.
				result.proposerInfo.bankAuthType = result.bankAuthTypeList.get(currentPos).getValue();
				result.proposerInfo.bankAuthTypeName = result.bankAuthTypeList.get(currentPos).getName();
				ot1_sqr_zhengxin_txt.setText(result.proposerInfo.bankAuthTypeName);
				// 微众授权状态修改
				result.proposerInfo.notifyAuthChange = 1;
				break;
			default:
				break;
			}
		}// end 选择有值

	}

	/**
	 * Needs result.proposerInfo to be non-null. The auth row is visible, showing the stored auth
	 * type name, only when the product's investor passes isWeizhong.
	 */
	void setWeiZhongLayout() {
		// 微众授权状态修改
		result.proposerInfo.notifyAuthChange = 1;
		if (InvestorDelegate.isWeizhong(result.proposerInfo.productInvestor)) {
			ot1_sqr_zhengxin_rl.setVisibility(View.VISIBLE);
			ot1_sqr_zhengxin_txt.setText(result.proposerInfo.bankAuthTypeName);
		} else {
			ot1_sqr_zhengxin_rl.setVisibility(View.GONE);
		}
	}

	@Override
	public String getPageName() {
		return "OrderTab1Shenqingren1Fragment";
	}
}
