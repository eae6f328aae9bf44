// Stands in for ImageViewZoom (ozaydin.serkan.com.image_zoom_view): a plain ImageView, without
// pinch zoom.
package ozaydin.serkan.com.image_zoom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewZoom extends AppCompatImageView {
    public ImageViewZoom(Context context) {
        super(context);
    }

    public ImageViewZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
