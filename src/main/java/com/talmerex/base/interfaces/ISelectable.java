/*
 * Tracks a select mode, toggling and bulk selection of E elements.
 */
package com.talmerex.base.interfaces;

import java.util.List;

public interface ISelectable<E> {

    boolean isSelectModel();

    void toggleSelected();

    void selectAll(List<E> list);

    void unSelectAll();

    List<E> getSelectedList();


}
