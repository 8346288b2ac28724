/*
 * Shows the outcome of a finished challenge from a ChallengeResponse passed in the intent. It
 * fills the score, the history best and the share of other participants beaten, and picks the
 * image and message by whether a new record was set. Three buttons either close the screen or
 * start a new challenge.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.bean.ChallengeResponse;
import com.zenrira.fsgrid.college.R;

public class ChallengeResultActivity extends BaseFragmentActivity {
    @BindView(2131427551)
    ImageView imageResult;
    @BindView(2131427859)
    TextView txtCorrectCount;
    @BindView(2131427915)
    TextView txtResultMessage;
    @BindView(2131427898)
    TextView txtHistoryHighest;
    @BindView(2131427916)
    TextView txtScore;
    @BindView(2131427905)
    TextView txtOverCount;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // This needs the "ExamResult" extra set by toMe. Without it, response is null and the
        // lines below fail.
        ChallengeResponse response = getIntent().getParcelableExtra("ExamResult");
        txtScore.setText(String.valueOf(response.getSuccessTotal()));
        txtCorrectCount.setText(String.valueOf(response.getSuccessTotal()));
        txtHistoryHighest.setText(
                String.format(getString(R.string.text_result_history), response.getHighestAnswerTotal())
        );

        txtOverCount.setText(String.format(getString(R.string.text_result_over), response.getPercentage()));
        // One flag drives both the image choice here and the message below, so the two always
        // agree.
        imageResult.setImageResource(
               response.getWhetherOverRecord()
                       ?R.drawable.icon_challenge_over_history
                       : R.drawable.icon_challenge_complete
        );
        txtResultMessage.setText(
                response.getWhetherOverRecord()
                        ? R.string.text_result_over_record
                        : R.string.text_result_not_over_record
        );
    }

    @OnClick({2131427895})
    public void goHome() {
        finish();
    }

    @OnClick({2131427844})
    public void doAgain() {
        // The start screen is opened before finish, so the result screen does not stay in the back
        // stack under the new run.
        ChallengeStartActivity.toMe(this);
        finish();
    }

    @OnClick({2131427776})
    public void onLeftClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_result;
    }

    public static void toMe(Context context, ChallengeResponse response) {

        Intent intent = new Intent(context, ChallengeResultActivity.class);
        // The response must be Parcelable for putExtra to accept it, and it is read back with
        // getParcelableExtra.
        intent.putExtra("ExamResult", response);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}
