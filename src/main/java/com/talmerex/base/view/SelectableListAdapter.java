/*
 * RecyclerView adapter base that adds a select mode to a list of items and keeps the chosen items
 * in its own list. Subclasses create and bind holders and draw the selected or unselected look.
 * This class attaches the click handlers that toggle an item, report the list through
 * onSelectedListChanged and refresh every row. Binding any row outside select mode empties the
 * selection.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talmerex.base.interfaces.ISelectable;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<VH extends RecyclerView.ViewHolder, B> extends RecyclerView.Adapter<VH> implements
        ISelectable<B> {
    protected Context context;
    private boolean isSelectModel;
    /**
     * Membership is tested with contains and remove, so two equal items in dataList show and
     * toggle as one selection.
     */
    private List<B> selectedList;
    private List<B> dataList;

    public SelectableListAdapter(Context context, List<B> dataList) {
        this.context = context;
        this.dataList = dataList;
        // A null list is replaced by an empty one, so getItemCount returns 0 and getDataList never
        // returns null.
        if (this.dataList == null) this.dataList = new ArrayList<>();
        selectedList = new ArrayList<>();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        doBindViewHolder(holder, position);
        // Click listeners are attached only in select mode and are rebound on every bind. Each
        // listener captures the item at this bind's position, and does nothing once select mode
        // is left.
        if (isSelectModel) {
            B b = dataList.get(position);
            // With NO_ID the whole row toggles selection. Otherwise only the view with the returned
            // id does, and that view must exist in every row.
            if (selectViewId() == View.NO_ID) {
                holder.itemView.setOnClickListener(v -> {
                    if (!isSelectModel) {
                        return;
                    }
                    if (selectedList.contains(b)) {
                        selectedList.remove(b);
                    } else {
                        selectedList.add(b);
                    }
                    // The listener hears of the change before the refresh, and
                    // notifyDataSetChanged rebinds all rows so each one redraws its own state.
                    onSelectedListChanged(selectedList);
                    notifyDataSetChanged();
                });
            } else {
                holder.itemView.findViewById(selectViewId()).setOnClickListener(v -> {
                    if (!isSelectModel) {
                        return;
                    }
                    if (selectedList.contains(b)) {
                        selectedList.remove(b);
                    } else {
                        selectedList.add(b);
                    }
                    onSelectedListChanged(selectedList);
                    notifyDataSetChanged();
                });
            }
            // The look is reapplied on every bind because a recycled holder may still show the
            // state of an earlier item.
            if (selectedList.contains(b)) {
                onItemViewSelected(holder);
            } else {
                onItemViewUnSelected(holder);
            }
        } else {
            // Outside select mode every bind clears the list and notifies again, so leaving select
            // mode empties the selection once rows rebind.
            selectedList.clear();
            onSelectedListChanged(selectedList);
        }
    }

    protected abstract VH getViewHolder(ViewGroup parent, int viewType);

    protected void onSelectedListChanged(List<B> selectedList) {
    }

    protected abstract void onItemViewSelected(VH holder);

    protected abstract void onItemViewUnSelected(VH holder);

    protected void doBindViewHolder(VH holder, int position) {
    }

    protected int selectViewId() {
        return View.NO_ID;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public B getItemData(int position) {
        return dataList.get(position);
    }

    public List<B> getDataList() {
        return dataList;
    }

    @Override
    public void toggleSelected() {
        // Flips the mode both ways, and rows pick up the new mode only when the refresh rebinds
        // them.
        this.isSelectModel = !this.isSelectModel;
        notifyDataSetChanged();
    }

    @Override
    public void selectAll(List<B> allList) {
        // Enters select mode first, so the refresh below does not clear the new selection while
        // binding.
        if (!isSelectModel) {
            toggleSelected();
        }
        selectedList.clear();
        // Replaces any prior selection; passing getDataList() selects every row.
        selectedList.addAll(allList);
        notifyDataSetChanged();
        onSelectedListChanged(selectedList);
    }

    @Override
    public void unSelectAll() {
        selectedList.clear();
        notifyDataSetChanged();
        onSelectedListChanged(selectedList);
    }

    @Override
    public List<B> getSelectedList() {
        // Returns the internal list itself, so a caller's changes alter the selection directly.
        return selectedList;
    }

    @Override
    public boolean isSelectModel() {
        return isSelectModel;
    }
}
