/*
 * Shows the message list: a MsgListFragment in the container and an end-side drawer whose read-all
 * and delete-all entries forward to that fragment. The drawer toggles from the settings icon in
 * the title bar or from an "EVENT_MSG_LIST_DRAWER_TOGGLE" event on the default EventBus. The
 * activity listens for that event between doOnCreate and onDestroy.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.utils.XUtil;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.ui.fragment.MsgListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.title_bar_right)
    TextView tvRight;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private MsgListFragment listFragment;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.msg);

        EventBus.getDefault().register(this);

        tvRight.setText("");
        // setCompoundDrawables draws with the drawable's own bounds, so these are first set to a
        // 26dp square converted to pixels.
        Drawable rDrawable = getResources().getDrawable(R.drawable.setting_white);
        rDrawable.setBounds(0, 0, XUtil.dip2px(getApplicationContext(), 26.0F), XUtil.dip2px(getApplicationContext(), 26.0F));
        tvRight.setCompoundDrawables(null, null, rDrawable, null);

        listFragment = new MsgListFragment();
        // The fragment receives the launch extras, and toMe adds none.
        Bundle arguments = getIntent().getExtras();
        listFragment.setArguments(arguments);

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, listFragment)
            .commitAllowingStateLoss();


        tvRight.setOnClickListener(view -> toggleDrawerLayout());
    }

    /**
     * Closes the end drawer if it is open and opens it otherwise; the drawer must sit at the END
     * edge of drawer_layout.
     */
    public void toggleDrawerLayout() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }


    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @OnClick(R.id.tv_read_all)
    public void readAll() {
        // 全部标识为已读
        if (listFragment != null) listFragment.readAll();
    }

    @OnClick(R.id.tv_del_all)
    public void deleteAll() {
        // The null checks skip the call if the fragment was never created.
        if (listFragment != null) listFragment.deleteAll();
    }

    public static void toMe(Context context) {
        Intent intent = new Intent(context, MsgListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Delivered on the main thread, so the drawer can be changed directly; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final BusEvent<String> event) {
        String code = event.getCode();
        if ("EVENT_MSG_LIST_DRAWER_TOGGLE".equals(code)) {
            toggleDrawerLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
