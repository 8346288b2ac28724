/*
 * Backs one paged list fragment whose rows come from one of four sources: the exam list under
 * theme "02", the exam list under theme "01", the error list or the favourite list. One adapter is
 * created on first request and shares dataList. Its runtime type then chooses the network call in
 * doGetData and the tap action in onItemClick. Every list call reads pageNum, and handleResult
 * either replaces or appends rows and tells the page whether load-more should stay on. Starting an
 * exam goes through startExam, which either asks the server for a new attempt or asks for the
 * remaining time, then opens the detail screen with a limit in milliseconds.
 */
package com.zenrira.fsgrid.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.bean.ExamListResponse;
import com.talmerex.buz.bean.ExamStatusBean;
import com.talmerex.buz.bean.StartExamResponse;
import com.talmerex.buz.model.ExamNetModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.ui.activity.ExamDetailActivity;
import com.zenrira.fsgrid.college.ui.activity.FavouriteExamDetailActivity;
import com.zenrira.fsgrid.college.ui.adapter.ErrorListAdapter;
import com.zenrira.fsgrid.college.ui.adapter.ExamListAdapter;
import com.zenrira.fsgrid.college.ui.adapter.FavouriteListAdapter;
import com.zenrira.fsgrid.college.ui.adapter.PracticeListAdapter;
import com.zenrira.fsgrid.college.ui.fragment.PracticeListFragment;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;
import com.zenrira.fsgrid.college.ui.views.StartExamDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseExamListPresenter extends BasePagePresenter<PracticeListFragment> {


    /**
     * Set by whichever get…Adapter getter runs first and never replaced, so that first call fixes
     * the list's behaviour; later getters return this same instance whatever its type.
     */
    private PracticeListAdapter adapter;

    private final ExamNetModule examNetModule = new ExamNetModule();
    /**
     * The adapter is built on this same list, so edits here show once notifyDataSetChanged runs.
     */
    private final List<ExamBean> dataList = new ArrayList<>();

    /**
     * Answer-sheet id of the exam being opened; taken from the tapped row in startExam and
     * overwritten by the server's id when a new attempt is created.
     */
    private String paperAnsId;
    /**
     * 1-based page to request next; reset to 1 on resume and refresh, raised by load-more, and
     * then replaced by the page number the server reports.
     */
    private int pageNum=1;

    public void doGetData() {
        // Until one of the adapter getters has run there is no way to tell which list to load, so
        // nothing is requested.
        if(null==adapter){
            return;
        }
        // The adapter subtype picks the source; a plain PracticeListAdapter falls through to theme
        // "01".
        if(adapter instanceof ExamListAdapter){
            getExamList("02");
        }else if(adapter instanceof ErrorListAdapter){
            getErrorList();
        }else if(adapter instanceof FavouriteListAdapter){
            getFavourite();
        }else{
            getExamList("01");
        }
    }

    @Override
    public void didOnResume() {
        // Each resume reloads from page 1, so handleResult replaces dataList instead of appending.
        pageNum = 1;
        doGetData();
    }


    public PracticeListAdapter getAdapter() {
        return adapter;
    }

    public PracticeListAdapter getTestAdapter() {
        if(adapter==null){
            adapter = new PracticeListAdapter(getContext(), dataList,getPage());
        }
        return adapter;
    }

    public PracticeListAdapter getExamAdapter() {
        if(adapter==null){
            adapter = new ExamListAdapter(getContext(), dataList,getPage());
        }
        return adapter;
    }

    public PracticeListAdapter getErrorAdapter() {
        if(adapter==null){
            adapter = new ErrorListAdapter(getContext(), dataList,getPage());
        }
        return adapter;
    }
    public PracticeListAdapter getFavouriteAdapter() {
        if(adapter==null){
            adapter = new FavouriteListAdapter(getContext(), dataList,getPage());
        }
        return adapter;
    }

    /**
     * Shows a cancelable progress dialog, fetches page pageNum of Constance.PAGE_SIZE rows for the
     * theme and passes the response to handleResult; getErrorList and getFavourite follow the same
     * steps against their own endpoints.
     */
    public void getExamList(String theme) {
        getPage().showCancelableProgress();
        examNetModule.getExamList(theme,pageNum, Constance.PAGE_SIZE, new AppCallback<ExamListResponse>() {
            @Override
            protected void doOnSuccess(ExamListResponse examListResponse) {
                getPage().dismissProgressDialog();
                handleResult(examListResponse);
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                // A failed load-more asks for the same page next time.
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetExamListFailed();
            }
        });
    }

    public void getErrorList() {
        getPage().showCancelableProgress();
        examNetModule.getErrorExamList(pageNum, Constance.PAGE_SIZE, new AppCallback<ExamListResponse>() {
            @Override
            protected void doOnSuccess(ExamListResponse examListResponse) {
                getPage().dismissProgressDialog();
                handleResult(examListResponse);
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                // A failed load-more asks for the same page next time.
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetExamListFailed();
            }
        });
    }

    public void getFavourite() {
        getPage().showCancelableProgress();
        examNetModule.getFavouriteList(pageNum, Constance.PAGE_SIZE, new AppCallback<ExamListResponse>() {
            @Override
            protected void doOnSuccess(ExamListResponse examListResponse) {
                getPage().dismissProgressDialog();
                handleResult(examListResponse);
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                // A failed load-more asks for the same page next time.
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetExamListFailed();
            }
        });
    }

    /**
     * A null response clears the list only when page 1 was requested; on a later page the rows
     * already loaded stay and that page is asked for again next time. The page reports failure
     * either way.
     */
    private void handleResult(ExamListResponse response){
        // Assumed true and cleared only when a page comes back short.
        boolean hasMore = true;
        if(null == response){
            if(1 == pageNum){
                dataList.clear();
            }else{
                pageNum--;
            }
            getPage().onGetExamListFailed();
            return;
        }
        // The server's page number wins over the one requested, so later load-more requests
        // continue from what was actually returned.
        pageNum = response.getCurrent();
        if(1 == pageNum){
            dataList.clear();
            dataList.addAll(response.getRecords());
        }else{
            // Appends at the end: with 20 rows loaded and a later page of 10 records, the new rows
            // land at indexes 20 to 29.
            dataList.addAll(dataList.size(),response.getRecords());
        }

        adapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE is taken as the last one; a full page keeps load-more on
        // even if the next page turns out empty.
        if(response.getRecords().size()<Constance.PAGE_SIZE){
            hasMore = false;
        }
        getPage().onGetExamListSuccess(hasMore);
    }

    /**
     * Error rows open the detail screen directly, exam rows first check the attempt limit with the
     * server, favourite rows open the favourite detail screen, and any other row starts the exam
     * at once.
     */
    public void onItemClick(final int position) {

        if(adapter instanceof ErrorListAdapter){
            ExamDetailActivity.toMe(getContext(),dataList.get(position),null,0,true);
        }else if(adapter instanceof ExamListAdapter){
            examNetModule.getExamPaperMaxLimit(dataList.get(position).getId(), new AppCallback<ExamStatusBean>() {
                @Override
                protected void doOnSuccess(ExamStatusBean examStatusBean) {
                    getPage().dismissProgressDialog();
                    // When the limit is reached the server's info text is shown in a one-button
                    // dialog and nothing is started.
                    if(examStatusBean.isReachMaxTimes()){
                        new DeleteDialog.Builder(getContext())
                                .setTitleText(examStatusBean.getInfo())
                                .setPositiveText("确定")
                                .create()
                                .show();
                    }else{
                        // A true status goes through StartExamDialog, whose positive button calls
                        // startExam; otherwise the exam starts with no prompt.
                        if(dataList.get(position).getPaperAnsStatus()){
                            StartExamDialog.Builder builder = new StartExamDialog.Builder(getContext());
                            builder.setExamBean(getDataList().get(position));
                            builder.setPositiveListener((dialog, which) -> startExam(position)).create();
                        }else{
                            startExam(position);
                        }
                    }

                }

                @Override
                protected void doOnError(String msg) {
                    getPage().dismissProgressDialog();
                    toast(msg);
                }
            });
        }else if(adapter instanceof FavouriteListAdapter){
            FavouriteExamDetailActivity.toMe(getContext(),dataList.get(position));
        }else{
            startExam(position);
        }
    }

    public List<ExamBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the row's answer-sheet id, then picks the path from its status: true asks the server
     * for a new attempt through doStartExam, false goes through getExamStatus first.
     */
    public void startExam(int position) {
        ExamBean examBean = dataList.get(position);
        if(examBean == null){
            return;
        }
        paperAnsId = examBean.getPaperAnsId();
        if(examBean.getPaperAnsStatus()){
            doStartExam(examBean);
        }else{
            getExamStatus(examBean);
        }
    }

    private void doStartExam(ExamBean examBean) {
        getPage().showCancelableProgress();
        examNetModule.startExam(examBean.getId(), examBean.getClassificationCode(),examBean.getThemeType(),
                new AppCallback<StartExamResponse>() {
            @Override
            protected void doOnSuccess(StartExamResponse startExamResponse) {
                getPage().dismissProgressDialog();
                // Exam time is treated as minutes and turned into milliseconds: 90 gives
                // 90*60*1000 = 5,400,000. The 60L keeps the product in long arithmetic.
                long mls = examBean.getExamTime()*60L*1000;
                if(null != startExamResponse){
                    // Without a response body the row's id, stored earlier by startExam, is passed
                    // on instead.
                    paperAnsId = startExamResponse.getId();
                }
                ExamDetailActivity.toMe(getContext(),examBean,paperAnsId,mls);
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
            }
        });
    }

    private void getExamStatus(ExamBean examBean) {
        getPage().showCancelableProgress();
        // Sends the row's answer start date and its exam time as text; the reply decides between
        // opening the detail screen with a remaining time and starting a new attempt.
        examNetModule.getExamStatus(examBean.getAnsStartDate(),String.valueOf(examBean.getExamTime()),new AppCallback<ExamStatusBean>() {
            @Override
            protected void doOnSuccess(ExamStatusBean examStatusBean) {
                getPage().dismissProgressDialog();
                if(null == examStatusBean){
                    // With no status from the server the remaining time comes from the row: 1 h 2
                    // min 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms.
                    long mls = examBean.getHour()*60L*60*1000 + examBean.getMinute()*60L*1000 + examBean.getSecond()*1000L;
                    //continue
                    ExamDetailActivity.toMe(getContext(),examBean,paperAnsId,mls);
                }else{
                    // A true status from the server sends the exam down the new-attempt path, just
                    // as a true row status does in startExam.
                    if(examStatusBean.getPaperAnsStatus()){
                        doStartExam(examBean);
                    }else{
                        //continue
                        long mls = examStatusBean.getHour()*60L*60*1000 +
                                examStatusBean.getMinute()*60L*1000 + examStatusBean.getSecond()*1000L;
                        ExamDetailActivity.toMe(getContext(),examBean,paperAnsId,mls);
                    }
                }
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
            }
        });
    }

    /**
     * Pull-to-refresh behaves like a resume, restarting at page 1 so handleResult replaces rows
     * rather than appending.
     */
    public void doOnRefresh(){
        pageNum = 1;
        doGetData();
    }

    /**
     * Load more asks for the page after the last one the server reported.
     */
    public void doOnLoadMore(){
        // If this request fails, doOnError or handleResult steps pageNum back.
        pageNum++;
        doGetData();
    }
}
