/*
 * Presenter base whose lifecycle hooks are all empty, holding the page passed to init until
 * release. BaseFragmentActivity falls back to an instance of it when no other presenter is
 * supplied. getContext, startActivity and both getString helpers go through page.context(), so
 * they need init first and throw NullPointerException after release; isPageActive checks for null
 * first.
 */
package com.talmerex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talmerex.base.interfaces.IActive;
import com.talmerex.base.interfaces.IActivity;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.utils.XUtil;

public class BasePagePresenter<T extends IActivity> implements PagePresenter<T>, IActive {

    /**
     * Set by init and cleared by release.
     */
    protected T page;

    public T getPage() {
        return this.page;
    }

    protected Context getContext() {
        return page.context();
    }

    protected void startActivity(Intent intent) {
        // Returns early when the page's context is null, though a null page still fails inside
        // getContext.
        if (getContext() == null) {
            return;
        }
        getContext().startActivity(intent);
    }

    @Override
    public void init(T page) {
        this.page = page;
    }

    @Override
    public void release() {
        this.page = null;
    }

    @Override
    public boolean isPageActive() {
        // The null check makes this false after release, before the page's own check is reached.
        return this.page != null && this.page.isPageActive();
    }

    @Override
    public void doInitData() {

    }

    @Override
    public void willOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void didOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean willOnBackPressed() {
        // Both back-press hooks return false by default.
        return false;
    }

    @Override
    public boolean didOnBackPressed() {
        return false;
    }

    @Override
    public void willOnSaveInstanceState(Bundle outState) {

    }

    @Override
    public void didOnSaveInstanceState(Bundle outState) {

    }

    @Override
    public void willOnStart() {

    }

    @Override
    public void didOnStart() {

    }

    @Override
    public void willOnResume() {

    }

    @Override
    public void didOnResume() {

    }

    @Override
    public void willOnHiddenChange(boolean hidden) {

    }

    @Override
    public void didOnHiddenChange(boolean hidden) {

    }

    @Override
    public void willOnPause() {

    }

    @Override
    public void didOnPause() {

    }

    @Override
    public void willOnStop() {

    }

    @Override
    public void didOnStop() {

    }

    @Override
    public void willOnDestroy() {

    }

    @Override
    public void didOnDestroy() {

    }

    public String title() {
        // Default title is null.
        return null;
    }

    public String getString(int resId){
        // Resolves resources through the page, so calling this after release throws.
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs){
        return getContext().getString(resId, formatArgs);
    }

    public void toast(String message) {
        // Goes through XUtil.toastNormally rather than the page, so it does not check
        // isPageActive.
        XUtil.toastNormally(message);
    }

}
