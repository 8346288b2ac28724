/*
 * Hosts GridCollegeFragment full screen with the activity's own title bar hidden. The launch
 * values from toMe are passed unchanged as the fragment's arguments. While the activity exists it
 * listens on the default EventBus for LogoutEvent. On that event it clears saved headers, opens
 * the login screen and closes itself. The back key needs two presses: the first shows a toast, the
 * second finishes with RESULT_OK.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.LogoutEvent;
import com.zenrira.fsgrid.college.ui.fragment.GridCollegeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridCollegeActivity extends BaseFragmentActivity {

    /**
     * Back presses seen so far. Nothing shown resets it, so after the first press every later back
     * press exits.
     */
    private int backClickTimes;

    @BindView(R.id.my_title_bar)
    RelativeLayout titleBar;


    /**
     * All account values go into one Bundle under the "bundle" extra, which doOnCreate hands to
     * the fragment as-is.
     */
    public static void toMe(Context context, String baseUrl, String pid, String accountName, String accountMobile, String accountOrg, String accountAvatar,String accountToken,String accountSignature) {
        Intent intent = new Intent(context, GridCollegeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", baseUrl);
        bundle.putString("pid", pid);
        bundle.putString("accountName", accountName);
        bundle.putString("accountOrg", accountOrg);
        bundle.putString("accountMobile", accountMobile);
        bundle.putString("accountAvatar", accountAvatar);
        bundle.putString("accountToken", accountToken);
        bundle.putString("accountSignature",accountSignature);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Registration here is paired with unregister in doOnDestroy. Without it the event bus
        // would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        titleBar.setVisibility(View.GONE);

        GridCollegeFragment fragment = new GridCollegeFragment();
        // If the activity was started without the "bundle" extra, the fragment gets null
        // arguments.
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void doOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LogoutEvent event) {
        // Saves an empty string as the headers before going to login. ThreadMode.MAIN runs this on
        // the UI thread, as starting an activity and finishing need.
        BuzPreferenceHelper.saveHeaders("");
        LoginActivity.toMe(GridCollegeActivity.this);
        finish();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //首次按返回键只提示，再按才退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the first press, so the default back handling does not close
            // the screen.
            if (backClickTimes == 0) {
                toast("再按一次退出程序");
                backClickTimes++;
                return true;
            } else {
                //已按一次，退出程序
                setResult(RESULT_OK);
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


}
