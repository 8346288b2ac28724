/*
 * Concrete flow layout whose items are inflated labels showing each item's content, with null or
 * empty content shown blank. Its selection mode is fixed to UnSelectable, so taps reach only the
 * listener's onItemClick. The styling hooks still swap the label's text color and background when
 * the base calls them, for example from unSelectAll or when a built item is already in the
 * selected list.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.R;
import com.talmerex.base.interfaces.ILayoutItemBean;

public class DefaultFlowLayout extends BaseFlowLayout {

    public DefaultFlowLayout(Context context) {
        super(context);
    }

    public DefaultFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the stored mode, so setSelectModel has no effect here, and selectAll returns
     * early.
     */
    @Override
    protected SelectModel getSelectModel() {
        return SelectModel.UnSelectable;
    }

    @Override
    protected View buildItemView(int index, ILayoutItemBean data) {
        // Inflated with no parent, so the view has no layout params and the base class gives it
        // the fixed column width.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_item_flowlayout_default, null, false);

        TextView txtTitle = itemView.findViewById(R.id.txt_default_title);

        String title = data.itemContent();
        title = TextUtils.isEmpty(title) ? "" : title;
        txtTitle.setText(title);

        return itemView;
    }

    @Override
    public void doOnItemViewSelected(int index, View view) {
        TextView txtTitle = view.findViewById(R.id.txt_default_title);

        // The hooks receive any view, so a view without this label is skipped instead of failing.
        if (txtTitle != null) {
            txtTitle.setTextColor(context.getResources().getColor(R.color.colorFlowLayoutTitleSelected));
            txtTitle.setBackgroundResource(R.drawable.bg_flowlayout_item_selected);
        }

    }

    @Override
    public void doOnItemViewUnSelected(int index, View view) {
        TextView txtTitle = view.findViewById(R.id.txt_default_title);

        if (txtTitle != null) {
            txtTitle.setTextColor(context.getResources().getColor(R.color.colorFlowLayoutTitleDefault));
            txtTitle.setBackgroundResource(R.drawable.bg_flowlayout_item_normal);
        }
    }

}
