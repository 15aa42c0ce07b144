package unnamed;

/**
 * Class to contain an index and a float value.
 */
public class FloatIntPair {
  // Float value.
  public float value;
  // Integral index.
  public int index;
}
