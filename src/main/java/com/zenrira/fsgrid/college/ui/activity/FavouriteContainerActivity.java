/*
 * Shows one list of favourites, either courses or exams, in a container under a title bar. toMe
 * packs the title, base URL and headers into the intent. doOnCreate stores the URL and headers in
 * BuzPreferenceHelper, then picks the fragment by comparing the title with the favourite-course
 * string.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.BaseListFragment;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.FavouriteCourseListFragment;
import com.zenrira.fsgrid.college.ui.fragment.FavouriteExamListFragment;

public class FavouriteContainerActivity extends BaseFragmentActivity {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String baseUrl = getIntent().getStringExtra("baseUrl");
        String headers = getIntent().getStringExtra("accountToken");
        // Both values are stored before any fragment is created or attached.
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(headers);
        txtTitle.setText(title);
        BaseListFragment fragment;
        // Any other title, null included, selects the exam list. For example, a title equal to
        // text_favourite_course gives the course list.
        if (getString(R.string.text_favourite_course).equals(title)) {
            fragment = new FavouriteCourseListFragment();
        } else {
            fragment = new FavouriteExamListFragment();
        }
        // commitAllowingStateLoss does not throw if the activity state is already saved, at the
        // cost that the replacement can be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick(){
        finish();
    }

    public static void toMe(Context context, String title, String baseUrl, String headers){
        Intent intent = new Intent(context, FavouriteContainerActivity.class);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("baseUrl", baseUrl);
        // The headers travel under the "accountToken" key, the same key doOnCreate reads back.
        intent.putExtra("accountToken", headers);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favourite;
    }
}
