// Stands in for CameraX's Preview (androidx.camera, not served): no frames reach the surface here.
package androidx.camera.core;

public class Preview extends UseCase {
    /**
     * Empty here; CameraX's SurfaceProvider declares onSurfaceRequested.
     */
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
