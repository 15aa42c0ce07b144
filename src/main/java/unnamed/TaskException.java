package unnamed;

/**
 * The camera picker could not start.
 */
public class TaskException extends PickerException {

    public TaskException(String message) {
        super(message);
    }

    public TaskException(Throwable cause) {
        super(cause);
    }
}
