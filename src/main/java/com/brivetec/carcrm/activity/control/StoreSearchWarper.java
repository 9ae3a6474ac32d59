/*
 * Keeps the caller's store-search filters and opens SearchPublicFragment for a result with them.
 * The first goSearch loads all markets through DictionaryService and caches them in pageMarkets.
 * setResult reads the chosen filters back from the result intent. isPrivateStore is fixed at
 * construction and decides whether the salesperson filter is passed out and read back.
 */
package com.brivetec.carcrm.activity.control;

import android.content.Intent;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.SearchPublicFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.DictionaryService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreSearchWarper {

	public long salerStaffId = - 1;
	private String salerStaffName = "全部";

	public long marketId = - 1;
	private String marketName = "全部";

	public String dealerName = "";

	private Page<NameValue> pageMarkets = new Page<NameValue>();

	private boolean isPrivateStore = false;

	/**
	 * Private mode adds the salesperson id and name to both the outgoing map and setResult; in
	 * public mode they stay at -1 and 全部.
	 */
	public StoreSearchWarper(boolean isPrivateStore)
	{
		this.isPrivateStore = isPrivateStore;
	}

	/**
	 * getExtras is called for each field, so the intent must carry extras; a missing dealerName
	 * key sets null.
	 */
	public void setResult(Intent data)
	{
		if(isPrivateStore)
		{
			this.salerStaffId = data.getExtras().getLong("salerStaffId");
			this.salerStaffName = data.getExtras().getString("salerStaffName");
		}

		this.marketId = data.getExtras().getLong("marketId");
		this.marketName = data.getExtras().getString("marketName");

		this.dealerName = data.getExtras().getString("dealerName");
	}

	public void goSearch(final BaseFragment baseFragment)
	{
		// Only a non-empty market list skips the request; on failure nothing is cached and the
		// screen is not opened.
		if(pageMarkets.getList() != null && pageMarkets.getList().size() > 0)
		{
			gotoSearchActivity(baseFragment);

			return;
		}

			// service
			DictionaryService.getAllMarkets(baseFragment,
					new ActionCallBack<List<NameValue>>() {
						@Override
						public void onSuccess(List<NameValue> list) {

							pageMarkets.setList(list);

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
		map.put("Markets", pageMarkets);

		if(isPrivateStore)
		{
			map.put("salerStaffId", salerStaffId);
			map.put("salerStaffName", salerStaffName);
		}

		map.put("marketId", marketId);
		map.put("marketName", marketName);

		map.put("dealerName", dealerName);
		// Boxed to Boolean; SearchStoreSearchWarper reads a key of this name to decide whether to
		// return the salesperson fields.
		map.put("isPrivateStore", isPrivateStore);

		BaseFragment.gotoActivityForResult(baseFragment, SearchPublicFragment.class, map);
	}

}
