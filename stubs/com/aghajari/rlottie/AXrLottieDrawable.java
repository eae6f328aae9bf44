// Stands in for the rlottie animation (com.aghajari.rlottie) and its Builder, made by
// fromAssets(context, assetName): it keeps the asset name; the playback settings have no effect
// without the native renderer.
package com.aghajari.rlottie;

import android.content.Context;

public class AXrLottieDrawable {
    final String assetName;

    AXrLottieDrawable(String assetName) {
        this.assetName = assetName;
    }

    public static Builder fromAssets(Context context, String assetName) {
        return new Builder(assetName);
    }

    public static class Builder {
        private final String assetName;

        Builder(String assetName) {
            this.assetName = assetName;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            return this;
        }

        public Builder setFpsLimit(int fps) {
            return this;
        }

        public Builder setSize(int width, int height) {
            return this;
        }

        public AXrLottieDrawable build() {
            return new AXrLottieDrawable(assetName);
        }
    }
}
