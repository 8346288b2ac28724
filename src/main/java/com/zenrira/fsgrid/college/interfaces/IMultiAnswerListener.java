/*
 * Base listener for a multiple-choice question's option flow layout. Every callback, including the
 * answer hooks that carry the selected and correct option lists, is an empty no-op, so subclasses
 * override only what they need.
 */
package com.zenrira.fsgrid.college.interfaces;

import android.view.View;

import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.bean.QuestionOption;

import java.util.List;

public class IMultiAnswerListener implements BaseFlowLayout.OnFlowLayoutItemListener {


    @Override
    public void onItemViewSelected(int position, View item) {

    }

    @Override
    public void onItemViewUnSelected(int position, View item) {

    }

    @Override
    public void onItemClick(int position, View item) {

    }

    public void onAnswerRight(List<QuestionOption> selectedOptions){}

    public void onAnswerWrong(List<QuestionOption> selectedOptions,List<QuestionOption> rightOptions){}
}
