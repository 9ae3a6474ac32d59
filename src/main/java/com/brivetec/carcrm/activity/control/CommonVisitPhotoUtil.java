/*
 * Shows a list of images as full-size zoomable pages in a ViewPager, with a numbered title for the
 * current image. setViewPager inflates one page per image, shows a failure picture when an image's
 * status is 0 and loads its path otherwise, and opens a save menu on long press. The page listener
 * and the initial selection both call initDot, which sets the title text and hides the dot
 * container. currentPos follows the selected page so callers can read it.
 */
package com.brivetec.carcrm.activity.control;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.CommonImgBigViewPagerFragment;
import com.brivetec.carcrm.activity.adapter.HomeViewAdapter;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.menu.ChoosePhotoMenuPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import devin.com.picturepicker.view.ZoomImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 通用查看图片功能类
 */
public class CommonVisitPhotoUtil {

    private View[] mViews;
    private int viewLength;     //viewPager长度
    /**
     * The same list passed to setViewPager; initDot uses it to look up the title item for each
     * index.
     */
    List<ShowImgItem> imgAddress;

    private BaseActivity activity;
    private TextView theme_title;

    public CommonVisitPhotoUtil(BaseActivity activity, TextView theme_title) {
        super();
        this.activity = activity;
        this.theme_title = theme_title;
    }

    /**
     * Index of the page now shown; set from the argument at setup and on each page selection.
     */
    public int currentPos = 0;

    /**
     * Despite the name, draws no dots: it only chooses the title text, and index must be a valid
     * position in imgAddress.
     */
    private void initDot(LinearLayout dot_contain, int index) {
        ShowImgItem showImgItem = imgAddress.get(index);
        // 检查分类统一处理的方法
        if (CommonImgBigViewPagerFragment.isPosMethod(showImgItem)) {
            // Items accepted by CommonImgBigViewPagerFragment.isPosMethod keep their title with no
            // number.
            theme_title.setText(showImgItem.getTitle());
        } else if (showImgItem.getCategory() == 5 && showImgItem.getSubCategory() == 4
                && imgAddress.get(0).getId() != 701) {
            // For category 5 / subcategory 4, when the first image's id is not 701, numbering
            // starts at 2, so index 0 shows title + "2".
            theme_title.setText(showImgItem.getTitle() + (index + 2));
        } else if (showImgItem.getCategory() == 5 && showImgItem.getSubCategory() == 4
                && imgAddress.get(0).getId() == 701) {
            // When the first image's id is 701, the first image has no number and the next ones
            // continue from 2: index 1 shows title + "2".
            if (index == 0) {
                theme_title.setText(showImgItem.getTitle());
            } else {
                theme_title.setText(showImgItem.getTitle() + (index + 1));
            }
        }else {
            // Default numbering is one-based: index 0 shows title + "1".
            theme_title.setText(showImgItem.getTitle() + (index + 1));
        }
        dot_contain.setVisibility(View.GONE);
    }

    /**
     * currentPos must be a valid index in imgs, because initDot reads imgs at that position.
     */
    public void setViewPager(final LinearLayout dot_contain, final ViewPager viewPager,
                             final List<ShowImgItem> imgs, int currentPos) {
        viewLength = imgs.size();
        imgAddress = imgs;
        mViews = new View[viewLength];

        for (int i = 0; i < viewLength; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.f_feedback_img_big_item, null);
            ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.showImg);
            // Status 0 shows the loading_failed drawable; any other status loads the image from
            // its path.
            if (imgs.get(i).getStatus() == 0) {
                zoomImageView.setImageResource(R.drawable.loading_failed);
            } else {
                ImgConfig.loadImg(activity, true, imgs.get(i).getPath(), zoomImageView);
            }

            // The loop index is copied into a final variable so each long-click listener keeps its
            // own position.
            final int clickPosition = i;
            zoomImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The file name is the image title plus the current milliseconds and .jpg, so
                    // repeated saves get different names. Returning false leaves the long press
                    // unconsumed.
                    saveImg(imgs.get(clickPosition).getTitle() + "_" + System.currentTimeMillis()
                            + ".jpg", imgs.get(clickPosition).getPath());
                    return false;
                }
            });
            mViews[i] = view;
        }
        // addOnPageChangeListener adds to the pager's listeners, so each call to setViewPager on
        // the same pager registers one more.
        viewPager.setAdapter(new HomeViewAdapter(mViews));
        // 设置监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            /**
             * viewPager滑动时, arg0 表示当前位置索引 arg1表示位置偏移百分比 arg2表示位置偏移像素
             */
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            /**
             * viewPager选中时
             */
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                // 更新标题
                initDot(dot_contain, i);
                CommonVisitPhotoUtil.this.currentPos = i;
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        // 设置当前选中项
        this.currentPos = currentPos;
        // initDot is also called directly below, because setCurrentItem does not report a
        // selection when the pager is already on that page, for example page 0 on a new adapter.
        viewPager.setCurrentItem(currentPos);

        initDot(dot_contain, currentPos);
    }

    /**
     * 保存图片
     */
    private void saveImg(String title, String path) {
        // Option flags for the photo menu: only saving is enabled, with the image URL and the file
        // name passed along.
        Map<String, Serializable> data = new HashMap<String, Serializable>();
        data.put("isHasBigBtn", false);
        data.put("hasChoose", false);
        data.put("hasPaiZhao", false);
        data.put("hasSave", true);
        data.put("url", path);
        data.put("saveImgName", title);
        // Started for a result with request code 0; the result is handled by the calling activity.
        UIHelper.gotoActivityForResult(activity, ChoosePhotoMenuPopupWindow.class, data, 0);
    }
}
