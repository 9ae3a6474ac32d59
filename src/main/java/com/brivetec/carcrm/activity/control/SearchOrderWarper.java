/*
 * Keeps the caller's order-search filters and opens SearchOrderFragment for a result with them.
 * The first goSearch fetches the claim staff list through OrderService and caches it in pageStaff;
 * later calls with a non-empty cache open the screen at once. setResult reads back the same keys
 * that SearchOrderSearchWarper.returnList writes, so the next search starts from the last choice.
 */
package com.brivetec.carcrm.activity.control;

import android.os.Bundle;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.SearchOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.OrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrderWarper {

	public String loanName = "";
	public long marketId = - 1;
	private String marketName = "全部";

	public long salerStaffId = - 1;
	public String salerStaffName = "全部";

	public long dealerId = - 1;
	String dealerName = "全部";

	public long timeId = - 1;
	String timeStr = "全部";

	public long statusId = - 1;
	String statusName = "全部";

	public long verifyStatusId = - 1;
	/**
	 * Starts null, unlike the other names, and is passed on as null until a result sets it.
	 */
	public String verifyStatusName;

	private Page<SubordinateStaff> pageStaff = new Page<SubordinateStaff>();
	/**
	 * setResult does not read this, so it keeps whatever the caller set and is passed to the
	 * search screen as isQuick.
	 */
	public int isQuick = 0;

	public void setResult(Bundle bundle)
	{
		this.loanName = bundle.getString("loanName");
		this.marketId = bundle.getLong("marketId");
		this.marketName = bundle.getString("marketName");
		this.dealerId = bundle.getLong("dealerId");
		this.dealerName = bundle.getString("dealerName");
		this.statusId = bundle.getLong("statusId");
		this.statusName = bundle.getString("statusName");

		this.timeId = bundle.getLong("timeId");
		this.timeStr = bundle.getString("timeStr");

		this.salerStaffId = bundle.getLong("salerStaffId");
		this.salerStaffName = bundle.getString("salerStaffName");

		this.verifyStatusId = bundle.getLong("verifyStatusId");
		this.verifyStatusName = bundle.getString("verifyStatusName");
	}

	public void goSearch(final BaseFragment baseFragment)
	{
		// An empty or missing list triggers a new request each time.
		if(pageStaff.getList() != null && pageStaff.getList().size() > 0)
		{
			gotoSearchActivity(baseFragment);

			return;
		}

		// service
		OrderService.getClaimStaffList(baseFragment, new ActionCallBack<List<SubordinateStaff>>() {
			@Override
			public void onSuccess(List<SubordinateStaff> list) {

				pageStaff.setList(list);

				gotoSearchActivity(baseFragment);
			}

			// Failure caches nothing and does not open the screen.
			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});

	}

	private void gotoSearchActivity(BaseFragment baseFragment)
	{
		// The ids box to Long and isQuick to Integer to fit the Serializable map; pageStaff goes
		// as the whole Page.
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageStaff", pageStaff);

		map.put("loanName", loanName);

		map.put("dealerId", dealerId);
		map.put("dealerName", dealerName);

		map.put("timeId", timeId);
		map.put("timeStr", timeStr);

		map.put("statusId", statusId);
		map.put("statusName", statusName);

		map.put("salerStaffName", salerStaffName);
		map.put("salerStaffId", salerStaffId);

		map.put("verifyStatusName", verifyStatusName);
		map.put("verifyStatusId", verifyStatusId);

		map.put("marketId", marketId);
		map.put("marketName", marketName);

		map.put("isQuick", isQuick);

		BaseFragment.gotoActivityForResult(baseFragment, SearchOrderFragment.class, map);
	}

}
