/*
 * Runs a timed question challenge as a pager of question pages, with the paging logic kept in
 * ChallengePresenter. The presenter supplies the page list, pushes the question count, elapsed
 * time and correct count back through the public callbacks, and handles the back key. Swiping
 * between pages is turned off, so the pages move on through gotoNext.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.talmerex.base.view.NoScrollViewPager;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.presenter.ChallengePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChallengeActivity extends ViewPagerActivity2<ChallengePresenter> {
    @BindView(2131427940)
    NoScrollViewPager viewPager;
    @BindView(R.id.bottom_navigation)
    LinearLayout bottomNavigation;
    @BindView(2131427891)
    TextView txtExamTime;
    @BindView(2131427866)
    TextView txtScore;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The base-class fields are filled in before super.doOnCreate runs, so they are already
        // set when it runs.
        viewPager.setNoScroll(true);
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(savedInstanceState);
        // This keeps up to five pages on each side of the current one alive, so answered pages are
        // not rebuilt when the user moves on.
        super.viewPager.setOffscreenPageLimit(5);

        txtScore.setText("0");
    }

    public void onTimeChanged(String currentTime) {
        // The null check covers a call that arrives after the views have been unbound.
        if ( isPageActive() && null != txtExamTime) {
            txtExamTime.setText(currentTime);
        }
    }


    public void onGetQuestionList(int size, int defaultIndex) {
        getTitleAdapter().notifyDataSetChanged();
        // This clamps an out-of-range start to the last page. For example, size 5 with
        // defaultIndex 7 gives 4.
        if ( defaultIndex >= size ) {
            defaultIndex =  size - 1;
        }
        viewPager.setCurrentItem(defaultIndex, true);
        // ViewPager does not report a selection when the index is already current, for example 0
        // on first load, so the timer hook is called directly here.
        onPageSelected(defaultIndex);

    }

    @Override
    public void onPageSelected(int position) {
        // This runs on each page change. The presenter decides whether the timer actually needs
        // starting.
        getPresenter().startTimeIfNeed();
    }

    public void onCorrect(int correctSize) {
        txtScore.setText(String.valueOf(correctSize));
    }

    public void gotoNext() {
        int currentIndex = viewPager.getCurrentItem();
        // On the last page ViewPager clamps the index, so this does not move past the end.
        viewPager.setCurrentItem(currentIndex + 1, true);
    }

    @Override
    protected List<PagerItem> getFragmentList() {
        return getPresenter().getFragmentList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge;
    }

    @Override
    protected ChallengePresenter onInitPresenter() {
        return new ChallengePresenter();
    }

    /**
     * The questions and session id travel under the "ExamInfo" and "paperAnsId" extras. SINGLE_TOP
     * reuses an instance that is already on top instead of stacking a second one.
     */
    public static void toMe(Context context, ArrayList<QuestionBean> questions, String sessionId) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putParcelableArrayListExtra("ExamInfo", questions);
        intent.putExtra("paperAnsId", sessionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the screen by itself. The presenter
        // decides what happens.
        getPresenter().didOnBackPressed();
    }
}
