/*
 * Builds a BaseRecylerAdapter over three strings, with a convert that writes the item into the
 * single-selection layout's text view. It creates and binds one holder by hand at position 1 and
 * checks that a click on the row view reaches the listener with that view, the bound position and
 * the item. It ends by passing the adapter's own list to addAllAndClear and checking that the
 * three items are still there.
 */
package com.viterbi.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.viterbi.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecylerAdapterTest {

    @Test
    public void rowClickReachesListenerWithPositionAndItem() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // mDatas is the adapter's list; convert runs during onBindViewHolder.
        BaseRecylerAdapter<String> adapter = new BaseRecylerAdapter<String>(context, items, R.layout.vtb_item_single_selected) {
            @Override
            public void convert(MyRecylerViewHolder helper, int position) {
                helper.setText(R.id.tv_single_selected, mDatas.get(position));
            }
        };
        // An array, because the lambda can only write into effectively final locals.
        Object[] clicked = new Object[3];
        adapter.setOnItemClickLitener((view, position, item) -> {
            clicked[0] = view;
            clicked[1] = position;
            clicked[2] = item;
        });
        // The parent only supplies the context and layout params for inflation; the holder is
        // never added to it.
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        MyRecylerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("b", ((TextView) holder.getView(R.id.tv_single_selected)).getText().toString());

        holder.itemView.performClick();
        assertSame(holder.itemView, clicked[0]);
        assertEquals(1, clicked[1]);
        assertEquals("b", clicked[2]);

        // Callers reload with the adapter's own list.
        adapter.addAllAndClear(items);
        // Clearing the list and then adding from that same list must not lose the items.
        assertEquals(Arrays.asList("a", "b", "c"), items);
    }
}
