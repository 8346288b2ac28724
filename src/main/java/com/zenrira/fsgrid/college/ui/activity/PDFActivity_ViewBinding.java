/*
 * Binds PDFActivity's PDF viewer, title and page-number views and sends back-button taps to
 * onLeftClick; unbind sets those fields to null and detaches the listener. Each lookup uses a
 * required-view helper, so a layout that lacks any of these ids fails when the binding is created.
 * unbind clears target first, so a second call throws.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.zenrira.fsgrid.college.R;

public class PDFActivity_ViewBinding implements Unbinder {
  private PDFActivity target;

  private View viewTitleBarLeft;

  public PDFActivity_ViewBinding(PDFActivity target) {
    // Uses the decor view as the search root, so binding must happen after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PDFActivity_ViewBinding(final PDFActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    // The right slot of the title bar holds the page counter that onPDFLoad updates.
    target.txtPageNum = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'txtPageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    PDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch a repeated unbind.
    this.target = null;

    target.pdfView = null;
    target.txtTitle = null;
    target.txtPageNum = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
