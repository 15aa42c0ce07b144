/*
 * Keeps a map from each node to its list of dependencies, where null means none. Nodes are ordered
 * so that every dependency comes before the nodes that depend on it. The ordering uses a
 * depth-first visit that temporarily marks nodes in progress to detect cycles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class DependencyGraph<T> {
  public final Pool<ArrayList<T>> pool = new SimplePool<>(10);
  public final ArrayMap<T, ArrayList<T>> dependencies = new ArrayMap<>();
  public final ArrayList<T> sorted = new ArrayList<>();
  public final HashSet<T> visited = new HashSet<>();

  /** Adds a new node to the graph. */
  public void addNode(T node) {
    if (dependencies.indexOfKey(node) < 0) {
      dependencies.put(node, null);
    }
  }

  /**
   * Example: A depends on B. Visiting A recurses into B first, which appends B, and then appends
   * A. Reaching a node that is still in tempMark means a cycle, so the method throws. Nodes
   * already in list are skipped, so shared dependencies are added once.
   */
  public final void topologicalVisit(T node,
                                ArrayList<T> list,
                                HashSet<T> tempMark) {
    if (list.contains(node)) {
      return;
    }

    if (tempMark.contains(node)) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }

    tempMark.add(node);

    final ArrayList<T> deps = dependencies.getOrDefault(node, null);
    if (deps != null) {
      int size = deps.size();
      for (int i = 0; i < size; i++) {
        topologicalVisit(deps.get(i), list, tempMark);
      }
    }

    tempMark.remove(node);
    list.add(node);
  }
}
