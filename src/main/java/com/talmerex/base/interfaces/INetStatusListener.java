package com.talmerex.base.interfaces;

public interface INetStatusListener {

    /**
     * Called when connectivity changes, with availability, network type and signal strength level.
     */
    void doOnNetWorkChanged(boolean isAvailable, int type, int strengthLevel);
}
