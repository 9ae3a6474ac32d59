/*
 * Shows one tappable text tab per ViewPager page in a horizontally scrolling row and paints the
 * indicator, underline and dividers itself. setViewPager builds the tabs from the adapter and
 * registers a page listener, whose onPageScrolled stores position and offset and scrolls the row;
 * onDraw reads those two fields to slide the indicator between the current tab and the next. Style
 * setters change a field and then either restyle every tab through updateTabStyles or only redraw.
 * Tabs exist only after setViewPager, so setters called before it change fields that are applied
 * when it restyles the new tabs.
 */
package com.renbera.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of text tabs bound to a ViewPager, one per page titled by the adapter's getPageTitle. The
 * selected tab is marked by an indicator bar that follows the swipe and by its text colour; an
 * underline runs along the bottom and dividers separate the tabs. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Index of the tab the indicator starts from; currentPositionOffset, from 0 to 1, is how far
     * it has moved toward the next tab.
     */
    private int currentPosition;
    private float currentPositionOffset;

    /**
     * When true each tab gets an equal share of the width (weight 1); otherwise tabs wrap their
     * text and the row can scroll.
     */
    private boolean shouldExpand;
    /**
     * These defaults are pixels converted from dp with the display density.
     */
    private int tabPadding = dp(24);
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight = dp(8);
    private int underlineColor = 0x1A000000;
    private int underlineHeight = dp(2);
    private int dividerColor = 0x1A000000;
    private int dividerPadding = dp(12);
    private int dividerWidth = dp(1);
    private int textSize = dp(12);
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int tabBackgroundResId;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container fill the view when its content is narrower, so weighted tabs can
        // stretch to the full width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator, underline and dividers are drawn
        // there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Keeps the moving tab one tabPadding from the left edge: tab left 300, width
                    // 200, offset 0.5 and padding 72 give a scroll of 300 + 100 - 72 = 328, which
                    // HorizontalScrollView clamps to its range.
                    scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - tabPadding, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every tab so the text colour follows the pager's current item.
                updateTabStyles();
            }
        });
        tabsContainer.removeAllViews();
        // The pager must already have an adapter; its count is read only here, so later changes to
        // the adapter do not add or remove tabs.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the pager field at tap time, so the tab selects its page on the pager
                    // last set.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Places the indicator on the current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Width 0 with weight 1 splits the row evenly; new params on every restyle let a
            // change of shouldExpand take effect.
            tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setBackgroundResource(tabBackgroundResId);
            // Raw pixels, since textSize already holds a converted size.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or before setViewPager has added tabs.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Both edges move toward the next tab's edges: current 0..200, next 200..500 and offset
        // 0.25 give left 50 and right 275; the last tab has no next, so it is not interpolated.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        // Spans the container's full width, so the underline runs under every tab, including those
        // scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // count - 1 dividers, each at the right edge of a tab other than the last, inset by
        // dividerPadding top and bottom.
        for (int i = 0; i < count - 1; i++) {
            int x = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + dividerWidth, height - dividerPadding, paint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        // Unlike the other colour setters this takes a resource id, resolved once here.
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerPadding(int paddingPx) {
        dividerPadding = paddingPx;
        invalidate();
    }

    public void setDividerWidth(int widthPx) {
        dividerWidth = widthPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /**
     * Background drawable of each tab; 0 for none.
     */
    public void setTabBackground(int resId) {
        tabBackgroundResId = resId;
        updateTabStyles();
    }

    /**
     * The int cast truncates: at density 1.5, dp(1) gives 1 and dp(24) gives 36.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
