package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A named group of shape models. Its content is built by
 * {@link ShapeGroupContent}.
 */
public class ShapeGroup implements ShapeModel {

    /** Name of the group. */
    public final String name;

    /** List of child shape models contained within this group. */
    public final List<ShapeModel> shapes;

    /** Whether this group is hidden. */
    public final boolean hidden;

    /**
     * Constructs a new shape group with the given name, shapes, and hidden state.
     *
     * @param name   the name of the group
     * @param shapes the ordered list of child shape models to include in this group
     * @param hidden whether the group is hidden
     */
    public ShapeGroup(String name, List<ShapeModel> shapes, boolean hidden) {
        this.name = name;
        // The list is stored as given, so later changes by the caller show up in this group.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    /**
     * Creates the content for this shape group.
     *
     * @param lottieDrawable the drawable that owns the animation
     * @param layer          the parent layer containing this shape group
     * @return a {@link ShapeGroupContent} for this group
     */
    @Override
    public ShapeContent createContent(AnimatedDrawable lottieDrawable, BaseLayer layer) {
        return new ShapeGroupContent(lottieDrawable, layer, this);
    }

    /**
     * Returns a description of this shape group including
     * its name and all child shape models.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShapeGroup{name='");
        sb.append(this.name);
        sb.append("' Shapes: ");
        // Each child is printed with its own toString, for example: ShapeGroup{name='g' Shapes:
        // [a, b]}.
        sb.append(Arrays.toString(this.shapes.toArray()));
        sb.append('}');
        return sb.toString();
    }
}
