/*
 * Hosts three applicant-info pages in a non-swiping view pager, with a header whose tab clicks
 * choose which page shows. initViewPager loads the shared ProppserInfoForm from the activity
 * intent and builds or reuses the three child fragments, giving new ones that same form. It also
 * adds a save action when the form is editable. Saving runs each child's subbmit in page order and
 * then this fragment's subbmit, which checks the form and sends it through NewOrderService. Two
 * static helpers recursively enable or disable input views inside a layout.
 */
package com.brivetec.carcrm.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.NoScrollViewPager;
import com.kyleduo.switchbutton.SwitchButton;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.ViewPagerFragmentAdapter;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.activity.order.control.NewOrderHeaderControl;
import com.brivetec.carcrm.activity.order.control.NewOrderHeaderShenqingrenControl;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.HeaderItem;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(value = R.layout.f_neworder_tab1_sheqingren)
public class OrderTab1ShenqingrenFragment extends BaseFragment {

    @ViewInject(value = R.id.header)
    private View header;
    @ViewInject(value = R.id.viewpager)
    private NoScrollViewPager viewpager;

    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    /**
     * Created again on every initTab call; its index field is read first so the selected tab
     * carries over to the new header.
     */
    NewOrderHeaderShenqingrenControl orderHeaderControl;
    /**
     * Read from the intent extra "ProppserInfoForm". New pages get this same instance, and subbmit
     * checks and saves it. It is null when the extra is absent.
     */
    ProppserInfoForm result;
    /**
     * Holds the pages in fixed order: entries 0, 1 and 2 are the first, second and third page
     * types. Every cast on mTabs in this class depends on that order.
     */
    List<android.support.v4.app.Fragment> mTabs = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle("申请人信息");
        initBack("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // initViewPager must run first, because it sets result and fills mTabs, and the header
        // callback built in initTab reads both.
        initViewPager();
        initTab();

    }

    /**
     * Builds a header with three blank items, one per page. Example: on the first call
     * orderHeaderControl is null, so the header starts at index 0; on a later call with tab 2
     * selected, the new header starts at 2.
     */
    void initTab() {
        List<HeaderItem> itemList = new ArrayList<>();
        HeaderItem item = new HeaderItem();
        itemList.add(item);
        itemList.add(new HeaderItem());
        itemList.add(new HeaderItem());
        int index=0;
        if(orderHeaderControl!=null){
            index=orderHeaderControl.index;
        }
        orderHeaderControl = new NewOrderHeaderShenqingrenControl(this, header, itemList,index, new NewOrderHeaderControl.ClickCallBack() {
            @Override
            public void call(int index) {
                // Switches the pager first, then refreshes the matching fragment instance held in
                // mTabs.
                viewpager.setCurrentItem(index);
                // Selecting page two refreshes it. When notifyAuthChange is 1, page two's view is
                // also rebuilt and the flag is reset to 0, so later visits skip the rebuild until
                // the flag is set again. Selecting page one makes its layout editable again.
                if (index ==1) {
                    ((OrderTab1Shenqingren2Fragment) mTabs.get(1)).updateJXL();
                    // 第一步修改后，跳到第二步重新查询委征
                    if (result != null && result.proposerInfo.notifyAuthChange==1) {
                        ((OrderTab1Shenqingren2Fragment) mTabs.get(1)).initWZView();
                        result.proposerInfo.notifyAuthChange=0;
                    }
                }else if (index ==0) {
                    ((OrderTab1Shenqingren1Fragment) mTabs.get(0)).setWZLayoutEditable();
                }
            }
        });

    }

    /**
     * Lets other code rebuild the view on the second page directly, without a tab click.
     */
    void updateTab2WZLayout(){
        ((OrderTab1Shenqingren2Fragment) mTabs.get(1)).initWZView();
    }

    void initViewPager() {
        result = (ProppserInfoForm) getActivity().getIntent().getSerializableExtra("ProppserInfoForm");
        if (result != null && result.editable) {
            // The save button appears only when the form exists and is editable. Its click calls
            // the three pages' subbmit in page order and then this fragment's subbmit.
            initRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderTab1Shenqingren1Fragment) mTabs.get(0)).subbmit();
                    ((OrderTab1Shenqingren2Fragment) mTabs.get(1)).subbmit();
                    ((OrderTab1Shenqingren3Fragment) mTabs.get(2)).subbmit();
                    subbmit();
                }
            });

        }

        // After recreation, the child FragmentManager still holds the old page fragments. Each
        // type is looked up and reused, and only a missing one is created. Example: if only the
        // first and third types are found, mTabs gets the found first page, a new second page,
        // then the found third page. Reused pages are not given setData again.
        mTabs.clear();
        List<android.support.v4.app.Fragment> list = getChildFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            list = getChildFragmentManager().getFragments();

            for (android.support.v4.app.Fragment fragment : list) {
                if (fragment instanceof OrderTab1Shenqingren1Fragment) {
                    mTabs.add(fragment);
                    break;
                }
            }
            // Each search adds at most one fragment, so the list size shows whether that type was
            // found. Sizes 0, 1 and 2 here mean the first, second and third page respectively was
            // missing.
            if (mTabs.size() == 0) {
                OrderTab1Shenqingren1Fragment fragment = new OrderTab1Shenqingren1Fragment();
                fragment.setData(result);
                mTabs.add(fragment);
            }
            for (android.support.v4.app.Fragment fragment : list) {
                if (fragment instanceof OrderTab1Shenqingren2Fragment) {
                    mTabs.add(fragment);
                    break;
                }
            }
            if (mTabs.size() == 1) {
                OrderTab1Shenqingren2Fragment fragment = new OrderTab1Shenqingren2Fragment();
                fragment.setData(result);
                mTabs.add(fragment);
            }
            for (android.support.v4.app.Fragment fragment : list) {
                if (fragment instanceof OrderTab1Shenqingren3Fragment) {
                    mTabs.add(fragment);
                    break;
                }
            }
            if (mTabs.size() == 2) {
                OrderTab1Shenqingren3Fragment fragment = new OrderTab1Shenqingren3Fragment();
                fragment.setData(result);
                mTabs.add(fragment);
            }

        } else {
            // No fragments remain from an earlier instance, so all three are created and each gets
            // the same form.
            OrderTab1Shenqingren1Fragment fragment = new OrderTab1Shenqingren1Fragment();
            OrderTab1Shenqingren2Fragment fragment2 = new OrderTab1Shenqingren2Fragment();
            OrderTab1Shenqingren3Fragment fragment3 = new OrderTab1Shenqingren3Fragment();
            fragment.setData(result);
            fragment2.setData(result);
            fragment3.setData(result);
            mTabs.add(fragment);
            mTabs.add(fragment2);
            mTabs.add(fragment3);
        }

        // A limit of 2 with three pages keeps every page alive whichever one is shown, so the
        // casts on mTabs entries reach fragments that still have their views.
        viewpager.setOffscreenPageLimit(2);
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mTabs);
        viewpager.setAdapter(viewPagerFragmentAdapter);

    }

    /**
     * Checks the shared form and saves it only if every check passes. A failed check shows a toast
     * and returns without saving. result must be non-null here.
     */
    public void subbmit() {
        // The extra checks apply only when InvestorDelegate.isPufa accepts the product investor:
        // company name at most 15 characters, address at most 20, and no number repeated among the
        // five phones.
        if (InvestorDelegate.isPufa(result.proposerInfo.productInvestor)) {
            if (result.proposerInfo.proposerNowCompany != null && result.proposerInfo.proposerNowCompany.length() > 15) {
                showToastMsg("单位名称超过字数上限");
                return;
            }
            if (result.proposerInfo.proposerNowAddress != null && result.proposerInfo.proposerNowAddress.length() > 20) {
                showToastMsg("居住地址超过字数上限");
                return;
            }

            // Each NameValueString holds the phone number as its name and the label as its value,
            // so the map below is keyed by number.
            List<NameValueString> list = new ArrayList<>();
            list.add(new NameValueString(result.proposerInfo.proposerMobile, "主贷人电话"));
            list.add(new NameValueString(result.proposerInfo.nowTel, "现居电话"));
            list.add(new NameValueString(result.proposerInfo.proposerNowUnitTel, "工作电话"));
            list.add(new NameValueString(result.proposerInfo.eContactMobile, "紧急联系人电话1"));
            list.add(new NameValueString(result.proposerInfo.eContactsMobile, "紧急联系人电话2"));

            Map<String, String> map = new HashMap<>();
            for (NameValueString nameValueString : list) {
                if (!TextUtils.isEmpty(nameValueString.getName())) {
                    // put returns the label already stored for that number. Example: if the main
                    // borrower phone and the work phone are both 123, the third put returns the
                    // first label, and the toast names both labels. Empty numbers are skipped, so
                    // blank fields never clash.
                    String name = map.put(nameValueString.getName(), nameValueString.getValue());
                    if (name != null) {
                        showToastMsg(name + "与" + nameValueString.getValue() + "号码重复，请修改");
                        return;
                    }
                }
            }
        }
        // On success a toast is shown and the host activity closes.
        NewOrderService.saveProppserInfo(this, result, new ActionCallBack<String>() {
            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                showToastMsg("保存成功");
                getActivity().finish();
            }
        });
    }

    /**
     * Walks the layout depth-first. It disables each nested ViewGroup before descending into it,
     * and each child of the listed types; any other view is left as is. EditText and Button are
     * tested before TextView, but every branch sets the same two flags.
     */
    public static void disableSubControls(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setClickable(false);
                child.setEnabled(false);
                disableSubControls((ViewGroup) child);
            }else  if (child instanceof EditText) {
                child.setEnabled(false);
                ((EditText)child).setClickable(false);

            } else if (child instanceof SwitchButton) {
                child.setEnabled(false);
                child.setClickable(false);
            }else if (child instanceof Button) {
                child.setEnabled(false);
                child.setClickable(false);
            }else if (child instanceof ImageView) {
                child.setEnabled(false);
                child.setClickable(false);
            }else if (child instanceof Spinner) {
                child.setEnabled(false);
                child.setClickable(false);
            }else if (child instanceof TextView) {
                child.setEnabled(false);
                child.setClickable(false);
            }
        }
    }

    /**
     * Turns the same two flags back on, mirroring disableSubControls. It has no plain TextView
     * branch, so a TextView that is not one of the listed types keeps whatever state it had.
     */
    public static void enableSubControls(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setClickable(true);
                child.setEnabled(true);
                enableSubControls((ViewGroup) child);
            }else  if (child instanceof EditText) {
                child.setEnabled(true);
                ((EditText)child).setClickable(true);

            } else  if (child instanceof SwitchButton) {
                child.setEnabled(true);
                child.setClickable(true);
            }else  if (child instanceof Button) {
                child.setEnabled(true);
                child.setClickable(true);
            }else  if (child instanceof ImageView) {
                child.setEnabled(true);
                child.setClickable(true);
            }else  if (child instanceof Spinner) {
                child.setEnabled(true);
                child.setClickable(true);
            }

        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        // Fixed name identifying this page to BaseFragment.
        return "OrderTab1ShenqingrenFragment";
    }
}
