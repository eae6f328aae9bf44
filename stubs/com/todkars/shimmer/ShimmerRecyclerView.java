// Stands in for ShimmerRecyclerView (com.todkars.shimmer): a RecyclerView that keeps a loading
// flag under the names its callers use (g/c are the showShimmer/hideShimmer of obfuscated callers);
// no placeholder rows are drawn.
package com.todkars.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private boolean shimmering;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShimmerShowing() {
        return shimmering;
    }

    public void showShimmer() {
        shimmering = true;
    }

    public void hideShimmer() {
        shimmering = false;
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
