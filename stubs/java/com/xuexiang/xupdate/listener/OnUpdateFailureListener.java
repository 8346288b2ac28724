// Stand-in for XUpdate's com.xuexiang.xupdate.listener.OnUpdateFailureListener (library not served here): told
// why an update check or update ended without installing (including "no newer version" and "already updating").
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
