/*
 * Shows a ranking detail screen: toMe puts a total score in the intent, and doOnCreate sets the
 * title and passes that score to a RankingDetailFragment through its arguments before placing it
 * in the container. The back button in the title bar closes the screen.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.RankingDetailFragment;

public class RankingDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.title_ranking_detail);
        RankingDetailFragment fragment = new RankingDetailFragment();
        Bundle args = new Bundle();
        // Falls back to 0 when the activity is started without the "totalScore" extra.
        args.putInt("totalScore", getIntent().getIntExtra("totalScore", 0));
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, but the transaction may then be lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_detail;
    }

    public static void toMe(Context context, int totalScore) {
        Intent intent = new Intent(context, RankingDetailActivity.class);
        intent.putExtra("totalScore", totalScore);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
