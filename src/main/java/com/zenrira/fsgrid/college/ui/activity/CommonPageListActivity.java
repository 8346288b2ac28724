/*
 * Hosts one record list under a title bar and chooses between an exam-record list and a
 * study-record list from the "type" extra. The chosen fragment receives all of the activity's
 * extras as its arguments, so data that callers put in the intent reaches the list.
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
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.ExamRecordListFragment;
import com.zenrira.fsgrid.college.ui.fragment.StudyRecordListFragment;

public class CommonPageListActivity extends BaseFragmentActivity {

    private int pageType;
    private static final int PAGE_TYPE_EXAM = 1;
    @BindView(2131427779)
    TextView txtTitle;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // pageType starts at 0, so a missing extra or any value other than 1 falls to the
        // study-record branch.
        pageType = getIntent().getIntExtra("type", pageType);
        BaseListFragment fragment ;
        if ( pageType == PAGE_TYPE_EXAM) {
            txtTitle.setText(R.string.text_exam_record);
            fragment = new ExamRecordListFragment();
        } else {
            txtTitle.setText(R.string.text_study_record);
            fragment = new StudyRecordListFragment();
        }
        fragment.setArguments(getIntent().getExtras());

        // commitAllowingStateLoss lets the fragment be placed even if the state has already been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();

    }

    @OnClick({2131427776})
    public void onLeftClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    /**
     * No launch flags are added, so each call stacks a new instance.
     */
    public static void toMe(Context context, int pageType) {
        Intent intent = new Intent(context, CommonPageListActivity.class);
        intent.putExtra("type", pageType);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
