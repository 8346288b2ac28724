/*
 * Permission-request callback whose hooks are empty no-ops to override, tagged with a type that
 * holds one of the request codes 801 to 807.
 */
package com.zenrira.fsgrid.college.interfaces;

import java.util.Objects;

public class PermissionCallBack {


    public static final int CAMERA = 801;
    public static final int AUDIO = 802;
    public static final int VIDEO = 803;
    public static final int LOCATION = 804;
    public static final int STORAGE = 805;
    public static final int PHONE_STATE = 806;
    public static final int CALL = 807;

    private int type;

    public PermissionCallBack(int type) {
        this.type = type;
    }
    /**
     * Leaves type at 0, which matches none of the codes.
     */
    public PermissionCallBack() {
    }

    public void onSuccess(){}
    public void onFail(){}
    public void onFinally(){}

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PermissionCallBack that = (PermissionCallBack) o;
        return getType() == that.getType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }
}
