/*
 * Adds the same padding around every item, with a doubled gap below it.
 */
package com.zalnolio.ui.imilab.recycerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // With space 8, items get 8 on each side, and stacked rows sit 24 apart: 16 below one row
        // plus 8 above the next.
        outRect.bottom = space * 2;
        outRect.top = space;
    }
}
