/*
 * Shows one history entry, which opens HistoryCourseActivity with the base URL and headers already
 * saved in BuzPreferenceHelper.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import butterknife.OnClick;

import com.talmerex.base.BaseFragment;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.activity.HistoryCourseActivity;

public class MyHistoryFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @OnClick(R.id.linear_history_course)
    public void onHistoryCourseClick() {
        HistoryCourseActivity.toMe(context(), BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
    }
}
