/*
 * Binds exam rows like PracticeListAdapter, then replaces the exam-count text with an error count.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talmerex.buz.bean.ExamBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.util.List;

public class ErrorListAdapter extends PracticeListAdapter {

    public ErrorListAdapter(Context context, List<ExamBean> examList, OnItemClickListener listener) {
        super(context, examList, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        super.onBindViewHolder(holder, position);

        ExamBean bean = examList.get(position);
        // This runs after the inherited binding, so this text is what examCount keeps. The string
        // resource is formatted with the question total.
        holder.examCount.setText(String.format(context.get().getString(R.string.text_test_list_error_count), bean.getQuestionTotal()));
    }
}
