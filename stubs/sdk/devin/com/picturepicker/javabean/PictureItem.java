// Stand-in for the devin picturepicker library (not available): one picked picture.
package devin.com.picturepicker.javabean;

import java.io.Serializable;

public class PictureItem implements Serializable {

    public String pictureAbsPath;
}
