// Stands in for SwipyRefreshLayout (com.orangegangsters.github.swipyrefreshlayout.library), which
// Maven Central serves only against the old support libraries: androidx's SwipeRefreshLayout,
// pulled from the top only.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
