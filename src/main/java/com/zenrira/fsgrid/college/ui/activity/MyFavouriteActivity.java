/*
 * Shows the favourites screen. It stores the base URL and account token from the launch intent in
 * BuzPreferenceHelper, then places a MyFavouritesFragment in the container under a title bar whose
 * left button closes the activity.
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
import com.zenrira.fsgrid.college.ui.fragment.MyFavouritesFragment;

public class MyFavouriteActivity extends BaseFragmentActivity {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.title_favourite);

        String baseUrl = getIntent().getStringExtra("baseUrl");
        String accountToken = getIntent().getStringExtra("accountToken");
        // Saved before the fragment is created, replacing the base URL and header that earlier
        // screens stored; the fragment itself gets no arguments.
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(accountToken);

        MyFavouritesFragment fragment = new MyFavouritesFragment();

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favourite;
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    public static void toMe(Context context, String baseUrl, String accountToken) {
        Intent intent = new Intent(context, MyFavouriteActivity.class);
        // SINGLE_TOP reuses an instance already on top, and that instance does not run doOnCreate
        // again to save the new values.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("accountToken", accountToken);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
