package com.talmerex.swipedragview.interfaces;

/**
 * <p>
 * Allows common communication between an ItemTouchHelper and the Adapter it is associated
 * with.
 */
public interface IItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)}
     * after adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)}
     * after adjusting the underlying data to reflect this removal.
     *
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

    /**
     * 是否可以拖拽和长按滑动;子类需实现该方法
     *
     * @return true 可以拖拽、长按滑动删除等，false 仅点击事件
     */
    boolean swipeEnable();
}
