/*
 * Sets a TitleBar's title to the first parameter as text; a null bar or an empty parameter list
 * leaves it unchanged.
 */
package com.talmerex.base.view;

import com.talmerex.base.interfaces.ITitleBarBuilder;
import com.hjq.bar.TitleBar;

public class BaseTitleBarBuilder implements ITitleBarBuilder {

    @Override
    public void build(TitleBar titleBar, Object... params) {

        if (null == titleBar || params.length <= 0) {
            return;
        }

        titleBar.setTitle(String.valueOf(params[0]));
    }

}
