/*
 * Base activity that shows the PagerItems from getFragments in a NoScrollViewPager, with a row of
 * bottom tabs, one per item, inflated from item_buttom_bar. doOnCreate builds the tabs first, then
 * the adapter, then moves to defaultIndex. Tab clicks move the pager, and page selection recolors
 * every tab through setItemViewSelected. setItemViewSelected calls getFragments again and indexes
 * it by tab position, so each call must return at least as many items as there are tabs, in the
 * same order.
 */
package com.talmerex.base.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.R;
import com.talmerex.base.R2;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.NoScrollViewPager;
import com.hjq.bar.TitleBar;

public abstract class ViewPagerActivity<P extends PagePresenter> extends BaseFragmentActivity<P> implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.bottom_navigation)
    protected LinearLayout bottomNavigation;

    @BindView(R2.id.view_pager)
    protected NoScrollViewPager viewPager;

    @BindView(R2.id.title_bar)
    protected TitleBar titleBar;
    /**
     * Set in doOnCreate; getTitleAdapter returns null before then.
     */
    private TitlePagerAdapter mAdapter;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        PagerItem[] fragments = getFragments();
        createBottomButtons(fragments);
        mAdapter = new TitlePagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not rebuild fragments.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(defaultIndex(), true);
        // When the target is the current item 0, setCurrentItem reports no page selection, so tab
        // 0 is highlighted by hand; any other default reaches onPageSelected through the pager.
        if (defaultIndex() == 0) {
            this.onPageSelected(0);
        }
    }


    private void createBottomButtons(PagerItem[] fragments) {
        // Null or empty gives no tabs.
        if (XUtil.isEmpty(fragments)) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            PagerItem item = fragments[i];

            // Inflated without a parent, so the root's XML layout params are not applied; the
            // params set below take their place.
            RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_buttom_bar, null);

            // Width 0 with weight 1 makes all tabs share the row width equally, e.g. four tabs
            // each take a quarter.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mRelativeLayout.setLayoutParams(layoutParams);

            TextView mTitle = mRelativeLayout.findViewById(R.id.bottom_title);
            mTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            // A color of 0 or less is treated as unset and falls back to DEFAULT_COLOR; the same
            // rule holds for icon resource ids below.
            mTitle.setTextColor(item.getTextColorUnSelected() > 0 ? item.getTextColorUnSelected() : DEFAULT_COLOR);

            ImageView mImageView = mRelativeLayout.findViewById(R.id.bottom_icon);
            if (item.getIconUnSelected() > 0) {
                mImageView.setImageResource(item.getIconUnSelected());
            }

            // Final copy of the loop index so the click lambda captures this tab's own position.
            final int mIndex = i;
            mRelativeLayout.setOnClickListener(v -> {
                // Moving the pager fires onPageSelected, which recolors the tabs; the subclass
                // hook runs after that.
                viewPager.setCurrentItem(mIndex,true);
                doOnItemClicked(v, mIndex);
            });
            bottomNavigation.addView(mRelativeLayout);
            mRelativeLayout.setBackgroundColor(bottomNavigationColor());
        }
    }

    protected int bottomNavigationColor() {
        return Color.WHITE;
    }

    protected void doOnItemClicked(View mRelativeLayout, int i) {

    }

    protected int defaultIndex() {
        return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setItemViewSelected(position);
    }
    private static final int DEFAULT_COLOR = Color.DKGRAY;
    private void setItemViewSelected(int selectedPosition) {

        // Every tab is reset, not just the new and old ones, so any stale highlight is cleared in
        // one pass.
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            PagerItem item = getFragments()[i];
            RelativeLayout mRelativeLayout = (RelativeLayout) bottomNavigation.getChildAt(i);
            ImageView mIconView = mRelativeLayout.findViewById(R.id.bottom_icon);
            TextView mTitle = mRelativeLayout.findViewById(R.id.bottom_title);
            if (i == selectedPosition) {
                mTitle.setTextColor(item.getTextColorSelected() > 0 ? item.getTextColorSelected() : DEFAULT_COLOR);
                if (item.getIconSelected() > 0) {
                    mIconView.setImageResource(item.getIconSelected());
                }
            } else {
                mTitle.setTextColor(item.getTextColorUnSelected() > 0 ? item.getTextColorUnSelected() : DEFAULT_COLOR);
                if (item.getIconUnSelected() > 0) {
                    mIconView.setImageResource(item.getIconUnSelected());
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 可重写用于修改数目
     */
    public void updateMessageCount(int index, int num) {
        // getItemView returns null for an index past the last tab, so such calls do nothing. A
        // count of 0 or less hides the badge; counts above 99 are capped, e.g. 150 shows as "99+"
        // and 42 as "42".
        RelativeLayout mRelativeLayout = this.getItemView(index);
        if (mRelativeLayout != null) {
            TextView mTextView = mRelativeLayout.findViewById(R.id.bottom_unread_count);
            if (num <= 0) {
                mTextView.setVisibility(View.GONE);
            } else {
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(num > 99 ? "99+" : String.valueOf(num));
            }
        }

    }

    /**
     * 获取itemViewByIndex
     */
    public RelativeLayout getItemView(int index) {
        // Indexes at or past the tab count give null here; getChildAt also returns null for a
        // negative index, so both ends are covered.
        if (index >= bottomNavigation.getChildCount()) {
            return null;
        }
        return (RelativeLayout) bottomNavigation.getChildAt(index);
    }

    /**
     * 定义Fragments
     */
    protected abstract PagerItem[] getFragments();

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void doOnDestroy() {
        // Removes this activity as page listener so no selection callbacks reach it after destroy.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    protected TitleBar buildTitleBar() {
        return titleBar;
    }

    public TitlePagerAdapter getTitleAdapter() {
        return mAdapter;
    }

    public void setBackgroundColor(int color) {
        // Colors the view_pager_root container from activity_view_pager, not the pager or the tab
        // row.
        findViewById(R.id.view_pager_root).setBackgroundColor(color);
    }


}
