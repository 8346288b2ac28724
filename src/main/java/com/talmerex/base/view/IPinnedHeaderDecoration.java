package com.talmerex.base.view;

import android.graphics.Rect;

/**
 * pinned decoration interface
 */
public interface IPinnedHeaderDecoration {

    /**
     * get pinned header position
     * @return position
     */
    int getPinnedHeaderPosition();

    /**
     * get pinned header's rect
     *
     * @return  header's rect
     */
    Rect getPinnedHeaderRect();
}
