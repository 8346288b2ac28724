/*
 * Hosts the history screen: on creation it sets the title, stores the base URL and token passed by
 * toMe through BuzPreferenceHelper, and then places a MyHistoryFragment into the container. toMe
 * and doOnCreate must agree on the extra keys "baseUrl" and "accountToken", so a change to one
 * side needs the same change on the other.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.MyHistoryFragment;

public class MyHistoryActivity extends BaseFragmentActivity {
    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.title_history);
        // Reads the extras written by toMe; each one is null if the activity is started without
        // it.
        String baseUrl = getIntent().getStringExtra("baseUrl");
        String accessToken = getIntent().getStringExtra("accountToken");
        // These values are saved before the fragment is added, so they are already stored when the
        // fragment starts.
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(accessToken);
        MyHistoryFragment fragment = new MyHistoryFragment();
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
        // Uses the favourites layout, which must contain title_bar_title, title_bar_left and
        // container for the binding and the fragment transaction to succeed.
        return R.layout.activity_my_favourite;
    }

    public static void toMe(Context context, String baseUrl, String accessToken) {
        Intent intent = new Intent(context, MyHistoryActivity.class);
        // With SINGLE_TOP, a start request for an instance already at the top of the task reuses
        // that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("accountToken", accessToken);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
