/*
 * Carries one mutable flag telling whether the app is in the background, set at construction and
 * changeable later.
 */
package com.talmerex.base.bean;

public class AppStatusChangEvent {

    private boolean isAppBackground;

    public AppStatusChangEvent(boolean isAppBackground) {
        this.isAppBackground = isAppBackground;
    }

    public boolean isAppBackground() {
        return isAppBackground;
    }

    public void setAppBackground(boolean appBackground) {
        isAppBackground = appBackground;
    }
}
