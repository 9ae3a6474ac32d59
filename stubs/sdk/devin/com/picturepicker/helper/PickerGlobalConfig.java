// Stand-in for the devin picturepicker library (not available): global picker settings (none are used here).
package devin.com.picturepicker.helper;

public class PickerGlobalConfig {

    public static class Builder {

        public PickerGlobalConfig build() {
            return new PickerGlobalConfig();
        }
    }
}
