package unnamed;

/**
 * The owner handed to the editor's save and export tasks; they ignore it (callers pass null).
 */
public class ParentHolder {
}
