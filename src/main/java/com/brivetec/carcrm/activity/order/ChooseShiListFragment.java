/*
 * Second step of the province-then-city picker: it lists the cities passed in a Page under
 * "pageData" and uses the province name from the previous screen as the title. A tap returns
 * RESULT_OK with the province name and value echoed back, plus the tapped city's name and value,
 * under shengName, shengValue, shiName and shiValue, then closes.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.BaseListAdapter;
import com.brivetec.carcrm.activity.adapter.NameValueStringAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 选择地级市Fragment
 */
@LayoutContentId(R.layout.f_search_choose_visit)
@NBSInstrumented
public class ChooseShiListFragment extends BaseFragment implements OnItemClickListener{
	@ViewInject(R.id.list_data)
	private ListView mDataRv;
	private List<NameValueString> list;
	private BaseListAdapter adapter;
	/**
	 * The province fields are read from the intent once in onActivityCreated and only copied into
	 * the result, so the caller gets back the same province it sent.
	 */
	String shengName;
	String shengValue;
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		initBack();
		mDataRv.setOnItemClickListener(this);
		shengName=getActivity().getIntent().getStringExtra("shengName");
		shengValue=getActivity().getIntent().getStringExtra("shengValue");
		initTitle(shengName);
		
		Page page=(Page) getActivity().getIntent().getSerializableExtra("pageData");
		list=page.getList();
		adapter=new NameValueStringAdapter(getActivity(),list);
		mDataRv.setAdapter(adapter);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        NBSActionInstrumentation.onItemClickEnter(view, arg2, this);
		Intent intent=new Intent();
		intent.putExtra("shengName",shengName);
		intent.putExtra("shengValue", shengValue);
		intent.putExtra("shiName", list.get(arg2).getName());
		intent.putExtra("shiValue", list.get(arg2).getValue());
		// This result goes to ChooseShengListFragment.onActivityResult, which forwards the intent
		// unchanged to the first caller.
		getActivity().setResult(Activity.RESULT_OK,intent);
		getActivity().finish();
        NBSActionInstrumentation.onItemClickExit();
	}
	@Override
	protected BaseFragment getFragment() {
		return this;
	}
	@Override
	public String getPageName() {
		return "ChooseShiListFragment";
	}
}
