/*
 * Transparent helper page that checks a list of permissions and returns one granted or denied
 * result code to its caller. startActivityForResult packs the permission names into the intent.
 * onCreate drops those already held and either finishes at once or asks the system for the rest.
 * onRequestPermissionsResult folds the answers into one code. finishWith is the only exit path and
 * sets the result before finishing.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明的权限申请页：申请传入的权限中尚未授予的那些，结果通过 onActivityResult 返回，
 * resultCode 为 RESULT_DENIED(1) 表示有权限被拒绝，否则为 RESULT_GRANTED(0)。
 */
public class PermissionActivity extends Activity {

    public static final int RESULT_GRANTED = 0;
    public static final int RESULT_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "extra_permissions";
    /**
     * Private request code for the system permission dialog; the caller's own requestCode is
     * separate and is what the caller sees in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 1;

    /**
     * Passing no permissions gives an empty array, which onCreate treats as nothing missing, so
     * the caller gets RESULT_GRANTED.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated page is already waiting for the result of the first request.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> missing = new ArrayList<>();
        // A missing extra is treated like an empty list, so the page finishes as granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            finishWith(RESULT_GRANTED);
        } else {
            // Only the permissions not yet granted are requested, so grantResults later covers
            // just these.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An interrupted request comes back with no results and counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // A single denied permission makes the whole request RESULT_DENIED.
        finishWith(granted ? RESULT_GRANTED : RESULT_DENIED);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
