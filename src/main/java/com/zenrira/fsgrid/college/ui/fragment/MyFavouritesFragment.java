/*
 * Shows two entries, favourite courses and favourite exams, and each opens
 * FavouriteContainerActivity with its own title string. Any base URL and account token passed in
 * the arguments are first saved in BuzPreferenceHelper. Both click handlers read the values back
 * from there.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.talmerex.base.BaseFragment;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.activity.FavouriteContainerActivity;

public class MyFavouritesFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favourite;
    }

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // Without arguments nothing is saved, and the handlers pass on whatever values the
        // preferences already hold.
        if (getArguments() != null) {
            String url = getArguments().getString("baseUrl");
            // The value saved as headers comes from the "accountToken" argument key.
            String headers = getArguments().getString("accountToken");
            BuzPreferenceHelper.saveBaseUrl(url);
            BuzPreferenceHelper.saveHeaders(headers);
        }
    }

    @OnClick(R.id.linear_favourite_course)
    public void onFavouriteCourseClick() {
        FavouriteContainerActivity.toMe(context(), getString(R.string.text_favourite_course), BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
    }

    @OnClick(R.id.linear_favourite_exam)
    public void onFavouriteExamClick() {
        FavouriteContainerActivity.toMe(context(), getString(R.string.text_favourite_exam), BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
    }
}
