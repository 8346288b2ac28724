// Stand-in for com.hjq.bar.OnTitleBarListener of the TitleBar library (com.hjq:titlebar), older View-argument API.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
