/*
 * Reports the result of a font download to the owning FontFragment, and each callback does nothing
 * unless the fragment's activity is available and the fragment is added. onSelected marks the
 * download as not completed and picks an internet or server error from the result flags. onDismiss
 * joins folder and file name with "/", so "fonts" and "a.ttf" give "fonts/a.ttf", records that
 * path in the fragment's FontFileController and marks the download completed.
 */
package unnamed;

public class FontDownloadTask implements ActionCallback
{
    public final FontFragment fragment;
    public final String fontFolder;
    public final String fontFileName;

    public FontDownloadTask(final FontFragment fontFragment, final String fontFolder, final String fontFileName)
    {
        this.fragment = fontFragment;
        this.fontFolder = fontFolder;
        this.fontFileName = fontFileName;
    }

    @Override
    public void onSelected(final HttpResult result)
    {
        if (!NetworkUtils.isActivityAvailable(this.fragment.activity) || !this.fragment.isAdded()) return;

        this.fragment.onDownloadComplete(false);

        // isStale is checked first and returns, so when both flags are set only the internet error
        // is shown.
        if (result.isStale)
        {
            ErrorUtils.log();
            this.fragment.showError(StringRes2.ob_font_err_internet);
            return;
        }

        if (result.hasCache)
        {
            ErrorUtils.log();
            this.fragment.showError(StringRes2.ob_font_err_server);
        }
    }

    @Override
    public void onDismiss()
    {
        if (!NetworkUtils.isActivityAvailable(this.fragment.activity) || !this.fragment.isAdded()) return;

        NetworkUtils.processPath(fontFolder + "/" + fontFileName);
        ErrorUtils.log();

        FontFileController storage=fragment.storage;
        String fontFile = fontFolder + "/" + fontFileName;
        storage.addFontPath(fontFile);
        ErrorUtils.log();

        this.fragment.onDownloadComplete(true);
    }
}
