package unnamed;

/**
 * Error message
 */
public final class ErrorInfo {

  /**
   * error code
   */
  public int code;

  /**
   * error message
   */
  public String message;

}
