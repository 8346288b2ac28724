/*
 * Callback interface that receives ISwipeDragViewEntity items in their new order.
 */
package com.talmerex.swipedragview.interfaces;

import com.talmerex.swipedragview.ISwipeDragViewEntity;

import java.util.List;

public interface OnOrderChangeListener {

    /**
     * 重新排序后的列表
     */
    void onOrderChanged(List<ISwipeDragViewEntity> list);
}
