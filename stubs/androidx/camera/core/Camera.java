// Stands in for CameraX's Camera (androidx.camera, not served): the bound camera and its control.
package androidx.camera.core;

/**
 * A class here, where CameraX's Camera is an interface.
 */
public class Camera {
    private final CameraControl cameraControl = new CameraControl();

    public CameraControl getCameraControl() {
        return cameraControl;
    }
}
