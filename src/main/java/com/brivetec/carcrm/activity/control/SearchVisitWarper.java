/*
 * Keeps the caller's visit-search filters and opens SearchVisitFragment for a result with them.
 * goSearch fetches the subordinate staff list through StaffService on first use and caches it in
 * pageStaff. setResult copies the filters back from the result intent.
 */
package com.brivetec.carcrm.activity.control;

import android.content.Intent;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.SearchVisitFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.StaffService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchVisitWarper {

	public Long dealerId = - 1L;
	public Long positionId = - 1L;
	public Long timeId = - 1L;
	public String timeStr = "全部";

	public String dealerName = "全部";
	public String visitorName = "全部";

	private Page<SubordinateStaff> pageStaff = new Page<SubordinateStaff>();

	/**
	 * The intent must carry extras, since getExtras is called for each field and returns null when
	 * there are none. The keys match those SearchVisitSearchWarper.returnList writes.
	 */
	public void setResult(Intent data)
	{
		this.dealerId = data.getExtras().getLong("dealerId");
		this.positionId = data.getExtras().getLong("positionId");
		this.timeId = data.getExtras().getLong("timeId");
		this.timeStr = data.getExtras().getString("timeStr");
		this.visitorName = data.getExtras().getString("visitorName");
		this.dealerName = data.getExtras().getString("dealerName");
	}

	public void goSearch(final BaseFragment baseFragment)
	{
		// Only a non-empty cache skips the request; a failed request caches nothing and opens
		// nothing.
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

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});

	}

	private void gotoSearchActivity(BaseFragment baseFragment)
	{
		Map<String, Serializable> map = new HashMap<String, Serializable>();
		// The staff page goes under the key SubordinateStaff here, not pageStaff as in the daily
		// and order wrappers.
		map.put("SubordinateStaff", pageStaff);

		map.put("dealerId", dealerId);
		map.put("positionId", positionId);
		map.put("timeId", timeId);
		map.put("timeStr", timeStr);
		map.put("dealerName", dealerName);
		map.put("visitorName", visitorName);

		BaseFragment.gotoActivityForResult(baseFragment, SearchVisitFragment.class, map);
	}

}
