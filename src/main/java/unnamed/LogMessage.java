/*
 * Immutable log entry tying a level and text to an execution id.
 */
package unnamed;

public class LogMessage {
  public final long executionId;
  public final LogLevel level;
  public final String text;

  public LogMessage(long executionId, LogLevel level, String text) {
    this.executionId = executionId;
    this.level = level;
    this.text = text;
  }

  @Override
  public String toString() {
    // Renders as LogMessage{executionId=…, level=…, text='…'}, printing a null text as 'null'.
    final StringBuilder sb = new StringBuilder("LogMessage{");
    sb.append("executionId=").append(executionId);
    sb.append(", level=").append(level);
    sb.append(", text=").append('\'').append(text).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
