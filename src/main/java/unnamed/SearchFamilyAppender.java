/*
 * Runnable that adds a FontFamily built from -11 to the end of its FontFragment owner's
 * fontFamilies list when the check below allows, and tells the owner's adapter about the new row.
 */
package unnamed;

public class SearchFamilyAppender implements Runnable {

    public final FontFragment owner;

    public SearchFamilyAppender(FontFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any Throwable from inside is printed and dropped, so run returns normally.
        try {

            // Append an item with catalog id -11 unless the list's last item already has that id
            if ((owner.fontFamilies != null &&
                    owner.fontFamilies.size() == 0)

                    || (owner.fontFamilies != null
                    && owner.fontFamilies.get(owner.fontFamilies.size() - 1) != null
                    && owner.fontFamilies.get(owner.fontFamilies.size() - 1).getCatalogId() != -11)) {

                owner.fontFamilies.add(new FontFamily(-11));

                if (owner.obFontSearchFamilyAdapter != null && owner.fontFamilies != null) {

                    // The new item is the last one: a list of 4 grows to 5, and index 4 is
                    // reported.
                    owner.obFontSearchFamilyAdapter.notifyItemInserted(owner.fontFamilies.size() - 1);

                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
