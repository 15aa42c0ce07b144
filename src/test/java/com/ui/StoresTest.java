package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardRepository;
import unnamed.DesignData;
import unnamed.ProfileDetail;
import unnamed.ScheduleRepository;
import unnamed.SocialAccountStore;

/** The app's stores over BusinessCardContentProvider: saved designs, scheduled posts, social accounts. */
@RunWith(AppTestRunner.class)
public class StoresTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void savedDesignsAreInsertedListedNewestFirstUpdatedAndDeleted() {
        CardRepository designs = new CardRepository(app);
        int first = Integer.parseInt(designs.insertDesign(designs.getGson().toJson(new DesignData(11))));
        int second = Integer.parseInt(designs.insertDesign(designs.getGson().toJson(new DesignData(12))));
        assertTrue(second > first);

        assertEquals(1, designs.updateDesign(designs.getGson().toJson(new DesignData(13)), first));
        ArrayList<DesignData> all = designs.getAllDesigns();
        assertEquals(2, all.size());
        assertEquals(Integer.valueOf(13), all.get(0).getJsonId());
        assertEquals(first, (int) all.get(0).getReEdit_Id());

        assertEquals(1, designs.deleteDesign(second));
        assertEquals(1, designs.getAllDesigns().size());
    }

    @Test
    public void scheduledPostsRoundTripThroughTheirRows() {
        ScheduleRepository schedules = new ScheduleRepository(app);
        ProfileDetail post = new ProfileDetail();
        post.setImagesPath(Arrays.asList("/a.png", "/b.png"));
        post.setVideoPath(new ArrayList<>());
        post.setAccountsID(Arrays.asList("fb1", "tw2"));
        post.setMessage("Hello");
        post.setDateAndTime("2030-01-02 10:00");
        post.setScheduleType("image");
        post.setSchedulePostID(new ArrayList<>());
        int id = schedules.insert(post);
        assertTrue(id > 0);

        ProfileDetail read = schedules.getById(String.valueOf(id));
        assertEquals(Arrays.asList("/a.png", "/b.png"), read.getImagesPath());
        assertEquals(Arrays.asList("fb1", "tw2"), read.getAccountsID());
        assertEquals("Hello", read.getMessage());

        post.setMessage("Changed");
        schedules.update(post, String.valueOf(id));
        assertEquals("Changed", schedules.getById(String.valueOf(id)).getMessage());
        assertEquals(1, schedules.getAll().size());

        assertEquals(1, schedules.deleteByIds(String.valueOf(id)));
        assertEquals(0, schedules.getAll().size());
    }

    @Test
    public void socialAccountsAreStoredByTheirOwnIdAndUpdated() {
        SocialAccountStore accounts = new SocialAccountStore(app);
        ProfileDetail page = new ProfileDetail();
        page.setId("1234");
        page.setName("My page");
        page.setAccountType("facebook_page");
        page.setAccessToken("token-1");
        page.setIsBusiness(1);
        accounts.insertAccount(page);

        page.setAccessToken("token-2");
        accounts.updateAccount(page);
        ProfileDetail read = accounts.getAccountById("1234");
        assertEquals("My page", read.getName());
        assertEquals("token-2", read.getAccessToken());
        assertEquals(1, accounts.getAccounts().size());
    }
}
