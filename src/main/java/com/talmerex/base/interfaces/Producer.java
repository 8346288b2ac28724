/*
 * Returns a value of type T from send, with no input.
 */
package com.talmerex.base.interfaces;

public interface Producer<T> {

    T send();
}
