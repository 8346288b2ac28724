/*
 * Base screen class that gives subclasses shortcuts for finding views and starting other screens,
 * swallows a touch-down that follows the previous one within DEFAULT_TIME, and wraps runtime
 * permission checks behind callbacks. Each check method tags its callback with a type, queues it
 * in permissionCallBacks and hands off to BaseActivityPermissionsDispatcher. The dispatcher
 * answers by calling one of the package-private grant, rationale or denied handlers here, either
 * at once or later from onRequestPermissionsResult. Those handlers pass the outcome to callback,
 * which alone drains the queue.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.BasePagePresenter;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.PermissionCallBack;
import com.zenrira.fsgrid.college.utils.ShowUtil;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public abstract class BaseActivity<G extends BasePagePresenter> extends BaseFragmentActivity<G> {

    /**
     * Window in milliseconds within which a second touch-down counts as a repeat; a gap exactly
     * equal to it is still swallowed, since the test is <=.
     */
    public static final long DEFAULT_TIME = 300;
    /**
     * Time of the last touch-down or isFastDoubleClick call; it starts at 0, so the first tap is
     * compared against the epoch and always passes.
     */
    private long lastClickTime;
    /**
     * Callbacks awaiting a permission outcome, each tagged with its type by the check method that
     * added it.
     */
    private final List<PermissionCallBack> permissionCallBacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is set from a page colour resource before the base class's
        // onCreate runs.
        getWindow().setBackgroundDrawableResource(R.color.color_page_bg);
        super.onCreate(savedInstanceState);
    }

    /**
     * Generic wrapper so callers can assign the result to any View subtype without a cast; a
     * mismatched type fails at the assignment with ClassCastException.
     */
    protected <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    protected void gotoActivity(Activity activity, Class claz) {
        gotoActivity(activity, claz, null);
    }

    public void gotoActivity(Activity activity, Class claz, Bundle b) {
        gotoActivity(activity, claz, b, -1);
    }

    /**
     * A requestCode of -1 starts the screen without expecting a result; any other value, including
     * other negatives, goes to startActivityForResult. A non-null Bundle travels as a single extra
     * under the key "bundle", so the target must read getBundleExtra("bundle") rather than
     * top-level extras.
     */
    protected void gotoActivity(Activity activity, Class claz, Bundle b, int requestCode) {
        Intent intent = new Intent(activity, claz);
        if (b != null) intent.putExtra("bundle", b);
        if (requestCode == -1)
            startActivity(intent);
        else startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is filtered; returning true marks it consumed so views never see that
        // press, while the later events of the same gesture still reach super.
        if (ev.getAction()==MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Records the time on every call, even when it reports a repeat, so a burst keeps being
     * blocked while each gap stays within DEFAULT_TIME: downs at 0, 200 and 450 ms give gaps of
     * 200 and 250, so both later taps are swallowed. Calling it from elsewhere also moves
     * lastClickTime and so shifts the touch filter.
     */
    public boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= DEFAULT_TIME) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super runs first so the base class still sees the result; the dispatcher then matches
        // the request code against its own seven codes and ignores any others.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void checkCameraPermission(PermissionCallBack callBack) {
        // A null callback is accepted: the check still runs and its outcome still clears the
        // queue, but nothing is notified.
        if (null != callBack) {
            callBack.setType(PermissionCallBack.CAMERA);
            permissionCallBacks.add(callBack);
        }
        // May resolve synchronously: if the permissions are already held, needsCameraPermission
        // runs before this call returns, so the callback fires inside checkCameraPermission.
        BaseActivityPermissionsDispatcher.needsCameraPermissionWithPermissionCheck(this);
    }

    /**
     * Package-private so the dispatcher in the same package can call it, either directly when
     * already granted or after a granted result.
     */
    void needsCameraPermission() {
        callback(PermissionCallBack.CAMERA, true);
    }

    void onCameraShowRationale(PermissionRequest request) {
        // Proceeds at once without any explanation, so a rationale case simply re-issues the
        // system request.
        request.proceed();
    }

    void onCameraPermissionDenied() {
        // The toast appears on every denial, even when no callback was queued.
        ShowUtil.showToast(getString(R.string.deny_camera));
        callback(PermissionCallBack.CAMERA, false);
    }

    public void checkLocationPermission(PermissionCallBack callBack) {
        if (null != callBack) {
            callBack.setType(PermissionCallBack.LOCATION);
            permissionCallBacks.add(callBack);
        }
        BaseActivityPermissionsDispatcher.needsLocationPermissionWithPermissionCheck(this);
    }

    void needsLocationPermission() {
        callback(PermissionCallBack.LOCATION, true);
    }

    void onLocationShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onLocationPermissionDenied() {
        ShowUtil.showToast(getString(R.string.deny_location));
        callback(PermissionCallBack.LOCATION, false);
    }

    public void checkStoragePermission(PermissionCallBack callBack) {
        if (null != callBack) {
            callBack.setType(PermissionCallBack.STORAGE);
            permissionCallBacks.add(callBack);
        }
        BaseActivityPermissionsDispatcher.needsStoragePermissionWithPermissionCheck(this);
    }

    void needsStoragePermission() {
        callback(PermissionCallBack.STORAGE, true);
    }

    void onStorageShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onStoragePermissionDenied() {
        ShowUtil.showToast(getString(R.string.deny_storage));
        callback(PermissionCallBack.STORAGE, false);
    }

    public void checkPhoneStatePermission(PermissionCallBack callBack) {
        if (null != callBack) {
            callBack.setType(PermissionCallBack.PHONE_STATE);
            permissionCallBacks.add(callBack);
        }
        BaseActivityPermissionsDispatcher.needsPhoneStatePermissionWithPermissionCheck(this);
    }

    void needsPhoneStatePermission() {
        callback(PermissionCallBack.PHONE_STATE, true);
    }

    void onPhoneStateShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onPhoneStatePermissionDenied() {
        ShowUtil.showToast(getString(R.string.deny_phone_satae));
        callback(PermissionCallBack.PHONE_STATE, false);
    }

    /**
     * Follows the camera pattern; what each type really asks for is set by the dispatcher's
     * permission arrays, so video requests camera, storage and audio together.
     */
    public void checkVideoPermission(PermissionCallBack callBack) {
        if (null != callBack) {
            callBack.setType(PermissionCallBack.VIDEO);
            permissionCallBacks.add(callBack);
        }
        BaseActivityPermissionsDispatcher.needsVideoPermissionWithPermissionCheck(this);
    }

    void needsVideoPermission() {
        callback(PermissionCallBack.VIDEO, true);
    }

    void onVideoShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onVideoPermissionDenied() {
        ShowUtil.showToast(getString(R.string.deny_camera));
        callback(PermissionCallBack.VIDEO, false);
    }

    public void checkAudioPermission(PermissionCallBack callBack) {
        if (null != callBack) {
            callBack.setType(PermissionCallBack.AUDIO);
            permissionCallBacks.add(callBack);
        }
        BaseActivityPermissionsDispatcher.needsAudioPermissionWithPermissionCheck(this);
    }

    /**
     * Tests the same four permissions the audio request asks for, without requesting anything or
     * touching the callback queue; true only if all four are held.
     */
    public boolean hasAudioPermission(){
        return PermissionUtils.hasSelfPermissions(this
                , Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    void needsAudioPermission() {
        callback(PermissionCallBack.AUDIO, true);
    }

    void onAudioShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onAudioPermissionDenied() {
        ShowUtil.showToast(getString(R.string.deny_audio));
        callback(PermissionCallBack.AUDIO, false);
    }

    public void checkCallPermission(PermissionCallBack callBack) {
        if (null != callBack) {
            callBack.setType(PermissionCallBack.CALL);
            permissionCallBacks.add(callBack);
        }
        BaseActivityPermissionsDispatcher.needsCallPermissionWithPermissionCheck(this);
    }

    void needsCallPermission() {
        callback(PermissionCallBack.CALL, true);
    }

    void onCallShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onCallPermissionDenied() {
        ShowUtil.showToast(getString(R.string.deny_call));
        callback(PermissionCallBack.CALL, false);
    }

    /**
     * Only callbacks of this type are answered, with onSuccess or onFail and then onFinally. The
     * whole list is cleared first, so callbacks waiting on another type are dropped unanswered,
     * and a check started by a handler keeps its own callback.
     */
    private void callback(int type, boolean result) {
        List<PermissionCallBack> callBacks = new ArrayList<>(permissionCallBacks);
        permissionCallBacks.clear();
        for (PermissionCallBack callBack : callBacks) {
            if (null != callBack && type == callBack.getType()) {
                if (result) {
                    callBack.onSuccess();
                } else {
                    callBack.onFail();
                }
                callBack.onFinally();
            }
        }
    }

    public Activity getBaseActivity() {
        return this;
    }

}
