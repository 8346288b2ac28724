/*
 * Declares one cancel operation taking no arguments and returning nothing.
 */
package com.talmerex.base.interfaces;

public interface Cancelable {

    void cancel();
}
