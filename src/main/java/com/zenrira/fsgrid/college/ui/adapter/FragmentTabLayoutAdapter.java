/*
 * Serves a fixed list of fragments to a view pager with tab titles taken from a parallel list by
 * the same index. Each time getItem hands out a fragment, it first sets an arguments bundle
 * holding the fragment's position and the pageFrom value given at construction.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabLayoutAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private Context context;
    private List<String> mTitles;
    /**
     * Stays 0 when the four-argument constructor is used.
     */
    private int pageFrom;


    public FragmentTabLayoutAdapter(@NonNull FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.context = context;
        this.mTitles = titles;
    }

    public FragmentTabLayoutAdapter(@NonNull FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titles, int pageFrom) {
        super(fm);
        this.fragmentList = fragmentList;
        this.context = context;
        this.mTitles = titles;
        this.pageFrom = pageFrom;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("from", pageFrom);
        // setArguments replaces any bundle set before, so "position" and "from" are the only
        // arguments a fragment gets through this adapter.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same index as fragments, so a titles list shorter than
        // fragmentList throws for the missing positions.
        return mTitles.get(position);
    }
}
