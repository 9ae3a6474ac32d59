// Stand-in for the devin picturepicker library (not available): options of one pick, passed to PicturePickerActivity.
package devin.com.picturepicker.helper;

import java.io.Serializable;
import java.util.List;

public class PickOptions implements Serializable {

    private boolean multiMode;
    private int pickMaxCount = 1;

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getPickMaxCount() {
        return pickMaxCount;
    }

    public static class Builder {
        private final PickOptions options = new PickOptions();

        public Builder setMultiMode(boolean multiMode) {
            options.multiMode = multiMode;
            return this;
        }

        public Builder setPickMaxCount(int count) {
            options.pickMaxCount = count;
            return this;
        }

        /** The stand-in picker has no preview screen. */
        public Builder setCanPreviewImg(boolean canPreview) {
            return this;
        }

        /** The stand-in picker has no camera entry. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The stand-in picker lists file names only, without slot titles. */
        public Builder setTitles(List<String> titles) {
            return this;
        }

        public PickOptions build() {
            return options;
        }
    }
}
