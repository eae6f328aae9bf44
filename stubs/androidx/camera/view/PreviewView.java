// Stands in for CameraX's PreviewView (androidx.camera, not served): an empty frame where the
// camera picture would show.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.ViewPort;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };
    private final ViewPort viewPort = new ViewPort();

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * Returns the same ViewPort even before layout, while CameraX returns null while the view has
     * zero size.
     */
    public ViewPort getViewPort() {
        return viewPort;
    }
}
