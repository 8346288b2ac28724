// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.1.x): the
// view shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /**
     * First colour: background; second: text.
     */
    void setPrimaryColors(int... colors);

    /**
     * Pulling, ready to release, or refreshing.
     */
    void onPull(boolean overTrigger, boolean refreshing);
}
