/*
 * Holds what one pager page needs: its Fragment, a title, selected and unselected icons, and
 * optional selected and unselected text colors. Values are set only through the constructors and
 * read through getters; nothing changes them afterwards.
 */
package com.talmerex.base.bean;

import android.support.v4.app.Fragment;

public class PagerItem {

    private Fragment fragment;

    private String title;
    private int iconSelected;
    private int iconUnSelected;
    private int textColorSelected;
    private int textColorUnSelected;



    /**
     * Leaves both text colors at 0, so getTextColorSelected and getTextColorUnSelected return 0
     * unless the six-argument constructor was used.
     */
    public PagerItem(Fragment fragment, String title, int iconSelected, int iconUnSelected) {
        this.fragment = fragment;
        this.title = title;
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
    }

    public PagerItem(Fragment fragment, String title, int iconSelected, int iconUnSelected, int textColorSelected, int textColorUnSelected) {
        this.fragment = fragment;
        this.title = title;
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
        this.textColorSelected = textColorSelected;
        this.textColorUnSelected = textColorUnSelected;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public int getIconUnSelected() {
        return iconUnSelected;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public int getTextColorUnSelected() {
        return textColorUnSelected;
    }
}
