// Stands in for CameraX's ImageCapture (androidx.camera, not served). There is no camera on this
// host: takePicture copies the picture file set with setPictureFile (or named by the system
// property "camera.picture") to a new file and hands its file Uri to the callback as the saved
// image; with no picture set, or when the copy fails, the callback gets onError.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private static File pictureFile;

    public static void setPictureFile(File file) {
        pictureFile = file;
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /**
     * The options are ignored. CameraX would save to the location the options name and report that
     * Uri, not a temporary file.
     */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            File source = pictureFile;
            if (source == null && System.getProperty("camera.picture") != null) {
                source = new File(System.getProperty("camera.picture"));
            }
            if (source == null) {
                callback.onError(new ImageCaptureException("No picture set for the camera", null));
                return;
            }
            try {
                File saved = File.createTempFile("capture", ".jpg");
                Files.copy(source.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(saved)));
            } catch (IOException e) {
                callback.onError(new ImageCaptureException("Could not save the picture", e));
            }
        });
    }

    public static class Builder {
        /**
         * Capture mode is ignored.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static class OutputFileOptions {
        public static class Builder {
            /**
             * The resolver, collection and values are dropped, where CameraX's builder keeps them
             * as the save target.
             */
            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            }

            public OutputFileOptions build() {
                return new OutputFileOptions();
            }
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
