/*
 * Applies one loaded page of results to a refreshable list and returns the next page number.
 */
package com.brivetec.carcrm.activity.control;

import android.view.View;

import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.brivetec.carcrm.bean.Page;

import java.util.List;

/**
 * @ClassName: ListHelp
 * @Description: 填充数据
 */
public class ListHelp<T> {
    /**
     * A null page is treated as a null result list before delegating to the overload below.
     */
    public static <T> int updateList(Page<T> page, List<T> temp, int pageNo,
                                     boolean isLoading, BGARefreshLayout mRefreshLayout,
                                     View emptyView, BGAAdapterViewAdapter adapter) {
        List<T> result = null;
        if (page != null) {
            result = page.getList();
        }
        return updateList(result, temp, pageNo, isLoading, mRefreshLayout, emptyView, adapter);
    }

    public static <T> int updateList(List<T> result, List<T> temp, int pageNo,
                                     boolean isLoading, BGARefreshLayout mRefreshLayout,
                                     View emptyView, BGAAdapterViewAdapter adapter) {
        // Ends whichever animation matches the request: load-more when isLoading is true,
        // pull-refresh otherwise.
        if (isLoading) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
        // A null result, an empty one, or one shorter than Page.limit marks the last page.
        if (result == null || result.size() == 0 || result.size() < Page.limit) {
            //如果返回的结果为0条或者每页结果<默认一页的条数，停止加载更多，且上拉加载的view不显示
            mRefreshLayout.finishLoadMore();
        }

        // A refresh replaces the old rows, while load-more appends to them.
        if (!isLoading) {
            temp.clear();
        }

        if (result != null) {
            temp.addAll(result);
        }
        adapter.notifyDataSetChanged();
        mRefreshLayout.setEmptyView(emptyView);
        // Returns pageNo + 1 even when nothing was loaded; for example, a refresh with pageNo 1
        // returns 2.
        return ++pageNo;
    }
}
