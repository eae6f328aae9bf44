// Stands in for CameraX's ProcessCameraProvider (androidx.camera, not served): getInstance is at
// once ready, and binding gives a Camera without touching any device.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
            public boolean cancel(boolean mayInterrupt) { return false; }
            public boolean isCancelled() { return false; }
            public boolean isDone() { return true; }
            public ProcessCameraProvider get() { return INSTANCE; }
            public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }
        };
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return new Camera();
    }

    /**
     * Does nothing in this stub, while CameraX unbinds every bound use case.
     */
    public void unbindAll() {
    }
}
