/*
 * Shows the NameValueString items from a Page passed as "pageData" and lets the user select
 * several through MultipleNameValueStringAdapter. The title comes from the intent's "title" extra.
 * The confirm button returns the adapter's chosen items in a new Page under "chooseList" with
 * RESULT_OK, then closes the activity.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.MultipleNameValueStringAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;

import java.util.List;

@LayoutContentId(R.layout.f_search_choose_visit)
public class MultipleChooseListFragment extends BaseFragment {
	@ViewInject(R.id.list_data)
	private ListView mDataRv;
	private MultipleNameValueStringAdapter adapter;
	private List<NameValueString> list;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitle(getActivity().getIntent().getStringExtra("title"));
		initBack();
		Page p = (Page) getActivity().getIntent().getSerializableExtra(
				"pageData");
		// The adapter is given this same list, so the items it shows are the items passed in.
		list = p.getList();
		adapter = new MultipleNameValueStringAdapter(getActivity(), list);
		mDataRv.setAdapter(adapter);

		initRight("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// A new Page is built instead of reusing the input page, so the result holds only
				// what getChooseList returns.
				Page page = new Page<>();
				page.setList(adapter.getChooseList());
				intent.putExtra("chooseList", page);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});

	}

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "MultipleChooseListFragment";
	}
}
