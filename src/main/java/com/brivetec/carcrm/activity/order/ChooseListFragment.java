/*
 * Shows a list of name/value items passed in by the launching activity and returns the tapped
 * row's index as the activity result. The items arrive as a Page under the "pageData" extra, and
 * the same list backs both the adapter and the click lookup, so the returned "currentPos" indexes
 * into the caller's own copy of that list.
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
 * 选择列表类型Fragment
 */
@LayoutContentId(R.layout.f_search_choose_visit)
@NBSInstrumented
public class ChooseListFragment extends BaseFragment implements OnItemClickListener{
	@ViewInject(R.id.list_data)
	private ListView mDataRv;
	private List<NameValueString> list;
	private BaseListAdapter adapter;
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		initBack();
		mDataRv.setOnItemClickListener(this);
		
		// The launching intent must carry a Page under "pageData". Its list is kept in the field
		// so onItemClick can look rows up by position.
		Page page=(Page) getActivity().getIntent().getSerializableExtra("pageData");
		list=page.getList();
		adapter=new NameValueStringAdapter(getActivity(),list);
		mDataRv.setAdapter(adapter);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        NBSActionInstrumentation.onItemClickEnter(view, arg2, this);
		NameValueString item=list.get(arg2);
		if(item!=null){
			// The position is returned only when isProductCanChoose() is false. When it is true,
			// the user gets a toast naming the item and stays on the list.
			if(!item.isProductCanChoose()){//产品可选
				Intent intent=new Intent();
				intent.putExtra("currentPos", arg2);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				
			}else{//产品不可选
				showToastMsg("主贷人不满足"+item.getName()+"要求,请选择其他产品");
			}
			
		}else{//其他
			// A null row still returns its position, just as an accepted item does.
			Intent intent=new Intent();
			intent.putExtra("currentPos", arg2);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
        NBSActionInstrumentation.onItemClickExit();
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
