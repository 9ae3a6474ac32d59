/*
 * Shows one dealer's detail screen. It reads a DealerListItem from the hosting activity's intent,
 * then sets the title and a right-side action chosen from the item's audit status, origin type and
 * operate flag, and finally builds a three-tab pager. The claim, unclaim and assign actions each
 * go through a confirmation or selection dialog before calling DealerService. On success each one
 * flags the store list fragments in RefreshService, shows a toast and finishes the activity.
 * Assigning shares the staff list and the chosen wheel index between assignGetStaffList, the wheel
 * callbacks and assign.
 */
package com.brivetec.carcrm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.PagerSlidingTabStrip;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.DealerService;
import com.brivetec.carcrm.service.crm.StaffService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_mystore_detail)
public class TotalDetailFragment extends BaseFragment {
	@ViewInject(R.id.pager)
	private ViewPager pager;

	/**
	 * MyPagerAdapter.getItem relies on this order: 0 is visit records, 1 is basic info, 2 is
	 * contacts. getCount returns this array's length, so it bounds the positions the pager asks
	 * for.
	 */
	private String[] titles = { "拜访记录", "基本信息","联系人" };

	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip tabs;

	private Detail2Fragment      contactFragment;
	private DealerDetailList     infoFragment;
	private Detail4Fragment      visitFragment;

	private DisplayMetrics       dm;
	private DealerListItem       dealerListItem;

	/**
	 * Copied from the DealerListItem. A value of 1 selects the public-pool actions (claim or
	 * assign), and any other value selects the private unclaim action.
	 */
	private int                  fromType = 0;



	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "TotalDetailFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity must be started with a DealerListItem extra under the key "DealerListItem",
		// because every following step dereferences it.
		dealerListItem = (DealerListItem) getActivity().getIntent().getSerializableExtra("DealerListItem");
		fromType = dealerListItem.getFromType();

		dm = getResources().getDisplayMetrics();
		initTitle(dealerListItem.getDealerName());
		initBack();

		// Audit status 1 with fromType 1 gives claim or assign, depending on operate. Audit status
		// 1 with any other fromType gives unclaim. Any other audit status only shows the audit
		// label, whose click handler records instrumentation events and does nothing else.
		if (dealerListItem.getAuditStatus() == 1) {
			if (fromType == 1) {
				//只有公海门店有认领
				initPublicRight(dealerListItem.getOperate());
			} else {
				initprivateRight();

			}
		} else {
			//审核中
			initRight(dealerListItem.getAuditLabel(), false, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		initViewPager();
	}

	private void initViewPager() {

		// With three tabs, a limit of two keeps every tab fragment alive while switching between
		// the first and last tab.
		pager.setOffscreenPageLimit(2);
		MyPagerAdapter adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
		pager.setAdapter(adapter);
		// bind the tabs to the ViewPager
		tabs.setViewPager(pager);
		// Styling runs after the tabs are bound to the pager, and it needs dm, which
		// onActivityCreated sets before calling this method.
		setTabsValue();

		pager.setCurrentItem(0);
	}

	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		tabs.setTabPaddingLeftRight(0);//设置每个Tab的左右间距
		tabs.setDividerColor(Color.parseColor("#ffdddddd"));
		// applyDimension multiplies dp by the screen density, so 14dp becomes 28px at density 2.0.
		tabs.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
		// The int cast truncates: 0.5dp at density 2.0 gives 1px, but at density 1.5 it gives
		// 0.75, which truncates to 0px.
		tabs.setDividerWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		tabs.setUnderlineColorResource(R.color.item_gap);
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		tabs.setIndicatorColor(Color.parseColor("#ff0071ff"));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// SP units are also scaled by the user's font scale, so 15sp grows when the system text
		// size is raised.
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, dm));
		tabs.setSelectedTextColor(Color.parseColor("#ff0071ff"));
		tabs.setTextColor(Color.parseColor("#666666"));
		tabs.setTabBackground(0);
	}

	/**
	 * The unclaim action opens a confirmation dialog, and the request is sent only from the
	 * dialog's callback. On success only MyStoreFragment is flagged for refresh before the
	 * activity finishes. onFiled returns false and does nothing else here.
	 */
	private void initprivateRight() {
		initRight("解保", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				DialogUtil.getClaimDialog((BaseActivity)getActivity(), "申请解保门店到公海", dealerListItem.getDealerName(), "解保", new ClickableTextUtil.CallBack() {
					@Override
					public void call() {
						DealerService.unclaim(TotalDetailFragment.this,dealerListItem.getDealerId(), new ActionCallBack<Integer>() {
							@Override
							public void onSuccess(Integer integer) {
								RefreshService.setNeedRefresh(MyStoreFragment.class, true);
								showToastMsg("解保成功");
								getActivity().finish();
							}

							@Override
							public boolean onFiled(BusinessException be) {
								return false;
							}
						});
					}
				});
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * operate 0 shows a claim button and operate 1 shows an assign button. Any other value adds no
	 * right-side action.
	 */
	private void initPublicRight(int operate) {
		if (operate == 0) {
			//显示 请求认领
			initRight("认领", false, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					DialogUtil.getClaimDialog((BaseActivity)getActivity(), "申请领取门店", dealerListItem.getDealerName(), "认领", new ClickableTextUtil.CallBack() {
						@Override
						public void call() {
							claim();
						}
					});
					NBSActionInstrumentation.onClickEventExit();
				}
			});

		} else if (operate == 1) {
			initRight("分配", false, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					assignGetStaffList();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * Sends the claim request for this dealer's id. On success it flags both PublicStoreFragment
	 * and MyStoreFragment for refresh, then finishes the activity.
	 */
	private void claim() {
		DealerService.claim(this, dealerListItem.getDealerId(), new ActionCallBack<Integer>() {
			@Override
    		public void onSuccess(Integer obj) {
				showToastMsg("认领成功");
				RefreshService.setNeedRefresh(PublicStoreFragment.class, true);
				RefreshService.setNeedRefresh(MyStoreFragment.class, true);
				getActivity().finish();
    		}

			@Override
    		public boolean onFiled(BusinessException be) {
				return false;
    		}
    	});
	}
	/**
	 * The last staff list loaded for assigning. Its indexes line up with subordinateStaffsStr and
	 * with choose_subordinateStaffs_pos.
	 */
	private List<SubordinateStaff> subordinateStaffs;
	private List<String> subordinateStaffsStr = new ArrayList<String>();
	/**
	 * Stays -1 until the wheel reports a selection. It keeps its value between dialog openings and
	 * is passed back to creatWheelDialog as the starting position.
	 */
	private int choose_subordinateStaffs_pos = -1;

	private void assignGetStaffList(){

		// The staff list is fetched again each time the assign button is pressed.
		StaffService.listSubordinateStaff(this, new ActionCallBack<List<SubordinateStaff>>() {
            @Override
            public void onSuccess(List<SubordinateStaff> list) {
                subordinateStaffs = list;
                // A null or empty list shows a toast and opens no dialog, so assign cannot be
                // reached on this path.
                if (subordinateStaffs == null || subordinateStaffs.isEmpty()) {
					showToastMsg("暂无可分配销售");
                } else {
                    // The names are cleared before refilling so they don't pile up across presses.
                    // Name i then belongs to subordinateStaffs entry i.
                    subordinateStaffsStr.clear();
                    for (SubordinateStaff staff : subordinateStaffs) {
                        subordinateStaffsStr.add(staff.getRealName());
                    }

                    DialogUtil.creatWheelDialog("门店:" + dealerListItem.getDealerName(), "分配", choose_subordinateStaffs_pos, getActivity(), subordinateStaffsStr, new DialogUtil.WheelCallBack() {
                        @Override
                        public void call(int position, String name) {
                            // Only positions inside the current list are stored. An out-of-range
                            // position keeps the previous choice.
                            if(position < subordinateStaffs.size()){
                                choose_subordinateStaffs_pos = position;
                            }
                        }
                    }, new DialogUtil.WheelBtnOnclick() {
                        @Override
                        public void onclick() {
                            // Confirming assigns to whatever index is stored at that moment.
                            assign();
                        }
                    });
                }
            }

            @Override
            public boolean onFiled(BusinessException be) {
				return false;
            }
        });
	}
	private void assign() {
		// Precondition: choose_subordinateStaffs_pos must have been set by the wheel callback,
		// because get(-1) throws IndexOutOfBoundsException. Both ids are sent as strings by
		// concatenating them with "".
		DealerService.assign(this, dealerListItem.getDealerId() + "", subordinateStaffs.get(choose_subordinateStaffs_pos).getId() + "", new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer obj) {
				showToastMsg("分配成功");
				RefreshService.setNeedRefresh(PublicStoreFragment.class, true);
				RefreshService.setNeedRefresh(MyStoreFragment.class,true);
				getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException be) {
				return false;
            }
        });
	}


	/**
	 * Creates each tab fragment the first time its position is requested and caches it in the
	 * outer fields.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				// FragmentPagerAdapter calls getItem only when the fragment manager holds no
				// fragment for that position. The null check keeps one instance per tab.
				if (visitFragment == null) {
					visitFragment = new Detail4Fragment();
				}
				return visitFragment;
			case 1:
				if (infoFragment == null) {
					infoFragment = new DealerDetailList();
				}
				return infoFragment;
			case 2:
				if (contactFragment == null) {
					contactFragment = new Detail2Fragment();
				}
				return contactFragment;
			}
			// Not reached for positions 0 to 2, which are the only positions getCount allows.
			return null;

		}
	}
}
