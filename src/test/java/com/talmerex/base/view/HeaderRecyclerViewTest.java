/*
 * Checks that a HeaderRecyclerView with no header views accepts a null adapter after a real one
 * and then reports no adapter.
 */
package com.talmerex.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HeaderRecyclerViewTest {

    @Test
    public void adapterCanBeDetachedWithoutHeaders() {
        HeaderRecyclerView list = new HeaderRecyclerView(RuntimeEnvironment.getApplication(), null);
        // The adapter has zero items, so onCreateViewHolder is never reached and can return null.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // Clearing the adapter must not fail even though no header was ever added, and getAdapter
        // must then give null.
        list.setAdapter(null);
        assertNull(list.getAdapter());
    }
}
