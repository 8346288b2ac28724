package com.talmerex.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * By default, a pinned header is created and bound with the same holder logic as a normal row at
 * that position.
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Create ViewHolder for pinned view
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public void onBindPinnedViewHolder(VH viewHolder, int position) {
        onBindViewHolder(viewHolder, position);
    }

    /**
     * If position is header, it will be sticked on the top
     */
    public abstract boolean isPinnedPosition(int position);
}
