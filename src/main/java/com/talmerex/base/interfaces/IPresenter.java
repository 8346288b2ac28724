/*
 * Empty marker interface that PagePresenter extends.
 */
package com.talmerex.base.interfaces;

public interface IPresenter{
}
