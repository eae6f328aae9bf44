// Stands in for CameraX's ImageCaptureException (androidx.camera, not served).
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * Keeps no capture error code, unlike CameraX's constructor, which takes one first.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
