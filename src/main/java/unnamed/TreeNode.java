package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable data holder with no behaviour: a GifFrame parent, a GifFrame children list, several
 * integer fields, an optional index array and a visited flag.
 */
public class TreeNode {
    public GifFrame parent;

    public int min;
    public int index;
    public int capacity;
    public int max;
    public final List<GifFrame> children = new ArrayList<>();
    public int size;
    public int[] indices = null;
    public int start = 0;
    public int end = 0;
    public boolean visited;
}
