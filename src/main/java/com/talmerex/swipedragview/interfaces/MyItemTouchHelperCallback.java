/*
 * Connects an ItemTouchHelper to an IItemTouchHelperAdapter. The helper asks it which directions
 * an item may move, and it forwards each drag shift and swipe to the adapter as adapter positions.
 * It also tells view holders that implement IItemTouchHelperViewHolder when they become active and
 * when they settle. The adapter is asked for swipeEnable each time flags are requested, so that
 * answer can change between gestures.
 */
package com.talmerex.swipedragview.interfaces;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final IItemTouchHelperAdapter mAdapter;

    public MyItemTouchHelperCallback(IItemTouchHelperAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any item starts a drag, with no further check on the adapter.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Automatic swipe on touch is off, so the right-swipe flag from getMovementFlags only
        // takes effect when a swipe is started explicitly.
        return false;
    }

    /**
     * 移动及滑动删除的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Both branches allow up/down dragging. Only the right swipe depends on swipeEnable, and a
        // swipe flag of 0 disables swiping.
        if (mAdapter.swipeEnable()) {
            int dragFlags =ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags =ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each shift past a neighbour is reported with both holders' current adapter positions.
        // Returning true tells the helper that the move was applied.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe notifies the holder; the idle state is handled by
        // clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof IItemTouchHelperViewHolder) {
            IItemTouchHelperViewHolder itemViewHolder = (IItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the view first, and then the holder gets onItemClear to undo its
        // active look.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof IItemTouchHelperViewHolder) {
            IItemTouchHelperViewHolder itemViewHolder = (IItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
