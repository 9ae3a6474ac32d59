/*
 * Shows a read-only list of a user's organisational placement. onActivityCreated takes the User
 * stored in page content and then calls initData. initData builds six title/value Items from the
 * user's region, province, area, master city, city and team names, and inflates one row per item
 * into the container. The row layout depends on the item's type, and a null user leaves the screen
 * empty.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.Item;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.cms.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_uer_manager)
public class UserManagerBumenFragment extends BaseFragment {

	@ViewInject(R.id.container)
	private LinearLayout container;
	/**
	 * Read from getPd() page content, keyed by the User class name. It may be null, and initData
	 * checks for that.
	 */
	private User user;
	private LayoutInflater inflater;


	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "UserManagerBumenFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitle("部门");
		initBack();

		// The inflater is created before initData runs, because initData uses it for every row.
		inflater = LayoutInflater.from(getActivity());

		user = getPd().getPageContent(User.class.getName(), User.class);
		initData();
	}

	private void initData() {
		// Without a user, the container is left as it is and no rows are added.
		if(user == null){
			return;
		}
		List<Item> items = new ArrayList<>();
		Item tm10 = new Item();
		tm10.setTitle("所属大区");
		tm10.setTxt(user.getRegionName());
		items.add(tm10);
		Item tm20 = new Item();
		tm20.setTitle("所属省份");
		tm20.setTxt(user.getProvinceName());
		items.add(tm20);
		Item tm30 = new Item();
		tm30.setTitle("所属区域");
		tm30.setTxt(user.getAreaName());
		items.add(tm30);
		Item tm40 = new Item();
		tm40.setTitle("所属主城");
		tm40.setTxt(user.getMasterCityName());
		items.add(tm40);
		Item tm50 = new Item();
		tm50.setTitle("所属城市");
		tm50.setTxt(user.getCityName());
		items.add(tm50);
		Item tm60 = new Item();
		tm60.setTitle("所属团队");
		tm60.setTxt(user.getTeamName());
		items.add(tm60);
		// Clearing the container first means a repeated call replaces the rows instead of
		// duplicating them.
		container.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			// Both branches fill a title and txt and set a 50dp minimum height. Only the CHOOSE
			// row gets a click listener, and that listener just records instrumentation events.
			if (item.getType() == Item.CHOOSE) {
				// Inflating with a null parent means the row root's layout_ attributes are
				// ignored, and addView applies the container's default layout params.
				View view = inflater.inflate(R.layout.item_choose, null);
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView txt = (TextView) view.findViewById(R.id.txt);
				title.setText(item.getTitle());
				txt.setText(item.getTxt());
				View con = view.findViewById(R.id.container);
				// UIHelper.dip2px converts 50dp to pixels for the current screen.
				con.setMinimumHeight(UIHelper.dip2px(getActivity(),50));
				// Only the first row (i == 0) shows its lineTop view, so a single top line appears
				// above the whole list.
				if(i == 0){
					view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						NBSActionInstrumentation.onClickEventExit();
					}
				});

				container.addView(view);
			} else {
				View view = inflater.inflate(R.layout.item, null);
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView txt = (TextView) view.findViewById(R.id.txt);
				View con = view.findViewById(R.id.container);
				con.setMinimumHeight(UIHelper.dip2px(getActivity(),50));
				title.setText(item.getTitle());
				txt.setText(item.getTxt());
				if(i == 0){
					view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
				}
				container.addView(view);
			}
		}


	}
}
