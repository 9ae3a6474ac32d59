/*
 * Cubic Bezier segment over four points that evaluates one coordinate at a parameter and estimates
 * the curve's length by summing chords between sampled points.
 */
package cn.talreno.esign.tsignsdk2.util.signpad;

public class Bezier {

    public Bezier(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public float length() {
        // Eleven samples at t = 0, 0.1, ..., 1 give ten chords; a line from (0,0) to (30,0) with
        // controls (10,0) and (20,0) gives 30.
        int steps = 10;
        float length = 0;
        double px = 0d;
        double py = 0d;
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            double cx = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            double cy = point(t, startPoint.y, control1.y, control2.y, endPoint.y);
            if (i > 0) {
                double xDiff = cx - px;
                double yDiff = cy - py;
                // each segment keeps its fractional length
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            px = cx;
            py = cy;
        }
        // The float sum keeps the fraction of every chord: ten chords of 1.9 add up to 19.
        return length;
    }

    /**
     * Bernstein form for one coordinate; t 0.5 with values 0, 0, 10, 10 gives terms 0, 0, 3.75 and
     * 1.25, so 5.
     */
    public double point(float t, float start, float c1, float c2, float end) {
        return (start * (1.0 - t) * (1.0 - t) * (1.0 - t)) + (3.0 * c1 * (1.0 - t) * (1.0 - t) * t) + (3.0 * c2 * (1.0 - t) * t * t) + (end * t * t * t);
    }
}
