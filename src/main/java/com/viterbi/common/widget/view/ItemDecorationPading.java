package com.viterbi.common.widget.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list or grid: half the padding on each side of every item, so
 * neighbours are one padding apart.
 */
public class ItemDecorationPading extends RecyclerView.ItemDecoration {

    private final int pading;

    public ItemDecorationPading(int pading) {
        this.pading = pading;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(pading / 2, pading / 2, pading / 2, pading / 2);
    }
}
