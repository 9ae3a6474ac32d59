/*
 * Shows one notification message passed in the intent and marks it as read on the server if its
 * status is 0. If that update succeeds, leaving through the back button or the back key returns
 * RESULT_OK with the message's list position, so the caller can update that row. In every case
 * returnData then finishes the activity.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Message;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.MessageService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@LayoutContentId(R.layout.f_message_detail)
public class DetailMessageFragment extends BaseFragment {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.content)
    private TextView content;
    private Message model;
    private int position;
    /**
     * Set only after the read-status update succeeds; it decides whether returnData sets a result.
     */
    private boolean isNeedRefreshMessageList = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("消息通知");
        initBack("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                returnData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        model = (Message) getActivity().getIntent().getSerializableExtra("Message");
        // Defaults to 0 when the caller passed no position.
        position = getActivity().getIntent().getIntExtra("position", 0);
        // Only status 0 triggers the read update.
        if (model.getStatus() == 0) {
            getData();
        }
        // The text is filled right away, without waiting for the status update to finish.
        updateView();
    }

    private void getData() {
        // The id is turned into a string for the service call.
        MessageService.updateStatusToReadById(this, model.getId() + "", new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer object) {
                isNeedRefreshMessageList = true;
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    private void updateView() {
        title.setText(model.getTitle());
        // With no creation date, the time text is left as it is.
        if (model.getCreated() != null) {
            time.setText(FormatUtil.formatDate(model.getCreated()));
        }
        content.setText(model.getContent());
    }

    private void returnData() {
        // Without a successful update no result is set, so the caller gets the activity's default
        // result (RESULT_CANCELED).
        if (isNeedRefreshMessageList) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnData();
        }
        // Returns true for every key code, while only the back key leads to returnData.
        return true;
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "DetailMessageFragment";
    }
}
