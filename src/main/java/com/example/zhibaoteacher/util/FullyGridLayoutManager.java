package com.example.zhibaoteacher.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that shows all of its rows inside a scrolling parent. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // The grid never scrolls vertically itself, leaving the scrolling to its parent.
        return false;
    }
}
