/*
 * Shows the result of a finished exam: time taken, question counts, a percent score, and a grade
 * band picked from that percent. The band sets the icon, the background and a comment text looked
 * up by code in the given list. onGetResult fills the screen; toMe passes the result in the
 * "ExamResult" extra. The buttons either open wrong-question practice or close the page.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.bean.ExamResultBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.presenter.ExamResultPresenter;

import java.util.List;

/**
 * 考试结果页面
 */
public class ExamResultActivity extends BaseFragmentActivity<ExamResultPresenter> {

    @BindView(R.id.txt_exam_correct_percent)
    TextView txtPercent;

    @BindView(R.id.txt_exam_cost_time)
    TextView txtCostTime;

    @BindView(R.id.txt_exam_question_count)
    TextView txtAllCount;

    @BindView(R.id.txt_exam_question_correct)
    TextView txtCorrectCount;

    @BindView(R.id.txt_exam_question_wrong)
    TextView txtWrongCount;

    @BindView(R.id.txt_exam_question_empty)
    TextView txtEmptyCount;

    @BindView(R.id.txt_result_desc)
    TextView txtDesc;

    @BindView(R.id.linear_result_bg)
    RelativeLayout containerBg;

    @BindView(R.id.image_result_icon)
    ImageView imgResultIcon;

    /**
     * 加载考试结果
     */
    public void onGetResult(ExamResultBean examResultBean,List<EnumTypeBean> enumTypeList){
        txtCostTime.setText(examResultBean.getTimeCost());
        txtCorrectCount.setText(String.valueOf(examResultBean.getCorrectAnswerTotal()));
        txtWrongCount.setText(String.valueOf(examResultBean.getWrongAnswerTotal()));
        txtEmptyCount.setText(String.valueOf(examResultBean.getUnansweredTotal()));
        int cor = examResultBean.getCorrectAnswerTotal();
        int all = examResultBean.getPaperTotal();
        // Integer division truncates, so 17 correct of 20 gives 85, and 59.9% counts as 59. A
        // paper total of 0 throws ArithmeticException.
        int percent = cor*100/all;
        txtPercent.setText(String.format(getString(R.string.text_exam_percent),percent));
        txtAllCount.setText(String.valueOf(all));
        // Bands are below 60 BJG, 90 and up YX, 80 to 89 L, and 60 to 79 JG. The 90 check must
        // come before the 80 check: 85 skips the first two tests and matches the third.
        if(percent<60){
            imgResultIcon.setImageResource(R.drawable.icon_cha);
            containerBg.setBackgroundResource(R.drawable.bg_result_cha);
            txtDesc.setText(getResultDes(enumTypeList,"BJG"));
        }else if(percent>=90){
            imgResultIcon.setImageResource(R.drawable.icon_good);
            containerBg.setBackgroundResource(R.drawable.bg_result_good);
            txtDesc.setText(getResultDes(enumTypeList,"YX"));
        }else if(percent>=80){
            imgResultIcon.setImageResource(R.drawable.icon_liang);
            containerBg.setBackgroundResource(R.drawable.bg_result_liang);
            txtDesc.setText(getResultDes(enumTypeList,"L"));
        }else{
            imgResultIcon.setImageResource(R.drawable.icon_ji_ge);
            containerBg.setBackgroundResource(R.drawable.bg_result_ji_ge);
            txtDesc.setText(getResultDes(enumTypeList,"JG"));
        }
    }

    /**
     * 评语
     */
    private String getResultDes(List<EnumTypeBean> list,String pid){
        // Returns the codeVal of the first entry whose codeId equals pid. A null or empty list, or
        // no match, gives an empty string. Calling equals on pid also copes with a null codeId.
        if(list!=null && !list.isEmpty()){
            for (EnumTypeBean enumTypeBean : list) {
                if(pid.equals(enumTypeBean.getCodeId())){
                    return enumTypeBean.getCodeVal();
                }
            }
        }
        return "";
    }

    @OnClick(R.id.txt_goto_error)
    public void gotoError(){
        //错题练习
        ExamCenterActivity.toMe(context(),getString(R.string.exam_enter_wrong));
        // Finishing after the practice screen starts means back does not return to this result.
        finish();
    }

    @OnClick(R.id.txt_goon_study)
    public void gotoStudy(){
        finish();//返回上一页
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick(){
        finish();//返回上一页
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    public static void toMe(Context context, ExamResultBean examResultBean){
        Intent intent = new Intent(context,ExamResultActivity.class);
        intent.putExtra("ExamResult",examResultBean);
        // If this screen is already on top, it is reused rather than started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected ExamResultPresenter onInitPresenter() {
        return new ExamResultPresenter();
    }
}
