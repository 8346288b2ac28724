/*
 * Base activity that runs a pluggable page presenter alongside each lifecycle step and hosts
 * shared page helpers. Each lifecycle override calls the presenter's will hook, then the
 * subclass's doOn hook, then the presenter's did hook, so subclasses override the doOn methods
 * rather than onCreate and the rest. onCreate fixes the setup order: choose and initialize the
 * presenter, inflate and bind the layout, configure the title bar and status bar, then run the
 * subclass hook. The progress dialog and toast helpers first check isPageActive, so nothing is
 * shown once the page is finishing or destroyed. Network-status listening is attached in onResume
 * and detached in onPause, and only for subclasses that implement INetStatusListener.
 */
package com.talmerex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talmerex.base.bean.AppStatusChangEvent;
import com.talmerex.base.interfaces.IActivity;
import com.talmerex.base.interfaces.ILocalBroadcast;
import com.talmerex.base.interfaces.INetStatusListener;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.net.NetStatusListener;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.ProgressDialogHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity<T extends PagePresenter> extends AppCompatActivity implements IActivity, ILocalBroadcast, OnTitleBarListener {

    /**
     * Starts as an empty-hook BasePagePresenter, so the lifecycle calls below always have a target
     * when onInitPresenter returns null.
     */
    private PagePresenter presenter = new BasePagePresenter<>();

    private boolean isDestroy;
    private TitleBar mTitleBar;
    private Unbinder unbinder;
    private ProgressDialogHelper progressDialogHelper;

    private NetStatusListener netStatusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When onInitPresenter returns non-null it is called a second time, and the object from
        // that second call is the one kept.
        if (onInitPresenter() != null) {
            presenter = onInitPresenter();
        }

        isDestroy = false;

        //添加网络状态监听
        if (this instanceof INetStatusListener) {
            // Created only for INetStatusListener subclasses; otherwise it stays null, and
            // onResume and onPause check for that.
            netStatusListener = new NetStatusListener(this);
        }

        // init must come before willOnCreate so the presenter already holds its page when the
        // first hook runs.
        presenter.init(this);
        presenter.willOnCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Binding has to follow setContentView because ButterKnife looks the fields up in the
        // inflated layout; a buildTitleBar override that returns a bound field relies on this
        // order.
        unbinder = ButterKnife.bind(this);

        //titlebar
        TitleBar titleBar = buildTitleBar();
        // With showTitleBar false, a title bar that buildTitleBar returns is hidden instead of
        // configured.
        if (showTitleBar()) {
            setupTitleBar(titleBar);
        } else {
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }

        //状态栏
        if (translucentStatusBar()) {
            setupStatusBarTranslucent(getWindow());
        }
        // Runs unconditionally after the title-bar and translucent setup, so its theme colour and
        // layout flags replace the status-bar colour set earlier; ImmersionBar is initialised
        // after that.
        resetStatusBar();

        ImmersionBar.with(this)
                .init();

        // The subclass hook runs only after the layout, bindings and bars are ready.
        doOnCreate(savedInstanceState);
        presenter.didOnCreate(savedInstanceState);
    }

    /**
     * Clears the translucent flag, lets content lay out behind a stable status bar, and paints the
     * bar with color_theme. Unlike setupStatusBar, it calls setStatusBarColor without a version
     * check, and that method exists from API 21 (Lollipop).
     */
    public void resetStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_theme));
    }

    /**
     * 标题栏
     */
    protected TitleBar buildTitleBar() {
        // Returns null by default; with showTitleBar also false by default, a page has no
        // title-bar handling unless it overrides both.
        return null;
    }

    /**
     * 需要显示标题栏
     */
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * 沉浸式状态栏
     */
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * 状态栏颜色
     */
    protected int getStatusBarColor() {
        // Read only by setupTitleBar, and only when translucentStatusBar is false.
        return Color.WHITE;
    }

    /**
     * Return a presenter here to replace the default BasePagePresenter.
     */
    protected PagePresenter onInitPresenter() {
        return null;
    }

    /**
     * Unchecked cast: if the stored presenter is not a T, the ClassCastException surfaces where
     * the caller uses the result, not here.
     */
    public T getPresenter() {
        return (T) presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared again on every start, so isPageActive depends on isFinishing after a restart.
        this.isDestroy = false;
        presenter.willOnStart();
        doOnStart();
        presenter.didOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加网络监听
        if (this instanceof INetStatusListener) {
            if (netStatusListener != null) {
                // context() returns this activity, so the cast holds given the instanceof check
                // above.
                netStatusListener.listen((INetStatusListener) context());
            }
        }
        presenter.willOnResume();
        doOnResume();
        presenter.didOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with listen in onResume, so status callbacks arrive only while the page is
        // resumed.
        if (netStatusListener != null) {
            netStatusListener.unListen();
        }

        presenter.willOnPause();
        doOnPause();
        presenter.didOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        presenter.willOnStop();
        doOnStop();
        presenter.didOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set right after super, so isPageActive is already false inside the subclass's
        // doOnDestroy.
        this.isDestroy = true;

        // ButterKnife returns Unbinder.EMPTY when there is nothing to bind, and that case is
        // skipped.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Detaches the listener so the title bar no longer calls back into this destroyed
        // activity.
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(null);
        }
        presenter.willOnDestroy();
        doOnDestroy();
        presenter.didOnDestroy();
    }

    @Override
    public boolean isPageActive() {
        // A page counts as active only while it is neither finishing nor marked destroyed.
        return !isFinishing() && !didDestroy();
    }

    public void showProgress() {
        if (!isPageActive()) {
            return;
        }
        // Uses the shared loading string as the default message.
        showProgress(R.string.com_loading);
    }

    @Override
    public void showProgress(int message) {
        if (!isPageActive()) {
            return;
        }
        // initProgressDialog creates the helper on first use and returns false while finishing, so
        // nothing is shown then.
        if (initProgressDialog()) {
            this.progressDialogHelper.setCancel(false);
            this.progressDialogHelper.setMessage(message);
            this.progressDialogHelper.showAtProgress();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (!isPageActive()) {
            return;
        }
        if (this.progressDialogHelper != null) {
            this.progressDialogHelper.dismiss();
            // The helper is dropped after dismissing, so the next show builds a fresh one.
            this.progressDialogHelper = null;
        }
    }

    @Override
    public void showCancelableProgress() {
        if (!isPageActive()) {
            return;
        }
        // The cancelable variant sets no message, so the helper keeps the default from its
        // constructor.
        if (initProgressDialog()) {
            this.progressDialogHelper.setCancel(true);
            this.progressDialogHelper.showAtProgress();
        }
    }

    @Override
    public void toast(String text) {
        if (!isPageActive()) {
            return;
        }

        // Compares the current thread id with the main looper's thread id; off the main thread,
        // the toast is posted through runOnUiThread.
        if ((Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())) {
            // 主线程
            Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
        } else {
            // 子线程
            runOnUiThread(() -> Toast.makeText(context(), text, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public Bundle getIntentData() {
        // Returns null by default.
        return null;
    }

    public boolean didDestroy() {
        return isDestroy;
    }

    private boolean initProgressDialog() {
        // Lazy creation: at most one helper exists at a time, and none is created while finishing.
        if (this.progressDialogHelper == null && !isFinishing()) {
            this.progressDialogHelper = new ProgressDialogHelper(this);
        }
        return this.progressDialogHelper != null;
    }

    // private methods

    /**
     * 设置标题栏
     */
    private void setupTitleBar(TitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        this.mTitleBar = titleBar;
        // Installs this activity as the title-bar listener only when none is set, so a listener
        // already on the bar takes precedence.
        if (mTitleBar.getOnTitleBarListener() == null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        // A translucent status bar keeps its transparent colour here, so getStatusBarColor is
        // ignored.
        if (!translucentStatusBar()) {
            setupStatusBar(getStatusBarColor());
        }
    }

    private void setupStatusBar(int color) {
        // On Lollipop and later the window colours the bar directly; on older versions a coloured
        // view of status-bar height is added to the decor view, and each call adds another view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        } else {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View statusView = new View(this);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            XUtil.getStatusBarHeight(context().getResources()));
            statusView.setBackgroundColor(color);
            decorView.addView(statusView, params);
        }
    }

    private void setupStatusBarTranslucent(Window window) {
        // Lollipop and later get a transparent bar with content laid out beneath it; older
        // versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    // AppStatusChangeEvent

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppStatusChanged(AppStatusChangEvent event) {
        // The sticky subscription makes EventBus deliver the most recent event at registration, on
        // the main thread, so the matching hook also runs for a state posted earlier.
        if (event.isAppBackground()) {
            doOnAppBackground();
        } else {
            doOnAppFront();
        }
    }

    // OnTitleBarListener

    @Override
    public void onLeftClick(View v) {
        // The left title-bar button closes the page.
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    // abs methods

    /**
     * 页面布局id
     */
    public abstract int getLayoutId();

    // hook methods

    protected void doOnStart() {

    }

    protected void doOnCreate(Bundle savedInstanceState) {

    }

    protected void doOnResume() {

    }

    protected void doOnPause() {

    }

    protected void doOnStop() {

    }

    protected void doOnDestroy() {

    }

    protected void doOnAppFront() {

    }

    protected void doOnAppBackground() {

    }

    @Override
    public Context context() {
        // Returns the activity itself; the cast in onResume and the presenter's getContext depend
        // on this.
        return this;
    }

    /**
     * This and the next two local-broadcast methods do nothing in this class.
     */
    @Override
    public void registerReceiverLocally(BroadcastReceiver receiver, IntentFilter filter) {

    }

    @Override
    public void unregisterReceiverLocally(BroadcastReceiver receiver) {

    }

    @Override
    public void sendBroadcastLocally(Intent intent) {

    }
}
