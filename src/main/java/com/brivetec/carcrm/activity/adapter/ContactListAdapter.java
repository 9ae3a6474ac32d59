/*
 * Binds ContactItem rows for the dealer shown by the owning Detail2Fragment: name, gender, mobile,
 * priority and an optional title. Tapping a row opens ContactDetailFragment with the item and the
 * fragment's dealer id. The call button starts CallPhoneMenuPopupWindow for a result with the
 * number, so any reply arrives in the fragment's onActivityResult with request code 100. Rows
 * alternate between white and light grey by position.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ContactDetailFragment;
import com.brivetec.carcrm.activity.Detail2Fragment;
import com.brivetec.carcrm.bean.crm.ContactItem;
import com.brivetec.carcrm.menu.CallPhoneMenuPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContactListAdapter extends BGAAdapterViewAdapter<ContactItem> {
    /**
     * The fragment is typed as Detail2Fragment because getDealerId is read from it for each row
     * tap.
     */
    private Detail2Fragment baseFragment;

    public ContactListAdapter(Detail2Fragment baseFragment) {
        super(baseFragment.getActivity(), R.layout.contact_list_item);
        this.baseFragment = baseFragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final ContactItem model) {
        helper.setText(R.id.name, model.getName());
        helper.setText(R.id.gender, model.getGenderStr());
        helper.setText(R.id.phone, model.getMobile());
        helper.setText(R.id.priority, model.getPriorityStr());

        // The title view is set to VISIBLE again when a title exists, because a recycled row may
        // have hidden it for an earlier contact.
        if (TextUtils.isEmpty(model.getTitle())) {
            helper.getView(R.id.title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.setText(R.id.title, model.getTitle());
        }

        // Listeners are set on every fill, so a recycled view always acts on the model it
        // currently shows, not the one it first displayed.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Map<String, Serializable> data = new HashMap<String, Serializable>();
                data.put("ContactItem", model);
                // The dealer id is read at tap time, not when the row was bound.
                data.put("dealerId",baseFragment.getDealerId());
                baseFragment.gotoActivity(ContactDetailFragment.class, data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        helper.getView(R.id.callPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent in = new Intent();
                in.putExtra("phone", model.getMobile());
                in.setClass(baseFragment.getActivity(),
                        CallPhoneMenuPopupWindow.class);
                // Request code 100 identifies this popup when its result returns to the fragment;
                // the bottom-enter animation is started right after it.
                baseFragment.startActivityForResult(in, 100);
                UIHelper.bottomEnterAnim(baseFragment.getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout layout = helper.getView(R.id.ll_item1);
        // Even positions get opaque white (0xffffffff) and odd positions get 0xfff8f8f8, so
        // position 3, for example, is grey.
        if (position % 2 == 0) {
            layout.setBackgroundColor(0xffffffff);
        } else {
            layout.setBackgroundColor(0xfff8f8f8);
        }
        // Both branches hide shortLine and show longLine, so every row looks the same here
        // whatever its position.
        if (position == 0) {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        }

        // Only the last row shows bottomLine; the else branch clears it from recycled rows.
        if (position == getCount() - 1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }

    }
}
