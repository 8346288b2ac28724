/*
 * Hosts one exam list chosen by the "title" extra. The title is shown in the title bar and
 * compared with three string resources to pick the practice, exam or error list fragment, with the
 * favourite list as the fallback. Because toMe starts the activity with CLEAR_TOP and SINGLE_TOP,
 * a later launch can reach onNewIntent, which swaps the fragment in place.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.ErrorListFragment;
import com.zenrira.fsgrid.college.ui.fragment.ExamListFragment;
import com.zenrira.fsgrid.college.ui.fragment.FavouriteExamListFragment;
import com.zenrira.fsgrid.college.ui.fragment.PracticeListFragment;

public class ExamCenterActivity extends BaseFragmentActivity {
    /**
     * Extra key for the title, which also selects the fragment.
     */
    public static final String PARA = "title";
    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(PARA);
        txtTitle.setText(title);
        // Any title that matches none of the three strings, null included, shows
        // FavouriteExamListFragment. Each replace uses commitAllowingStateLoss, so it is not
        // rejected after state has been saved.
        if (getString(R.string.exam_enter_da_ti).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PracticeListFragment()).commitAllowingStateLoss();
        } else if (getString(R.string.exam_enter_mo_ni).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ExamListFragment()).commitAllowingStateLoss();
        } else if (getString(R.string.exam_enter_wrong).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ErrorListFragment()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FavouriteExamListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String title = intent.getStringExtra(PARA);
        // An empty or missing title leaves the screen unchanged. A title that matches none of the
        // three strings updates the text but keeps the current fragment, unlike doOnCreate.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        txtTitle.setText(title);
        if (getString(R.string.exam_enter_da_ti).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PracticeListFragment()).commitAllowingStateLoss();
        } else if (getString(R.string.exam_enter_mo_ni).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ExamListFragment()).commitAllowingStateLoss();
        } else if (getString(R.string.exam_enter_wrong).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ErrorListFragment()).commitAllowingStateLoss();
        }
        super.onNewIntent(intent);
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    public static void toMe(Context context, String tag) {
        Intent intent = new Intent(context, ExamCenterActivity.class);
        intent.putExtra(PARA, tag);
        // With both flags, an existing instance on top receives the extra through onNewIntent
        // instead of a new one being created. Activities above an existing instance are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly without super, so back never pops a fragment back stack here.
        finish();
    }
}
