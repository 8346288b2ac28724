/*
 * Eleven int constants, 1 to 11, name title bar arrangements; build configures a TitleBar from
 * untyped params whose count and types the interface leaves open.
 */
package com.talmerex.base.interfaces;

import com.hjq.bar.TitleBar;

public interface ITitleBarBuilder {
    int TITLE_BAR_SINGLE_TITLE = 1;
    int TITLE_BAR_SINGLE_LEFT_TITLE = 2;
    int TITLE_BAR_SINGLE_LEFT_ICON = 3;
    int TITLE_BAR_SINGLE_LEFT_ICON_TITLE = 4;
    int TITLE_BAR_SINGLE_RIGHT_TITLE = 5;
    int TITLE_BAR_SINGLE_RIGHT_ICON = 6;
    int TITLE_BAR_SINGLE_RIGHT_ICON_TITLE = 7;
    int TITLE_BAR_LEFT_ICON_CENTER_TITLE = 8;
    int TITLE_BAR_LEFT_ICON_TITLE_CENTER_TITLE = 9;
    int TITLE_BAR_LEFT_ICON_CENTER_TITLE_RIGHT_ICON = 10;
    int TITLE_BAR_LEFT_ICON_CENTER_TITLE_RIGHT_TITLE = 11;


    void build(TitleBar titleBar,Object... params);
}
