// Stands in for ShimmerRecyclerView (com.todkars.shimmer): a plain RecyclerView; showing and hiding
// the loading placeholder (under every name the callers use: g/c are showShimmer/hideShimmer in
// obfuscated callers) draws nothing.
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

    public void hideShimmer() {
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
