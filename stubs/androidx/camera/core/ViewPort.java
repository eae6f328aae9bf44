// Stands in for CameraX's ViewPort (androidx.camera, not served).
package androidx.camera.core;

public class ViewPort {
}
