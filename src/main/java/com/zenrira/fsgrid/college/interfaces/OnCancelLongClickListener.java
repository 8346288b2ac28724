/*
 * Swallows long presses: returning true marks the long click as consumed.
 */
package com.zenrira.fsgrid.college.interfaces;

import android.view.View;

public final class OnCancelLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
