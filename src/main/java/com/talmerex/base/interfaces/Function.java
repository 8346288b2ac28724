/*
 * Maps one input of type T to a result of type R.
 */
package com.talmerex.base.interfaces;

public interface Function<T, R> {

    R apply(T t);
}
