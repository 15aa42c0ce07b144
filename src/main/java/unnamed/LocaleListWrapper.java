/*
 * Adapts an android LocaleList to the LocaleListHolder interface. Each method delegates straight
 * to the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Wraps the Android {@code android.os.LocaleList} object.
 */
public final class LocaleListWrapper implements LocaleListHolder {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped lists are equal; the argument must be a
        // LocaleListHolder for the cast to succeed.
        return this.localeList.equals(((LocaleListHolder) obj).getLocaleList());
    }

    @Override
    public Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public int hashCode() {
        // Delegates to the list's hash, which keeps hashCode consistent with equals.
        return this.localeList.hashCode();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }
}
