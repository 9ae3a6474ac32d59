/*
 * Loads a car dealer's receiving account and rebate distribution settings for the "appCode" intent
 * extra, lets the user change them through list choosers, and posts the result. initData fills the
 * views and the acc1/acc2 account map from the server bean. Each chooser click fetches a list into
 * mCarDealerList and the shared page, then opens ChooseListFragment with its own request code, and
 * onActivityResult maps the returned "currentPos" back into that list. handleAccountInfoData
 * inflates account cards and, for the two-account schemes, captures their percent and amount
 * fields and attaches a watcher that keeps both accounts consistent with the rebate total. save
 * reads those fields and the map, sends them, and finishes the activity on success.
 */
package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.OverScrollView;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.ChooseListFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CarDealerAccount;
import com.brivetec.carcrm.bean.crm.CarDealerBean;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收款账户设置
 */
@LayoutContentId(R.layout.car_dealer_receivable)
public class CarDealerReceiveFragment extends BaseFragment {

	@ViewInject(R.id.receive_money_tv)
	private TextView mReceiveMoneyTv;

	@ViewInject(R.id.shroff_account_info_layout)
	private LinearLayout mShroffAccountInfoLayout;

	@ViewInject(R.id.fan_dian_tv)
	private TextView mFanDianMoneyTv;
	/**
	 * Rebate total from the loaded bean; it stays null until a bean with a total arrives, and the
	 * watchers, the percent fill-in and save all stop early while it is null.
	 */
	private BigDecimal backPointTotal;

	@ViewInject(R.id.back_point_plan_tv)
	private TextView mBackPointPlan;
	/**
	 * 放款账户1
	 */
	@ViewInject(R.id.fang_money_tv)
	private TextView fangMoneyTv;
	/**
	 * 放款账户2
	 */
	@ViewInject(R.id.fang_money_tv2)
	private TextView fangMoneyTv2;
	@ViewInject(R.id.back_point_double_tv)
	private TextView backPointDouble;

	@ViewInject(R.id.shroff_account_two_layout)
	private LinearLayout shroffAccountTwoLayout;
	@ViewInject(R.id.shroff_account_one_layout)
	private LinearLayout shroffAccountOneLayout;
	@ViewInject(R.id.select_fang_money_account_rl2)
	private RelativeLayout selectFangMoneyAccountRl2;

	/**
	 * Read from the intent in onActivityCreated; when it is empty, initData, every account chooser
	 * and save return without doing anything.
	 */
	private String mAppCode;

	/**
	 * 车商账户信息列表
	 */
	private List<NameValueString> mCarDealerList = new ArrayList<NameValueString>();
	/**
	 * 选择车商账户对话框数据页
	 */
	private Page<NameValueString> page = new Page<NameValueString>();

	/**
	 * List type codes passed to getCarDealerList: "0" fetches candidates for the receiving
	 * account, and "1" fetches candidates for either rebate account.
	 */
	private static final String CAR_DEALER_STR = "0";
	private static final String BACK_POINT_STR = "1";
	/** 分配类型：1 全额分配 */
	private static final int BACK_POINT_QUAN_MONEY = 1;
	/**
	 * Values 2 and 3 are compared with the server's distributeType and with the values parsed from
	 * the scheme chooser.
	 */
	private static final int BACK_POINT_DOUBLE_PERCENT = 2;
	private static final int BACK_POINT_DOUBLE_MONEY = 3;

	/** 分配类型 */
	private int rebeatType;
	/**
	 * 返点方案的类型：1 单账户全额，2 双账户定比，3 双账户定额
	 */
	private int distributeType;
	/**
	 * 1 单账户全额
	 */
	private static final int BACK_POINT_SINGLE_ACC_ALL = 1;

	/**
	 * Holds the chosen rebate accounts under the keys "acc1" and "acc2"; save builds its
	 * distribution list only from here, and a change of scheme clears it.
	 */
	private Map<String, CarDealerAccount> mCarDealerMap = new HashMap<String, CarDealerAccount>();

	/**
	 * These four point at the edit fields inside the most recently inflated account cards; only
	 * handleAccountInfoData assigns them, and only for the two-account schemes, so they are null
	 * until such a card exists.
	 */
	private EditText mAcc1PercentEd;
	private EditText mAcc2PercentEd;
	private EditText mAcc1FenPeiEd;
	private EditText mAcc2FenPeiEd;
	/**
	 * Set only when a non-null bean loads; the two scheme choosers return early while it is null,
	 * and the scheme branches of onActivityResult read their option lists from it.
	 */
	public CarDealerBean mCarBean;

	/** 车商账户*/
	private CarDealerAccount mLoanAccount;
	/**
	 * Stays in its layout state until a non-null bean arrives, then becomes visible.
	 */
	@ViewInject(R.id.all_view_ll)
	private OverScrollView mAllViewll;

	/**
	 * 百分比:<br>
	 * 只能输入0-100之间的数,包含两位小数<br>
	 * <p>
	 * 分配金额<br>
	 * 输入小于返点总额的数
	 */
	private final static String PENCENT_HINT_STR = "只能输入0-100之间的数,包含两位小数";
	/**
	 * Hint shown on account 1's editable amount field in the fixed-amount scheme.
	 */
	private final static String FENMONEY_HINT_STR = "输入小于返点总额的数";

	/**
	 * mAppCode must be read before initData runs, because initData returns at once on an empty
	 * code; the title-bar save button then drives save.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAppCode = getActivity().getIntent().getStringExtra("appCode");
		initData();
		initBack();
		initTitle("车商收款账户设置");
		initRight("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				save();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	private void initData() {
		if (TextUtils.isEmpty(mAppCode)) {
			return;
		}

		// The same bean drives the receiving card, the total, the scheme labels, the rebate cards
		// and the account map, all filled in this one callback.
		NewOrderService.getCarDealerData((MyActivity) getActivity(), mAppCode, new ActionCallBack<CarDealerBean>() {

			@Override
			public boolean onFiled(BusinessException ex) {
				return false;
			}

			@Override
			public void onSuccess(CarDealerBean t) {

				if (t == null) {
					return;
				}

				mCarBean = t;
				mAllViewll.setVisibility(View.VISIBLE);
				// 只有返回默认收款账号
				CarDealerAccount loanAccount = t.getLoanAccount();
				// The receiving account is shown only when it has an account number; type 0 in the
				// handleAccountInfoData call hides the percent and amount rows.
				if (null != loanAccount && !TextUtils.isEmpty(loanAccount.getLoanAccountNo())) {

					mLoanAccount = loanAccount;
					mReceiveMoneyTv.setText(loanAccount.getLoanAccountNo());
					mShroffAccountInfoLayout.removeAllViews();
					mShroffAccountInfoLayout.addView(handleAccountInfoData(loanAccount, 0, 0));
				}

				// 返点总金额
				if (t.getRebeatTotalAmount() != null) {
					// The total is formatted to two decimals for display and kept as a BigDecimal
					// for later calculations.
					backPointTotal = t.getRebeatTotalAmount();
					mFanDianMoneyTv.setText(FormatUtil.format2Dig(backPointTotal) + "元");
				}

				// 分配类型
				if (t.getRebeatType() == BACK_POINT_QUAN_MONEY) {
					// Both branches store 1, so after loading, rebeatType is always 1 whatever the
					// server sent; only the scheme chooser can change it.
					mBackPointPlan.setText("全额分配");
					rebeatType = BACK_POINT_QUAN_MONEY;
				} else {
					// 按全额来处理
					mBackPointPlan.setText("全额分配");
					rebeatType = BACK_POINT_QUAN_MONEY;
				}
				
				// 返点方案
				if (t.getDistributeType() == BACK_POINT_SINGLE_ACC_ALL) {
					// In the single-account scheme, the second chooser row and card are hidden,
					// and the first card is built with type 0, so it has no percent or amount
					// rows.
					backPointDouble.setText("单账户全额");
					distributeType = BACK_POINT_SINGLE_ACC_ALL;
					selectFangMoneyAccountRl2.setVisibility(View.GONE);
					// 显示账户信息-隐藏第二账户
					shroffAccountTwoLayout.setVisibility(View.GONE);

					List<CarDealerAccount> accountList = t.getRebeatAccount();
					if (null != accountList && accountList.size() >= 1) {
						CarDealerAccount rebeatAccount = accountList.get(0);
						if (rebeatAccount != null) {
							fangMoneyTv.setText(rebeatAccount.getLoanAccountNo());
							shroffAccountOneLayout.addView(handleAccountInfoData(rebeatAccount, 0, 0));
						}
					}
					
				} else if (t.getDistributeType() == BACK_POINT_DOUBLE_PERCENT) {
					backPointDouble.setText("双账户定比");
					distributeType = BACK_POINT_DOUBLE_PERCENT;
					selectFangMoneyAccountRl2.setVisibility(View.VISIBLE);
					// 显示账户信息+第二账户
					shroffAccountTwoLayout.setVisibility(View.VISIBLE);
					shroffAccountTwoLayout.removeAllViews();

					List<CarDealerAccount> accountList = t.getRebeatAccount();
					if (null != accountList && accountList.size() >= 1) {
						CarDealerAccount rebeatAccount = accountList.get(0);
						if (rebeatAccount != null) {
							fangMoneyTv.setText(rebeatAccount.getLoanAccountNo());
							// The card for account 1 must be built before the next lines, because
							// building it assigns mAcc1PercentEd and attaches its watcher.
							shroffAccountOneLayout.addView(handleAccountInfoData(rebeatAccount, distributeType, 1));
							// 分配比例
							double distributeAccount = rebeatAccount.getDistributeAccount();
							// Setting the stored percent fires the percent watcher, which fills in
							// account 1's amount; the account 2 fields do not exist yet on first
							// load, so the watcher skips them.
							mAcc1PercentEd.setText(FormatUtil.format2Dig(new BigDecimal(distributeAccount)));
						}
						rebeatAccount = accountList.size() > 1 ? accountList.get(1) : null;
						if (rebeatAccount != null) {
							fangMoneyTv2.setText(rebeatAccount.getLoanAccountNo());
							// Building card 2 assigns mAcc2PercentEd and mAcc2FenPeiEd, which the
							// lines below then fill, because the earlier watcher run could not
							// reach them.
							shroffAccountTwoLayout.addView(handleAccountInfoData(rebeatAccount, distributeType, 2));

							String acc1PercentText = mAcc1PercentEd.getText().toString().trim();
							if (!TextUtils.isEmpty(acc1PercentText) && backPointTotal != null) {
								double acc1BaiFenDouble = Double.valueOf(acc1PercentText);
								double acc2BaiFenDouble = 100 - acc1BaiFenDouble;
								mAcc2PercentEd.setText(FormatUtil.format2Dig(new BigDecimal(acc2BaiFenDouble)));
								// 分配金额
								double acc2FenPeiMoney = acc2BaiFenDouble * backPointTotal.doubleValue() / 100;
								// Example: total 1000 with account 1 at 30 gives account 2 a
								// percent of 70 and an amount of 70 × 1000 / 100 = 700.
								mAcc2FenPeiEd.setText(FormatUtil.format2Dig(new BigDecimal(acc2FenPeiMoney)));
							}
						}
					}

				} else if(t.getDistributeType() == BACK_POINT_DOUBLE_MONEY){
					backPointDouble.setText("双账户定额");
					distributeType = BACK_POINT_DOUBLE_MONEY;
					selectFangMoneyAccountRl2.setVisibility(View.VISIBLE);
					// 显示账户信息+第二账户
					shroffAccountTwoLayout.setVisibility(View.VISIBLE);
					shroffAccountTwoLayout.removeAllViews();

					List<CarDealerAccount> accountList = t.getRebeatAccount();
					if (null != accountList && accountList.size() >= 1) {
						CarDealerAccount rebeatAccount = accountList.get(0);
						if (rebeatAccount != null) {
							fangMoneyTv.setText(rebeatAccount.getLoanAccountNo());
							shroffAccountOneLayout.addView(handleAccountInfoData(rebeatAccount, distributeType, 1));
							// 分配金额
							double distributeAccount = rebeatAccount.getDistributeAccount();
							// Setting the stored amount fires the amount watcher, which fills in
							// account 1's percent; account 2 is filled just below, once its card
							// exists.
							mAcc1FenPeiEd.setText(FormatUtil.format2Dig(new BigDecimal(distributeAccount)));
						}
						rebeatAccount = accountList.size() > 1 ? accountList.get(1) : null;
						if (rebeatAccount != null) {
							fangMoneyTv2.setText(rebeatAccount.getLoanAccountNo());
							shroffAccountTwoLayout.addView(handleAccountInfoData(rebeatAccount, distributeType, 2));

							// 分配金额
							String fenPeiText = mAcc1FenPeiEd.getText().toString().trim();
							if (!TextUtils.isEmpty(fenPeiText) && backPointTotal != null) {
								double fenPeiDouble = Double.valueOf(fenPeiText);
								// 第二个的金额
								mAcc2FenPeiEd.setText(FormatUtil.format2Dig(new BigDecimal(backPointTotal.doubleValue() - fenPeiDouble)));
								// 第二个的比例
								double percent = 100 - fenPeiDouble / backPointTotal.doubleValue() * 100;
								// Example: total 1000 with account 1 at 250 gives account 2 an
								// amount of 750 and a percent of 100 − 250 / 1000 × 100 = 75.
								mAcc2PercentEd.setText(FormatUtil.format2Dig(new BigDecimal(percent)));
							}
						}
					}

				}else{
					// 与单账户全额一样
						backPointDouble.setText("单账户全额");
						// Any other server value is handled as the single-account scheme, but this
						// branch does not change the visibility of the second chooser row or card.
						distributeType = BACK_POINT_SINGLE_ACC_ALL;
						List<CarDealerAccount> accountList = t.getRebeatAccount();
						if (null != accountList && accountList.size() >= 1) {
							CarDealerAccount rebeatAccount = accountList.get(0);
							if (rebeatAccount != null) {
								fangMoneyTv.setText(rebeatAccount.getLoanAccountNo());
								shroffAccountOneLayout.addView(handleAccountInfoData(rebeatAccount, 0, 0));
							}
						}
				}

				// 加载缓存账户信息
				if (t.getRebeatAccount() != null) {
					// The map is filled only when the list holds exactly one or two accounts; an
					// empty list or one with more than two accounts leaves it unchanged.
					List<CarDealerAccount> list = t.getRebeatAccount();
					if (list != null) {
						int size = list.size();
						if (size == 1) {
							mCarDealerMap.put("acc1", list.get(0));
						} else if (size == 2) {
							mCarDealerMap.put("acc1", list.get(0));
							mCarDealerMap.put("acc2", list.get(1));
						}
					}
				}

			}
		});
	}

	/**
	 * 点击选择收款账户
	 */
	@Onclick(R.id.select_account_ll)
	public void selectReceiveAc(View v) {
		// The fetched list replaces mCarDealerList, so the result handler indexes into whichever
		// list was fetched last.
		if (TextUtils.isEmpty(mAppCode)) {
			return;
		}
		
		NewOrderService.getCarDealerList((MyActivity) getActivity(), mAppCode, CAR_DEALER_STR, new ActionCallBack<List<NameValueString>>() {

			@Override
			public boolean onFiled(BusinessException ex) {

				return false;
			}

			@Override
			public void onSuccess(List<NameValueString> t) {
				if (t != null) {
					mCarDealerList = t;
					page.setList(t);
					Map<String, Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					gotoActivityForResult(getFragment(), ChooseListFragment.class, map, CAR_DEALER_INFO);
				}

			}
		});

	}

	/**
	 * 点击选择返点账户1
	 */
	@Onclick(R.id.select_fang_money_account_ll)
	public void selectReceiveAc1(View v) {
		// This chooser uses the rebate list type ("1") and returns under BACK_POINT_INFO1; the
		// page object is shared with the other choosers.
		if (TextUtils.isEmpty(mAppCode)) {
			return;
		}
	
		
		NewOrderService.getCarDealerList((MyActivity) getActivity(), mAppCode, BACK_POINT_STR, new ActionCallBack<List<NameValueString>>() {

			@Override
			public boolean onFiled(BusinessException ex) {

				return false;
			}

			@Override
			public void onSuccess(List<NameValueString> t) {
				if (t != null) {
					mCarDealerList = t;
					page.setList(t);
					Map<String, Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					gotoActivityForResult(getFragment(), ChooseListFragment.class, map, BACK_POINT_INFO1);
				}
			}
		});

	}

	/**
	 * 点击选择返点账户2
	 */
	@Onclick(R.id.select_fang_money_account_ll2)
	public void selectReceiveAc2(View v) {

		// This chooser is the same as the one for account 1 but returns under BACK_POINT_INFO2,
		// which fills the second slot.
		if (TextUtils.isEmpty(mAppCode)) {
			return;
		}
		NewOrderService.getCarDealerList((MyActivity) getActivity(), mAppCode, BACK_POINT_STR, new ActionCallBack<List<NameValueString>>() {

			@Override
			public boolean onFiled(BusinessException ex) {
				return false;
			}

			@Override
			public void onSuccess(List<NameValueString> t) {
				if (t != null) {
					mCarDealerList = t;
					page.setList(t);
					Map<String, Serializable> map = new HashMap<String, Serializable>();
					map.put("pageData", page);
					gotoActivityForResult(getFragment(), ChooseListFragment.class, map, BACK_POINT_INFO2);
				}
			}
		});

	}

	/**
	 * 选择返点方案
	 */
	@Onclick(R.id.back_point_plan_rl)
	public void backPointPlanRl(View v) {
		// The options come from the loaded bean, not from the server, and the result handler reads
		// the same bean list by position.
		if (mCarBean == null) {
			return;
		}

		page.setList(mCarBean.getRebeatTypeList());
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, BACK_POINT_PLAN);

	}

	/**
	 * 选择双账户分配类型
	 */
	@Onclick(R.id.back_point_double_plan_rl)
	public void backPointDoublePlanRl(View v) {
		// The options are the bean's distribution type list; the chosen value decides which
		// account cards and fields appear.
		if (mCarBean == null) {
			return;
		}
		page.setList(mCarBean.getDistributeTypeList());
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageData", page);
		gotoActivityForResult(this, ChooseListFragment.class, map, BACK_POINT_PLAN_DOUBLE);

	}

	/**
	 * 车商账户
	 */
	private final static int CAR_DEALER_INFO = 100;
	/**
	 * 第一个返点账户
	 */
	private final static int BACK_POINT_INFO1 = 101;

	/**
	 * 第二个返点账户
	 */
	private final static int BACK_POINT_INFO2 = 102;

	/**
	 * 返点类型
	 */
	private final static int BACK_POINT_PLAN = 201;

	/**
	 * 双账户分配类型
	 */
	private final static int BACK_POINT_PLAN_DOUBLE = 202;

	/**
	 * Every branch expects resultCode -1 (Activity.RESULT_OK) and reads the chosen index from
	 * "currentPos", which defaults to 0; any other result, such as a cancel, leaves all state
	 * unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != -1) {
			return;
		}
		int currentPos = data.getIntExtra("currentPos", 0);
		switch (requestCode) {
		case CAR_DEALER_INFO:

			// The index points into the list fetched by the chooser that was opened last.
			NameValueString nameValueString1 = mCarDealerList.get(currentPos);
			if (nameValueString1 == null) {
				break;
			}
			// 之前没选择收款账户
			if (TextUtils.isEmpty(mReceiveMoneyTv.getText().toString().trim())) {
				CarDealerAccount dto = nameValueString1.getAccountDto();
				if (dto != null && !TextUtils.isEmpty(dto.getLoanAccountNo())) {

					mLoanAccount = dto;
					mReceiveMoneyTv.setText(dto.getLoanAccountNo());
					mShroffAccountInfoLayout.removeAllViews();
					mShroffAccountInfoLayout.addView(handleAccountInfoData(dto, 0, 0));
				}
				break;
			}

			// 之前已选择收款账户
			CarDealerAccount dto = nameValueString1.getAccountDto();
			if (dto != null) {
				mLoanAccount = dto;
				mReceiveMoneyTv.setText(dto.getLoanAccountNo());
				mShroffAccountInfoLayout.removeAllViews();
				mShroffAccountInfoLayout.addView(handleAccountInfoData(dto, 0, 0));
			}
			break;

		case BACK_POINT_INFO1:
			// 双账户方案下车商账户只有一个时不能选择
			if (distributeType == BACK_POINT_DOUBLE_MONEY ||distributeType ==BACK_POINT_DOUBLE_PERCENT ) {
				// In a two-account scheme, a candidate list with exactly one entry cannot fill
				// both slots, so the pick is dropped after a notice.
				if (mCarDealerList.size() == 1) {
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "车商账户只有一个，只能选择单账户全额", new ClickableTextUtil.CallBack() {

						@Override
						public void call() {

						}
					});
					break;
				}
			}
			// 去重
			NameValueString nameValueString = mCarDealerList.get(currentPos);
			if (nameValueString == null) {
				break;
			}

			String fangMoney1 = fangMoneyTv.getText().toString().trim();
			// Each slot's number is compared with the other slot's text so that the same account
			// cannot fill both slots.
			String fangMoney2 = fangMoneyTv2.getText().toString().trim();

			// 之前没选择返点账户1
			if (TextUtils.isEmpty(fangMoney1)) {
				CarDealerAccount dto2 = nameValueString.getAccountDto();
				if (dto2 != null) {
					String no = dto2.getLoanAccountNo();
					// A null account number is never equal to fangMoney2, so it passes this check
					// and is then dropped by the empty test below.
					if (fangMoney2.equals(no)) {
						DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "账户重复，请重新选择", new ClickableTextUtil.CallBack() {

							@Override
							public void call() {

							}
						});
						break;
					}
					if (!TextUtils.isEmpty(no)) {
						fangMoneyTv.setText(no);
						shroffAccountOneLayout.removeAllViews();
						// Rebuilding card 1 rebinds the account 1 edit fields to the new card and
						// attaches a fresh watcher; clearInputText then empties all four figures,
						// because the old split no longer applies.
						shroffAccountOneLayout.addView(handleAccountInfoData(nameValueString.getAccountDto(), distributeType, 1));
						mCarDealerMap.put("acc1", nameValueString.getAccountDto());
						// 清空比例和分配金额
						clearInputText();
					}

				}
				break;
			}

			// 之前已选择返点账户1
			CarDealerAccount dto2 = nameValueString.getAccountDto();
			if (dto2 != null) {
				String no = dto2.getLoanAccountNo();
				if (!TextUtils.isEmpty(no)) {
					// This is the same duplicate rule as for an empty slot; if it passes, the
					// slot, the card, the map entry and the figures are replaced together.
					if (no.equals(fangMoney2)) {
						DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "账户重复，请重新选择", new ClickableTextUtil.CallBack() {

							@Override
							public void call() {

							}
						});
						break;
					}
					fangMoneyTv.setText(no);
					shroffAccountOneLayout.removeAllViews();
					shroffAccountOneLayout.addView(handleAccountInfoData(nameValueString.getAccountDto(), distributeType, 1));
					mCarDealerMap.put("acc1", nameValueString.getAccountDto());
					clearInputText();
				}

			}
			break;

		case BACK_POINT_INFO2:

			// 双账户方案下车商账户只有一个时不能选择
			if (distributeType == BACK_POINT_DOUBLE_MONEY ||distributeType ==BACK_POINT_DOUBLE_PERCENT ) {
				if (mCarDealerList.size() == 1) {
					DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "车商账户只有一个，只能选择单账户全额", new ClickableTextUtil.CallBack() {

						@Override
						public void call() {

						}
					});
					break;
				}
			}
			// 去重
			NameValueString nameValueString2 = mCarDealerList.get(currentPos);
			if (nameValueString2 == null) {
				break;
			}

			String fangMoney1_ = fangMoneyTv.getText().toString().trim();

			// Slot 2 follows the same rules as slot 1, but it checks against slot 1's text and
			// writes the "acc2" map entry and card 2.
			if (TextUtils.isEmpty(fangMoneyTv2.getText().toString().trim())) {
				CarDealerAccount dto_ = nameValueString2.getAccountDto();
				if (dto_ != null) {
					String no = dto_.getLoanAccountNo();
					if (!TextUtils.isEmpty(no)) {

						if (no.equals(fangMoney1_)) {
							DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "账户重复，请重新选择", new ClickableTextUtil.CallBack() {

								@Override
								public void call() {

								}
							});
							break;
						}

						fangMoneyTv2.setText(no);
						shroffAccountTwoLayout.removeAllViews();
						shroffAccountTwoLayout.addView(handleAccountInfoData(nameValueString2.getAccountDto(), distributeType, 2));
						mCarDealerMap.put("acc2", nameValueString2.getAccountDto());
						// 清空比例和分配金额
						clearInputText();
					}

				}
				break;
			}

			// 如果之前选择返点账户-去重
			CarDealerAccount dto_ = nameValueString2.getAccountDto();
			if (dto_ != null) {
				String no = dto_.getLoanAccountNo();
				if (!TextUtils.isEmpty(no)) {

					if (no.equals(fangMoney1_)) {
						DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定", "账户重复，请重新选择", new ClickableTextUtil.CallBack() {

							@Override
							public void call() {

							}
						});
						break;
					}
					fangMoneyTv2.setText(no);
					shroffAccountTwoLayout.removeAllViews();
					shroffAccountTwoLayout.addView(handleAccountInfoData(nameValueString2.getAccountDto(), distributeType, 2));
					mCarDealerMap.put("acc2", nameValueString2.getAccountDto());
					clearInputText();
				}
			}
			break;

		case BACK_POINT_PLAN:

			// A value that is not empty is parsed as an integer and becomes rebeatType; an empty
			// value falls back to 1.
			List<NameValueString> rebeatTypeList = mCarBean.getRebeatTypeList();
			if (rebeatTypeList != null) {
				NameValueString nameValueString3 = rebeatTypeList.get(currentPos);
				if (nameValueString3 != null) {
					mBackPointPlan.setText(nameValueString3.getName());
					String value2 = nameValueString3.getValue();
					if (!TextUtils.isEmpty(value2)) {
						rebeatType = Integer.valueOf(value2);
					} else {
						rebeatType = BACK_POINT_QUAN_MONEY;
					}
				}
			}
			break;
		case BACK_POINT_PLAN_DOUBLE:

			List<NameValueString> distributeTypeList = mCarBean.getDistributeTypeList();
			if (distributeTypeList != null) {
				NameValueString nameValueString3 = distributeTypeList.get(currentPos);
				if (nameValueString3 != null) {
					// The label is updated before the type is compared, so choosing the current
					// scheme changes only the label.
					backPointDouble.setText(nameValueString3.getName());
					String value = nameValueString3.getValue();
				
					if (!TextUtils.isEmpty(value)) {
						int newType = Integer.valueOf(value);
						// 类型相同不处理
						if (distributeType == newType) {
							break;
						}
						// Switching to either two-account scheme empties both slots and the map
						// and shows the second row, so both accounts have to be picked again.
						if (newType == BACK_POINT_DOUBLE_PERCENT || newType == BACK_POINT_DOUBLE_MONEY){
							//初始化输入框
							fangMoneyTv.setText("");
							shroffAccountOneLayout.removeAllViews();
							selectFangMoneyAccountRl2.setVisibility(View.VISIBLE);
							shroffAccountTwoLayout.setVisibility(View.VISIBLE);
							// 显示账户信息+第二账户
							shroffAccountTwoLayout.removeAllViews();
							fangMoneyTv2.setText("");
							distributeType = newType;
							mCarDealerMap.clear();
						
						}else if (newType ==BACK_POINT_SINGLE_ACC_ALL){
							//初始化输入框
							fangMoneyTv.setText("");
							shroffAccountOneLayout.removeAllViews();
							fangMoneyTv2.setText("");
							shroffAccountTwoLayout.removeAllViews();
							shroffAccountTwoLayout.setVisibility(View.GONE);
							selectFangMoneyAccountRl2.setVisibility(View.GONE);
							distributeType = newType;
							mCarDealerMap.clear();
						}

					}
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 处理账户信息
	 */
	private View handleAccountInfoData(CarDealerAccount dto, int type, int whichAcc) {

		// Each call inflates a new card and copies ten account fields into it; type and whichAcc
		// decide whether the percent and amount rows show, which one of them is editable, and
		// which mAcc fields are rebound to this card.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_dealer_receive_item, null);
		// 账户信息
		TextView mAccountName = (TextView) view.findViewById(R.id.account_name);
		TextView mAccountCardNumber = (TextView) view.findViewById(R.id.account_card_number);
		TextView mBankCardNumber = (TextView) view.findViewById(R.id.bank_card_number);
		TextView mAccountType = (TextView) view.findViewById(R.id.account_type);
		TextView mOpenBankName = (TextView) view.findViewById(R.id.open_bank_name);
		TextView mOpenBankZhiName = (TextView) view.findViewById(R.id.open_bank_zhi_name);
		TextView mOpenBankProviceName = (TextView) view.findViewById(R.id.open_bank_provice_name);
		TextView mOpenBankCityName = (TextView) view.findViewById(R.id.open_bank_city_name);
		TextView mBankLianNumber = (TextView) view.findViewById(R.id.bank_lian_number);
		TextView mBankPhoneNumber = (TextView) view.findViewById(R.id.bank_phone_number);

		mAccountName.setText(dto.getLoanAccountName());
		mAccountCardNumber.setText(dto.getLoanAccountIdno());
		mBankCardNumber.setText(dto.getLoanAccountNo());
		mOpenBankName.setText(dto.getLoanAccountBankName());
		mOpenBankZhiName.setText(dto.getLoanAccountBranchBankName());
		mOpenBankProviceName.setText(dto.getLoanAccountProvince());
		mOpenBankCityName.setText(dto.getLoanAccountCity());
		mBankLianNumber.setText(dto.getBranchBankCode());
		mBankPhoneNumber.setText(dto.getRecordMobile());
		mAccountType.setText(dto.getLoanAccountTypeName());

		// 返点分配
		LinearLayout percentLayout = (LinearLayout) view.findViewById(R.id.car_dealer_percent_layout);
		EditText mPercentEd = (EditText) view.findViewById(R.id.percent_et);
		LinearLayout distributionLayout = (LinearLayout) view.findViewById(R.id.car_dealer_distribution_layout);
		EditText mFenPeiEd = (EditText) view.findViewById(R.id.fen_pei_et);

		// In the fixed-percent scheme, account 1 types a percent and its amount is computed; both
		// fields on account 2 are read-only and derived.
		if (type == BACK_POINT_DOUBLE_PERCENT) {
			percentLayout.setVisibility(View.VISIBLE);
			distributionLayout.setVisibility(View.VISIBLE);
			
			if (whichAcc == 1) {
				mPercentEd.setEnabled(true);
				mFenPeiEd.setEnabled(false);
				
				mAcc1FenPeiEd = mFenPeiEd;
				mAcc1PercentEd = mPercentEd;
				mAcc1PercentEd.setHint(PENCENT_HINT_STR);
				
				// The filter allows at most two decimals; the 0–100 range is enforced by the
				// watcher below, not by the filter.
				mAcc1PercentEd.setFilters(new InputFilter[] { new MoneyValueFilter() });
				mAcc1PercentEd.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						String contentString = s.toString().trim();
						if (TextUtils.isEmpty(contentString)) {
							return;
						}
						// 0-100之间
						double currentInputDouble = Double.valueOf(contentString);
						//小于等于100
						if (currentInputDouble < 100 || currentInputDouble == 100 ) {
							// Example: total 2000 with 12.5 typed gives account 1 an amount of
							// 250, and account 2 an amount of 1750 and a percent of 87.5.
							mAcc1PercentEd.setTextColor(Color.parseColor("#222222"));
							
							// 1.设置分配金额
							if (backPointTotal == null) {
								return;
							}
							double acc1FenPeiMoney = currentInputDouble * backPointTotal.doubleValue() / 100;
							mAcc1FenPeiEd.setText(FormatUtil.format2Dig(new BigDecimal(acc1FenPeiMoney)));
							
							// 2.设置第二账户 百分比和分配金额
							if (mAcc2FenPeiEd != null) {
								double acc2FeMoney = backPointTotal.doubleValue() - acc1FenPeiMoney;
								mAcc2FenPeiEd.setText(FormatUtil.format2Dig(new BigDecimal(acc2FeMoney)));
							}
							if (mAcc2PercentEd != null) {
								double acc2BaiFenMoney = 100 - currentInputDouble;
								mAcc2PercentEd.setText(FormatUtil.format2Dig(new BigDecimal(acc2BaiFenMoney)));
							}
							
						}else if(currentInputDouble > 100){
							mAcc1PercentEd.setTextColor(Color.parseColor("#FF0000"));
							return;
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

				
				
			} else if (whichAcc == 2) {

				mPercentEd.setEnabled(false);
				mFenPeiEd.setEnabled(false);
				
				mAcc2FenPeiEd = mFenPeiEd;
				mAcc2PercentEd = mPercentEd;
			}
		
		}else if(type ==BACK_POINT_DOUBLE_MONEY){
			percentLayout.setVisibility(View.VISIBLE);
			distributionLayout.setVisibility(View.VISIBLE);

			if (whichAcc == 1) {
				mPercentEd.setEnabled(false);
				mFenPeiEd.setEnabled(true);
				
				mAcc1FenPeiEd = mFenPeiEd;
				mAcc1PercentEd = mPercentEd;
				
				mAcc1FenPeiEd.setHint(FENMONEY_HINT_STR);
				mAcc1FenPeiEd.setFilters(new InputFilter[] { new MoneyValueFilter() });
				mAcc1FenPeiEd.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Clearing account 1's amount also clears account 1's percent and both
						// account 2 fields.
						String contentString = s.toString().trim();
						if (TextUtils.isEmpty(contentString)) {
							// 清空比例
							mAcc1PercentEd.setText("");
							if (mAcc2PercentEd != null) {
								mAcc2PercentEd.setText("");
							}
							if (mAcc2FenPeiEd != null) {
								mAcc2FenPeiEd.setText("");
							}
							
							return;
						}
						
						if (backPointTotal == null) {
							return;
						}
						//输入的分配金额
						double currentInputDouble = Double.valueOf(contentString);
						
						//小于等于返点总金额
						if (currentInputDouble < backPointTotal.doubleValue() || currentInputDouble == backPointTotal.doubleValue()  ) {
							// Example: total 800 with 200 typed gives 25 percent; account 2 gets
							// 75 percent and an amount of 800 × 75 / 100 = 600.
							mAcc1FenPeiEd.setTextColor(Color.parseColor("#222222"));
							double percent = currentInputDouble / backPointTotal.doubleValue() * 100;
							
							// 1.设置比例---取两位小数
							mAcc1PercentEd.setText(FormatUtil.format2Dig(new BigDecimal(percent)));
							
							// 2.设置第二账户 百分比和分配金额
							if (mAcc2PercentEd != null) {
								mAcc2PercentEd.setText(FormatUtil.format2Dig(new BigDecimal(100 - percent)));
							}
							
							if (mAcc2FenPeiEd != null) {
							// 第二个的金额
								double fenPeiMoney2 = backPointTotal.doubleValue() * (100 - percent) / 100;
								// Account 2's amount is computed from the remaining percent, not
								// by subtracting account 1's amount from the total.
								mAcc2FenPeiEd.setText(FormatUtil.format2Dig(new BigDecimal(fenPeiMoney2)));
							}
							
						}else if(currentInputDouble > backPointTotal.doubleValue()){
							mAcc1FenPeiEd.setTextColor(Color.parseColor("#FF0000"));
							return;
						}
						
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					
					@Override
					public void afterTextChanged(Editable s) {}
				});
				
				
			} else if (whichAcc == 2) {
				mPercentEd.setEnabled(false); 
				mFenPeiEd.setEnabled(false);
				mAcc2FenPeiEd = mFenPeiEd;
				mAcc2PercentEd = mPercentEd;
			}
			
		} else {
			// Types 0 and 1 hide both rows and leave the mAcc fields pointing at whatever card set
			// them last.
			percentLayout.setVisibility(View.GONE);
			distributionLayout.setVisibility(View.GONE);

		}

		return view;
	}

	/**
	 * 清空分配金额和百分比
	 */
	private void clearInputText() {
		// Each setText("") fires the attached watchers: the percent watcher ignores an empty
		// value, while an empty amount in the fixed-amount scheme also clears the other three
		// fields.
		if (mAcc1FenPeiEd != null) {
			mAcc1FenPeiEd.setText("");
		}
		if (mAcc1PercentEd!=null) {
			mAcc1PercentEd.setText("");
		}
		if (mAcc2FenPeiEd!=null) {
			mAcc2FenPeiEd.setText("");
		}
		if (mAcc2PercentEd!= null) {
			mAcc2PercentEd.setText("");
		}
		
	}

	/**
	 *保存
	 */
	private void save() {
		// The distribution list stays empty unless both map entries exist in a two-account scheme,
		// or "acc1" exists in the single-account scheme; the request is sent in either case.
		if (TextUtils.isEmpty(mAppCode)) {
			return;
		}

		//分配列表
		List<CarDealerAccount> distributList = new ArrayList<CarDealerAccount>();
		//定比
		if (distributeType ==BACK_POINT_DOUBLE_PERCENT) {
			
			// 百分比
			if (mAcc1PercentEd != null) {
				// An empty percent shows a message and stops; a percent above 100 stops silently,
				// since the field is already red.
				String acc1BaiFenString = mAcc1PercentEd.getText().toString().trim();
				if (TextUtils.isEmpty(acc1BaiFenString)) {
					if (mAcc1PercentEd != null) {
						showToastMsg("百分比必须输入");
					}
					return;
				}
				double acc1BaiFenDouble = Double.valueOf(acc1BaiFenString);
				if (acc1BaiFenDouble > 100) {
					return;
				}
				
				// 待分配列表
				CarDealerAccount acc1Account = mCarDealerMap.get("acc1");
				// The values are written onto the account objects held in the map, so they stay on
				// those objects after the save.
				CarDealerAccount acc2Account = mCarDealerMap.get("acc2");
				if (acc1Account != null && acc2Account != null) {
					distributList.add(acc1Account);
					distributList.add(acc2Account);
					
					// 赋值acc1
					int listSize = distributList.size();
					// Both entries were just added, so listSize is always 2 here.
					if (listSize >= 1) {
						distributList.get(0).setDistributeAccount(acc1BaiFenDouble);
					}
					
					// 赋值acc2
					if (mAcc2PercentEd != null) {
						// Account 2's percent is read from its read-only field, which the watcher
						// or initData filled.
						double acc2BaiFenDouble = Double.valueOf(mAcc2PercentEd.getText().toString().trim());
						if (listSize == 2) {
							distributList.get(1).setDistributeAccount(acc2BaiFenDouble);
						}
					}
				}
			}
			
		//定额
		}else if(distributeType ==BACK_POINT_DOUBLE_MONEY){

			//金额
			if (mAcc1FenPeiEd != null ) {
				String acc1MoneyString = mAcc1FenPeiEd.getText().toString().trim();
				if (TextUtils.isEmpty(acc1MoneyString)) {
					if (mAcc1FenPeiEd != null) {
						showToastMsg("分配金额必须输入");
					}
					return;
				}
				// The amount must not exceed the total; an amount equal to the total is accepted.
				double acc1MoneyDouble = Double.valueOf(acc1MoneyString);
				// An amount above the total returns without a message (the field already shows
				// red), and so does a missing total.
				if (backPointTotal == null || acc1MoneyDouble > backPointTotal.doubleValue()) {
					return;
				}
				
				// 待分配列表
				CarDealerAccount acc1Account = mCarDealerMap.get("acc1");
				// This mirrors the fixed-percent branch but writes amounts, with account 2's
				// amount taken from its derived field.
				CarDealerAccount acc2Account = mCarDealerMap.get("acc2");
				if(acc1Account != null && acc2Account != null){
				distributList.add(acc1Account);
				distributList.add(acc2Account);
				
				// 赋值acc1
				int listSize = distributList.size();
				if (listSize >= 1) {
					distributList.get(0).setDistributeAccount(acc1MoneyDouble);
				}
				
				// 赋值acc2
				if (mAcc2FenPeiEd != null) {
					double acc2MoneyDouble = Double.valueOf(mAcc2FenPeiEd.getText().toString().trim());
					if (listSize == 2) {
						distributList.get(1).setDistributeAccount(acc2MoneyDouble);
					}
				}}
			}
			
		//全额
		}else if(distributeType ==BACK_POINT_SINGLE_ACC_ALL){
			// The single-account scheme sends only "acc1", with no distribution value set.
			CarDealerAccount acc1Account = mCarDealerMap.get("acc1");
			if (acc1Account != null) {
				distributList.add(acc1Account);
			}
		}
		
		// mLoanAccount is the receiving account from the load or the chooser, or null if neither
		// set it; both type codes are sent as strings, so 2 becomes "2".
		NewOrderService.saveCarDealerInfo((MyActivity) getActivity(), mAppCode, mLoanAccount, "" + rebeatType, "" + distributeType, distributList, new ActionCallBack<String>() {

			@Override
			public boolean onFiled(BusinessException ex) {
				return false;
			}

			@Override
			public void onSuccess(String t) {

				// The screen closes only after a successful save.
				getActivity().finish();
			}
		});

	}

	/**
	 * Returns this fragment, which the account choosers pass to gotoActivityForResult so that
	 * results arrive back in onActivityResult.
	 */
	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		// This fixed string is the name the fragment reports as its page name.
		return "CarDealerReceiveFragment";
	}

	/**
	 * DigitsKeyListener(false, true) accepts unsigned decimal input; filter then caps the digits
	 * after the point at `digits`.
	 */
	public class MoneyValueFilter extends DigitsKeyListener {

		private static final String TAG = "MoneyValueFilter";

		/**
		 * 小数位数.
		 */
		private int digits = 2;

		public MoneyValueFilter() {
			super(false, true);
		}

		/**
		 * 设置小数位数.
		 */
		public MoneyValueFilter setDigits(int digits) {
			// setDigits returns this filter so that it can be chained when the filter is created.
			this.digits = digits;
			return this;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The superclass first drops characters that are not allowed; a non-null result
			// replaces the source range for the checks below.
			CharSequence out = super.filter(source, start, end, dest, dstart, dend);

			// if changed, replace the source
			if (out != null) {
				source = out;
				start = 0;
				end = out.length();
			}

			// An empty insertion is a deletion, and removing characters cannot exceed the decimal
			// limit.
			int len = end - start;

			// if deleting, source is empty
			// and deleting can't break anything
			if (len == 0) {
				return source;
			}

			// A point typed at the very start becomes "0.", so the value never starts with a bare
			// point.
			if (source.toString().equals(".") && dstart == 0) {
				return "0.";
			}
			
			// When the field holds exactly "0", anything other than a point is rejected; for
			// example, typing "5" after "0" gives nothing, while "." gives "0.".
			if(!source.toString().equals(".") && dest.toString().equals("0")){
				return "";
			}
			
			// dlen is used with the point's position to count the digits after it.
			int dlen = dest.length();

			// Find the position of the decimal .
			for (int i = 0; i < dstart; i++) {
				// A point before the cursor means the insertion lands in the fraction. For
				// example, with dest "12.3" and "4" typed at the end, 4 − 3 + 1 = 2 is accepted,
				// but a further digit gives 3 and is rejected.
				if (dest.charAt(i) == '.') {
					// being here means, that a number has
					// been inserted after the dot
					// check if the amount of digits is right
					return (dlen - (i + 1) + len > digits) ? "" : new SpannableStringBuilder(source, start, end);
				}
			}

			for (int i = start; i < end; ++i) {
				// For an inserted point, the digits that would follow it are counted. For example,
				// in "12345" with the cursor at 3, 5 − 3 + 0 = 2 is accepted, while at position 2
				// the count is 3 and the insertion is rejected.
				if (source.charAt(i) == '.') {
					// being here means, dot has been inserted
					// check if the amount of digits is right
					if ((dlen - dend) + (end - (i + 1)) > digits)
						return "";
					else
						break;
				}
			}

			// if the dot is after the inserted part,
			// nothing can break
			return new SpannableStringBuilder(source, start, end);
		}

	}
}
