/*
 * Shows one notification message, read from the Serializable "Message" extra of the host
 * activity's intent, as title, formatted creation time and content.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Message;

@LayoutContentId(R.layout.f_message_detail)
public class NotifyMessageFragment extends BaseFragment {

	private Message model;

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.content)
	private TextView content;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitle("消息通知");
		initBack();
		// Read in onActivityCreated, after the views are injected, because updateView writes into
		// them straight away.
		model = (Message) getActivity().getIntent().getSerializableExtra("Message");
		updateView();
	}

	private void updateView() {
		title.setText(model.getTitle());
		// With no creation time, the time view keeps whatever text the layout gives it.
		if (model.getCreated() != null) {
			time.setText(FormatUtil.formatDate(model.getCreated()));
		}
		content.setText(model.getContent());
	}

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "NotifyMessageFragment";
	}
}
