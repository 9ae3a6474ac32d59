/*
 * Shows a set of images in a swipeable pager and, when the caller allows it, deletes the image on
 * screen through the image service. The caller's Intent supplies a Page of items, a start index, a
 * delete flag and a "from" value, and getFromData turns these into a filtered listData with a
 * start index that points into it. CommonVisitPhotoUtil draws the pager and dots and tracks which
 * item is on screen; delete reads that index, removes the item on server success and rebuilds the
 * pager. Whenever the screen closes through beforeBack, the remaining items and "from" go back to
 * the caller as the activity result.
 */
package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.CommonVisitPhotoUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.order.OrderGPSImageFragment;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_feedback_img_big)
public class CommonImgBigViewPagerFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.dot_contain)
    private LinearLayout dot_contain;
    @ViewInject(R.id.theme_title)
    private TextView theme_title;
    @ViewInject(R.id.bar_right_menu_arrow)
    private ImageView bar_right_menu_arrow;

    /**
     * Filtered copy of the incoming items. The pager, the delete logic and the returned result all
     * use this same list, so an index from visitUtil is an index into it.
     */
    private List<ShowImgItem> listData = new ArrayList<>();
    private CommonVisitPhotoUtil visitUtil;
    private boolean showDel;
    /**
     * An index into listData, not into the incoming list, once getFromData has remapped it.
     */
    private int defaultPos;
    /**
     * Not used here; it is read from the Intent and handed back unchanged in beforeBack.
     */
    private int from;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: listData and defaultPos have to be filled before setViewPager, and
        // initRightDel reads showDel.
        getFromData();
        initBack();
        initRightDel();
        visitUtil = new CommonVisitPhotoUtil((BaseActivity) getActivity(), theme_title);
        visitUtil.setViewPager(dot_contain, viewpager, listData, defaultPos);
    }

    private void getFromData() {
        // The cast is unchecked; the caller must have put a Page of ShowImgItem under "pageData".
        Page<ShowImgItem> page = (Page<ShowImgItem>) getActivity().getIntent().getExtras().getSerializable("pageData");
        List<ShowImgItem> list = page.getList();
        defaultPos = getActivity().getIntent().getExtras().getInt("defaultPos", 0);
        for (int i = 0; i < list.size(); i++) {
            // An item is kept if it has a path or its status is 0; the rest are dropped from the
            // pager.
            if (!TextUtils.isEmpty(list.get(i).getPath()) || list.get(i).getStatus() == 0)
                listData.add(list.get(i));
            // Remaps the start index to the filtered list. Example: 4 items, defaultPos 2, item 1
            // dropped: after i=2 listData holds 2 items, so defaultPos becomes 1. If the start
            // item itself is dropped, it lands on the last kept item before it, or -1 if none was
            // kept.
            if (defaultPos == i) {
                defaultPos = listData.size() - 1;
            }
        }
        showDel = getActivity().getIntent().getExtras().getBoolean("showDel");
        // Passing the field as the default means a missing "from" leaves it at 0.
        from = getActivity().getIntent().getExtras().getInt("from", from);
    }

    public void initRightDel() {
        // Without the "showDel" extra, no delete menu is installed and delete can't be reached.
        if (showDel) {
            bar_right_menu_arrow.setImageResource(R.drawable.feedback_delete);
            initRight("", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    DialogUtil.createConfirm((BaseActivity) getActivity(), "确定", "确定删除", new ClickableTextUtil.CallBack() {
                        @Override
                        public void call() {
                            delete();
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void delete() {
        // Captured before the async call so onSuccess removes the same item even if the user has
        // swiped since.
        final int delPos = visitUtil.currentPos;
        ShowImgItem showImgItem = listData.get(delPos);
        if (showImgItem == null) {
            return;
        }
        int postion;
        // Items matched by isPosMethod, or with id 701, carry their own server position. Others
        // get one derived from their place in listData.
        if (isPosMethod(showImgItem) ||
                showImgItem.getId() == 701) {
            postion = showImgItem.getPostion();
        } else {
            postion = OrderGPSImageFragment.getPos(listData, showImgItem) + 1;

            if (showImgItem.getCategory() == 5
                    && showImgItem.getSubCategory() == 4) {
                // Category 5 / subcategory 4 items get one more added when the first item's id is
                // not 701.
                if (listData.get(0).getId() != 701) {
                    postion += 1;
                }
            }
        }
        // Falls back to tempAppCode when NewOrderFragment has no appCode set.
        String appCode = NewOrderFragment.appCode;
        if (TextUtils.isEmpty(appCode)) {
            appCode = NewOrderFragment.tempAppCode;
        }
        ImgService.delImg(CommonImgBigViewPagerFragment.this, appCode, showImgItem.getCategory(), showImgItem.getSubCategory(), postion, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Removes by int index, so delPos must still be valid for listData here.
                listData.remove(delPos);
                if (listData.isEmpty()) {
                    // When the last image is gone, beforeBack sets the now-empty list as the
                    // result before the activity closes.
                    beforeBack();
                    getActivity().finish();
                } else {
                    // Keeps the same image on screen where it can. Example: 3 items, showing index
                    // 2, delete index 2: size drops to 2, 2 > 1 so defaultPos becomes 1. Deleting
                    // an item before the shown one moves the index down by one.
                    defaultPos = visitUtil.currentPos;
                    if (delPos < defaultPos) {
                        defaultPos = defaultPos - 1;
                    }
                    if (defaultPos > listData.size() - 1) {
                        defaultPos = defaultPos - 1;
                    }
                    if (defaultPos < 0) {
                        defaultPos = 0;
                    }
                    visitUtil.setViewPager(dot_contain, viewpager, listData, defaultPos);
                }
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    public boolean beforeBack() {
        Page<ShowImgItem> page = new Page<>();
        page.setList(listData);

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("pageData", page);
        b.putInt("from", from);
        intent.putExtras(b);
        getActivity().setResult(BaseActivity.RESULT_OK, intent);
        return super.beforeBack();
    }

    /**
     * True when the item's category/subcategory pair is in any of the fixed sets below. delete
     * then uses the item's stored position for the server call.
     */
    public static boolean isPosMethod(ShowImgItem showImgItem) {
        return isNull(showImgItem)
                || isErshoucheChe(showImgItem)
                || isErshoucheDeng(showImgItem)
                || isZhu(showImgItem)
                || isDaiZhuZhengxin(showImgItem)
                || isDaiPeiZhengxin(showImgItem)
                || isDaiDanZhengxin(showImgItem)
                || isDaiQain(showImgItem)
                || isDaiHou(showImgItem)
                || isGps(showImgItem);
    }

    private static boolean isNull(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 0
                && showImgItem.getSubCategory() == 0;
    }
    private static boolean isErshoucheChe(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 1
                && showImgItem.getSubCategory() == 1;
    }
    private static boolean isErshoucheDeng(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 1
                && showImgItem.getSubCategory() == 2;
    }
    private static boolean isZhu(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 2;
    }
    private static boolean isDaiZhuZhengxin(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 6
                && showImgItem.getSubCategory() == 7;
    }
    private static boolean isDaiPeiZhengxin(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 6
                && showImgItem.getSubCategory() == 8;
    }
    private static boolean isDaiDanZhengxin(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 6
                && showImgItem.getSubCategory() == 9;
    }
    private static boolean isDaiQain(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 7
                && (showImgItem.getSubCategory() == 10
                        || showImgItem.getSubCategory() == 16
                        || showImgItem.getSubCategory() == 18
                        || showImgItem.getSubCategory() == 21
                        || showImgItem.getSubCategory() == 22
                        || showImgItem.getSubCategory() == 24
                        || showImgItem.getSubCategory() == 25
                        || showImgItem.getSubCategory() == 26
                        || showImgItem.getSubCategory() == 29
                        || showImgItem.getSubCategory() == 32
                        || showImgItem.getSubCategory() == 33);
    }
    private static boolean isDaiHou(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 8;
    }
    private static boolean isGps(ShowImgItem showImgItem) {
        return showImgItem.getCategory() == 9
                && showImgItem.getSubCategory() == 14;
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "ImgBigViewPagerFragment";
    }
}
