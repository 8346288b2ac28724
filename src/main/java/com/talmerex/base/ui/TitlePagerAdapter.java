/*
 * Feeds a ViewPager with fragments and titles taken from PagerItems, held either as an array or as
 * a list. Every method uses the list when it is non-empty and the array otherwise, so a list-built
 * adapter with an empty list has 0 pages. getItem writes the item's title into the fragment's
 * arguments under KEY_TITLE before handing it over.
 */
package com.talmerex.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.XUtil;

import java.util.List;

/**
 * desc : viewpager和标题适配
 */
public class TitlePagerAdapter extends FragmentStatePagerAdapter {
    public static final String KEY_TITLE = "KEY_TITLE";
    private PagerItem[] fragments;

    /**
     * Counts every instantiateItem call, including pages re-created after notifyDataSetChanged, so
     * it can grow past getCount.
     */
    public int instantiateCount;
    private List<PagerItem> fragmentList;

    public TitlePagerAdapter(FragmentManager fm, PagerItem[] fragments) {
        super(fm);
        this.fragments = fragments;
        instantiateCount = 0;
    }

    public TitlePagerAdapter(FragmentManager fm, List<PagerItem> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        instantiateCount = 0;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f;

        PagerItem item = XUtil.isEmpty(fragmentList) ? fragments[position] : fragmentList.get(position);
        f = item.getFragment();
        // Existing arguments are kept and only KEY_TITLE is added or overwritten, so values the
        // item set on its fragment survive.
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(KEY_TITLE, item.getTitle());

        f.setArguments(args);
        return f;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        instantiateCount++;
        return item;
    }

    @Override
    public int getCount() {
        if (XUtil.isEmpty(fragmentList)) {
            // A null array gives 0 pages rather than an exception.
            return fragments == null ? 0 : fragments.length;
        }
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (XUtil.isEmpty(fragmentList)) {
            if (fragments == null) {
                return "";
            }
            return fragments[position].getTitle();
        }
        return fragmentList.get(position).getTitle();

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, so changes
        // to the items or titles show up on the next refresh.
        return POSITION_NONE;
    }
}
