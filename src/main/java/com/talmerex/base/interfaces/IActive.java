/*
 * Reports whether a page is active; SafeActiveConsumer delivers only while it is.
 */
package com.talmerex.base.interfaces;

public interface IActive {

    boolean isPageActive();
}
