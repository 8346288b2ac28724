/*
 * Bridges BaseActivity's permission checks to the Android runtime permission API through the
 * PermissionUtils helpers of the permissions.dispatcher library. Each static check method tests
 * whether every permission in its set is already held and, if so, calls the activity's grant
 * handler immediately. Otherwise it either gives the activity a PermissionRequest for the
 * rationale step or asks the system directly, tagging the request with a fixed code.
 * onRequestPermissionsResult later maps that code back to the grant or denied handler. The nested
 * request classes let the rationale step resume or abandon a request later while holding the
 * activity only weakly.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.v4.app.ActivityCompat;

import com.talmerex.base.BasePagePresenter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
  /**
   * Request codes pair each system request with its handler in onRequestPermissionsResult; they
   * must stay distinct, and an activity that issues its own request with one of these values would
   * have the answer routed here.
   */
  private static final int REQUEST_NEEDSAUDIOPERMISSION = 0;

  private static final int REQUEST_NEEDSCALLPERMISSION = 1;

  private static final int REQUEST_NEEDSCAMERAPERMISSION = 2;

  private static final int REQUEST_NEEDSLOCATIONPERMISSION = 3;

  private static final int REQUEST_NEEDSPHONESTATEPERMISSION = 4;

  private static final int REQUEST_NEEDSSTORAGEPERMISSION = 5;

  private static final int REQUEST_NEEDSVIDEOPERMISSION = 6;

  /**
   * Every entry must be granted for the audio grant handler to run; hasAudioPermission in
   * BaseActivity lists the same four, so the two lists must change together.
   */
  private static final String[] PERMISSION_NEEDSAUDIOPERMISSION = new String[] {"android.permission.WAKE_LOCK", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

  private static final String[] PERMISSION_NEEDSCALLPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Storage write is part of the camera set, so holding CAMERA alone still leads to a request for
   * the pair.
   */
  private static final String[] PERMISSION_NEEDSCAMERAPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_NEEDSLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final String[] PERMISSION_NEEDSPHONESTATEPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final String[] PERMISSION_NEEDSSTORAGEPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The camera set plus RECORD_AUDIO.
   */
  private static final String[] PERMISSION_NEEDSVIDEOPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

  /**
   * Holder of static methods only; never instantiated.
   */
  private BaseActivityPermissionsDispatcher() {
  }

  static <G extends BasePagePresenter> void needsCameraPermissionWithPermissionCheck(BaseActivity<G> target) {
    // hasSelfPermissions is true only when all listed permissions are held, in which case the
    // grant handler runs synchronously inside the caller's check.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSCAMERAPERMISSION)) {
      target.needsCameraPermission();
    } else {
      // True when the system advises explaining at least one permission in the set, typically
      // after an earlier refusal; the activity then gets a request object instead of a dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSCAMERAPERMISSION)) {
        target.onCameraShowRationale(new BaseActivityNeedsCameraPermissionPermissionRequest<G>(target));
      } else {
        // The answer arrives asynchronously through BaseActivity.onRequestPermissionsResult, which
        // forwards it here with code 2.
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSCAMERAPERMISSION, REQUEST_NEEDSCAMERAPERMISSION);
      }
    }
  }

  /**
   * Same three-way flow as the camera check, with the location set and code 3.
   */
  static <G extends BasePagePresenter> void needsLocationPermissionWithPermissionCheck(BaseActivity<G> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSLOCATIONPERMISSION)) {
      target.needsLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSLOCATIONPERMISSION)) {
        target.onLocationShowRationale(new BaseActivityNeedsLocationPermissionPermissionRequest<G>(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSLOCATIONPERMISSION, REQUEST_NEEDSLOCATIONPERMISSION);
      }
    }
  }

  static <G extends BasePagePresenter> void needsStoragePermissionWithPermissionCheck(BaseActivity<G> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSSTORAGEPERMISSION)) {
      target.needsStoragePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSSTORAGEPERMISSION)) {
        target.onStorageShowRationale(new BaseActivityNeedsStoragePermissionPermissionRequest<G>(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSSTORAGEPERMISSION, REQUEST_NEEDSSTORAGEPERMISSION);
      }
    }
  }

  static <G extends BasePagePresenter> void needsPhoneStatePermissionWithPermissionCheck(BaseActivity<G> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPHONESTATEPERMISSION)) {
      target.needsPhoneStatePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPHONESTATEPERMISSION)) {
        target.onPhoneStateShowRationale(new BaseActivityNeedsPhoneStatePermissionPermissionRequest<G>(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPHONESTATEPERMISSION, REQUEST_NEEDSPHONESTATEPERMISSION);
      }
    }
  }

  static <G extends BasePagePresenter> void needsVideoPermissionWithPermissionCheck(BaseActivity<G> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSVIDEOPERMISSION)) {
      target.needsVideoPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSVIDEOPERMISSION)) {
        target.onVideoShowRationale(new BaseActivityNeedsVideoPermissionPermissionRequest<G>(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSVIDEOPERMISSION, REQUEST_NEEDSVIDEOPERMISSION);
      }
    }
  }

  /**
   * Audio uses code 0; its set includes the storage permissions too, so a missing storage grant
   * also blocks audio.
   */
  static <G extends BasePagePresenter> void needsAudioPermissionWithPermissionCheck(BaseActivity<G> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSAUDIOPERMISSION)) {
      target.needsAudioPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSAUDIOPERMISSION)) {
        target.onAudioShowRationale(new BaseActivityNeedsAudioPermissionPermissionRequest<G>(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSAUDIOPERMISSION, REQUEST_NEEDSAUDIOPERMISSION);
      }
    }
  }

  static <G extends BasePagePresenter> void needsCallPermissionWithPermissionCheck(BaseActivity<G> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSCALLPERMISSION)) {
      target.needsCallPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSCALLPERMISSION)) {
        target.onCallShowRationale(new BaseActivityNeedsCallPermissionPermissionRequest<G>(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSCALLPERMISSION, REQUEST_NEEDSCALLPERMISSION);
      }
    }
  }

  /**
   * grantResults are judged as a whole: verifyPermissions is true only when every entry is
   * granted, so for the video set, results of granted, granted, denied lead to
   * onVideoPermissionDenied even though camera and storage were allowed.
   */
  static <G extends BasePagePresenter> void onRequestPermissionsResult(BaseActivity<G> target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSAUDIOPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsAudioPermission();
      } else {
        target.onAudioPermissionDenied();
      }
      break;
      case REQUEST_NEEDSCALLPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsCallPermission();
      } else {
        target.onCallPermissionDenied();
      }
      break;
      case REQUEST_NEEDSCAMERAPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsCameraPermission();
      } else {
        target.onCameraPermissionDenied();
      }
      break;
      case REQUEST_NEEDSLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsLocationPermission();
      } else {
        target.onLocationPermissionDenied();
      }
      break;
      case REQUEST_NEEDSPHONESTATEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPhoneStatePermission();
      } else {
        target.onPhoneStatePermissionDenied();
      }
      break;
      case REQUEST_NEEDSSTORAGEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsStoragePermission();
      } else {
        target.onStoragePermissionDenied();
      }
      break;
      case REQUEST_NEEDSVIDEOPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsVideoPermission();
      } else {
        target.onVideoPermissionDenied();
      }
      break;
      // Codes outside 0 to 6 belong to other requests and are left alone.
      default:
      break;
    }
  }

  /**
   * Passed to the rationale handler so the request can continue after an explanation; the weak
   * reference keeps this object from holding a finished activity in memory.
   */
  private static final class BaseActivityNeedsCallPermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsCallPermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      // If the activity has been collected, nothing is requested or reported, so any callback
      // queued on it is never answered.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSCALLPERMISSION, REQUEST_NEEDSCALLPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      // Abandoning the request is reported exactly as a denial: a toast, then onFail and onFinally
      // for queued call callbacks.
      target.onCallPermissionDenied();
    }
  }

  /**
   * Same shape as the call request, for the audio set and code 0.
   */
  private static final class BaseActivityNeedsAudioPermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsAudioPermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSAUDIOPERMISSION, REQUEST_NEEDSAUDIOPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      target.onAudioPermissionDenied();
    }
  }

  /**
   * Video variant: proceed asks for camera, storage and audio under code 6.
   */
  private static final class BaseActivityNeedsVideoPermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsVideoPermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSVIDEOPERMISSION, REQUEST_NEEDSVIDEOPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      target.onVideoPermissionDenied();
    }
  }

  private static final class BaseActivityNeedsPhoneStatePermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsPhoneStatePermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPHONESTATEPERMISSION, REQUEST_NEEDSPHONESTATEPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      target.onPhoneStatePermissionDenied();
    }
  }

  /**
   * Storage variant: code 5, a single write permission.
   */
  private static final class BaseActivityNeedsStoragePermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsStoragePermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSSTORAGEPERMISSION, REQUEST_NEEDSSTORAGEPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }
  }

  private static final class BaseActivityNeedsLocationPermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsLocationPermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSLOCATIONPERMISSION, REQUEST_NEEDSLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }

  /**
   * Camera variant, the one built by needsCameraPermissionWithPermissionCheck when a rationale is
   * due.
   */
  private static final class BaseActivityNeedsCameraPermissionPermissionRequest<G extends BasePagePresenter> implements PermissionRequest {
    private final WeakReference<BaseActivity<G>> weakTarget;

    private BaseActivityNeedsCameraPermissionPermissionRequest(BaseActivity<G> target) {
      this.weakTarget = new WeakReference<BaseActivity<G>>(target);
    }

    @Override
    public void proceed() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSCAMERAPERMISSION, REQUEST_NEEDSCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      BaseActivity<G> target = weakTarget.get();
      if (target == null) return;
      // Reports through the same denied handler that a refused system dialog reaches.
      target.onCameraPermissionDenied();
    }
  }
}
