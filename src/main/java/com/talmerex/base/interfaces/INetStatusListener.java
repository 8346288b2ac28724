package com.talmerex.base.interfaces;

public interface INetStatusListener {

    /**
     * Called when connectivity changes, with availability plus network type and subtype codes.
     */
    void doOnNetWorkChanged(boolean isAvailable, int type, int subType);
}
