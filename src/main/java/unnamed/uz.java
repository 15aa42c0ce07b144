/*
 * Interface with b and cancel, and a nested callback a that receives a failure with its exception,
 * data with its keys, or c.
 */
package unnamed;

public interface uz {
  boolean b();

  void cancel();

  interface a {

    void a(py sourceKey, Exception e, zy<?> fetcher, fy dataSource);

    void c();

    void d(py sourceKey, Object data, zy<?> fetcher, fy dataSource, py attemptedKey);
  }
}
