/*
 * Builds a loading dialog that can only be obtained from newInstance, which applies a fixed style,
 * while the constructor inflates the layout and keeps its main container and text view. The
 * container is set visible from a show listener each time the dialog appears.
 */
package com.talmerex.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.R;

public final class LoadingDialog extends Dialog {
    private TextView mText;

    private LinearLayout mMainLayoutView;

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog(context, R.style.Common_LoadingDialog);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.common_dialog_loading, null);
        mMainLayoutView = view.findViewById(R.id.common_dialog_trans_main);
        mText = view.findViewById(R.id.common_dialog_trans_text);
        setContentView(view);

        OnShowListener listener = new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mMainLayoutView.setVisibility(View.VISIBLE);
            }
        };
        setOnShowListener(listener);
    }

    /**
     * Works as soon as newInstance returns, since init has already found the text view; returns
     * this for chaining, as in newInstance(ctx).withText(msg).show().
     */
    public LoadingDialog withText(CharSequence text) {
        mText.setText(text);
        return this;
    }
}
