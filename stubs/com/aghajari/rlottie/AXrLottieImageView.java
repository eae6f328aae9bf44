// Stands in for AXrLottieImageView (com.aghajari.rlottie, native rlottie): a plain ImageView that
// takes an animation (setLottieDrawable), "plays" it (playAnimation), stops it (stopAnimation) and
// reports whether it plays (isPlaying); nothing is drawn, as the native renderer is not here.
package com.aghajari.rlottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AXrLottieImageView extends AppCompatImageView {
    private AXrLottieDrawable animation;
    private boolean playing;

    public AXrLottieImageView(Context context) {
        super(context);
    }

    public AXrLottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's view, the count is ignored: isPlaying stays true from playAnimation
     * until stopAnimation.
     */
    public void setAutoRepeat(int count) {
    }

    public void setLottieDrawable(AXrLottieDrawable drawable) {
        animation = drawable;
    }

    public void playAnimation() {
        playing = animation != null;
    }

    public void stopAnimation() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
