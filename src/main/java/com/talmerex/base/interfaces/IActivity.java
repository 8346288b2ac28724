/*
 * Extends IActive with page actions: finishing, context and intent Bundle access, progress dialog
 * control and toasts.
 */
package com.talmerex.base.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface IActivity extends IActive{

    void finish();

    Context context();

    Bundle getIntentData();

    void showProgress(int id);
    void showCancelableProgress();
    void dismissProgressDialog();

    void toast(String msg);
}
