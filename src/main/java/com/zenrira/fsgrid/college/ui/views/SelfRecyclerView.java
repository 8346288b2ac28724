/*
 * A RecyclerView meant to sit inside a scrolling parent: it measures its height from all of its
 * content and leaves scrolling to that parent.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 中使用的 RecyclerView：按全部内容测量高度，自身不滚动
 */
public class SelfRecyclerView extends RecyclerView {

    public SelfRecyclerView(Context context) {
        this(context, null);
    }

    public SelfRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With nested scrolling off, scroll gestures go to the enclosing scroll container.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A very large AT_MOST size lets the height grow to fit every item. The shift keeps the
        // value inside the 30 bits MeasureSpec uses for the size.
        int customHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, customHeight);
    }
}
