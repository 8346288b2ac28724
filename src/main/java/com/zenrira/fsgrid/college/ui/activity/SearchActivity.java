/*
 * Search screen with a text box, a flow of local history entries and a result list. Every change
 * to the input text goes to SearchPresenter. The presenter answers through onSearchEnd with
 * results and onGetLocalHistory with saved queries. SearchActivity_ViewBinding fills the annotated
 * fields and forwards typing and clicks to the methods here.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.presenter.SearchPresenter;
import com.zenrira.fsgrid.college.ui.adapter.SearchResultAdapter;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;
import com.zenrira.fsgrid.college.ui.views.ImageTextFlowLayout;
import com.zenrira.fsgrid.college.ui.views.TextFlowLayout;

import java.util.List;

public class SearchActivity extends BaseFragmentActivity<SearchPresenter> implements OnItemClickListener {

    @BindView(R.id.recycler_view_search_result)
    RecyclerView searchRecyclerView;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.flow_local_history)
    TextFlowLayout flowLocalHistory;
    private SearchResultAdapter adapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(context()));
        // Tapping a history entry only fills the input; the text change then triggers a search
        // through onInputTextChanged.
        flowLocalHistory.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                editSearch.setText(flowLocalHistory.getDataList().get(position).itemContent());
            }
        });
    }


    public void onSearchEnd(List<CourseItemBean> courseList) {
        // The adapter is built once from the first result list; later calls pass no new list to it
        // and only ask it to redraw.
        if (null == adapter) {
            adapter = new SearchResultAdapter(context(), courseList, this);
            searchRecyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Only the position is forwarded; the presenter maps it to a result item.
        getPresenter().onSearchResultClick(position);
    }

    /**
     * The change details are ignored, and the whole current text is sent on every edit.
     */
    public void onInputTextChanged(CharSequence s, int start, int before, int count) {
        getPresenter().doOnTextChanged(editSearch.getText().toString());
    }

    @OnClick(R.id.image_clear_search)
    public void clearInput() {
        // Clearing the text also fires the text watcher, so the presenter receives an empty query.
        editSearch.setText("");
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @OnClick(R.id.image_clear_history)
    public void onDeleteHistoryClick() {
        DeleteDialog.Builder builder = new DeleteDialog.Builder(context());
        builder.setTitleText(getString(R.string.text_course_delete_history));
        // On confirmation the presenter deletes the stored history first, then the history views
        // are removed from the layout.
        builder.setPositiveListener((dialog, which) -> {
                    getPresenter().deleteRecordHistory();
                    flowLocalHistory.removeAllViewsInLayout();
                }).create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter onInitPresenter() {
        return new SearchPresenter();
    }

    public static void toMe(Context context, CourseItemBean bean) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("CourseInfo", bean);
        // With SINGLE_TOP, starting this while a SearchActivity is already on top reuses it
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void onGetLocalHistory(List<ILayoutItemBean> courseLocalHistory) {
        // Empty history hides the flow; otherwise the items are added and the layout is rebuilt
        // with build().
        if (XUtil.isEmpty(courseLocalHistory)) {
            flowLocalHistory.setVisibility(View.GONE);
        } else {
            flowLocalHistory.setVisibility(View.VISIBLE);
            flowLocalHistory.addItemDataList(courseLocalHistory).build();
        }
    }
}
