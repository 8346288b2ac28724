/*
 * Presenter bound to a page of type IActivity through init, with will and did hooks paired for
 * each lifecycle step, back presses and hidden changes. Back-press hooks return booleans;
 * doInitData and release take no arguments.
 */
package com.talmerex.base.interfaces;

import android.os.Bundle;

public interface PagePresenter<T extends IActivity> extends IPresenter {

    void init(T t);

    boolean willOnBackPressed();

    boolean didOnBackPressed();

    void willOnCreate(Bundle savedInstanceState);

    void didOnCreate(Bundle savedInstanceState);

    void willOnStart();

    void didOnStart();

    void willOnSaveInstanceState(Bundle outState);

    void didOnSaveInstanceState(Bundle outState);

    void willOnResume();

    void didOnResume();

    void willOnPause();

    void didOnPause();

    void willOnStop();

    void didOnStop();

    void willOnDestroy();

    void didOnDestroy();

    void willOnHiddenChange(boolean hidden);

    void didOnHiddenChange(boolean hidden);

    void doInitData();

    void release();
}
