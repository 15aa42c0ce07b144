package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;
import com.ui.fragment.DailySuggestionResultFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CategoryListFragment;
import unnamed.ItemListAdapter;
import unnamed.PrefsManager;
import unnamed.ScheduleFragment;
import unnamed.SearchResultFragment;
import unnamed.TagSearchFragment;

/** J13/J14/J19/J20/J21: the Category tab, daily suggestions, the background picker and preview, and export to the share screen. */
@RunWith(AppTestRunner.class)
public class CategoryExportTest {

    static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out and taps its row at position. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryGridOpensTheCategoryWithItsTemplatesAndATemplateOpensTheEditor() {
        NEWBusinessCardMainActivity main = startApp();
        main.findViewById(R.id.tabs);
        CategoryListFragment tab = fragment(main, CategoryListFragment.class);
        StartupSyncTest.waitFor("category grid", () -> tab.adapter != null && tab.adapter.getItemCount() >= 4);
        assertEquals("Business", tab.categories.get(1).getName());
        tapRow(tab.recyclerView, 1);
        Intent detail = started(main, BusinessCardMainActivity.class);
        assertEquals(2, detail.getIntExtra("catalog_id", 0));

        BusinessCardMainActivity screen = Robolectric.buildActivity(BusinessCardMainActivity.class, detail).setup().get();
        assertEquals(1, screen.viewPager.getCurrentItem());
        ItemListAdapter page = (ItemListAdapter) screen.pagerAdapter.currentFragment;
        StartupSyncTest.waitFor("templates of Business", () -> page.designList.size() == 8);
        assertEquals(Integer.valueOf(13), page.designList.get(0).getJsonId());
        tapRow(page.listTemplates, 0);
        Intent edit = started(screen, EditActivity.class);
        assertEquals(13, edit.getIntExtra("json_id", 0));
    }

    @Test
    public void todaysSuggestionCardListsItsTemplatesAndATemplateOpensTheEditor() {
        NEWBusinessCardMainActivity main = startApp();
        StartupSyncTest.waitFor("schedule", () -> !PrefsManager.getInstance().getSuggestionLast().isEmpty());
        main.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleFragment tab = fragment(main, ScheduleFragment.class);
        StartupSyncTest.waitFor("suggestion cards", () -> tab.viewPager.getAdapter() != null && tab.viewPager.getChildCount() > 0);
        View today = tab.viewPager.getChildAt(0);
        assertEquals("Your Daily Suggestion", ((TextView) today.findViewById(R.id.tittle_suggestion)).getText().toString());
        assertEquals("Team spotlight", ((TextView) today.findViewById(R.id.txt_firstname)).getText().toString());
        today.findViewById(R.id.img_first).performClick();
        Intent suggestion = started(main, BaseFragmentActivity.class);
        assertEquals(16, suggestion.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, suggestion).setup().get();
        fragment(screen, DailySuggestionResultFragment.class);
        assertEquals("Team spotlight", ((TextView) screen.findViewById(R.id.suggestion_tittle)).getText().toString());
        RecyclerView cards = screen.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("suggested templates", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        tapRow(cards, 1);
        Intent edit = started(screen, EditActivity.class);
        assertEquals(11, edit.getIntExtra("json_id", 0));
    }

    @Test
    public void searchFromTheCategoryTabListsTagsThenTheTagsTemplatesAndATemplateOpensTheEditor() {
        NEWBusinessCardMainActivity main = startApp();
        CategoryListFragment tab = fragment(main, CategoryListFragment.class);
        tab.searchLayout.performClick();
        Intent search = started(main, BaseFragmentActivity.class);
        assertEquals(22, search.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity tags = Robolectric.buildActivity(BaseFragmentActivity.class, search).setup().get();
        fragment(tags, TagSearchFragment.class);
        RecyclerView tagList = tags.findViewById(R.id.listTag);
        StartupSyncTest.waitFor("tags", () -> tagList.getAdapter().getItemCount() >= 10);
        tapRow(tagList, 3);
        assertEquals("business", ((android.widget.TextView) tags.findViewById(R.id.searchIP)).getText().toString());
        Intent results = started(tags, BaseFragmentActivity.class);
        assertEquals(20, results.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity resultScreen = Robolectric.buildActivity(BaseFragmentActivity.class, results).setup().get();
        fragment(resultScreen, SearchResultFragment.class);
        RecyclerView cards = resultScreen.findViewById(R.id.listAllImgBySearch);
        StartupSyncTest.waitFor("search results", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 8);
        tapRow(cards, 2);
        Intent edit = started(resultScreen, EditActivity.class);
        assertEquals(15, edit.getIntExtra("json_id", 0));
    }
}
