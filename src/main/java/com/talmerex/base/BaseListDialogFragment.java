/*
 * Dialog-fragment base that wraps a header-capable RecyclerView in a pull-to-refresh layout. Once
 * the parent's activity-created step is done, init sends refresh and load-more callbacks to the
 * abstract doOnRefresh and doOnLoadMore, adds the empty view, headers and footers, and only then
 * asks the subclass for its adapter and attaches it with a layout manager. The view fields come
 * from binding the fragment_list layout, so they are non-null only after binding and before
 * unbinding. The bound title bar is handed to the parent through buildTitleBar.
 */
package com.talmerex.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 为了封装 RecyclerView, RefreshLayout
 *
 */
public abstract class BaseListDialogFragment<P extends PagePresenter, A extends RecyclerView.Adapter<?>> extends BaseDialogFragment<P>
        implements OnRefreshListener, OnLoadMoreListener{

    /**
     * 标题栏对象
     */
    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    /**
     * The refresh callbacks of this layout are wired to this fragment in init.
     */
    @BindView(R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    /**
     * RecyclerView Wrapper对象
     * 使用 HeaderRecyclerView 封装列表：支持 添加Header、添加Footer等；
     */
    @BindView(R.id.recycler_view)
    protected HeaderRecyclerView recyclerView;
    @BindView(R.id.recycler_view_container)
    protected RelativeLayout recyclerContainer;

    /**
     * Null until init stores the result of getAdapter.
     */
    protected A adapter;

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);
        // init runs after the parent's handling, so the subclass's adapter is not created until
        // this point.
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // A ClassicsHeader is installed as the pull-down header each time init runs.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this.context()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Empty view, headers and footers go in before the adapter is attached.
        addEmptyView();
        addHeaders();
        addFooters();

        // getAdapter is called once here, and the same instance is kept in adapter.
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager());
    }

    /**
     * RefreshLayout 刷新回调
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        doOnRefresh(refreshLayout);
    }

    /**
     * RefreshLayout 上拉加载回调
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        doOnLoadMore(refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        // The binding looks up title_bar, refreshLayout, recycler_view and recycler_view_container
        // as required views, so a subclass layout must contain all four ids.
        return R.layout.fragment_list;
    }

    /**
     * 布局管理器
     */
    protected RecyclerView.LayoutManager layoutManager() {
        // Default is a vertical linear list; override for grids or other layouts.
        return new LinearLayoutManager(context());
    }

    // Adapter

    /**
     * 获取 Adapter 对像
     */
    protected abstract A getAdapter();

    // HeaderView and FooterView

    /**
     * RecyclerView Header
     */
    private void addHeaders() {
        List<View> headers = headers();
        // If XUtil.isEmpty reports the list empty, nothing is added; otherwise headers are added
        // in list order.
        if (XUtil.isEmpty(headers)) {
            return;
        }
        for (View header: headers) {
            this.recyclerView.addHeaderView(header);
        }
    }

    /**
     * 获取 HeaderView 数组
     */
    protected List<View> headers() {
        // Default null means no headers.
        return null;
    }

    /**
     * RecyclerView Footer
     */
    private void addFooters() {
        List<View> footers = footers();
        // Footers follow the same rule as headers: nothing is added when the list is empty,
        // otherwise they are added in order.
        if (XUtil.isEmpty(footers)) {
            return;
        }
        for (View footer: footers) {
            this.recyclerView.addFooterView(footer);
        }
    }

    /**
     * 获取 FooterView 数组
     */
    protected List<View> footers() {
        return null;
    }

    // 空视图

    /**
     * 展示空界面
     */
    protected void addEmptyView() {
        // An override of emptyView that returns null skips the empty view entirely.
        View emptyView = emptyView();
        if (emptyView != null) {
            // Fills the container and starts hidden; the view is then handed to
            // recyclerView.setEmptyView.
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            recyclerContainer.addView(emptyView);
            recyclerView.setEmptyView(emptyView);
        }
    }

    /**
     * 创建空界面
     * @return 空界面
     */
    protected View emptyView() {
        // Inflated without a parent, which is why addEmptyView sets its layout params.
        View retryView = LayoutInflater.from(this.context()).inflate(R.layout.layout_empty_default, null);
        TextView textView = retryView.findViewById(R.id.default_empty_content);
        textView.setText(defaultEmptyContent());
        ImageView imageView = retryView.findViewById(R.id.default_empty_icon);
        imageView.setImageResource(defaultEmptyIconResId());
        // The whole empty view is the retry target, and a tap reaches doOnRetry.
        retryView.setOnClickListener(v -> {
            doOnRetry();
        });
        return retryView;
    }

    /**
     * 空提示信息
     */
    protected String defaultEmptyContent() {
        return getString(R.string.empty_default);
    }

    /**
     * 空界面图标
     */
    protected int defaultEmptyIconResId() {
        return R.drawable.common_retry_default;
    }

    /**
     * 空界面点击事件
     */
    protected void doOnRetry() {

    }

    // Abs

    protected abstract void doOnRefresh(@NonNull RefreshLayout refreshLayout);

    /**
     * Called on every load-more pull with the same layout, which the subclass uses to end the
     * loading state.
     */
    protected abstract void doOnLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    protected TitleBar buildTitleBar() {
        // Hands the bound title bar to the parent's title-bar setup.
        return titleBar;
    }
}
