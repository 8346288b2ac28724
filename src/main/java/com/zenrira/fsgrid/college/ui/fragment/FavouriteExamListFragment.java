/*
 * Reuses the practice list screen, backed by the adapter that the presenter returns from
 * getFavouriteAdapter.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import com.zenrira.fsgrid.college.ui.adapter.PracticeListAdapter;

public class FavouriteExamListFragment extends PracticeListFragment {
    @Override
    protected PracticeListAdapter getAdapter() {
        return getPresenter().getFavouriteAdapter();
    }
}
