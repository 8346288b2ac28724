/*
 * Connects a SearchActivity to its views: it fills the three view fields, attaches a text watcher
 * to the search box and click listeners to three buttons. All lookups happen once in the
 * constructor against a source view. unbind undoes every field and listener so the views no longer
 * reference the activity.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.TextFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View titleBarLeftView;
    private View clearHistoryView;
    private View clearSearchView;
    private View editSearchView;
    private TextWatcher editSearchTextWatcher;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an exception naming the field or method in the given
        // description when the id is missing or has the wrong type.
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_search_result, "field 'searchRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onInputTextChanged'");
        target.editSearch = Utils.castView(view, R.id.edit_search, "field 'editSearch'", EditText.class);
        // The view is kept so unbind can remove the same watcher instance from it.
        editSearchView = view;
        editSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged is forwarded; the before and after callbacks are left empty.
                target.onInputTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editSearchTextWatcher);
        target.flowLocalHistory = Utils.findRequiredViewAsType(source, R.id.flow_local_history, "field 'flowLocalHistory'", TextFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.image_clear_search, "method 'clearInput'");
        clearSearchView = view;
        // Debouncing listeners drop repeated taps that arrive before the previous click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearInput();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        titleBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_clear_history, "method 'onDeleteHistoryClick'");
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteHistoryClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind on the same binding throws, since target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchRecyclerView = null;
        target.editSearch = null;
        target.flowLocalHistory = null;

        ((TextView) editSearchView).removeTextChangedListener(editSearchTextWatcher);
        editSearchTextWatcher = null;
        editSearchView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
