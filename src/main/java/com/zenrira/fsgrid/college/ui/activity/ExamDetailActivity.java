/*
 * Shows an exam paper one question per page in a pager that cannot be swiped, so pages change only
 * through the previous and next buttons. Each page selection updates the title-bar counter, the
 * button states and the favourite icon. The presenter owns the page list and decides what next,
 * favourite, delete, end and back do; it calls the public on... methods to fill in the paper name,
 * countdown, status counts and favourite result. toMe starts the screen with the paper, answer id,
 * start time and wrong-question flag as intent extras.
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
import com.zenrira.fsgrid.college.presenter.ExamDetailPresenter;

import java.util.List;
import java.util.Objects;

public class ExamDetailActivity extends ViewPagerActivity2<ExamDetailPresenter> {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.bottom_navigation)
    LinearLayout bottomNavigation;

    @BindView(R.id.image_favourite)
    ImageView imageFavourite;

    @BindView(R.id.txt_wright_num)
    TextView txtCorrectNum;

    @BindView(R.id.linear_delete_error)
    LinearLayout linearDeleteError;

    @BindView(R.id.txt_null_num)
    TextView txtEmptyNum;

    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @BindView(R.id.txt_exam_time)
    TextView txtExamTime;

    @BindView(R.id.txt_wrong_num)
    TextView txtWrongNum;

    @BindView(R.id.title_bar_right)
    TextView txtPageNum;

    @BindView(R.id.btn_pre)
    TextView btnPre;

    @BindView(R.id.btn_next)
    TextView btnNext;

    @BindView(R.id.ll_count_of_status)
    LinearLayout llCountOfStatus;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        viewPager.setNoScroll(true);//设置禁止滑动
        // The base class works through its own viewPager and bottomNavigation fields, so the bound
        // views are copied into them before super.doOnCreate runs its setup.
        super.viewPager = viewPager;
        super.bottomNavigation =bottomNavigation;
        super.doOnCreate(savedInstanceState);
        // Keeps up to five pages on each side of the current one alive, so nearby questions keep
        // their state while the user steps back and forth.
        super.viewPager.setOffscreenPageLimit(5);
    }

    /**
     * 获取成功的试卷信息
     * @param examInfo 试卷实体
     * @param time 考试剩余时间
     * @param isError 是否为错题模式
     */
    public void onGetExamInfo(ExamBean examInfo,String time,boolean isError){
        txtTitle.setText(examInfo.getName());
        // The countdown shows only for theme type "02" outside wrong-question mode; "02" with
        // isError true hides it.
        txtExamTime.setVisibility("02".equals(examInfo.getThemeType())&&!isError ? View.VISIBLE :View.GONE);
        txtExamTime.setText(time);
        // The correct, wrong and empty count row is hidden for theme type "02" whatever isError
        // is.
        llCountOfStatus.setVisibility("02".equals(examInfo.getThemeType()) ? View.GONE : View.VISIBLE);
        linearDeleteError.setVisibility(!isError ? View.GONE : View.VISIBLE);
    }

    /**
     * 考试倒计时
     * @param time 考试剩余时间
     */
    public void onTimeChanged(String time){
        // Ticks can arrive after the page stops being active, or after unbind has set txtExamTime
        // to null; both cases are checked so late ticks are dropped.
        if(isPageActive() && txtExamTime!=null){
            txtExamTime.setText(time);
        }
    }

    /**
     * 获取题库题目列表
     * @param size 题目数量
     * @param position 当前做到的位置
     */
    public void onGetQuestionList(int size,int position){
        // Always shows page 1 at first; the onPageSelected call below then replaces it with the
        // real position.
        txtPageNum.setText(String.format(getString(R.string.text_page_num),1,size));
        // The title adapter is refreshed for the new list before the pager jumps to the resume
        // position.
        getTitleAdapter().notifyDataSetChanged();
        // Clamps a saved position past the end to the last page: position 10 with size 8 becomes
        // 7. A size of 0 gives -1.
        if(position>=size){
            position=size-1;
        }
        viewPager.setCurrentItem(position,true);
        // Called directly so the buttons, the counter and the favourite icon match the starting
        // page.
        onPageSelected(position);
    }

    @OnClick(R.id.btn_pre)
    public void onPreClick(){
        int currPosition = viewPager.getCurrentItem();
        // On page 0 this button is disabled by onPageSelected, so the index does not go below 0
        // through normal clicks.
        viewPager.setCurrentItem(currPosition-1,true);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(){
        // Moving forward is left to the presenter, which gets the current index; gotoNextPage is
        // the public step that advances one page.
        getPresenter().doNextClick(viewPager.getCurrentItem());
    }

    @OnClick(R.id.image_favourite)
    public void onFavouriteClick(){
        getPresenter().doFavourite(viewPager.getCurrentItem());
    }

    @OnClick(R.id.linear_delete_error)
    public void onDeleteClick(){
        getPresenter().removeError(viewPager.getCurrentItem(),R.string.text_error_question_removed_self);
    }

    @OnClick(R.id.title_exam_position)
    public void onTitleExamPositionClick(){
        getPresenter().showEndExamDialog();
    }

    @Override
    public void onPageSelected(int position) {
        // The first page disables the previous button and greys it; every other page enables it
        // and colours it green.
        if(position == 0){
            btnPre.setEnabled(false);
            btnPre.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        }else{
            btnPre.setEnabled(true);
            btnPre.setTextColor(getResources().getColor(R.color.color_text_green));
        }
        // On the last page the next button only changes its label to the end text and stays
        // clickable. requireNonNull throws if the pager has no adapter yet.
        if(position == (Objects.requireNonNull(viewPager.getAdapter()).getCount())-1){
            btnNext.setText(getString(R.string.text_question_end));
        }else{
            btnNext.setText(getString(R.string.text_question_next));
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.color_text_green));
        }

        // The counter is one-based: position 2 of 10 pages shows 3 and 10 through the format
        // string.
        txtPageNum.setText(String.format(getString(R.string.text_page_num),position+1,getFragmentList().size()));

        //更改收藏状态
        imageFavourite.setImageResource(getPresenter().isFavourite(position)? R.drawable.image_un_favourite : R.drawable.image_favourite);

    }

    /**
     * 跳转到下一页
     */
    public void gotoNextPage() {
        int currentPosition = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentPosition+1,true);
    }

    /**
     * 收藏成功
     */
    public void onFavouriteSuccess(boolean isFavourite){
        imageFavourite.setImageResource(isFavourite ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    /**
     * bottom 更新题目状态
     */
    public void onBottomCountUpdate(int correctNum,int wrongNum,int emptyNum){
        txtCorrectNum.setText(String.valueOf(correctNum));
        txtWrongNum.setText(String.valueOf(wrongNum));
        txtEmptyNum.setText(String.valueOf(emptyNum));
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick(){
        // The title-bar back arrow and the system back key both go to the presenter instead of
        // finishing, so the presenter decides how the exam is left.
        getPresenter().didOnBackPressed();
    }

    @Override
    protected List<PagerItem> getFragmentList() {
        // The base class reads its pages here, so the list comes from the presenter and also sets
        // the page count used by the counter.
        return getPresenter().getFragmentList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }

    @Override
    protected ExamDetailPresenter onInitPresenter() {
        return new ExamDetailPresenter();
    }

    /**
     * @param context 上下文(当前Activity)
     * @param examInfo 试卷实体
     * @param examPaperId 试卷id
     * @param startAt 考试开始时间
     */
    public static void toMe(Context context, ExamBean examInfo,String examPaperId,long startAt) {
        // Opens the paper in normal mode, with isError false.
        toMe(context,examInfo,examPaperId,startAt,false );
    }

    /**
     * @param context 上下文(当前Activity)
     * @param examInfo 试卷实体
     * @param examPaperId 试卷id
     * @param startAt 考试开始时间
     * @param isError 是否为错题训练
     */
    public static void toMe(Context context, ExamBean examInfo,String examPaperId,long startAt,boolean isError){
        Intent intent = new Intent(context,ExamDetailActivity.class);
        // These extra keys are what the receiving side reads. ExamBean must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("ExamInfo",examInfo);
        intent.putExtra("paperAnsId",examPaperId);
        intent.putExtra("startTime",startAt);
        intent.putExtra("isError",isError);
        // If this screen is already on top, it is reused and gets the intent in onNewIntent
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        getPresenter().didOnBackPressed();
    }
}
