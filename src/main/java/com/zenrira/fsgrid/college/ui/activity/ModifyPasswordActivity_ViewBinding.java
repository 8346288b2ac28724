/*
 * Connects ModifyPasswordActivity to its layout. The constructor finds the title, the account
 * field and the three password fields and assigns them to the activity, then routes clicks on the
 * left title bar button to onLeftClick and on the modify button to onModifyClick. unbind clears
 * those fields and detaches both listeners.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View titleBarLeft;

  private View btnModify;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'editAccount'", EditText.class);
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.editPasswordOld = Utils.findRequiredViewAsType(source, R.id.edit_password_old, "field 'editPasswordOld'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'editPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onModifyClick'");
    btnModify = view;
    // The debouncing listener ignores repeated taps in quick succession, so a fast double tap
    // triggers one modify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.editAccount = null;
    target.editPasswordOld = null;
    target.editPassword = null;
    target.editPasswordConfirm = null;

    titleBarLeft.setOnClickListener(null);
    titleBarLeft = null;
    btnModify.setOnClickListener(null);
    btnModify = null;
  }
}
