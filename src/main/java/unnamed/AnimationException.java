package unnamed;

/**
 * Unchecked exception carrying a detail message.
 */
public final class AnimationException extends RuntimeException {

    /** Constructs a new {@code AnimationException} with the given detail message. */
    public AnimationException(String str) {
        // Unchecked, so callers need not declare or catch it.
        super(str);
    }
}
