package cn.talreno.esign.tsignsdk2.util.signpad;

/**
 * A point of the signature stroke and the time it was drawn.
 */
public class TimedPoint {
    public final float x;
    public final float y;
    public final long timestamp;

    public TimedPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
    }
}
