/*
 * Binds Message models to message_item rows in a BGA list, showing the title, the created time and
 * an unread marker. A tap starts CommonActivity, which is told to host DetailMessageFragment by
 * class name in the "fragmentName" extra, and passes along the message and its row position. The
 * activity is started through the fragment's startActivityForResult, so the result returns to that
 * fragment. Rows are striped, and only the last row shows the bottom line.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.DetailMessageFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Message;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Message列表
 */

public class MessageAdapter extends BGAAdapterViewAdapter<Message> {
    private BaseFragment baseFragment;

    public MessageAdapter(BaseFragment baseFragment) {
        // The fragment must already be attached, because its activity becomes the adapter's
        // context.
        super(baseFragment.getActivity(), R.layout.message_item);
        this.baseFragment = baseFragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position,
                            final Message model) {
        helper.setText(R.id.title, model.getTitle());

        helper.setText(R.id.time, FormatUtil.formatDate(model.getCreated()));
        // 状态0为未读
        if (model.getStatus() == 0)
            helper.getView(R.id.status).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.status).setVisibility(View.GONE);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                // putExtra accepts the Message only as a Serializable or Parcelable, so Message
                // must implement one of them.
                intent.putExtra("Message", model);
                // This is the position at bind time, captured as final by the listener.
                intent.putExtra("position", position);
                intent.setClass(
                        baseFragment.getActivity(),
                        CommonActivity.class);
                intent.putExtra("fragmentName",
                        DetailMessageFragment.class.getName());
                // Request code 0 identifies this result in the fragment's onActivityResult.
                baseFragment.startActivityForResult(intent,
                        0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item1);
        // Even positions get white and odd positions get light gray.
        if (position % 2 == 0) {
            ll_item.setBackgroundColor(0xFFFFFFFF);
        } else {
            ll_item.setBackgroundColor(0xFFF8F8F8);
        }
        if (position == 0) {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        }
        if (position == getCount() - 1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }

    }
}
