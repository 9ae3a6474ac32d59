/*
 * First step of a province-then-city picker, with the provinces taken from the "pageData" Page
 * extra. Tapping a province asks NewOrderService.getCityList for that province's cities, then
 * opens ChooseShiListFragment with the province name, the province value and a Page of cities.
 * When that screen returns RESULT_OK, its intent already holds both the province and the city
 * fields. That intent is passed straight through as this activity's result, so the original caller
 * gets the whole choice in one result.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.BaseListAdapter;
import com.brivetec.carcrm.activity.adapter.NameValueStringAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省市Fragment
 */
@LayoutContentId(R.layout.f_search_choose_visit)
@NBSInstrumented
public class ChooseShengListFragment extends BaseFragment implements OnItemClickListener{
	@ViewInject(R.id.list_data)
	private ListView mDataRv;
	private List<NameValueString> list;
	private BaseListAdapter adapter;

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		initBack();
		mDataRv.setOnItemClickListener(this);
		
		Page page=(Page) getActivity().getIntent().getSerializableExtra("pageData");
		list=page.getList();
		adapter=new NameValueStringAdapter(getActivity(),list);
		mDataRv.setAdapter(adapter);
	}
	/**
	 * arg2 is final because the asynchronous success callback reads it later to look up the tapped
	 * province again.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view,final int arg2, long arg3) {
        NBSActionInstrumentation.onItemClickEnter(view, arg2, this);
		// The province's value, not its name, is the key sent for the city lookup. The city screen
		// opens only after the lookup succeeds.
		NewOrderService.getCityList(this, list.get(arg2).getValue(), new ActionCallBack<List<NameValueString>>() {

			@Override
			public void onSuccess(List<NameValueString> cityList) {

				Map<String, Serializable> param=new HashMap<>();
				param.put("shengName", ChooseShengListFragment.this.list.get(arg2).getName());
				param.put("shengValue", ChooseShengListFragment.this.list.get(arg2).getValue());
				
				Page page=new Page();
				page.setList(cityList);
				param.put("pageData", page);
				
				gotoActivityForResult(ChooseShengListFragment.this, ChooseShiListFragment.class, param);
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});
        NBSActionInstrumentation.onItemClickExit();
	}
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// The request code is not checked, so any OK result is forwarded unchanged and this screen
		// closes. A cancelled city pick leaves the province list open for another choice.
		if(arg1==Activity.RESULT_OK){
			getActivity().setResult(Activity.RESULT_OK,arg2);
			getActivity().finish();
		}
	}
	@Override
	protected BaseFragment getFragment() {
		return this;
	}
	@Override
	public String getPageName() {
		return "ChooseListFragment";
	}
}
