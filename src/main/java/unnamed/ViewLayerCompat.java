package unnamed;

import android.annotation.TargetApi;
import android.view.View;

/**
 * setLayerType exists only from API 11, so callers must check the SDK level first.
 */
@TargetApi(11)
public class ViewLayerCompat {
    /**
     * A null paint means the layer uses no extra paint.
     */
    public static void setViewLayerType(View view, int type) {
        view.setLayerType(type, null);
    }
}
