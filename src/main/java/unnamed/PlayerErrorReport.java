/*
 * Turns an ExoPlayer playback error into a multi-line text report. The error's type picks which
 * wrapped exception supplies the message fields and whether renderer name and format are read. The
 * rest of the report adds the video path and whether its file exists, the ad-free purchase flag
 * from PrefsManager, the template ID and the app name. A null error yields an empty string.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.socialmediavideoadsmaker.R;

import java.io.IOException;

public class PlayerErrorReport {
    public static String buildErrorReport(String title, ExoPlaybackException error, int template_id, String videoPath) {
        String playerData = "";
        String errorRendrerName = "Getting NULL";
        String errorRendererFormat = "Getting NULL";
        String exceptionLocalizedMessage = "";
        String exceptionMessage = "";
        if (error == null) {
            return "";
        }

        // Each typed getter on ExoPlaybackException is valid only for its own type, so each case
        // calls just the one matching error.type; case 3 reads the error's own messages.
        switch (error.type) {
            case 0:
                IOException sourceException = error.getSourceException();

                sourceException.getLocalizedMessage();
                sourceException.getMessage();

                exceptionLocalizedMessage = sourceException.getLocalizedMessage();
                exceptionMessage = sourceException.getMessage();

                break;

            case 1:
                Exception rendererException = error.getRendererException();

                rendererException.getLocalizedMessage();
                rendererException.getMessage();

                // A null or empty format or renderer name leaves the placeholder "Getting NULL" in
                // the report.
                if (error.rendererFormat != null && error.rendererFormat.toString().length() > 0) {
                    errorRendererFormat = error.rendererFormat.toString();
                } else {
                    errorRendererFormat = "Getting NULL";
                }

                if (error.rendererName != null && error.rendererName.length() > 0) {
                    errorRendrerName = error.rendererName;
                } else {
                    errorRendrerName = "Getting NULL";
                }

                exceptionLocalizedMessage = rendererException.getLocalizedMessage();
                exceptionMessage = rendererException.getMessage();

                break;
            case 2:
                RuntimeException unexpectedException = error.getUnexpectedException();

                unexpectedException.getLocalizedMessage();
                unexpectedException.getMessage();

                exceptionLocalizedMessage = unexpectedException.getLocalizedMessage();
                exceptionMessage = unexpectedException.getMessage();

                break;
            case 3:
                error.getMessage();

                exceptionLocalizedMessage = error.getLocalizedMessage();
                exceptionMessage = error.getMessage();
                break;

            // Any other type keeps empty message fields and both renderer placeholders.
            default:
                break;
        }


        String playerTitle = "Videoview Blackscreen issue : " + title;
        String callbackName = "videoview setOnErrorListener()";
        String mszMsg = error.getMessage();
        // The code is the type as decimal text, e.g. a renderer failure of type 1 becomes "1".
        String code = String.valueOf(error.type);
        String appName = ErrorUtils.getString(R.string.app_name);
        playerData += "Video path : " + videoPath;
        // File existence is checked when the report is built, so it shows the path's state now,
        // not when playback failed.
        playerData += "\n Is Video path exist? : " + FileUtils3.fileExists(videoPath);

        boolean isAppPurchased = PrefsManager.getInstance().isPurchasedAdFree();

        playerData += "\n Is App Purchased? : " + isAppPurchased;

        playerData += "\n Template ID : " + template_id;
        playerData += "\n Error rendererName : " + errorRendrerName;
        playerData += "\n Error rendererFormat : " + errorRendererFormat;
        playerData += "\n Error rendererFormatSupport" + error.rendererFormatSupport;
        playerData += "\n Error LocalizedMessage : " + exceptionLocalizedMessage;
        playerData += "\n Error Message : " + exceptionMessage;

        // Fields are joined in a fixed order, each after a label and newline; playerData forms the
        // last, multi-line Message section.
        String message = "Title : " + playerTitle +
                "\nFunction : " + "prepareVideo()" +
                "\nCallback : " + callbackName +
                "\nError : " + mszMsg +
                "\nError_code : " + code +
                "\nApp_name : " + appName +
                "\nMessage : " + playerData;

        return message;
    }
}
