/*
 * Unchecked wrapper that keeps the original throwable as its cause under one fixed message.
 */
package unnamed;

public final class ThirdPartyException extends RuntimeException {
    private static final long serialVersionUID = -7530898992688511851L;

    public ThirdPartyException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
