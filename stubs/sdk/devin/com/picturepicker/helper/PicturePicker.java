// Stand-in for the devin picturepicker library (not available): starts the minimal PicturePickerActivity.
package devin.com.picturepicker.helper;

import android.app.Activity;
import android.content.Intent;

import devin.com.picturepicker.PicturePickerActivity;

public class PicturePicker {

    private static final PicturePicker INSTANCE = new PicturePicker();

    private PickerGlobalConfig config;

    public static PicturePicker getInstance() {
        return INSTANCE;
    }

    public void init(PickerGlobalConfig config) {
        this.config = config;
    }

    public void startPickPicture(Activity activity, int requestCode, PickOptions options) {
        Intent intent = new Intent(activity, PicturePickerActivity.class);
        intent.putExtra(PicturePickerActivity.EXTRA_PICK_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }
}
