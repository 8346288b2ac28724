/*
 * Shows a list of strings as plain text chips in a BaseFlowLayout that reports itself as
 * unselectable. buildItemView inflates one text row per item. The selected and unselected hooks
 * switch that text between the base library's selected and default colour and background
 * resources.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.R;

public class TextFlowLayout extends BaseFlowLayout {

    public TextFlowLayout(Context context) {
        super(context);
    }

    public TextFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * @param position 索引位置
     * @param bean 数据对象
     */
    @Override
    protected View buildItemView(int position, ILayoutItemBean bean) {
        // The row is inflated detached; the caller adds it to the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flowlayout_multi_default, null, false);
        TextView contentText = view.findViewById(R.id.tv_content);
        String content = bean.itemContent();
        // Null or empty item text is shown as an empty string.
        content = TextUtils.isEmpty(content) ? "" : content;
        contentText.setText(content);
        return view;
    }

    @Override
    public void doOnItemViewSelected(int position, View v) {
        TextView contentText = v.findViewById(R.id.tv_content);
        // Rows without a tv_content view are skipped here instead of being styled.
        if (contentText != null) {
            contentText.setTextColor(context.getResources().getColor(com.talmerex.base.R.color.colorFlowLayoutTitleSelected));
            contentText.setBackgroundResource(com.talmerex.base.R.drawable.bg_flowlayout_item_selected);
        }
    }

    @Override
    public void doOnItemViewUnSelected(int position, View v) {
        TextView contentText = v.findViewById(R.id.tv_content);
        // Same guard as above, applied when the default look is restored.
        if (contentText != null) {
            contentText.setTextColor(context.getResources().getColor(com.talmerex.base.R.color.colorFlowLayoutTitleDefault));
            contentText.setBackgroundResource(com.talmerex.base.R.drawable.bg_flowlayout_item_normal);
        }
    }

    /**
     * @return 不可以选择
     */
    @Override
    protected SelectModel getSelectModel() {
        // UnSelectable is returned to the base layout as the select model.
        return SelectModel.UnSelectable;
    }

    @Override
    protected boolean needFix() {
        return true;
    }
}
