/*
 * Lets the user pick one SortModel from the "pageData" list in the host activity's Intent, shown
 * sorted with PinyinComparator in a sticky-header list with a text filter. Picks arrive through
 * the adapter's callback, or through an extra header row unless "noShowAll" is set, and end in
 * returnBack. returnBack converts the chosen model into its index in the original, unsorted list
 * and finishes the activity with that index as "currentPos". Sorting and filtering work only on
 * copies, so the returned index does not depend on display order.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.StickyListHeadersListView;
import com.renbera.ui.list.stickylistheaders.sortlistview.CharacterParser;
import com.renbera.ui.list.stickylistheaders.sortlistview.PinyinComparator;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.renbera.ui.list.xlist.SlidingDeleteListView;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.SearchHeaderListAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@LayoutContentId(R.layout.search_header_list)
@NBSInstrumented
public class SearchHeaderListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SlidingDeleteListView.IXListViewListener {

    @ViewInject(R.id.list)
    private StickyListHeadersListView stickyList;
    @ViewInject(R.id.filter_edit)
    private EditText mClearEditText;
    @ViewInject(R.id.emptyView)
    private View emptyView;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * The list as passed in, in its original order; returnBack's index refers to it, so it is
     * never sorted in place.
     */
    private List<SortModel> sourceDateList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("选择" + getActivity().getIntent().getStringExtra("title"));
        initBack();
        initViews();
        getData();
    }

    private SearchHeaderListAdapter adapter;

    private void initViews() {
        pinyinComparator = new PinyinComparator();
        // Picks come through this adapter callback; onItemClick below does nothing beyond
        // instrumentation.
        adapter = new SearchHeaderListAdapter(this, new SearchHeaderListAdapter.ViewOnitemClickCallBack() {
            @Override
            public void call(SortModel model) {
                returnBack(model);
            }
        });
        stickyList.setOnItemClickListener(this);
        // Pull refresh and load more are both turned off, which is why the listener methods below
        // are empty.
        stickyList.setPullRefreshEnable(false);
        stickyList.setXListViewListener(this);
        stickyList.setPullLoadEnable(false);
        stickyList.setDividerHeight(0);

        // The header row builds a model with id "-1", which normally matches no list item, so
        // returnBack sends -1; SearchDailyFragment treats that as "all".
        if (!getActivity().getIntent().getBooleanExtra("noShowAll", false)) {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.seach_header_header, null);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    SortModel mSort = new SortModel();
                    mSort.setId("-1");
                    returnBack(mSort);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            stickyList.addHeaderView(headerView);
        }


        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed before filtering, so typing "a b" filters like "ab".
                String search = s.toString().replaceAll(" ", "");
                filterData(search);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false does not consume the action, so the default handling still runs
                // after the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UIHelper.hideSoftInput(getActivity());
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onScrollListener(int isCrollId) {
    }

    @Override
    public void onScrollListenerBottom() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        NBSActionInstrumentation.onItemClickExit();
    }


    /**
     * The loop keeps the last index whose id equals the chosen one, or -1 if none does. Each list
     * item needs a non-null id, since equals is called on it. Example: source [B id "7", A id "3"]
     * is shown as A, B; tapping A returns currentPos 1.
     */
    void returnBack(SortModel mSort) {
        Intent mIntent = new Intent();
        int type = getActivity().getIntent().getIntExtra("type", 0);
        mIntent.putExtra("type", type);

        int currentPos = -1;
        for (int i = 0; i < sourceDateList.size(); i++) {
            if (sourceDateList.get(i).getId().equals(mSort.getId())) {
                currentPos = i;
            }
        }
        mIntent.putExtra("currentPos", currentPos);
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        getActivity().finish();
    }

    @SuppressWarnings("unchecked")
    void getData() {
        // The display gets a sorted copy, and sourceDateList keeps the caller's order for
        // returnBack.
        Page<SortModel> p = (Page<SortModel>) getActivity().getIntent().getSerializableExtra("pageData");
        sourceDateList = p.getList();
        List<SortModel> tempList = new ArrayList<SortModel>();
        tempList.addAll(sourceDateList);
        Collections.sort(tempList, pinyinComparator);
        int size = tempList.size();
        adapter.restore(tempList.toArray(new SortModel[size]));
        stickyList.setAdapter(adapter);
        stickyList.setEmptyView(emptyView);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param s
     */
    private void filterData(String s) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty search shows the whole list again.
        if (TextUtils.isEmpty(s)) {
            filterDateList.addAll(sourceDateList);
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                // A model matches if its name contains the text, or if CharacterParser.spell of
                // the name contains CharacterParser.spell of the text.
                if (name.indexOf(s.toString()) != -1 || CharacterParser.spell(name).indexOf(CharacterParser
                        .spell(s.toString())) != -1) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        int size = filterDateList.size();
        adapter.restore(filterDateList.toArray(new SortModel[size]));
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "CarBrandListFragment";
    }

}
