/*
 * Provides a screen with no bound views that places a RankingListFragment into the container when
 * it is created. toMe starts it with SINGLE_TOP, and translucentStatusBar requests a translucent
 * status bar from the base class.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.RankingListFragment;

public class RankingListActivity extends BaseFragmentActivity {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        RankingListFragment fragment = new RankingListFragment();
        // replace removes any fragment already in the container, so running this again still
        // leaves a single list fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    public static void toMe(Context context) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
