/*
 * Drives SwipeDragView inside a Robolectric activity. One test moves a row through the adapter's
 * onItemMove, as a drag would, then clicks that row's switch and checks both the listener's
 * position and the caller's data. The other test checks that the list given to a custom adapter is
 * the one getDataList returns. Section is a minimal entity holding only a text and an enabled
 * flag.
 */
package com.talmerex.swipedragview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course menu: after a section is dragged to a new place, its switch reports the section's new
 * position, so the caller's list lookup finds that same section.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeDragViewTest {

    /**
     * Enabled by default, with no local icon (0) and no icon URL.
     */
    static class Section implements ISwipeDragViewEntity {
        final String text;
        boolean enable = true;

        Section(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public boolean isEnable() {
            return enable;
        }

        @Override
        public void setEnable(boolean isEnable) {
            enable = isEnable;
        }

        @Override
        public int getLocalIconId() {
            return 0;
        }

        @Override
        public String getIconUrl() {
            return null;
        }
    }

    @Test
    public void switchAfterDragReportsTheMovedSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeDragView view = new SwipeDragView(activity, null);
        activity.setContentView(view);
        List<ISwipeDragViewEntity> sections = new ArrayList<>();
        sections.add(new Section("A"));
        sections.add(new Section("B"));
        sections.add(new Section("C"));
        view.setData(sections);
        List<String> switched = new ArrayList<>();
        view.setOnClickSwitchListener((pos, isEnable) -> switched.add(view.getDataList().get(pos).getText()));
        // Runs pending main-thread work so the rows exist before the move.
        shadowOf(Looper.getMainLooper()).idle();

        // What the item touch helper does when "A" is dragged below "B".
        RecyclerView list = view.findViewById(R.id.recyclerView);
        ((SwipeDragViewAdapter) list.getAdapter()).onItemMove(0, 1);
        // Lets the move's change reach the rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();

        // Rows are found by their text, not their index, so the click hits A wherever it now sits.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("A".equals(((TextView) row.findViewById(R.id.item_list_text_textView)).getText().toString())) {
                ((Switch) row.findViewById(R.id.item_list_switchCompat)).performClick();
            }
        }

        // The listener looks its position up in getDataList; getting A back means the switch
        // reported A's new position, 1.
        assertEquals("[A]", switched.toString());
        // Index 1 of the caller's list holds A only if the move reordered that list itself; A
        // started enabled, so the click turned it off.
        assertFalse(sections.get(1).isEnable());
    }

    @Test
    public void customAdapterServesTheDataList() {
        SwipeDragView view = new SwipeDragView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        List<ISwipeDragViewEntity> sections = new ArrayList<>();
        sections.add(new Section("A"));
        view.setCustomAdapter(new SwipeDragViewAdapter(view.getContext(), sections, view));
        assertEquals(sections, view.getDataList());
    }
}
