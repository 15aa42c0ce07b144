package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adapts AbstractLogger to java.util.logging: debug maps to FINE, warn to WARNING and error to
 * SEVERE on the named Logger.
 */
public class JavaLogger extends AbstractLogger {
    public Logger logger;

    public JavaLogger(String loggerName) {
        logger = Logger.getLogger(loggerName);
    }

    @Override
    public void debug(String message) {
        // FINE is below the default INFO threshold, so debug messages are dropped unless the
        // logger's level is lowered.
        logger.log(Level.FINE, message);
    }

    @Override
    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    @Override
    public void warn(String message) {
        logger.log(Level.WARNING, message);
    }
}
