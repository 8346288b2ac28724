/*
 * Shows the history course list screen: a title bar whose left button closes the activity, and a
 * container that holds a HistoryCourseListFragment. toMe puts a base URL and an account token into
 * the intent. doOnCreate then hands the whole extras bundle to the fragment as its arguments.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.HistoryCourseListFragment;

public class HistoryCourseActivity extends BaseFragmentActivity {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // txtTitle must already be bound when this runs, otherwise the call fails with a null
        // field.
        txtTitle.setText(R.string.text_history_course);

        HistoryCourseListFragment fragment = new HistoryCourseListFragment();
        // The fragment receives the extras from toMe unchanged, under the keys "baseUrl" and
        // "accountToken".
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    public static void toMe(Context context, String baseUrl, String accountToken) {
        Intent intent = new Intent(context, HistoryCourseActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("accountToken", accountToken);
        // With SINGLE_TOP, an instance already on top of the task is reused, so doOnCreate does
        // not run again and the fragment keeps its old arguments.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
