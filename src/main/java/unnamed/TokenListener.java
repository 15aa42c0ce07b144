package unnamed;

/**
 * What the stock video screens tell the screen that opened them (set as AppConfig.tokenListener):
 * a new session token from an error reply, the upgrade button, the preview pausing and
 * resuming, and the video picked.
 */
public interface TokenListener {
    void onTokenError(String token);

    void onUpgradeClick();

    void onScreenPause();

    void onScreenResume();

    void onStockVideoSelected(String videoUrl);
}
