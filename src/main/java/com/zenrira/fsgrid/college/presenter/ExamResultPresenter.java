/*
 * Backs the result page. It takes the exam result from the intent and requests the evaluation type
 * list. When the response code is 0, it passes both to the page together; any other code leaves
 * the page without data.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.ExamResultBean;
import com.talmerex.buz.model.CommonModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.ui.activity.ExamResultActivity;

import java.util.List;

public class ExamResultPresenter extends BasePagePresenter<ExamResultActivity> {

    public static final String PARAM = "ExamResult";
    private ExamResultBean examResult;
    CommonModule commonModule;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // Read before the request so the callback can pass it along with the types.
        examResult = getPage().getIntent().getParcelableExtra(PARAM);
        commonModule = new CommonModule();
        getExamEvaluationType();
    }

    public void getExamEvaluationType() {
        commonModule.getExamEvaluationType(new JsonCallback<BaseResponse<List<EnumTypeBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<EnumTypeBean>>> response) {
                // Only response code 0 forwards the data; other codes are ignored silently.
                if (response.body().getCode() == 0) {
                    List<EnumTypeBean> data = response.body().getData();

                    getPage().onGetResult(examResult, data);

                }
            }
        });
    }
}
