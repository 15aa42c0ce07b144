/*
 * Tracks fragments in two structures: list a holds added fragments, and map b holds FragmentRecord
 * entries keyed by a fragment's mWho. Methods a and h add and remove list entries and set mAdded;
 * list changes and the copy in g are synchronized on a. Map b may hold null values, which b()
 * removes and f() returns as null entries.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragmentStore {
    public final ArrayList<Fragment> a = new ArrayList<>();
    public final HashMap<String, FragmentRecord> b = new HashMap<>();

    public void a(Fragment fragment) {
        // The duplicate check runs outside the lock and throws IllegalStateException for a
        // fragment already in the list.
        if (a.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (a) {
            a.add(fragment);
        }
        fragment.mAdded = true;
    }

    public void b() {
        b.values().removeAll(Collections.singleton(null));
    }

    public boolean c(String str) {
        return b.containsKey(str);
    }

    /**
     * Records of added fragments get the state first, then every non-null record, so each record
     * ends with i.
     */
    public void d(int i) {
        for (Fragment fragment : a) {
            FragmentRecord fragmentRecord = b.get(fragment.mWho);
            if (fragmentRecord != null) {
                fragmentRecord.state = i;
            }
        }
        for (FragmentRecord fragmentRecord2 : b.values()) {
            if (fragmentRecord2 != null) {
                fragmentRecord2.state = i;
            }
        }
    }

    public Fragment e(String str) {
        FragmentRecord fragmentRecord = b.get(str);
        if (fragmentRecord != null) {
            return fragmentRecord.fragment;
        }
        return null;
    }

    public List<Fragment> f() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        for (FragmentRecord fragmentRecord : b.values()) {
            if (fragmentRecord != null) {
                arrayList.add(fragmentRecord.fragment);
            } else {
                arrayList.add(null);
            }
        }
        return arrayList;
    }

    public List<Fragment> g() {
        // Returns an immutable empty list, or else a copy that callers can iterate while the list
        // changes.
        if (a.isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (a) {
            return new ArrayList<>(a);
        }
    }

    public void h(Fragment fragment) {
        synchronized (a) {
            a.remove(fragment);
        }
        fragment.mAdded = false;
    }
}
