/*
 * Measures and lays out an ExpandableLinearLayout holding two 100×40 children, with an exact width
 * of 300 and a height of at most 300.
 */
package com.talmerex.base.view;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExpandableLinearLayoutTest {

    @Test
    public void childrenOnOneRowAreLaidOut() {
        ExpandableLinearLayout layout = new ExpandableLinearLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(100, 40));
        layout.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(100, 40));
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        // 100 + 100 fits in 300, so both children share one row: the layout is 40 high and the
        // second child spans x 100 to 200, ending at y 40, instead of being stacked.
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(200, layout.getChildAt(1).getRight());
        assertEquals(40, layout.getChildAt(1).getBottom());
    }
}
