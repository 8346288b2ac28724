/*
 * Wraps a header or footer view as a RecyclerView holder, adding no state.
 */
package com.talmerex.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

}
