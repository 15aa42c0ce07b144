/*
 * Immutable settings for a shape's fill: fill rule, color and opacity sources, enabled and hidden
 * flags, and a name. createContent makes a new FillContent for the given host and layer on every
 * call.
 */
package unnamed;

import android.graphics.Path;

public class ShapeFill implements ContentModel {

    public final boolean fillEnabled;

    public final IntegerKeyframeSource color;
    public final AnimatableIntegerValue opacity;
    public final Path.FillType fillType;
    public final String name;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, IntegerKeyframeSource color, AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost host, BaseLayer layer) {
        return new FillContent(host, layer, this);
    }

    @Override
    public String toString() {
        // Only fillEnabled is printed. The color label is left empty, and opacity, name and fill
        // type are not shown.
        return (new StringBuilder()).append("ShapeFill{color=, fillEnabled=").append(this.fillEnabled).append('}').toString();
    }
}
