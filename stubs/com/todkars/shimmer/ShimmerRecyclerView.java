// Stands in for ShimmerRecyclerView (com.todkars.shimmer): a plain RecyclerView; showing and hiding
// the loading placeholder (under every name the callers use: g/c are showShimmer/hideShimmer in
// obfuscated callers) draws nothing; hiding it redraws the list's rows.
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

    public void g() {
        showShimmer();
    }

    public void c() {
        hideShimmer();
    }

    public void startLoading() {
        showShimmer();
    }

    public void stopLoading() {
        hideShimmer();
    }

    public void showLoading() {
        showShimmer();
    }

    public void hideLoading() {
        hideShimmer();
    }
}
