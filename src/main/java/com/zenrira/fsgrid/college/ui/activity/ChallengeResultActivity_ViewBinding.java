/*
 * Attaches the result screen's image, five text views and three click targets to the activity. A
 * private field keeps each clicked view so that unbind can remove its listener. The constructor
 * finds every view and installs a debounced listener that calls goHome, doAgain or onLeftClick.
 * unbind nulls the activity fields and detaches the listeners, so the views keep no reference to
 * the finished activity.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ChallengeResultActivity_ViewBinding implements Unbinder {
    private ChallengeResultActivity target;

    private View goHomeView;
    private View doAgainView;
    private View leftClickView;

    public ChallengeResultActivity_ViewBinding(ChallengeResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChallengeResultActivity_ViewBinding(final ChallengeResultActivity target, View source) {
        this.target = target;

        // view is reused for each clickable lookup before its reference is copied into the
        // matching field.
        View view;
        target.imageResult = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'imageResult'", ImageView.class);
        target.txtCorrectCount = Utils.findRequiredViewAsType(source, R.id.txt_correct_count, "field 'txtCorrectCount'", TextView.class);
        target.txtResultMessage = Utils.findRequiredViewAsType(source, R.id.txt_result_message, "field 'txtResultMessage'", TextView.class);
        target.txtHistoryHighest = Utils.findRequiredViewAsType(source, R.id.txt_history_highest, "field 'txtHistoryHighest'", TextView.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
        target.txtOverCount = Utils.findRequiredViewAsType(source, R.id.txt_over_count, "field 'txtOverCount'", TextView.class);
        // These lookups throw if the layout lacks the id. The "method ..." text names the handler
        // in that error.
        view = Utils.findRequiredView(source, R.id.txt_go_home, "method 'goHome'");
        goHomeView = view;
        // Debouncing stops a double tap from calling the handler twice, which matters for doAgain
        // because it starts a new screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_again, "method 'doAgain'");
        doAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doAgain();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        leftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChallengeResultActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageResult = null;
        target.txtCorrectCount = null;
        target.txtResultMessage = null;
        target.txtHistoryHighest = null;
        target.txtScore = null;
        target.txtOverCount = null;

        // Listeners are set to null so that the views no longer hold the anonymous classes, which
        // capture the activity.
        goHomeView.setOnClickListener(null);
        goHomeView = null;
        doAgainView.setOnClickListener(null);
        doAgainView = null;
        leftClickView.setOnClickListener(null);
        leftClickView = null;
    }
}
