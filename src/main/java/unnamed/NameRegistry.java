/*
 * Holds one static HashSet of names shared across the whole process.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class NameRegistry implements MessageSink {
  public static final Set<String> names = new HashSet<String>();
  }
