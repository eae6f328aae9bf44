// Stands in for ShimmerRecyclerView (com.todkars.shimmer): a plain RecyclerView; showing the loading
// placeholder (showShimmer) draws nothing; hiding it (hideShimmer) redraws the list's rows.
package com.todkars.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showShimmer() {
    }

    /** Hiding the placeholder puts the list's own adapter back, so it draws its current rows. */
    public void hideShimmer() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }
}
