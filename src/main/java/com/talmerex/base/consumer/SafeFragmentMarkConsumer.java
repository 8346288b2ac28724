/*
 * Captures the fragment's IMark mark when constructed and, on delivery, drops the value unless the
 * fragment's current mark is the same object, compared by reference. Fragments that are not IMark
 * only need to pass the parent checks.
 */
package com.talmerex.base.consumer;

import android.support.v4.app.Fragment;

import com.talmerex.base.interfaces.IMark;

public abstract class SafeFragmentMarkConsumer<T> extends SafeFragmentConsumer<T> {

    private Object mark;

    public SafeFragmentMarkConsumer(Fragment fragment) {
        super(fragment);
        if (fragment instanceof IMark) {
            mark = ((IMark) fragment).mark();
        }
    }

    @Override
    protected boolean didAccept(Fragment fragment) {
        boolean accept = super.didAccept(fragment);
        if (accept && fragment instanceof IMark) {
            return mark == ((IMark) fragment).mark();
        } else {
            return accept;
        }

    }
}
