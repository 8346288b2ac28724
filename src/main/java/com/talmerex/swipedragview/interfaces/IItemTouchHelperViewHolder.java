package com.talmerex.swipedragview.interfaces;

/**
 * <p>
 * Simple interface to notify a {@link RecyclerView.ViewHolder} that its currently being moved
 * or swiped by the helper.
 * This is useful when you want to change background color or do some other modifications
 * when user is interacting with the item.
 * ItemTouchHelper calls these methods only if the item is actively being dragged or swiped.
 * When it is settling, {@link #onItemClear()} is called.
 */
public interface IItemTouchHelperViewHolder {

    /**
     * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected();


    /**
     * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
     * state should be cleared.
     */
    void onItemClear();
}
