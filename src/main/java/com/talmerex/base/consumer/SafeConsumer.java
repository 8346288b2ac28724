/*
 * Wraps a callback so it runs only when its owner is still reachable: the owner is held weakly,
 * accept reads it once, and subclasses tighten didAccept before onAccept gets the value.
 */
package com.talmerex.base.consumer;

import com.talmerex.base.interfaces.Consumer;

import java.lang.ref.WeakReference;

public abstract class SafeConsumer<S, T> implements Consumer<T> {

    private final WeakReference<S> handlerWeakRef;

    public S get() {
        return handlerWeakRef.get();
    }

    public SafeConsumer(S s) {
        handlerWeakRef = new WeakReference<>(s);
    }

    @Override
    public void accept(T t) {
        S s = handlerWeakRef.get();
        if (didAccept(s)) {
            onAccept(s, t);
        }
    }

    protected boolean didAccept(S s) {
        return s != null;
    }

    protected abstract void onAccept(S s, T t);
}
