/*
 * Delivers a value only while the held IActive is still referenced and reports isPageActive true.
 */
package com.talmerex.base.consumer;

import com.talmerex.base.interfaces.IActive;

public abstract class SafeActiveConsumer<T> extends SafeConsumer<IActive, T> {

    public SafeActiveConsumer(IActive active) {
        super(active);
    }

    @Override
    protected boolean didAccept(IActive active) {
        return super.didAccept(active) && active.isPageActive();
    }


}
