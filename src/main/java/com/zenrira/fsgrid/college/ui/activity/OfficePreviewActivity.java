/*
 * Declares an activity whose only work is to supply a new OfficePreviewPresenter and a layout id
 * of 0 to BaseFragmentActivity.
 */
package com.zenrira.fsgrid.college.ui.activity;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.presenter.OfficePreviewPresenter;

public class OfficePreviewActivity extends BaseFragmentActivity<OfficePreviewPresenter> {

    @Override
    protected OfficePreviewPresenter onInitPresenter() {
        return new OfficePreviewPresenter();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
