// Stands in for AXrLottieImageView (com.aghajari.rlottie, native rlottie): a plain ImageView that
// takes an animation (c), "plays" it (b), stops it (d) and reports whether it plays (a); nothing
// is drawn, as the native renderer is not here.
package com.aghajari.rlottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AXrLottieImageView extends AppCompatImageView {
    private a_2 animation;
    private boolean playing;

    public AXrLottieImageView(Context context) {
        super(context);
    }

    public AXrLottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoRepeat(int count) {
    }

    public void c(a_2 drawable) {
        animation = drawable;
    }

    public void b() {
        playing = animation != null;
    }

    public void d() {
        playing = false;
    }

    public boolean a() {
        return playing;
    }
}
