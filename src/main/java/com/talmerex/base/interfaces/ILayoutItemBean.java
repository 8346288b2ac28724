/*
 * By default every item can be deleted and carries no extra data.
 */
package com.talmerex.base.interfaces;

public interface ILayoutItemBean {

    String itemContent();

    String iconUrl();

    default boolean itemCanDelete() {
        return true;
    }

    default Object data(){
        return null;
    }
}
