/*
 * Takes one value of type T; SafeConsumer implements it.
 */
package com.talmerex.base.interfaces;

public interface Consumer<T> {

    void accept(T t);
}
