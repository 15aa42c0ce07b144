/*
 * Runs one FFmpeg command on an AsyncTask background thread through Config.ffmpegExecute. It then
 * hands the execution id and the integer return code to an optional ExecuteCallback in
 * onPostExecute. The command comes either as a ready argument array or as a single string, which
 * the first constructor splits into arguments the way a shell would, honouring quotes and
 * apostrophes.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;

import java.util.ArrayList;
import java.util.List;

public class FFmpegTask extends AsyncTask {

    public final Long executionId;
    public final String[] arguments;
    public final ExecuteCallback callback;

    public FFmpegTask(long executionId, String command, ExecuteCallback callback) {
        List<String> argumentList = new ArrayList<>();
        StringBuilder currentArgument = new StringBuilder();
        boolean insideQuotes = false;
        boolean insideApostrophes = false;

        // Example: -i "my file.mp4" -y becomes [-i, my file.mp4, -y]. Runs of spaces never produce
        // empty arguments, and an empty quoted pair such as "" adds nothing.
        for (int i = 0; i < command.length(); i++) {

            // GET EACH CHARACTER
            Character previousChar = i > 0 ? command.charAt(i - 1) : null;
            char currentChar = command.charAt(i);

            // A quote or apostrophe right after a backslash falls through to the last branch, so
            // both the backslash and the quote stay in the argument.
            if (currentChar == ' ') {

                if (insideQuotes || insideApostrophes) {

                    // INSIDE APOSTROPHES OR QUOTES
                    currentArgument.append(currentChar);

                } else if (currentArgument.length() > 0) {

                    // END OF THE ARGUMENT
                    argumentList.add(currentArgument.toString());
                    currentArgument = new StringBuilder();
                }

            } else if (currentChar == '\'' && (previousChar == null || previousChar != '\\')) {

                // UNESCAPED APOSTROPHE
                if (insideApostrophes) {
                    insideApostrophes = false;
                } else {
                    if (insideQuotes) {
                        // An apostrophe inside double quotes is kept literally instead of opening
                        // a new quoted section.
                        currentArgument.append(currentChar);
                    } else {
                        insideApostrophes = true;
                    }
                }

            } else if (currentChar == '"' && (previousChar == null || previousChar != '\\')) {

                // UNESCAPED QUOTE
                if (insideQuotes) {
                    insideQuotes = false;
                } else {
                    if (insideApostrophes) {
                        // A double quote inside apostrophes is likewise kept as an ordinary
                        // character.
                        currentArgument.append(currentChar);
                    } else {
                        insideQuotes = true;
                    }
                }

            } else {

                // ALL OTHER CHARACTERS
                currentArgument.append(currentChar);

            }
        }

        // The last argument has no trailing space to end it, so it is flushed here. An empty or
        // all-space command yields an empty array.
        if (currentArgument.length() > 0) {
            argumentList.add(currentArgument.toString());
        }

        String[] commandArray = argumentList.toArray(new String[0]);
        this.executionId = executionId;
        this.arguments = commandArray;
        this.callback = callback;
    }

    public FFmpegTask(long executionId, String[] arguments, ExecuteCallback callback) {
        this.executionId = executionId;
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] objs) {
        // This blocks the background thread until FFmpeg finishes and returns its boxed integer
        // return code.
        return Config.ffmpegExecute(executionId, arguments);
    }

    @Override
    public void onPostExecute(Object obj) {
        // This runs on the main thread with the value returned by doInBackground, which is always
        // an Integer.
        Integer returnCode = (Integer) obj;
        if (callback != null) {
            this.callback.apply(executionId, returnCode);
        }
    }
}
