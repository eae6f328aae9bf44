// Stands in for CameraX's CameraControl (androidx.camera, not served): there is no torch to light.
package androidx.camera.core;

public class CameraControl {
    /**
     * Returns nothing, where CameraX's enableTorch returns a future.
     */
    public void enableTorch(boolean torch) {
    }
}
