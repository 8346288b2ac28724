/*
 * Manages a flow layout's item list and selection, with expand, shrink and toggle. addItemDataList
 * and addSelectedList return a BaseFlowLayout, so calls can be chained.
 */
package com.talmerex.base.interfaces;

import com.talmerex.base.view.BaseFlowLayout;

import java.util.List;

public interface IFlowLayout {

    void addItem(ILayoutItemBean bean);

    BaseFlowLayout addItemDataList(List<ILayoutItemBean> list);

    List getSelectedList();

    BaseFlowLayout addSelectedList(List<ILayoutItemBean> list);

    List<ILayoutItemBean> getDataList();

    void clearData();

    void removeAt(int index);

    void removeItem(ILayoutItemBean bean);

    void selectAll();

    void unSelectAll();

    void toggle();

    void expand();

    void shrink();

}
