/*
 * Plain holder for the frame positions and values at the two ends of a span.
 */
package unnamed;

public class KeyframeSpan {
    public long startFrame;
    public double startValue;
    public long endFrame;
    public double endValue;

    public KeyframeSpan(long start, long end, double valueStart, double valueEnd) {
        this.startFrame = end;
        this.startValue = valueEnd;
        this.endFrame = start;
        this.endValue = valueStart;
    }
}
