/*
 * Hooks for start, failure with a code and message, and finish.
 */
package com.talmerex.buz.interfaces;

public interface ICallBack {
    void onStart();

    void onError(int code, String message);

    void onFinish();
}
