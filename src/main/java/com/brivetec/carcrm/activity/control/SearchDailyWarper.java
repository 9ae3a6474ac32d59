/*
 * Keeps the caller's daily-search filters and opens SearchDailyFragment for a result with them.
 * goSearch loads the subordinate staff list through StaffService once and caches it in pageStaff,
 * so later calls go straight to the screen. setResult copies the chosen filters back from the
 * returned Bundle.
 */
package com.brivetec.carcrm.activity.control;

import android.os.Bundle;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.SearchDailyFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.StaffService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDailyWarper {

	public long salerStaffId = - 1;
	public String salerStaffName = "全部";

	public long statusId = - 1;
	public String statusName = "全部";

	public long timeId = - 1;
	public String timeName = "全部";

	private Page<SubordinateStaff> pageStaff = new Page<SubordinateStaff>();

	public void setResult(Bundle bundle)
	{
		this.salerStaffId = bundle.getLong("salerStaffId");
		this.salerStaffName = bundle.getString("salerStaffName");
		this.statusId = bundle.getLong("statusId");
		this.statusName = bundle.getString("statusName");
		this.timeId = bundle.getLong("timeId");
		this.timeName = bundle.getString("timeName");
	}

	public void goSearch(final BaseFragment baseFragment)
	{
		// Only a non-empty cached list skips the request, so an empty answer from the service is
		// fetched again on the next call.
		if(pageStaff.getList() != null && pageStaff.getList().size() > 0)
		{
			gotoSearchActivity(baseFragment);

			return;
		}

		// service
		StaffService.listSubordinateStaff(baseFragment, new ActionCallBack<List<SubordinateStaff>>() {
			@Override
			public void onSuccess(List<SubordinateStaff> list) {

				pageStaff.setList(list);

				gotoSearchActivity(baseFragment);
			}

			// On failure nothing is cached and the search screen is not opened.
			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});

	}

	private void gotoSearchActivity(BaseFragment baseFragment)
	{
		// Every value must be Serializable: the long ids box to Long, and pageStaff goes as the
		// whole Page under the key pageStaff.
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		map.put("pageStaff", pageStaff);

		map.put("salerStaffId", salerStaffId);
		map.put("salerStaffName", salerStaffName);

		map.put("statusId", statusId);
		map.put("statusName", statusName);

		map.put("timeId", timeId);
		map.put("timeName", timeName);

		BaseFragment.gotoActivityForResult(baseFragment, SearchDailyFragment.class, map);
	}

}
