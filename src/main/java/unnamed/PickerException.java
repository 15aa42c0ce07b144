package unnamed;

/**
 * A picker could not start or could not read what was picked.
 */
public class PickerException extends Exception {

    public PickerException(String message) {
        super(message);
    }

    public PickerException(Throwable cause) {
        super(cause);
    }
}
