/*
 * Base flow-layout widget that renders a list of ILayoutItemBean data as child views of an inner
 * FlowLayout and tracks a separate selection list. Until expanded, it shows at most getRows() ×
 * getColumns() items. Callers fill data with addItemDataList, which also clears the selection,
 * optionally call addSelectedList, then call build(). build creates one view per item through the
 * subclass's buildItemView; items past the collapsed limit are left out and only mark the widget
 * expandable. Selection matches items by equality or by itemContent text, styles them through the
 * subclass hooks, and reports taps to an OnFlowLayoutItemListener according to the SelectModel.
 * The inner layout's width is read at its first pre-draw, and build waits 200 ms if that has not
 * happened yet.
 */
package com.talmerex.base.view;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talmerex.base.R;
import com.talmerex.base.interfaces.IFlowLayout;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Implements OnPreDrawListener only to sample the inner layout's width once; see onPreDraw.
 */
public abstract class BaseFlowLayout extends FrameLayout implements IFlowLayout, ViewTreeObserver.OnPreDrawListener {

    /**
     * Kept so subclasses can inflate views and resolve resources in buildItemView and the styling
     * hooks.
     */
    protected Context context;
    /**
     * When false, onItemViewClicked ignores taps entirely, with no selection change and no
     * listener call.
     */
    private boolean itemClickable = true;

    private static final int DEFAULT_ROWS = 2;
    private static final int DEFAULT_COLUMNS = 3;

    /**
     * The collapsed limit is rows × columns items, read once from the overridable getters during
     * construction; with the defaults that is 2 × 3 = 6.
     */
    private int rows;
    private int columns;
    /**
     * Set by the last createItemViews call: true after an item past the limit was left out, false
     * once an item view was added. shrinkable is its opposite, except before any item is created,
     * when both are false.
     */
    private boolean expandable;
    private boolean shrinkable;

    protected FlowLayout flowLayout;
    /**
     * The inner layout's measured width in pixels; it stays 0 until the first pre-draw, which
     * makes build() defer.
     */
    private int viewWidth;

    private OnFlowLayoutItemListener onItemClickListener;
    // The delayed build whose item views are still to be created, or null.
    private Object pendingBuild;

    public enum SelectModel {
        // 不支持选择
        UnSelectable,
        // 单选
        SingleChoice,
        // 多选
        MultiChoice
    }

    /**
     * Read through getSelectModel, so a subclass that overrides that getter ignores this field.
     */
    private SelectModel selectModel = SelectModel.MultiChoice;

    // 数据列表
    private final List<ILayoutItemBean> dataList = new ArrayList<>();
    // 选中的列表
    private final List<ILayoutItemBean> selectedList = new ArrayList<>();

    public BaseFlowLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, before any subclass field initializer or constructor body.
     * Overrides of getRows, getColumns and setupCustomAnimations therefore must not rely on
     * subclass fields.
     */
    private void init(Context context) {
        this.context = context;

        // With attachToRoot true, the returned view is this widget itself, so the lookup searches
        // the freshly inflated subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_flowlayout, this, true);
        flowLayout = view.findViewById(R.id.flowLayout);

        flowLayout.getViewTreeObserver().addOnPreDrawListener(this);
        rows = getRows();
        columns = getColumns();

        // 设置自定义的属性动画效果
        flowLayout.setLayoutTransition(setupCustomAnimations());
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first, so the width is sampled only at the first draw and later resizes do
        // not update viewWidth; returning true lets that draw go ahead.
        flowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        viewWidth = flowLayout.getMeasuredWidth();
        return true;
    }

    /**
     * Rebuilds every item view from dataList. Selection styling is taken from selectedList, so set
     * that list before calling. Returns this for chaining.
     */
    public BaseFlowLayout build() {

        flowLayout.removeAllViews();
        // Clearing the token makes any delayed build still waiting from an earlier call return
        // without adding views.
        pendingBuild = null;

        // With no width yet, the fixed item width would be computed from 0, so item creation is
        // delayed; with no data, it returns at once with no views.
        if (viewWidth == 0) {
            if (dataList.size() == 0) {
                return this;
            }

            // The posted block reads dataList when it runs, so data replaced or added within the
            // 200 ms is what gets built. A later build() supersedes it, and it then adds nothing.
            final Object build = pendingBuild = new Object();
            ThreadUtil.postOnMainThreadDelayed(() -> {
                if (pendingBuild != build) {
                    return;
                }
                pendingBuild = null;
                for (int i = 0; i < dataList.size(); i++) {
                    createItemViews(i, false);
                }
            }, 200);

        } else {
            // The width is known, so views are created right away; any item past the collapsed
            // limit leaves expandable set.
            for (int i = 0; i < dataList.size(); i++) {
                createItemViews(i, false);
            }
        }

        return this;
    }

    /**
     * With expand false the collapsed limit applies; with true the view is always added. Positions
     * must be created in increasing order, because addView at position needs that index to be at
     * most the current child count.
     */
    private void createItemViews(int position, boolean expand) {
        View view = buildItemView(position, dataList.get(position));

        // The index is looked up at click time rather than captured, so it stays right after
        // earlier views are removed.
        view.setOnClickListener(v -> onItemViewClicked(flowLayout.indexOfChild(v)));

        if (needFix()) {
            // 重新设置 view 的宽度
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view that already has layout params keeps them. Example: with viewWidth 1080,
            // columns 3 and XUtil.dip2px returning 30, each item gets (1080 - 30) / 3 = 350 pixels
            // wide.
            view.setLayoutParams(
                    null == params ? new ViewGroup.LayoutParams((viewWidth - XUtil.dip2px(context, 10)) / columns, ViewGroup.LayoutParams.WRAP_CONTENT) : params);
        }

        // With the defaults, position 6 (the seventh item) is built but not added, and only marks
        // the widget expandable.
        if ((position >= columns * rows) && !expand) {
            expandable = true;
            shrinkable = false;
        } else {
            flowLayout.addView(view, position);

            // Gives items that were already selected their selected style as soon as they appear.
            if (isItemViewSelected(dataList.get(position))) {
                doOnItemViewSelected(position, view);
            }

            expandable = false;
            shrinkable = true;
        }
    }

    private void onItemViewClicked(int position) {
        // indexOfChild returns -1 for a view that is no longer a child; this guard rejects it, as
        // it rejects any index with no data.
        if (!itemClickable || position < 0 || position >= dataList.size()) {
            return;
        }

        View view = flowLayout.getChildAt(position);
        ILayoutItemBean data = dataList.get(position);
        boolean isSelected = isItemViewSelected(data);

        switch (getSelectModel()) {
            // Toggles only the tapped item; other selections stay.
            case MultiChoice:
                if (isSelected) {
                    removeSelectedItem(data);
                    doOnItemViewUnSelected(position, view);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewUnSelected(position, view);
                    }
                } else {
                    selectedList.add(data);
                    doOnItemViewSelected(position, view);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewSelected(position, view);
                    }
                }
                break;

            // Only onItemClick fires, and the selected list is left untouched.
            case UnSelectable:
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view);
                }
                break;

            // Also the fallback for any other mode. Selecting first restyles every shown child as
            // unselected through unSelectAll, so at most one item stays selected.
            case SingleChoice:
            default:
                if (isSelected) {
                    doOnItemViewUnSelected(position, view);
                    removeSelectedItem(data);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewUnSelected(position, view);
                    }
                } else {
                    unSelectAll();
                    doOnItemViewSelected(position, view);
                    selectedList.clear();
                    selectedList.add(data);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewSelected(position, view);
                    }
                }
                break;
        }
    }

    @Override
    public void selectAll() {
        // Works only in multi-choice mode. Every data item enters the selection, including those
        // past the collapsed limit, but only created views are restyled now; the rest get styled
        // when expand creates them.
        if (getSelectModel() != SelectModel.MultiChoice) {
            return;
        }

        selectedList.clear();
        selectedList.addAll(dataList);

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            doOnItemViewSelected(i, flowLayout.getChildAt(i));
        }
    }

    @Override
    public void unSelectAll() {
        // Works in any mode and restyles only the views currently shown.
        selectedList.clear();

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            doOnItemViewUnSelected(i, flowLayout.getChildAt(i));
        }
    }

    @Override
    public void toggle() {
        if (expandable) {
            expand();
        } else if (shrinkable) {
            shrink();
        }
    }

    /**
     * Resumes at the current child count, so only the missing items are created, in order. If none
     * are missing, the flags stay unchanged.
     */
    @Override
    public void expand() {
        if (!expandable) {
            return;
        }

        for (int i = flowLayout.getChildCount(); i < dataList.size(); i++) {
            createItemViews(i, true);
        }
    }

    @Override
    public void shrink() {
        if (!shrinkable) {
            return;
        }

        // Removes views from the last data index down to the limit, which expects one view per
        // data item, as after expand(). Example: 9 items with a 6-item limit remove indices 8, 7
        // and 6. The flags are set inside the loop, so with no more items than the limit nothing
        // changes.
        for (int index = dataList.size() - 1; index >= columns * rows; index--) {
            flowLayout.removeViewAt(index);
            expandable = true;
            shrinkable = false;
        }
    }

    @Override
    public List<ILayoutItemBean> getSelectedList() {
        // Returns the internal list itself, so changes made by the caller change the selection
        // state.
        return selectedList;
    }

    @Override
    public BaseFlowLayout addItemDataList(List<ILayoutItemBean> dataList) {
        // Replaces the data and clears the selection but leaves existing views alone; call build()
        // afterwards, and call addSelectedList after this method.
        this.dataList.clear();
        this.selectedList.clear();
        this.dataList.addAll(dataList);

        return this;
    }

    @Override
    public BaseFlowLayout addSelectedList(List<ILayoutItemBean> selectedList) {
        // Replaces the selection without restyling views; the new styles appear when build()
        // creates the views.
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);

        return this;
    }

    @Override
    public void addItem(ILayoutItemBean data) {

        // The new view goes at the end, or only sets expandable if it falls beyond the collapsed
        // rows. While a delayed build is pending, that build creates it.
        this.dataList.add(data);
        if (pendingBuild == null) {
            createItemViews(dataList.size() - 1, false);
        }

    }

    @Override
    public void removeItem(ILayoutItemBean data) {

        // Matches by itemContent text, where TextUtils.equals treats two nulls as equal, and
        // removes only the first match.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).itemContent(), data.itemContent())) {
                removeAt(i);
                return;
            }
        }

    }

    @Override
    public void removeAt(int position) {

        // Data and view are removed separately. An index past the shown views, such as a collapsed
        // item, removes only the data and its selection entries.
        if (position >= 0 && position < dataList.size()) {
            // 选中列表的下标与数据列表不对应，按内容移除
            removeSelectedItem(this.dataList.remove(position));
        }

        if (position >= 0 && position < flowLayout.getChildCount()) {
            this.flowLayout.removeViewAt(position);
        }

    }

    @Override
    public void clearData() {
        // Empties only dataList; views and the selection stay until build() or unSelectAll.
        dataList.clear();
    }

    @Override
    public List<ILayoutItemBean> getDataList() {
        return dataList;
    }

    /**
     * Tries equals-based contains first, then text matching, so a different object with the same
     * itemContent counts as selected.
     */
    private boolean isItemViewSelected(ILayoutItemBean data) {

        if (selectedList.contains(data)) {
            return true;
        }

        for (ILayoutItemBean itemBean : selectedList) {
            if (TextUtils.equals(itemBean.itemContent(), data.itemContent())) {
                return true;
            }
        }

        return false;

    }

    /**
     * Removes every selection entry whose content matches, so duplicates by content all go.
     */
    private void removeSelectedItem(ILayoutItemBean data) {

        Iterator<ILayoutItemBean> it = selectedList.iterator();

        while (it.hasNext()) {
            if (TextUtils.equals(it.next().itemContent(), data.itemContent())) {
                it.remove();
            }
        }

    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isShrinkable() {
        return shrinkable;
    }

    public BaseFlowLayout setOnItemClickListener(OnFlowLayoutItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

        return this;
    }

    /**
     * Called once per created item with its data index. The returned view gets the fixed column
     * width when it has no layout params and needFix() is true.
     */
    protected abstract View buildItemView(int index, ILayoutItemBean data);

    /**
     * The styling hooks run for created views on tap, in selectAll and unSelectAll, and when an
     * already selected item is created; index is the child index.
     */
    public abstract void doOnItemViewSelected(int index, View view);

    public abstract void doOnItemViewUnSelected(int index, View view);

    /**
     * Called from init. Children scale from 0 to 1 when added and from 1 to 0 when removed, using
     * the transition's default durations for those phases.
     */
    protected LayoutTransition setupCustomAnimations() {
        LayoutTransition transition = new LayoutTransition();

        Animator animIn = ObjectAnimator
                .ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f))
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, animIn);

        Animator animOut = ObjectAnimator
                .ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f))
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, animOut);

        return transition;
    }

    /**
     * Read once in init. An override changes the collapsed limit, and a columns override also
     * changes the fixed item width.
     */
    protected int getRows() {
        return DEFAULT_ROWS;
    }

    protected int getColumns() {
        return DEFAULT_COLUMNS;
    }

    /**
     * When true, items without layout params get an equal share of the width per column.
     */
    protected boolean needFix() {
        return true;
    }

    protected SelectModel getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(SelectModel selectModel) {
        this.selectModel = selectModel;
    }

    /**
     * Takes effect on the next tap; it does not restyle anything.
     */
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    /**
     * onItemViewSelected and onItemViewUnSelected fire in the two choice modes, and onItemClick
     * fires only in UnSelectable; selectAll and unSelectAll call none of them.
     */
    public interface OnFlowLayoutItemListener {
        void onItemViewSelected(int index, View view);

        void onItemViewUnSelected(int index, View view);

        void onItemClick(int position, View view);
    }

}
