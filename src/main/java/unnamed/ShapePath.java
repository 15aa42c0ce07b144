/*
 * Holds a named, indexed shape path with its shape data zr and a closed flag. Its a method returns
 * a new nq built from the drawable, the layer and this object, and toString shows only the name
 * and index.
 */
package unnamed;

public class ShapePath implements hs {
  public final String name;
  public final int index;
  public final zr shape;
  public final boolean isClosed;

  public ShapePath(String name, int index, zr shape, boolean isClosed) {
    this.name = name;
    this.index = index;
    this.shape = shape;
    this.isClosed = isClosed;
  }

  @Override
  public zp a(jp drawable, ys 
      layer) {
    return new nq(drawable, layer, this);
  }

  @Override
  public String toString() {
    return "ShapePath{" +
        "name=" + name +
        ", index=" + index +
        '}';
  }
}
