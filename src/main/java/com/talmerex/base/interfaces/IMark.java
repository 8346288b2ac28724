/*
 * Supplies an object that SafeFragmentMarkConsumer compares by reference identity.
 */
package com.talmerex.base.interfaces;

public interface IMark {

    Object mark();
}
