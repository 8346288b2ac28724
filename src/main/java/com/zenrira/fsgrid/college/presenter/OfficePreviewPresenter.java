/*
 * Presenter bound to OfficePreviewActivity that adds nothing to what BasePagePresenter provides.
 */
package com.zenrira.fsgrid.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.zenrira.fsgrid.college.ui.activity.OfficePreviewActivity;

public class OfficePreviewPresenter extends BasePagePresenter<OfficePreviewActivity> {
    public OfficePreviewPresenter() {
    }
}
