/*
 * Uses PracticeListAdapter's binding unchanged for a list of ExamBean items; only the constructor
 * is declared.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;

import com.talmerex.buz.bean.ExamBean;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.util.List;

public class FavouriteListAdapter extends PracticeListAdapter {

    public FavouriteListAdapter(Context context, List<ExamBean> examList, OnItemClickListener listener) {
        super(context, examList, listener);
    }
}
