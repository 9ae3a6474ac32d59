/*
 * Builds the home screen's paged grid of entry tiles and sends a tapped tile to its destination.
 * setViewPager pads the HomeGrid list to a multiple of four and inflates one four-tile page per
 * group. For every tile that has an Android icon it binds the icon, the title colour and a click
 * handler, then installs the pages in the ViewPager and keeps the indicator dots in step with the
 * selected page. While binding, it keeps the red-dot view of a tile whose tag is 8, so
 * setMessageRedDot has no effect until setViewPager has run. The static onItemClick maps a tile's
 * tag to a screen, an HTML5 page or an action.
 */
package com.brivetec.carcrm.activity.control;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.CalculatorFragment;
import com.brivetec.carcrm.activity.DailyListFragment;
import com.brivetec.carcrm.activity.FeedBackFragment;
import com.brivetec.carcrm.activity.MessageFragment;
import com.brivetec.carcrm.activity.MyStoreFragment;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.activity.ShareHomePopupWindow;
import com.brivetec.carcrm.activity.VisitRecordFragment;
import com.brivetec.carcrm.activity.adapter.HomeViewAdapter;
import com.brivetec.carcrm.activity.fastOrder.FastOrderListFragment;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.base.KefuConfig;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.HomeGrid;
import com.brivetec.carcrm.bean.crm.HomePage;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeUtil {
    /**
     * Host activity used for inflating, dp conversion, image loading and navigation.
     */
    private BaseActivity activity;
    /**
     * One inflated page per group of four tiles; rebuilt on every setViewPager call and handed to
     * HomeViewAdapter.
     */
    private View[] mViews;
    /**
     * Page count, which is also the number of dots initDot draws.
     */
    private int viewLength;
    /**
     * Red-dot view of the last bound tile with tag 8 and a non-empty icon; stays null if no such
     * tile was bound.
     */
    private View MessageRedDot;
    /**
     * Kept so the next setViewPager call can detach this listener before adding a new one, rather
     * than leaving both listeners on the pager.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    public HomeUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the indicator from nothing each time: viewLength dots of 6dp with 4dp side margins,
     * the one at index in the selected shape and the rest in the other shape. An index outside
     * 0..viewLength-1 leaves every dot unselected.
     */
    private void initDot(LinearLayout dot_contain, int index) {
        dot_contain.removeAllViews();
        for (int i = 0; i < viewLength; i++) {
            ImageView im = new ImageView(activity);
            im.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UIHelper.dip2px(activity, 6), UIHelper
                    .dip2px(activity, 6));
            params.setMargins(UIHelper.dip2px(activity, 4),
                    UIHelper.dip2px(activity, 0), UIHelper.dip2px(activity, 4),
                    UIHelper.dip2px(activity, 0));
            im.setLayoutParams(params);
            if (i == index) {
                im.setImageResource(R.drawable.setting_circle_dot3_shape);
            } else {
                im.setImageResource(R.drawable.setting_circle_dot4_shape);
            }

            dot_contain.addView(im);
        }
    }

    /**
     * The caller's list is modified in place: empty HomeGrid entries are appended so that every
     * page holds exactly four tiles.
     */
    public void setViewPager(final LinearLayout dot_contain, ViewPager mViewPager, final List<HomeGrid> homeGrids) {
        // Page count is size/4 rounded up. For 10 grids, 10/4 = 2 and 10%4 = 2, so 4-2 = 2 empty
        // grids are added and viewLength becomes 3. An empty list gives zero pages and zero dots.
        viewLength = homeGrids.size() / 4;
        if (homeGrids.size() % 4 != 0) {
            int num = 4 - homeGrids.size() % 4;
            for (int i = 0; i < num; i++) {
                //填充empty grid
                homeGrids.add(new HomeGrid());
            }
            viewLength++;
        }
        mViews = new View[viewLength];
        // Page i shows list entries i*4 through i*4+3, which the padding above guarantees exist.
        for (int i = 0; i < viewLength; i++) {
            View childView1 = LayoutInflater.from(activity).inflate(R.layout.f_home_view, null);
            TextView tab1_txt = (TextView) childView1.findViewById(R.id.tab1_txt);
            TextView tab2_txt = (TextView) childView1.findViewById(R.id.tab2_txt);
            TextView tab3_txt = (TextView) childView1.findViewById(R.id.tab3_txt);
            TextView tab4_txt = (TextView) childView1.findViewById(R.id.tab4_txt);
            tab1_txt.setText(homeGrids.get(i * 4).getTitle());
            tab2_txt.setText(homeGrids.get(i * 4 + 1).getTitle());
            tab3_txt.setText(homeGrids.get(i * 4 + 2).getTitle());
            tab4_txt.setText(homeGrids.get(i * 4 + 3).getTitle());
            final ImageView tab1_img = (ImageView) childView1.findViewById(R.id.tab1_img);
            final ImageView tab2_img = (ImageView) childView1.findViewById(R.id.tab2_img);
            final ImageView tab3_img = (ImageView) childView1.findViewById(R.id.tab3_img);
            final ImageView tab4_img = (ImageView) childView1.findViewById(R.id.tab4_img);
            final View tab1 = childView1.findViewById(R.id.tab1);
            final View tab2 = childView1.findViewById(R.id.tab2);
            final View tab3 = childView1.findViewById(R.id.tab3);
            final View tab4 = childView1.findViewById(R.id.tab4);
            // Only a tile with a non-empty Android icon gets an image, a click handler, a title
            // colour and a possible red dot. Padded or icon-less entries show their title alone
            // and do nothing when tapped.
            if (!TextUtils.isEmpty(homeGrids.get(i * 4).getAndroidIcon())) {
                ImgConfig.loadImg(activity, homeGrids.get(i * 4).getAndroidIcon(), tab1_img);
                // Copy of the loop index for the anonymous listener; the grid is looked up in the
                // list when the tile is tapped.
                final int j = i;
                tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(activity, homeGrids.get(j * 4));
                    }
                });
                // Tag 8 is the tile that onItemClick sends to MessageFragment; if several tiles
                // carry it, the last one bound wins.
                if (homeGrids.get(i * 4).getTag() == 8) {
                    MessageRedDot = childView1.findViewById(R.id.tab1_dot);
                }
                // The title colour must be a string that Color.parseColor accepts, such as
                // #RRGGBB; any other value throws IllegalArgumentException.
                tab1_txt.setTextColor(Color.parseColor(homeGrids.get(i * 4).getTitleColor()));

            }
            if (!TextUtils.isEmpty(homeGrids.get(i * 4 + 1).getAndroidIcon())) {
                ImgConfig.loadImg(activity, homeGrids.get(i * 4 + 1).getAndroidIcon(), tab2_img);
                final int j = i;
                tab2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(activity, homeGrids.get(j * 4 + 1));
                    }
                });
                if (homeGrids.get(i * 4 + 1).getTag() == 8) {
                    MessageRedDot = childView1.findViewById(R.id.tab2_dot);
                }
                tab2_txt.setTextColor(Color.parseColor(homeGrids.get(i * 4 + 1).getTitleColor()));
            }
            if (!TextUtils.isEmpty(homeGrids.get(i * 4 + 2).getAndroidIcon())) {
                ImgConfig.loadImg(activity, homeGrids.get(i * 4 + 2).getAndroidIcon(), tab3_img);
                final int j = i;
                tab3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(activity, homeGrids.get(j * 4 + 2));
                    }
                });
                if (homeGrids.get(i * 4 + 2).getTag() == 8) {
                    MessageRedDot = childView1.findViewById(R.id.tab3_dot);
                }
                tab3_txt.setTextColor(Color.parseColor(homeGrids.get(i * 4 + 2).getTitleColor()));
            }
            if (!TextUtils.isEmpty(homeGrids.get(i * 4 + 3).getAndroidIcon())) {
                ImgConfig.loadImg(activity, homeGrids.get(i * 4 + 3).getAndroidIcon(), tab4_img);
                final int j = i;
                tab4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(activity, homeGrids.get(j * 4 + 3));
                    }
                });
                if (homeGrids.get(i * 4 + 3).getTag() == 8) {
                    MessageRedDot = childView1.findViewById(R.id.tab4_dot);
                }
                tab4_txt.setTextColor(Color.parseColor(homeGrids.get(i * 4 + 3).getTitleColor()));
            }

            mViews[i] = childView1;
        }

        // The adapter is replaced on each call, so a rebuild discards the previous pages.
        mViewPager.setAdapter(new HomeViewAdapter(mViews));
        // Without this removal, a second setViewPager call would leave two listeners, both
        // redrawing the dots.
        if (mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Every page change redraws all dots with the new page selected.
                initDot(dot_contain, arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageListener);
        // Starts on the first page and draws the dots for page 0 directly instead of relying on
        // the listener.
        mViewPager.setCurrentItem(0);
        initDot(dot_contain, 0);

    }

    /**
     * Shows the dot when the home page reports unread messages and hides it (GONE) otherwise. Does
     * nothing before setViewPager has bound a tag-8 tile that has an icon.
     */
    public void setMessageRedDot(HomePage mHomePage) {
        if (MessageRedDot == null) {
            return;
        }
        if (mHomePage.isHasUnReadMsg()) {
            MessageRedDot.setVisibility(View.VISIBLE);
        } else {
            MessageRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Tags 0-3, 7, 8, 11 and 17 open fragment screens through gotoActivity. Tags 4-6 and 9 open
     * fixed HTML5 pages, and tags 12-16, 18, 19 and 21 open the tile's own URL through goCHe. Any
     * tag not listed opens the tile's URL as an H5 page when it has one and otherwise does
     * nothing.
     */
    public static void onItemClick(BaseActivity activity, HomeGrid homeGrid) {
        switch (homeGrid.getTag()) {
            case 0:
                activity.gotoActivity(MyStoreFragment.class);
                break;
            case 1:
                //拜访
                activity.gotoActivity(VisitRecordFragment.class);
                break;
            case 2:
                //订单
                activity.gotoActivity(OrderListFragment.class);
                break;
            case 3:
                //日报
                activity.gotoActivity(DailyListFragment.class);
                break;
            case 4:
                //经销商
                Html5Serivice.goDealerStatic(activity);
                break;

            case 5:
                //查看拜访记录
                Html5Serivice.goVisitStatic(activity);
                break;
            case 6:
                Html5Serivice.goRanking(activity);
                break;
            case 7:
                //计算器
                activity.gotoActivity(CalculatorFragment.class);
                break;
            case 8:
                //消息
                activity.gotoActivity(MessageFragment.class);
                break;
            case 9:
                //求助
                Html5Serivice.goHelper(activity);
                break;
            case 10:
                activity.showToastMsg("敬请期待");
                break;
            case 11:
                //意见反馈
                //反馈
                activity.gotoActivity(FeedBackFragment.class);
                break;
            case 12:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;
            case 13:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;
            case 14:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;

            case 15:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;

            case 16:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;

            case 17:
                //快贷款单
                activity.gotoActivity(FastOrderListFragment.class);
                break;
            case 18:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;
            case 19:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;
            case 20:
                //新增订单
                NewOrderService.checkReturnLoanInfoTab(activity, "", new ActionCallBack<CheckReturnLoanInfoTab>() {

                    @Override
                    public void onSuccess(CheckReturnLoanInfoTab mCheckReturnLoanInfoTab) {
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("title", "新建订单");
                        map.put("appCode", "");
                        map.put("CheckReturnLoanInfoTab", mCheckReturnLoanInfoTab);
                        activity.gotoActivity(NewOrderFragment.class, map);
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });
                break;
            case 21:
                Html5Serivice.goCHe(activity, homeGrid.getUrl());
                break;

            case 50:
                //在线客服
                KefuConfig.loginHuanXin(activity, Global.getUserId() + "");
                break;
            case 101:
                //分享
                share(activity);
                break;
            default:
                if (!TextUtils.isEmpty(homeGrid.getUrl())) {
                    Html5Serivice.goH5Location(activity, homeGrid.getUrl());
                }
                break;

        }
    }

    /**
     * Opens ShareHomePopupWindow with no extras, then applies UIHelper's scale exit animation to
     * the activity.
     */
    private static void share(BaseActivity activity) {
        activity.gotoActivity(ShareHomePopupWindow.class, null);
        UIHelper.scaleExitAnim(activity);
    }

}
