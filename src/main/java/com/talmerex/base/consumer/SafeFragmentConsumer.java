/*
 * The checks run in order and short-circuit, so isAdded is tested before getActivity is called and
 * a null fragment stops at the base check.
 */
package com.talmerex.base.consumer;

import android.support.v4.app.Fragment;

/**
 * 仅在fragment已添加且所属activity未结束时才消费
 *
 * @param <T>
 */
public abstract class SafeFragmentConsumer<T> extends SafeConsumer<Fragment, T> {

    public SafeFragmentConsumer(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected boolean didAccept(Fragment fragment) {
        return super.didAccept(fragment) && fragment.isAdded() && !fragment.getActivity().isFinishing();
    }
}
