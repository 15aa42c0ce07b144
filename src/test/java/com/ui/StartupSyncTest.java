/*
 * Runs the start-up sync against the shared BackendStandIn and checks its results in PrefsManager,
 * the content provider and the backend's call log. Each test first polls with waitFor until the
 * schedule, session token and categories are stored. Some tests then change the stored token, the
 * backend's token table or the provider rows, and call CategorySync directly. They then look at
 * the backend calls recorded after a saved index to see which requests the sync made.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import com.core.database.providers.BusinessCardContentProvider;

import unnamed.CategorySync;
import unnamed.PrefsManager;

/** The start-up sync that BusinessCardApplication.onCreate starts, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class StartupSyncTest {

    /**
     * The same instance the tests read back through its calls list and tokens map.
     */
    private final BackendStandIn backend = BackendStandIn.shared();

    /**
     * Fails with an AssertionError after 60 s (60000 ms); an interrupt while sleeping also fails
     * the test instead of being lost.
     */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // idle() runs the tasks queued on the main looper; without it, callbacks posted to the
            // main thread would never run and done might never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance();
    }

    /**
     * A first start logs in as a guest and stores the post schedule and the categories; the
     * category step runs once more with the stored token, as onCreate calls it at a later start.
     */
    private static void waitForStartupSync() {
        // The schedule is waited for first; the token is only checked afterwards, when the guest
        // login has already had to succeed.
        waitFor("schedule", () -> !prefs().getSuggestionLast().isEmpty());
        assertFalse(prefs().getSessionToken().isEmpty());
        // The new CategorySync reads the token that the guest login stored, not a fresh login.
        new CategorySync(RuntimeEnvironment.getApplication()).syncCategory(4);
        waitFor("categories", () -> !prefs().getAllCategorySync().isEmpty());
        // isSyncing is a static flag; waiting for it to clear keeps a test's next step from
        // starting while a sync is still in flight.
        waitFor("templates step done", () -> !CategorySync.isSyncing);
    }

    @Test
    public void startupSyncStoresCategoriesTemplatesAndSchedule() {
        waitForStartupSync();
        // The stored string is passed as the message, so a failure shows what was actually saved.
        assertTrue(prefs().getAllCategorySync(), prefs().getAllCategorySync().contains("Birthday"));
        String withSamples = prefs().preferences.getString("category_with_sample_sync", "");
        // Reads the raw preference to check that the stored JSON has a sample_cards array whose
        // first card has json_id 1.
        assertTrue(withSamples, withSamples.contains("\"sample_cards\":[{\"json_id\":1,"));
        assertTrue(prefs().getSuggestionLast(), prefs().getSuggestionLast().contains("post_date"));
    }

    /** The first start has no session token: the category step logs in as a guest and then goes on. */
    @Test
    public void firstStartStoresTheCategoriesAfterTheGuestLogin() {
        // Skips waitForStartupSync: only the categories stored after the guest login are awaited.
        waitFor("categories", () -> !prefs().getAllCategorySync().isEmpty());
        assertTrue(prefs().getAllCategorySync(), prefs().getAllCategorySync().contains("Birthday"));
    }

    @Test
    public void deletedCatalogsAreRemovedFromTheStore() {
        waitForStartupSync();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Catalog 91 goes in next to catalog 1; after the sync, row 91 must be gone and exactly
        // one row for catalog 1 must remain.
        ContentValues gone = new ContentValues();
        gone.put("sync_catalog_id", 91);
        gone.put("sync_catalog_name", "Removed");
        resolver.insert(BusinessCardContentProvider.CONTENT_URI, gone);
        ContentValues kept = new ContentValues();
        kept.put("sync_catalog_id", 1);
        kept.put("sync_catalog_name", "Birthday");
        resolver.insert(BusinessCardContentProvider.CONTENT_URI, kept);

        new CategorySync(RuntimeEnvironment.getApplication()).syncCategory(1);
        // Polled, because the delete happens after the sync's request returns rather than inside
        // syncCategory.
        waitFor("catalog 91 deleted", () -> count(resolver, 91) == 0);
        assertEquals(1, count(resolver, 1));
    }

    @Test
    public void expiredTokenIsReplacedFromThe401() {
        waitForStartupSync();
        String old = prefs().getSessionToken();
        // Expires the stored token in the backend, so the next request made with it is refused.
        backend.expireToken(old);
        // Index into the call log; countCalls looks only at entries from here on, so the start-up
        // calls are not counted.
        int before = backend.calls.size();

        new CategorySync(RuntimeEnvironment.getApplication()).syncCategory(4);
        waitFor("new token", () -> !prefs().getSessionToken().equals(old));
        String fresh = prefs().getSessionToken();
        // At least two template requests: the one refused with the old token and the one repeated
        // with the new one.
        waitFor("repeated request", () -> countCalls(before, "getTemplateWithCatalogs") >= 2);
        // The tokens map must hold true for the replacement; a missing entry would unbox null and
        // throw.
        assertTrue(backend.tokens.get(fresh));
        // The replacement token came from the refused response itself, so no guest login may
        // follow.
        assertEquals(0, countCalls(before, "doLoginForGuest"));
    }

    @Test
    public void unknownTokenLogsInAgainOn400() {
        waitForStartupSync();
        // A token the backend never issued, which takes the guest-login path instead of the
        // refresh.
        prefs().setSessionToken("never-issued");
        int before = backend.calls.size();

        new CategorySync(RuntimeEnvironment.getApplication()).syncCategory(4);
        // Exactly one new guest login, not one per retried request.
        waitFor("guest login", () -> countCalls(before, "doLoginForGuest") == 1);
        waitFor("token stored", () -> !prefs().getSessionToken().equals("never-issued"));
        assertNotEquals("never-issued", prefs().getSessionToken());
        assertTrue(backend.tokens.get(prefs().getSessionToken()));
    }

    /**
     * Matches entries that start with the method name plus a space, e.g. "doLoginForGuest " but
     * not a longer name sharing that prefix. The list's lock is held while the tail is streamed,
     * so writers that take the same lock cannot change it mid-count.
     */
    private int countCalls(int from, String method) {
        synchronized (backend.calls) {
            return (int) backend.calls.subList(from, backend.calls.size()).stream().filter(c -> c.startsWith(method + " ")).count();
        }
    }

    /**
     * Counts the provider rows with the given sync_catalog_id; try-with-resources closes the
     * cursor.
     */
    private static int count(ContentResolver resolver, int catalogId) {
        try (Cursor c = resolver.query(BusinessCardContentProvider.CONTENT_URI, null, "sync_catalog_id = ?",
                new String[] {String.valueOf(catalogId)}, null)) {
            return c.getCount();
        }
    }
}
