/*
 * Pages through an exam's questions, passed in by toMe, one question at a time with swiping
 * disabled, so pages change only through code and the previous and next buttons. The presenter
 * owns the page list and favourite state. It pushes exam info, question count, favourite results
 * and answer counts into this screen. onPageSelected keeps the buttons, page number and favourite
 * icon in step with the current page. Back from either the title bar or the system goes to the
 * presenter.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.talmerex.base.view.NoScrollViewPager;
import com.talmerex.buz.bean.ExamBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.FavouriteExamDetailPresenter;

import java.util.List;
import java.util.Objects;

public class FavouriteExamDetailActivity extends ViewPagerActivity2<FavouriteExamDetailPresenter> {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    /**
     * This icon and onFavouriteClick use the same numeric id, so tapping the icon toggles the
     * current page's favourite.
     */
    @BindView(2131427548)
    ImageView imageFavourite;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.bottom_navigation)
    LinearLayout bottomNavigation;
    @BindView(2131427777)
    TextView txtPageNum;
    @BindView(2131427926)
    TextView txtCorrectNum;
    @BindView(2131427609)
    LinearLayout linearDeleteError;
    @BindView(2131427891)
    TextView txtExamTime;
    @BindView(2131427904)
    TextView txtEmptyNum;
    @BindView(2131427927)
    TextView txtWrongNum;
    @BindView(2131427940)
    NoScrollViewPager viewPager;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        viewPager.setNoScroll(true);
        // The base class fields are set before super.doOnCreate so they already hold these views
        // when its setup runs.
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(savedInstanceState);
        // Keeps up to five pages on each side of the current one alive, so nearby question pages
        // are not torn down while the user steps through them.
        super.viewPager.setOffscreenPageLimit(5);
    }

    public void onGetExamInfo(ExamBean exam){
        txtTitle.setText(exam.getName());
        txtExamTime.setVisibility(View.GONE);
        linearDeleteError.setVisibility(View.GONE);
    }

    public void onGetQuestionList(int pageNum, int position){
        // pageNum is the total. This "1 of total" text is overwritten right after by
        // onPageSelected with the real position and fragment count.
        txtPageNum.setText(String.format(getString(R.string.text_page_num), 1, pageNum));
        getTitleAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(position, true);
        // Called directly because setCurrentItem does not report a page that is already selected,
        // such as position 0 on first load.
        onPageSelected(position);
    }

    @OnClick(2131427412)
    public void onPreClick(){
        int index = viewPager.getCurrentItem();
        // At position 0 this button is disabled, and ViewPager clamps a negative index to 0 in any
        // case.
        viewPager.setCurrentItem(index - 1, true);
    }

    @OnClick(2131427410)
    public void onNextClick(){
        // The presenter decides what next does and can call gotoNextPage to advance.
        getPresenter().doNextClick(viewPager.getCurrentItem());
    }

    @OnClick(2131427548)
    public void onFavouriteClick(){
        getPresenter().doFavourite(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            btnPre.setEnabled(false);
            btnPre.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        } else {
            btnPre.setEnabled(true);
            btnPre.setTextColor(getResources().getColor(R.color.color_text_green));
        }

        // On the last page, for example position 9 of 10, the text changes to the end label. The
        // button is not disabled here, so a tap still reaches the presenter.
        if (position == Objects.requireNonNull(viewPager.getAdapter()).getCount() - 1) {
            btnNext.setText(getString(R.string.text_question_end));
        } else {
            btnNext.setText(getString(R.string.text_question_next));
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.color_text_green));
        }
        // Position 9 with ten fragments shows page 10 of 10.
        txtPageNum.setText(String.format(getString(R.string.text_page_num), position + 1, getFragmentList().size()));
        // A true result from isFavourite maps to image_un_favourite, the same mapping
        // onFavouriteSuccess uses.
        imageFavourite.setImageResource(getPresenter().isFavourite(position) ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    public void gotoNextPage(){
        int index = viewPager.getCurrentItem();
        viewPager.setCurrentItem(index + 1, true);
    }

    public void onFavouriteSuccess(boolean isFavourite){
        imageFavourite.setImageResource(isFavourite ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    public void onBottomCountUpdate(int correct, int wrong, int empty){
        txtCorrectNum.setText(String.valueOf(correct));
        txtWrongNum.setText(String.valueOf(wrong));
        txtEmptyNum.setText(String.valueOf(empty));
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick(){
        // This does not simply finish; closing is left to the presenter, as in onBackPressed.
        getPresenter().didOnBackPressed();
    }

    @Override
    protected List<PagerItem> getFragmentList() {
        return getPresenter().getFragmentList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }

    @Override
    protected FavouriteExamDetailPresenter onInitPresenter() {
        return new FavouriteExamDetailPresenter();
    }

    public static void toMe(Context context, ExamBean exam){
        Intent intent = new Intent(context, FavouriteExamDetailActivity.class);
        intent.putExtra("ExamInfo", exam);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key reaches only the presenter.
        getPresenter().didOnBackPressed();
    }

    @OnClick(2131427609)
    public void onDeleteClick(){
    }
}
