/*
 * Loads the user's messages page by page from MsgListModule into dataList and lets the fragment
 * mark, delete or bulk-process them. dataList is the same list handed to the adapter built in
 * getAdapter, so every change happens in place and is followed by an adapter notify. pageNum is
 * moved before each request (reset by refresh, incremented by load-more) and then corrected from
 * the server's answer or stepped back on failure. Clicking an unread row marks it read, and
 * long-pressing asks the fragment for a delete confirmation.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.MsgBean;
import com.talmerex.buz.bean.PageListResponse;
import com.talmerex.buz.model.MsgListModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.adapter.MsgListItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.MsgListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgListPresenter extends BasePagePresenter<MsgListFragment> implements OnItemClickListener {
    public MsgListPresenter() {
    }

    public static final String PARAM = "courseInfo";
    /**
     * Never reassigned, because the adapter holds this exact list instance.
     */
    private final List<MsgBean> dataList = new ArrayList<>();

    private MsgListItemAdapter adapter;
    private MsgListModule msgListModule;
    /**
     * 1-based page to request next; 1 means the list is rebuilt from scratch.
     */
    private int pageNum = 1;

    @Override
    public void didOnCreate(Bundle state) {
        msgListModule = new MsgListModule();
    }

    @Override
    public void doInitData() {
        loadList();
    }

    private void loadList() {
        getPage().showCancelableProgress();
        msgListModule.listMsgPage(pageNum, Constance.PAGE_SIZE, "", new JsonCallback<BaseResponse<PageListResponse<MsgBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageListResponse<MsgBean>>> response) {
                getPage().dismissProgressDialog();
                // getData() may be null, which handleResult treats as a failed page.
                handleResult(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponse<PageListResponse<MsgBean>>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
                toastError(response);
                // A failed load-more asks for the same page next time.
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetListFailed();
            }
        });
    }

    /**
     * A null page on the first page drops the loaded rows; on a later page it keeps them and the
     * next load-more asks for that page again. Either way the page is told the load failed.
     */
    private void handleResult(PageListResponse<MsgBean> page) {
        if (page == null) {
            if (1 == pageNum) {
                dataList.clear();
            } else {
                pageNum--;
            }
            getPage().onGetListFailed();
            return;
        }

        // The server's reported page becomes the current one, so the next load-more continues from
        // it.
        pageNum = page.getCurrent();
        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(page.getRecords());
        } else {
            dataList.addAll(dataList.size(), page.getRecords());
        }
        // adapter is used without a null check, so getAdapter must have run before any load
        // returns.
        adapter.notifyDataSetChanged();

        // A full page means more may follow; a shorter page tells the fragment this was the last
        // one.
        getPage()
                .onGetList(page.getRecords().size() >= Constance.PAGE_SIZE);
    }

    public void doOnRefresh() {
        pageNum = 1;
        loadList();
    }

    public void doOnLoadMore() {
        // Incremented before the request; a failure steps it back so the same page is asked for
        // again.
        pageNum++;
        loadList();
    }

    public MsgListItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MsgListItemAdapter(getContext(), dataList, this);
            // A long press only asks the fragment to confirm; deleteMsg is what removes the row.
            adapter.setItemLongClickListener(position -> {
                getPage().showConfirmDialog(position, false);
            });
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        readMsg(position);
    }

    private void readMsg(int position) {
        MsgBean b = dataList.get(position);
        // Read messages need no request, so nothing is shown or sent.
        if (b.isRead()) {
            return;
        }
        getPage().showCancelableProgress();
        msgListModule.readMsg(b.getId(), new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                getPage().dismissProgressDialog();
                // After the server accepts, the row is updated locally and only that item is
                // redrawn instead of reloading the list.
                b.setMessageStatus("01");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(Response<BaseResponse<Object>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * The row is removed by the index captured here, once the server confirms the deletion.
     */
    public void deleteMsg(final int position) {
        MsgBean b = dataList.get(position);
        getPage().showCancelableProgress();
        msgListModule.deleteMsg(b.getId(), new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                getPage().dismissProgressDialog();
                dataList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<Object>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * After success, posts the drawer-toggle event and reloads from the first page.
     */
    public void readAllMsg() {
        msgListModule.readAllMsg(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                EventBus.getDefault().post(new BusEvent<>("EVENT_MSG_LIST_DRAWER_TOGGLE"));
                MsgListPresenter.this.doOnRefresh();
            }
        });
    }

    /**
     * Works like readAllMsg: on success it posts the drawer-toggle event and reloads from page 1.
     * Neither bulk call shows a progress dialog, and failures get only the base callback's
     * handling.
     */
    public void deleteAllMsg() {
        msgListModule.deleteAllMsg(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                EventBus.getDefault().post(new BusEvent<>("EVENT_MSG_LIST_DRAWER_TOGGLE"));
                MsgListPresenter.this.doOnRefresh();
            }
        });
    }

    /**
     * Uses the server's message when a body was parsed, otherwise the HTTP response message.
     */
    private void toastError(Response<BaseResponse<PageListResponse<MsgBean>>> response) {
        if (response.body() == null) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }
}
