package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import unnamed.VideoEditorFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J12/J16/J17/J18: a template from the Template tab opens in EditActivity, is saved as a design and edited. */
@RunWith(AppTestRunner.class)
public class EditorTest {

    private static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    /** Waits for background work, letting the main looper's clock run on for posted delays. */
    static void waitFor(String what, BooleanSupplier done) {
        StartupSyncTest.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the template with the given position on the Template tab and returns the EditActivity it opens. */
    private static EditActivity openTemplate(int position) {
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView templates = main.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("templates", () -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > position);
        layout(templates);
        templates.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, edit).setup().get();
    }

    @Test
    public void freeTemplateIsSavedAsADesignAndOpensInTheEditor() {
        EditActivity edit = openTemplate(0);
        edit.findViewById(R.id.btnEdit).performClick();
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent editor = shadowOf(edit).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        int reEditId = editor.getBundleExtra("bundle").getInt("re_edit_id");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(c.getColumnIndexOrThrow("json_data")).contains("Birthday 1"));
        }
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        VideoEditorFragment editorFragment = (VideoEditorFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
        layout(activity.getWindow().getDecorView());
        waitFor("the design's texts", () -> editorFragment.textStickerView.getStickerCount() == 2);
        assertEquals(1, editorFragment.stickerView.getStickerCount());
        assertEquals(1, editorFragment.imageStickerView.getStickerCount());
    }
}
