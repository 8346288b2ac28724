/*
 * Abstract base for dialog fragments that drives a page presenter through the fragment lifecycle.
 * Start, stop, resume, pause and destroy each call the presenter's will-hook, then the subclass
 * doOn hook, then the presenter's did-hook. The layout from getLayoutId is inflated and
 * ButterKnife-bound in onCreateView, and the title bar, status bar and presenter are set up in
 * onActivityCreated. Fragments that also implement INetStatusListener get a NetStatusListener that
 * is attached in onResume and detached in onPause. Progress dialogs and toasts do nothing once the
 * host activity is gone or finishing.
 */
package com.talmerex.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talmerex.base.interfaces.IActivity;
import com.talmerex.base.interfaces.ILocalBroadcast;
import com.talmerex.base.interfaces.INetStatusListener;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.net.NetStatusListener;
import com.talmerex.base.utils.LogUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.ProgressDialogHelper;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public abstract class BaseDialogFragment<T extends PagePresenter> extends DialogFragment
        implements IActivity, ILocalBroadcast, OnTitleBarListener {

    //Presenter
    private PagePresenter pagePresenter = new BasePagePresenter();

    private View          rootView;
    private Unbinder      unbinder;
    private TitleBar      mTitleBar;

    /**
     * Created only when this fragment implements INetStatusListener; null otherwise, which the
     * onPause check relies on.
     */
    private NetStatusListener netStatusListener;

    /******************************************
     * 总要提示框
     */
    private ProgressDialogHelper progressDialogHelper;

    /**
     * Binds a default BasePagePresenter at construction, so getPresenter is non-null before
     * onActivityCreated swaps in the subclass's presenter.
     */
    public BaseDialogFragment(){
        pagePresenter.init(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof INetStatusListener) {
            netStatusListener = new NetStatusListener(context());
        }
    }


    @CallSuper
    @MainThread
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置 TitleBar
        TitleBar titleBar = buildTitleBar();
        // The bar from buildTitleBar is wired only when showTitleBar returns true; otherwise it is
        // hidden. A subclass that supplies a bar must therefore also override showTitleBar to show
        // it.
        if (showTitleBar()) {
            setupTitleBar(titleBar);
        } else {
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }

        //创建P
        {
            // A null from onInitDelegate falls back to a BasePagePresenter, so later lifecycle
            // calls never dereference null.
            pagePresenter = onInitDelegate();
            if (pagePresenter == null) {
                pagePresenter = new BasePagePresenter();
            }

            // init binds the presenter to this page before the create hooks fire, and subclass
            // setup in doOnActivityCreated runs between willOnCreate and didOnCreate.
            pagePresenter.init(this);
            pagePresenter.willOnCreate(savedInstanceState);

            doOnActivityCreated(savedInstanceState);

            pagePresenter.didOnCreate(savedInstanceState);
        }
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId must name a valid layout. rootView is kept for findViewById, which works
        // only after this runs.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // The presenter hooks bracket the subclass hook, in the same order as in stop, resume,
        // pause and destroy.
        getPresenter().willOnStart();
        doOnStart();
        getPresenter().didOnStart();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        getPresenter().willOnStop();
        doOnStop();
        getPresenter().didOnStop();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onResume() ");
        }

        // 注册网络监听
        if (this instanceof INetStatusListener && netStatusListener != null) {
            netStatusListener.listen((INetStatusListener) this);
        }

        getPresenter().willOnResume();
        doOnResume();
        getPresenter().didOnResume();
    }


    @SuppressWarnings("unchecked")
    public T getPresenter() {
        // Unchecked cast: the presenter returned by onInitDelegate must actually be a T, or the
        // caller fails when it assigns the result.
        return (T) pagePresenter;
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onPause() ");
        }

        // 反注册网络监听
        if (netStatusListener != null) {
            netStatusListener.unListen();
        }

        getPresenter().willOnPause();
        doOnPause();
        getPresenter().didOnPause();
    }


    @CallSuper
    @MainThread
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onDestroyView() ");
        }

        // ButterKnife returns its EMPTY unbinder when nothing was bound, so there is nothing to
        // unbind in that case.
        if (unbinder!=Unbinder.EMPTY){
            unbinder.unbind();
        }
        if (mTitleBar != null) {
            // Clears the listener so the title bar no longer references this fragment once its
            // view is gone.
            mTitleBar.setOnTitleBarListener(null);
        }

    }


    @CallSuper
    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onDestroy() ");
        }


        // The presenter stays usable through doOnDestroy and is released only after didOnDestroy.
        T pagePresenter = getPresenter();
        if (pagePresenter != null) {
            pagePresenter.willOnDestroy();
        }


        doOnDestroy();

        if (pagePresenter != null) {
            pagePresenter.didOnDestroy();
            pagePresenter.release();
        }
    }

    /**
     * Releases the current presenter and installs a fresh BasePagePresenter in its place.
     */
    public void resetPresenter() {
        T pagePresenter = getPresenter();
        if (pagePresenter != null) {
            pagePresenter.release();
        }

        this.pagePresenter = new BasePagePresenter();
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onDetach() ");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onActivityResult() ");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Stricter than isPageActive: the fragment must also be added to its activity.
     */
    public boolean isFragmentActive() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return false;
        }

        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (LogUtil.isDebug(LogUtil.TAG_LIFE_CYCLE)) {
            LogUtil.lifeCycle(getClass().getSimpleName() + "---onHiddenChanged(): " + hidden);
        }
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context context() {
        return getActivity();
    }

    /**
     * Local-broadcast methods are empty here; registering or sending through them has no effect
     * unless a subclass overrides them.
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

    @Override
    public Bundle getIntentData() {
        // Page input comes from the fragment arguments.
        return getArguments();
    }

    /**
     * Finishes the whole host activity, not just this dialog.
     */
    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean isPageActive() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        return true;
    }


    @Override
    public void showProgress(int msgId) {
        // Shows a non-cancelable loading dialog, creating the helper on first use. It does nothing
        // once the activity is gone or finishing.
        if (!isPageActive()) {
            return;
        }
        if (initProgressDialog()) {
            progressDialogHelper.setCancel(false);
            progressDialogHelper.showAtLoading();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (!isPageActive()) {
            return;
        }
        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
            // Dropping the helper means the next show creates a new one bound to the current
            // activity.
            progressDialogHelper = null;
        }
    }


    @Override
    public void showCancelableProgress() {
        // Same as showProgress, except that the user can cancel the dialog.
        if (initProgressDialog()) {
            progressDialogHelper.setCancel(true);
            progressDialogHelper.showAtLoading();
        }
    }

    @Override
    public void toast(String msg) {
        if (!isPageActive()) {
            return;
        }
        XUtil.toastNormally(msg);
    }



    // 以下为可选方法

    // 初始化提醒框
    private boolean initProgressDialog() {
        // Creates the helper only while the activity is alive. Returns false when it could not, so
        // the show methods skip showing.
        if (progressDialogHelper == null) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                progressDialogHelper = new ProgressDialogHelper(activity);
            }
        }

        return progressDialogHelper != null;
    }

    // 使用ButterKnife
    // 或可直接用接口实现
    protected View findViewById(@IdRes int id) {
        // Searches inside the inflated layout; rootView is null before onCreateView.
        return rootView.findViewById(id);
    }

    /**
     * Override to supply this page's presenter; returning null keeps a BasePagePresenter.
     */
    protected PagePresenter onInitDelegate() {
        return null;
    }

    protected void doOnActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    // 根据外部控制来控制
    protected boolean showTitleBar() {
        return false;
    }

    protected TitleBar buildTitleBar() {
        return null;
    }

    @Override
    public void onLeftClick(View view) {
        // 子类实现
    }

    @Override
    public void onTitleClick(View view) {
        // 子类实现
    }

    @Override
    public void onRightClick(View view) {
        // 子类实现
    }


    /**
     * Colour applied to the system status bar when a title bar is shown.
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    // 设置标题栏相关
    private void setupTitleBar(TitleBar titleBar) {
        if (titleBar != null) {
            mTitleBar = titleBar;
            if (mTitleBar.getOnTitleBarListener() == null) {
                mTitleBar.setOnTitleBarListener(this);
            }

            setupStatusBar(getStatusBarColor());
        }
    }

    // 设置系统状态栏
    private void setupStatusBar(@ColorInt int color) {
        // From Lollipop the window colours the status bar directly. On older versions, a view the
        // height of the status bar is added to the decor view and painted instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(color);
        } else {
            ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            View statusBarView = new View(context());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    XUtil.getStatusBarHeight(context().getResources()));
            statusBarView.setBackgroundColor(color);
            decorView.addView(statusBarView, lp);
        }
    }

    /**
     * The doOn hooks are empty by default; each runs between the presenter's will and did calls of
     * the matching lifecycle step.
     */
    protected void doOnResume() {
    }

    protected void doOnPause() {
    }

    protected void doOnStart() {
    }

    protected void doOnStop() {
    }

    protected void doOnDestroy() {
    }

    /**
     * Layout inflated as the root view in onCreateView.
     */
    @LayoutRes
    protected abstract int getLayoutId();

}
