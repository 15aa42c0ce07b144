/*
 * Adds a downloaded font to the stored font catalogue and hands the changed catalogue to
 * FontListUpdateTask. run builds a font item from the host's base path and the selection's file
 * name, then parses the stored font JSON. It puts the item first in the family with the custom
 * catalog id, creating that family at the front of the list when none exists.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

public class CustomFontTask implements Runnable {

    public final MediaSelection fontItem;
    public final FontPresenter host;

    public CustomFontTask(FontPresenter host, MediaSelection fontItem) {
        this.host = host;
        this.fontItem = fontItem;
    }

    @Override
    public void run() {
        // Without a download URL nothing is built or stored.
        if (fontItem == null || fontItem.downloadUrl == null || fontItem.downloadUrl.isEmpty()) return;

        String path = host.basePath + "/" + fontItem.fileName;
        String fontUrl = NetworkUtils.toFontUrl(path);

        // This local shadows the fontItem field, so this.fontItem below is the selection and plain
        // fontItem the new catalogue entry.
        FontItem fontItem = new FontItem();
        fontItem.setFontUrl(fontUrl);
        fontItem.setCatalogId(22071995);
        fontItem.setFontName("Custom");
        fontItem.setFontFile(this.fontItem.fileName);
        fontItem.setFontId(0);

        String fontJson = FontJsonStore.getInstance().readFontJson();
        FontResponse2 coreModel = GsonHolder.getInstance().getGson().fromJson(fontJson, FontResponse2.class);
        // Stops quietly when the stored JSON is missing or lacks the data or the family list.
        if (coreModel == null || coreModel.getData() == null || coreModel.getData().getFontFamily() == null) return;
        // When the helper reports zero families, the new item is dropped and no update task runs.
        if (Helpers.fontFamilySize(coreModel) > 0) {
            boolean keepLoop = true;
            Iterator<FontFamily> it = coreModel.getData().getFontFamily().iterator();
            while (it.hasNext()) {
                FontFamily ff = it.next();
                if (ff.getCatalogId() == 22071995) {
                    ff.getFontList().add(0, fontItem);
                    keepLoop = false;
                    break;
                }
            }
            // keepLoop still being true means no family had the custom catalog id.
            if (keepLoop) {
                FontFamily fontFamily = new FontFamily();
                fontFamily.setCatalogId(22071995);
                fontFamily.setName("Custom");
                fontFamily.setIsFree(1);
                fontFamily.setIsOffline(0);
                ArrayList<FontItem> list = new ArrayList<>();
                list.add(fontItem);
                fontFamily.setFontList(list);
                coreModel.getData().getFontFamily().add(0, fontFamily);
            }

            // AsyncTask.execute runs the update on AsyncTask's shared serial executor, off the
            // calling thread.
            AsyncTask.execute(new FontListUpdateTask(host, coreModel));
        }
    }
}
