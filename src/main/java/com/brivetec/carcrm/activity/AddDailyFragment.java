/*
 * Shows the prepared figures for a daily report passed in the launching Intent and lets the user
 * add the day's reflections before submitting through DailyService. The DailyPrepare extra is read
 * in onActivityCreated before initView, which dereferences it to fill the summary labels. The
 * title-bar save button routes to saveOnClick, which requires non-empty text. On success it flags
 * DailyListFragment for refresh and finishes the activity.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.DailyPrepare;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.DailyService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@LayoutContentId(R.layout.f_add_daily)
public class AddDailyFragment extends BaseFragment {
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.orderCount)
    private TextView orderCount;
    @ViewInject(R.id.amount)
    private TextView amount;
    @ViewInject(R.id.dealerCount)
    private TextView dealerCount;
    @ViewInject(R.id.inputEditText)
    private EditText inputEditText;
    @ViewInject(R.id.visitCount)
    private TextView visitCount;
    /**
     * Set from the Intent's "DailyPrepare" extra and passed along with the reflections when
     * saving.
     */
    private DailyPrepare dailyPrepare;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("填写日报");
        initBack();
        initRight("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click so the monitoring agent records
                // saveOnClick inside it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                saveOnClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Must be read before initView, which uses it without a null check.
        dailyPrepare = (DailyPrepare) getActivity().getIntent().getSerializableExtra("DailyPrepare");

        initView();
    }

    @Override
    public String getPageName() {
        return "AddDailyFragment";
    }

    @Override
    public void initView() {

        name.setText(dailyPrepare.dailyName);

        time.setText(FormatUtil.formatDate(dailyPrepare.created));
        // Each count gets a unit suffix, e.g. commitCount 3 shows as "3单" and commitAmount 150 as
        // "150元".
        orderCount.setText(dailyPrepare.commitCount+"单");
        amount.setText(dailyPrepare.commitAmount+"元");
        visitCount.setText(dailyPrepare.validVisit+"次");
        dealerCount.setText(dailyPrepare.signDealer+"家");
    }

    public void saveOnClick() {

        String fellings = inputEditText.getText().toString();
        // Empty reflections stop the save with a toast; whitespace-only text passes because
        // isEmpty checks only length.
        if(TextUtils.isEmpty(fellings)){
            showToastMsg("请输入今日工作心得");
            return;
        }

        DailyService.addDaily(this, fellings, dailyPrepare, new ActionCallBack<Integer>() {

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(Integer result) {
                showToastMsg("增加成功");
                // Marks DailyListFragment as needing a refresh before the activity closes.
                RefreshService.setNeedRefresh(DailyListFragment.class, true);
                getActivity().finish();
            }
        });

    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

}
