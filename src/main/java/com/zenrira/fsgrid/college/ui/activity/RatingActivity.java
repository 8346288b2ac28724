/*
 * Collects a course rating: the user types a comment and picks stars, and submit sends both to
 * RatingPresenter.saveRating. The binding class calls onInputTextChanged on every text change to
 * refresh the character counter. When onGetRatingInfo receives an existing rating that has
 * content, the screen becomes read-only: the box shows that content, input is disabled and submit
 * is hidden.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.bean.CourseRaterBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.RatingPresenter;
import com.zenrira.fsgrid.college.ui.views.RatingBar;

public class RatingActivity extends BaseFragmentActivity<RatingPresenter> {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.text_input_comment_count)
    TextView txtCommentCount;
    @BindView(R.id.text_input_comment)
    EditText txtCommentInput;
    @BindView(R.id.course_rating_star)
    RatingBar ratingBar;
    @BindView(R.id.txt_submit)
    TextView btnSubmit;

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @OnClick(R.id.txt_submit)
    public void submitClick() {
        // The star value is cast to int, so any fractional part is dropped; for example, 3.5 is
        // sent as 3.
        getPresenter().saveRating(txtCommentInput.getText().toString(), (int) ratingBar.getStarStep());
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(getString(R.string.text_course_rank));
        // The counter starts at 0 of 30; the limit of 30 here must match the one in
        // onInputTextChanged.
        txtCommentCount.setText(String.format(getString(R.string.common_count_total), 0, 30));
    }

    @Override
    protected RatingPresenter onInitPresenter() {
        return new RatingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rating;
    }

    public static void toMe(Context context, String courseId, CourseRaterBean rater) {
        Intent intent = new Intent(context, RatingActivity.class);
        intent.putExtra("CourseId", courseId);
        intent.putExtra("CourseRating", rater);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    public void onInputTextChanged(CharSequence s, int start, int before, int count) {
        // s.length() counts characters, so a 12-character comment shows 12 of 30; this method only
        // updates the label.
        txtCommentCount.setText(String.format(getString(R.string.common_count_total), s.length(), 30));
    }

    public void onGetRatingInfo(CourseRaterBean rater) {
        // The same test appears three times: a null rater or empty content means an empty,
        // editable box with submit visible; otherwise the saved content is shown read-only and
        // submit is removed.
        btnSubmit.setVisibility(((rater == null) || TextUtils.isEmpty(rater.getContent())) ? View.VISIBLE : View.GONE);
        txtCommentInput.setText(((rater == null) || TextUtils.isEmpty(rater.getContent())) ? "" : rater.getContent());
        txtCommentInput.setEnabled(((rater == null) || TextUtils.isEmpty(rater.getContent())));
    }
}
