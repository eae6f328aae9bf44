// Stands in for the rlottie animation (com.aghajari.rlottie, obfuscated a_2) and its builder g_2,
// made by T(context, assetName): it keeps the asset name; the
// playback settings have no effect without the native renderer.
package com.aghajari.rlottie;

import android.content.Context;

public class a_2 {
    final String assetName;

    a_2(String assetName) {
        this.assetName = assetName;
    }

    public static g_2 T(Context context, String assetName) {
        return new g_2(assetName);
    }

    public static class g_2 {
        private final String assetName;

        g_2(String assetName) {
            this.assetName = assetName;
        }

        public g_2 d(boolean cacheEnabled) {
            return this;
        }

        public g_2 c(int fps) {
            return this;
        }

        public g_2 f(int width, int height) {
            return this;
        }

        public a_2 b() {
            return new a_2(assetName);
        }
    }
}
