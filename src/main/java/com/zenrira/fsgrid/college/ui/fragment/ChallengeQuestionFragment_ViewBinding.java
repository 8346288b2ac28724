/*
 * Binds ChallengeQuestionFragment's view fields to views found under the source view, and sends
 * clicks on the confirm view to onConfirmClick through a debouncing listener. unbind() undoes this
 * exactly once: it clears the fragment's fields and the click listener, and any later call throws
 * IllegalStateException.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ChallengeQuestionFragment_ViewBinding implements Unbinder {
    private ChallengeQuestionFragment target;

    /**
     * Kept so that unbind() can remove the click listener from the same view it was set on.
     */
    private View viewConfirm;

    public ChallengeQuestionFragment_ViewBinding(final ChallengeQuestionFragment target, View source) {
        this.target = target;

        target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_exam_type, "field 'txtType'", TextView.class);
        target.txtExamName = Utils.findRequiredViewAsType(source, R.id.txt_exam_name, "field 'txtExamName'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_exam, "field 'frameLayout'", FrameLayout.class);
        target.containerAnswer = Utils.findRequiredViewAsType(source, R.id.container_answer, "field 'containerAnswer'", LinearLayout.class);
        target.containerAnswerDetail = Utils.findRequiredViewAsType(source, R.id.container_answer_analyzing, "field 'containerAnswerDetail'", LinearLayout.class);
        target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
        target.txtAnswerAnalyzing = Utils.findRequiredViewAsType(source, R.id.txt_answer_analyzing, "field 'txtAnswerAnalyzing'", TextView.class);
        // The confirm view is looked up once and serves both as the btnConfirm field and as the
        // click target. The description string names both so that a missing view produces a clear
        // error.
        View confirmView = Utils.findRequiredView(source, R.id.txt_multi_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
        target.btnConfirm = Utils.castView(confirmView, R.id.txt_multi_confirm, "field 'btnConfirm'", TextView.class);
        viewConfirm = confirmView;
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the field is nulled before anything is cleared.
        // This makes the binding single-use: a second unbind fails the null check.
        ChallengeQuestionFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtType = null;
        target.txtExamName = null;
        target.frameLayout = null;
        target.containerAnswer = null;
        target.containerAnswerDetail = null;
        target.txtAnswer = null;
        target.txtAnswerAnalyzing = null;
        target.btnConfirm = null;

        // The listener is removed after the fields are cleared, so the view no longer refers back
        // to the fragment.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
