/*
 * Single-choice counterpart of the multi-answer listener. The same three flow-layout callbacks do
 * nothing, and the answer hooks take one selected option and, when wrong, the one correct option.
 */
package com.zenrira.fsgrid.college.interfaces;

import android.view.View;

import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.bean.QuestionOption;

public class ISingleAnswerListener implements BaseFlowLayout.OnFlowLayoutItemListener {
    @Override
    public void onItemViewSelected(int position, View item) {

    }

    @Override
    public void onItemViewUnSelected(int position, View item) {

    }

    @Override
    public void onItemClick(int position, View item) {

    }


    public void onAnswerRight(QuestionOption selectedOption){}

    public void onAnswerWrong(QuestionOption selectedOption, QuestionOption rightOption){}
}
