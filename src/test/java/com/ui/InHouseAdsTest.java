/*
 * Opens the more-apps screen from a bare Activity through AdManager, builds that screen from the
 * intent it started, and waits until the featured list holds five ads. Tapping the first ad must
 * open a view intent to an https store page and raise AdManager's count for that event to exactly
 * one.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.AdManager;

/** The more-apps screen of the in-house ads module, filled from the backend stand-in over its fixed https hosts. */
@RunWith(AppTestRunner.class)
public class InHouseAdsTest {

    @Test
    public void moreAppsShowsFeaturedAdsAndATapOpensTheAdAndCountsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().showMoreApps(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ObAdsMainActivity.class.getName(), started.getComponent().getClassName());

        ObAdsMainActivity screen = Robolectric.buildActivity(ObAdsMainActivity.class, started).setup().get();
        RecyclerView featured = screen.findViewById(R.id.listFirstFiveItemFeatured);
        // Exactly five are expected, as the first-five featured list's id suggests.
        StartupSyncTest.waitFor("featured ads", () -> featured.getAdapter() != null && featured.getAdapter().getItemCount() == 5);

        // findViewHolderForAdapterPosition only finds holders of laid-out children, so the list is
        // measured and laid out before the tap.
        featured.measure(1080, 1920);
        featured.layout(0, 0, 1080, 1920);
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://play.google.example/"));
        // One tap adds one to the count kept for these arguments.
        assertEquals(1, AdManager.getInstance().getEventCount(501, 7, true));
    }
}
