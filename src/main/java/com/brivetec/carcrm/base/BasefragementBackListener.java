/*
 * Click listener for a fragment's back control. On each click it may first log a statistics event,
 * then lets the fragment cancel the back action through beforeBack(), and otherwise hides the soft
 * keyboard and navigates back through the hosting BaseActivity. The host activity is captured once
 * at construction, so the fragment must already be attached to a BaseActivity then for navigation
 * to happen.
 */
package com.brivetec.carcrm.base;

import android.text.TextUtils;
import android.view.View;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.service.StatisticsService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BasefragementBackListener implements View.OnClickListener {

    private String eventName;
    private BaseActivity baseActivity;
    private BaseFragment baseFragment;

    public BasefragementBackListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        // Left null when the host is not a BaseActivity or the fragment has no activity yet;
        // onClick then still calls beforeBack but skips navigation.
        if (baseFragment.getActivity() instanceof BaseActivity)
            this.baseActivity = ((BaseActivity) baseFragment.getActivity());
    }

    public BasefragementBackListener(BaseFragment baseFragment, String eventName) {
        this.baseFragment = baseFragment;
        this.eventName = eventName;
        if (baseFragment.getActivity() instanceof BaseActivity)
            this.baseActivity = ((BaseActivity)baseFragment.getActivity());
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null or empty eventName, as with the one-argument constructor, skips logging.
        if (!TextUtils.isEmpty(eventName))
            StatisticsService.onEvent(baseActivity,eventName);
        // A true result from beforeBack means the fragment handled the click itself, so the
        // keyboard stays open and no navigation happens.
        if (!baseFragment.beforeBack()) {
            if (baseActivity != null) {
                UIHelper.hideSoftInput(baseActivity);
                UIHelper.back(baseActivity);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
