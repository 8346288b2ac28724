/*
 * Shows a clear icon only while the watched text is non-empty; onTextChanged is the only callback
 * that acts.
 */
package com.zenrira.fsgrid.college.interfaces;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public class MyTextWatcher implements TextWatcher {

    private ImageView ivCancel;

    public MyTextWatcher(ImageView ivCancel) {
        this.ivCancel = ivCancel;
    }

    /**
     * Leaves ivCancel null, so the watcher then does nothing.
     */
    public MyTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ivCancel != null) {
            // GONE rather than INVISIBLE also frees the icon's layout space once the text is
            // emptied.
            ivCancel.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
