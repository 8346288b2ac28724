/*
 * Lays out children left to right and starts a new row when the running width, counting padding
 * and horizontal margins, would pass the available width. onMeasure counts the rows into
 * mLineCount and sets the height to the row count times the first child's height plus its vertical
 * margins. onLayout reruns the same wrap test against the stored mWidth to split children into
 * rows before placing them, so it depends on fields written by the last onMeasure. Each child's
 * vertical bounds come from the first child's height, not its own.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    /**
     * The width from the last measure, which onLayout uses for its wrap test.
     */
    private int mWidth;
    private int mHeight;
    /**
     * The row count from the last measure; it is 0 when there were no children, which makes
     * onLayout return early.
     */
    private int mLineCount;
    /**
     * The child count captured during measure; onLayout iterates over this many children.
     */
    private int mChildCount;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }


    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 测量子View并按行数计算本身的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first, and its result is replaced by the setMeasuredDimension call
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //最终的宽和高
        int width, height;

        //测量宽高的SpecMode和SpecSize
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Reset on every pass so rows from an earlier measure are not carried over.
        mLineCount = 0;

        int childMeasureWidth;
        mChildCount = getChildCount();

        if (mChildCount == 0) {
            width = widthMode == MeasureSpec.AT_MOST ? 0 : widthSpecSize ;
            height = heightMode == MeasureSpec.AT_MOST ? 0 : heightSpecSize ;
            //for MeasureSpec.AT_MOST, width/height is 0., called with WRAP_CONTENT.
            setMeasuredDimension(width, height);

            return ;
        }

        // At least one child means at least one row.
        mLineCount ++;
        View child;
        LayoutParams layoutParams;
        //childView宽度按行累加
        int childWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < mChildCount; i++) {
            child = getChildAt(i);
            layoutParams = (LayoutParams) child.getLayoutParams();

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childMeasureWidth = child.getMeasuredWidth();

            childWidth += childMeasureWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            // Example: with a 300-pixel spec, no padding and five 120-pixel children, the running
            // width goes 120, 240, then 360 starts row 2 at 120, then 240, then 360 starts row 3,
            // giving rows of 2, 2 and 1.
            if (childWidth > widthSpecSize) {
                childWidth = childMeasureWidth + layoutParams.leftMargin + layoutParams.rightMargin + getPaddingLeft() + getPaddingRight();
                mLineCount ++;
            }
        }

        // The reported width is always the spec size, even under AT_MOST, so the view fills the
        // offered width rather than shrinking to its rows.
        childWidth = widthSpecSize;

        int childHeight = getPaddingTop() + getPaddingBottom();
        child = getChildAt(0);
        layoutParams = (LayoutParams) child.getLayoutParams();
        // Example: 3 rows of 40-pixel children with 5-pixel top and bottom margins and no padding
        // give (40 + 10) × 3 = 150.
        childHeight += (child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin) * mLineCount;

        width = widthMode == MeasureSpec.AT_MOST ? childWidth : widthSpecSize;
        // Under EXACTLY or UNSPECIFIED, the spec size is used as the height.
        height = heightMode == MeasureSpec.AT_MOST ? childHeight : heightSpecSize;

        mWidth = width;
        mHeight = height;
        //必须要调用 告知父容器widthMeasureSpec 和 heightMeasureSpec
        setMeasuredDimension(width,height);
    }

    /**
     * 按测量得到的行数逐行摆放子View，行高取第一个子View的高度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing was measured, because there were no children.
        if(mLineCount < 1){
            return;
        }

        int measureWidth;
        int childLeft,childTop,childBottom;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int rowWidth=paddingLeft+getPaddingRight(),rowHeight;

        // Holds how many children go in each counted row.
        int[] rowNum = new int[mLineCount];
        int rowStartIndex = 0;
        int rowIndex = 0;
        View child;
        LayoutParams childLayoutParams;
        for(int i = 0;i<mChildCount;i++){
            child = getChildAt(i);
            childLayoutParams = (LayoutParams) child.getLayoutParams();
            measureWidth = child.getMeasuredWidth();

            rowWidth += measureWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            // When a child overflows, the row before it is closed with i - rowStartIndex children,
            // and that child starts the next row's width.
            if(rowWidth > mWidth){
                rowNum[rowIndex] = i - rowStartIndex;
                rowStartIndex += rowNum[rowIndex];
                rowIndex++;
                rowWidth = paddingLeft + getPaddingRight() + measureWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            }
        }

        // The last row is never closed by an overflow, so it takes all remaining children here
        // when the counts line up with the measured rows.
        if(rowIndex == rowNum.length-1){
            rowNum[rowIndex] = mChildCount - rowStartIndex;
        }

        View firstChild = getChildAt(0);
        LayoutParams firstLayoutParams = (LayoutParams) firstChild.getLayoutParams();
        rowHeight = firstChild.getMeasuredHeight() + firstLayoutParams.topMargin + firstLayoutParams.bottomMargin;
        rowStartIndex = 0;

        for(int row = 0;row<rowNum.length;row++){
            rowWidth = 0;
            // Example: for row 2 with a 50-pixel row height and a 5-pixel top margin, childTop is
            // 105, before the top padding is added.
            childTop = rowHeight*row+firstLayoutParams.topMargin;
            childBottom = childTop + firstChild.getMeasuredHeight();

            for(int i = rowStartIndex;i<rowStartIndex+rowNum[row];i++){
                child = getChildAt(i);
                childLayoutParams = (LayoutParams) child.getLayoutParams();
                measureWidth = child.getMeasuredWidth();

                // Children are packed from the left edge, each offset by its own left margin.
                childLeft = rowWidth + childLayoutParams.leftMargin;
                //摆放子View
                child.layout(paddingLeft + childLeft,paddingTop+childTop, paddingLeft + childLeft + measureWidth,paddingTop + childBottom);

                // The next child starts after this child's right margin.
                rowWidth = childLeft + measureWidth + childLayoutParams.rightMargin;
            }

            rowStartIndex += rowNum[row];
        }

        // Any children not assigned to a counted row are placed on one extra row below the others.
        if (mChildCount - rowStartIndex > 0){
            rowWidth = 0;
            childTop = rowHeight*rowNum.length+firstLayoutParams.topMargin;
            childBottom = childTop + firstChild.getMeasuredHeight();

            for(int i = rowStartIndex;i<mChildCount;i++){
                child = getChildAt(i);
                childLayoutParams = (LayoutParams) child.getLayoutParams();
                measureWidth = child.getMeasuredWidth();

                childLeft = rowWidth + childLayoutParams.leftMargin;
                //摆放子View
                child.layout(paddingLeft + childLeft,paddingTop+childTop, paddingLeft + childLeft + measureWidth,paddingTop + childBottom);

                rowWidth = childLeft + measureWidth + childLayoutParams.rightMargin;
            }
        }
    }

}
