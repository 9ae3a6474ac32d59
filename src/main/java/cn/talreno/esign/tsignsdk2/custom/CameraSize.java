package cn.talreno.esign.tsignsdk2.custom;

/**
 * Size of the photo taken on the signing screen.
 */
public class CameraSize {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
