package unnamed;

/**
 * What screens keep their image loader as. Every call goes through the one implementation,
 * ImageLoader, which callers cast to.
 */
public interface ImageLoader2 {
}
