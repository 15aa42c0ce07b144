/*
 * Interpolates gradient keyframes stop by stop, writing positions and colors into one reusable
 * ColorStops and returning it.
 */
package unnamed;

import java.util.List;

public class GradientColorEvaluator extends KeyframeAnimation {
    public final ColorStops colorStops;

    public GradientColorEvaluator(List<Keyframe> list) {
        super(list);
        ColorStops cs = (ColorStops) list.get(0).startValue;
        // The stop count is fixed here from the first keyframe's start value, or is 0 when that
        // value is null.
        int identifier = cs != null ? cs.colors.length : 0;
        this.colorStops = new ColorStops(new float[identifier], new int[identifier]);
    }

    @Override
    public Object interpolate(Keyframe keyframe, float f) {
        ColorStops cs = this.colorStops;
        ColorStops cs2 = (ColorStops) keyframe.startValue;
        ColorStops cs3 = (ColorStops) keyframe.endValue;
        float[] posArray = cs.positions;
        int[] colorArray = cs.colors;
        // Both ends need equal stop counts; e.g. 3 vs 3 stops at f 0.5 puts each position midway,
        // otherwise the exception names both lengths.
        if (cs2.colors.length == cs3.colors.length) {
            for (int i = 0; i < cs2.colors.length; i++) {
                posArray[i] = GradientMath.lerp(cs2.positions[i], cs3.positions[i], f);
                colorArray[i] = ErrorUtils.evaluateColor(f, cs2.colors[i], cs3.colors[i]);
            }
            // The same instance is returned on every call, so the next interpolation overwrites
            // it.
            return this.colorStops;
        }
        throw new IllegalArgumentException(Helpers.appendIntString(Helpers.newBuilder("Cannot interpolate between gradients. Lengths vary (")
                .append(cs2.colors.length).append(" vs "), cs3.colors.length, ")"));
    }
}
