package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.Dealer;

import java.util.List;

public class DealerAdapter extends BaseListAdapter<Dealer> {

	public DealerAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public View bindView(Dealer data, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		 if(convertView == null){
	            holder = new ViewHolder();
			 	convertView = mInflater.inflate(R.layout.seach_area_item, null);
	            UIHelper.initViewHolder(holder,convertView);
	            convertView.setTag(holder);
	     }else{
	            holder = (ViewHolder) convertView.getTag();
	     }	
		holder.title.setText(data.getName());
		if (position == 0){
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.GONE);
		}else{
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		if (position == getCount()-1){
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.bottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.title)
		public TextView title;
		@ViewInject(R.id.shortLine)
		public View shortLine;
		@ViewInject(R.id.longLine)
		public View longLine;
		@ViewInject(R.id.bottomLine)
		public View bottomLine;
	}

}
