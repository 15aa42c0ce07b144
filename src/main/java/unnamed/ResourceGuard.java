/*
 * ActiveGuard's ensureOpen throws IllegalStateException once its volatile released flag is true,
 * so a release on one thread is seen by checks on others.
 */
package unnamed;

public abstract class ResourceGuard {
    public abstract void ensureOpen();

    public static class ActiveGuard extends ResourceGuard {
        public volatile boolean released;

        public ActiveGuard() {
        }

        @Override
        public void ensureOpen() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
