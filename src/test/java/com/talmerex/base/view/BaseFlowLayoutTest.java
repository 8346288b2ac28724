/*
 * Taps the built item views of a BaseFlowLayout subclass and reads back both getSelectedList and
 * each view's selected flag. The layout is built with three text items, and the main looper is
 * advanced so the delayed item creation runs. The subclass's select and unselect hooks only set
 * the view's selected flag, so the flags show which hooks the layout called.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Selection through taps on the built item views, in the single- and multi-choice models.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFlowLayoutTest {

    /**
     * Minimal bean: its text is the item content, and it has no icon URL.
     */
    static class Item implements ILayoutItemBean {
        final String text;

        Item(String text) {
            this.text = text;
        }

        @Override
        public String itemContent() {
            return text;
        }

        @Override
        public String iconUrl() {
            return null;
        }
    }

    /** Marks a selected item view by its selected state. */
    static class TestFlowLayout extends BaseFlowLayout {
        TestFlowLayout(Context context) {
            super(context);
        }

        @Override
        protected View buildItemView(int index, ILayoutItemBean data) {
            TextView view = new TextView(context);
            view.setText(data.itemContent());
            return view;
        }

        @Override
        public void doOnItemViewSelected(int index, View view) {
            view.setSelected(true);
        }

        @Override
        public void doOnItemViewUnSelected(int index, View view) {
            view.setSelected(false);
        }
    }

    /**
     * The select model is set before data is added and built. Advancing the looper by 200 ms runs
     * the delayed creation, and the child-count check fails here if it did not run.
     */
    private TestFlowLayout build(BaseFlowLayout.SelectModel model) {
        TestFlowLayout layout = new TestFlowLayout(RuntimeEnvironment.getApplication());
        layout.setSelectModel(model);
        List<ILayoutItemBean> items = new ArrayList<>();
        for (String s : new String[]{"A", "B", "C"}) {
            items.add(new Item(s));
        }
        layout.addItemDataList(items).build();
        // Before the first draw the items are created 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, layout.flowLayout.getChildCount());
        return layout;
    }

    /**
     * Joins the selected contents in list order, so "" means nothing is selected and "B" means
     * only B is.
     */
    private static String selected(BaseFlowLayout layout) {
        StringBuilder sb = new StringBuilder();
        for (ILayoutItemBean bean : layout.getSelectedList()) {
            sb.append(bean.itemContent());
        }
        return sb.toString();
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastTappedItem() {
        TestFlowLayout layout = build(BaseFlowLayout.SelectModel.SingleChoice);

        // Tapping A and then C in single choice must drop A rather than keep both.
        layout.flowLayout.getChildAt(0).performClick();
        layout.flowLayout.getChildAt(2).performClick();

        assertEquals("C", selected(layout));
        assertTrue(!layout.flowLayout.getChildAt(0).isSelected() && layout.flowLayout.getChildAt(2).isSelected());

        // A second tap on the selected item clears the selection instead of keeping C.
        layout.flowLayout.getChildAt(2).performClick();
        assertEquals("", selected(layout));
    }

    @Test
    public void multiChoiceTogglesEachItem() {
        TestFlowLayout layout = build(BaseFlowLayout.SelectModel.MultiChoice);

        // A is tapped, then B, then A again: A toggles on and off, leaving only B.
        layout.flowLayout.getChildAt(0).performClick();
        layout.flowLayout.getChildAt(1).performClick();
        layout.flowLayout.getChildAt(0).performClick();

        assertEquals("B", selected(layout));
        assertTrue(!layout.flowLayout.getChildAt(0).isSelected() && layout.flowLayout.getChildAt(1).isSelected());
    }

    @Test
    public void rebuildOrAddBeforeTheDelayedBuildThenTapAfterARemoval() {
        TestFlowLayout layout = new TestFlowLayout(RuntimeEnvironment.getApplication());
        List<ILayoutItemBean> items = new ArrayList<>();
        items.add(new Item("A"));
        items.add(new Item("B"));
        // Building twice and adding C before the delayed build has run must still give exactly
        // three children, with no duplicates.
        layout.addItemDataList(items).build();
        layout.build();
        layout.addItem(new Item("C"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, layout.flowLayout.getChildCount());

        // After A is removed, child 0 is B's view, so the tap must resolve to B, not to the
        // removed A at the old index.
        layout.removeAt(0);
        layout.flowLayout.getChildAt(0).performClick();
        assertEquals("B", selected(layout));
    }
}
