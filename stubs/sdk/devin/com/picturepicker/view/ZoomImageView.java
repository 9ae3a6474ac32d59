// Stand-in for the devin picturepicker library (not available): a plain ImageView (no pinch zoom).
package devin.com.picturepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
