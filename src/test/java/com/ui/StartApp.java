package com.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.ui.activity.SplashActivity;

/**
 * The start command (not a regular test: surefire's default includes miss its name). It starts
 * the app as Android does, the manifest's Application and then its launcher activity, follows the
 * activities that the app starts, and runs the steps given in -Dsteps, separated by commas:
 * "tap:ID_NAME", "tap:Some text" (a view's text, or the word that its picture shows), "type:Some text"
 * (the keyboard types into the focused field), "drag:NAME,FROM,TO" (a finger drags the named bar from FROM to TO percent of its width),
 * "signin:NAME" (the user signs in on Twitter's page), "back", "wait:MILLIS", "launch" (the app's icon is
 * tapped again), "pick:PATH[;PATH...]" (the device's picker or camera answers the shown screen's
 * last request with those files). The device's media
 * framework reads any file through ffprobe ({@link DeviceMedia}). After each step it prints the
 * activity shown, its fragments and the visible views with their ids and texts, and writes a PNG
 * into -Dshots (default target/screens).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceMedia.Retriever.class, DeviceMedia.Extractor.class, DeviceMedia.Scanner.class, DeviceMedia.Recorder.class, DeviceMedia.Speech.class})
public class StartApp {

    private ActivityController<? extends Activity> current;
    /** The activities under the shown one, as the system's back stack holds them. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> backStack = new java.util.ArrayDeque<>();
    private int shot;
    /** Each activity started for a result: the activity that asked and its request code. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The last request handed to another app for a result (a picker, the camera) and who made it. */
    private Activity pickCaller;
    private Intent pickRequest;

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w411dp-h731dp-xhdpi"));
        // A device with the Play Store, whose billing service answers unpaid.
        ShellScreensTest.installPlayStore();
        DeviceMedia.install();
        // The device's shared storage has room (1 GB free).
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        // Robolectric's native runtime readies its JNI class references on the first thread that
        // needs them; a first picture read from a file descriptor on a Glide thread aborts the JVM
        // ("Class not found: java/nio/FloatBuffer"), so the main thread reads one first.
        File primer = File.createTempFile("primer", ".png");
        try (FileOutputStream out = new FileOutputStream(primer)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (android.os.ParcelFileDescriptor fd = android.os.ParcelFileDescriptor.open(primer, android.os.ParcelFileDescriptor.MODE_READ_ONLY)) {
            android.graphics.BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
        }
        primer.delete();
        // The device has an app that takes a shared file of any type.
        org.robolectric.shadows.ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.ComponentName sharing = new android.content.ComponentName("com.example.sharing", "com.example.sharing.ShareActivity");
        android.content.pm.ActivityInfo sharingInfo = apps.addActivityIfNotPresent(sharing);
        sharingInfo.exported = true;
        apps.addOrUpdateActivity(sharingInfo);
        android.content.IntentFilter send = new android.content.IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        apps.addIntentFilterForActivity(sharing, send);
        current = Robolectric.buildActivity(SplashActivity.class).setup();
        show("start");
        String steps = System.getProperty("steps", "wait:4000");
        java.util.Iterator<String> each = java.util.Arrays.asList(steps.split(",")).iterator();
        while (each.hasNext()) {
            String step = each.next().trim();
            if (step.isEmpty()) continue;
            if (step.equals("back")) {
                current.get().onBackPressed();
            } else if (step.startsWith("wait:")) {
                // The looper's clock and the real one run together, so background work (downloads,
                // ffmpeg) goes on during the wait as it would on a device.
                for (long left = Long.parseLong(step.substring(5)); left > 0; left -= 100) {
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Math.min(left, 100), TimeUnit.MILLISECONDS);
                    Thread.sleep(Math.min(left, 100));
                    follow();
                }
            } else if (step.equals("launch")) {
                // The user leaves the app and taps its icon again: the launcher activity starts anew.
                backStack.push(current);
                for (ActivityController<? extends Activity> shown : backStack) {
                    if (!shown.get().isDestroyed()) shown.pause().stop().destroy();
                }
                backStack.clear();
                current = Robolectric.buildActivity(SplashActivity.class).setup();
            } else if (step.startsWith("type:")) {
                // The keyboard types into the field that has the focus (a shown dialog's first).
                View root = dialog() != null ? dialog().getWindow().getDecorView() : current.get().getWindow().getDecorView();
                View field = root.findFocus();
                if (!(field instanceof android.widget.EditText)) field = firstField(root);
                if (field == null) throw new AssertionError("no field to type into");
                field.requestFocus();
                ((TextView) field).setText(step.substring(5));
            } else if (step.startsWith("signin:")) {
                // The user signs in on Twitter's own page (which the stand-in can't show) as that name.
                com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().setActiveSession(new com.twitter.sdk.android.core.TwitterSession(
                        new com.twitter.sdk.android.core.TwitterAuthToken("token-" + step.substring(7), "secret"), step.substring(7).hashCode() & 0xffffL, step.substring(7)));
            } else if (step.startsWith("pick:")) {
                pick(step.substring(5).split(";"));
            } else if (step.startsWith("drag:")) {
                // A finger down at FROM percent of the bar's width, moved to TO and lifted.
                float from = Float.parseFloat(each.next().trim()) / 100f, to = Float.parseFloat(each.next().trim()) / 100f;
                View bar = shown(step.substring(5));
                // The finger lands on the bar inside the named view (a labelled bar's own bar).
                while (bar instanceof ViewGroup && ((ViewGroup) bar).getChildCount() > 0) bar = ((ViewGroup) bar).getChildAt(0);
                long now = android.os.SystemClock.uptimeMillis();
                int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
                float[] at = {from, (from + to) / 2, to, to};
                for (int i = 0; i < actions.length; i++) {
                    android.view.MotionEvent touch = android.view.MotionEvent.obtain(now, now + 50 * i, actions[i], bar.getWidth() * at[i], bar.getHeight() / 2f, 0);
                    bar.dispatchTouchEvent(touch);
                    touch.recycle();
                }
                step += " " + java.util.Arrays.toString(new float[] {from * 100, to * 100});
            } else if (step.startsWith("tap:")) {
                View v = shown(step.substring(4));
                // A view that follows the finger itself (a touch listener) takes the tap's touches.
                android.view.MotionEvent touch = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0);
                if (!v.isClickable() && v.dispatchTouchEvent(touch)) {
                    touch.setAction(android.view.MotionEvent.ACTION_UP);
                    v.dispatchTouchEvent(touch);
                    v = null;
                }
                // A tap lands on the innermost clickable view under the finger (or a list's row), as on a device.
                while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
                if (v == null || !v.isEnabled()) {
                    // Taken by the touches, or a disabled control: a tap does nothing more.
                } else if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int row = list.getPositionForView(v);
                    list.performItemClick(v, row, list.getItemIdAtPosition(row));
                } else {
                    v.performClick();
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            follow();
            show(step);
        }
    }

    /**
     * The shown view of that name (as find() reads it) where a tap would reach it: a shown popup
     * menu, then a shown dialog, is on top of the screen, and a shown dialog takes every tap.
     */
    private View shown(String key) {
        View v = popup() == null ? null : find(popup().getContentView().getRootView(), key);
        if (v == null && dialog() != null) {
            v = find(dialog().getWindow().getDecorView(), key);
            if (v == null) throw new AssertionError("no visible view " + key + " in the shown dialog");
        }
        if (v == null) v = find(current.get().getWindow().getDecorView(), key);
        if (v == null) throw new AssertionError("no visible view " + key);
        return v;
    }

    /**
     * Starts the activity that the shown one asked for, as the system would, and shows the one
     * beneath again when the shown one finishes.
     */
    private void follow() {
        android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null) {
            ShadowActivity.IntentForResult request = Shadows.shadowOf(current.get()).getNextStartedActivityForResult();
            boolean forResult = request != null && request.requestCode >= 0;
            // The asker: the shown activity, or the one beneath when the shown one is finishing.
            Activity asker = current.get().isFinishing() && !backStack.isEmpty() ? backStack.peek().get() : current.get();
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // A share through the chooser goes to the device's sharing app, with its file.
                Intent handed = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                Object file = handed.getExtras() == null ? null : handed.getExtras().get(Intent.EXTRA_STREAM);
                System.out.println("   (handed to another app: " + handed + (file == null ? "" : " with " + file) + ")");
                if (forResult && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    // The user allows what the app asks, on the device's permission dialog.
                    String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    Shadows.shadowOf(asker).receiveResult(next, Activity.RESULT_OK, new Intent()
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
                } else if (forResult) {
                    pickCaller = asker;
                    pickRequest = next;
                }
            } else {
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity caller = current.get();
                    if (!caller.isFinishing()) {
                        current.pause().stop();
                        backStack.push(current);
                    } else {
                        deliver(caller);
                    }
                    current = Robolectric.buildActivity(c, next);
                    // A screen started for a result knows who called it, as on a device.
                    if (forResult) Shadows.shadowOf(current.get()).setCallingActivity(asker.getComponentName());
                    current.setup();
                    if (forResult) callers.put(current.get(), new Object[] {asker, request.requestCode});
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        while (current.get().isFinishing() && !backStack.isEmpty()) {
            Activity done = current.get();
            current = backStack.pop().restart().start();
            deliver(done);
            current.resume();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) follow();
    }

    /** Hands a finished activity's result to the activity that started it for one, as the system does. */
    private void deliver(Activity done) {
        Object[] caller = callers.remove(done);
        if (caller != null) {
            // By the request's own code: Robolectric keeps one code per intent, ignoring extras, so
            // a later request for the same screen (the audio picker's list, then its trimmer) would
            // take this one's.
            Shadows.shadowOf((Activity) caller[0]).callOnActivityResult((Integer) caller[1], Shadows.shadowOf(done).getResultCode(),
                    Shadows.shadowOf(done).getResultIntent());
        }
    }

    /**
     * The device's picker or camera answers the last request with the files: the camera writes the
     * first into the request's EXTRA_OUTPUT; a picker hands back their media store rows (each file
     * put into the device's Download folder).
     */
    private void pick(String[] paths) throws Exception {
        if (pickRequest == null) throw new AssertionError("no picker or camera request to answer");
        Intent request = Intent.ACTION_CHOOSER.equals(pickRequest.getAction()) ? pickRequest.getParcelableExtra(Intent.EXTRA_INTENT) : pickRequest;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if (output != null) {
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(new File(paths[0]).toPath(), out);
            }
        } else {
            List<Uri> uris = new ArrayList<>();
            for (String path : paths) {
                File file = new File(Environment.getExternalStorageDirectory(), "Download/" + new File(path).getName());
                file.getParentFile().mkdirs();
                Files.copy(new File(path).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                uris.add(DeviceMedia.row(file));
            }
            if (uris.size() == 1) {
                data.setData(uris.get(0));
            } else {
                data.setClipData(ClipData.newRawUri("", uris.get(0)));
                for (Uri uri : uris.subList(1, uris.size())) data.getClipData().addItem(new ClipData.Item(uri));
            }
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent answered = pickRequest;
        pickRequest = null;
        // The other app covered the screen: it stops, and starts again with the result before it resumes.
        boolean covered = pickCaller == current.get() && !pickCaller.isFinishing();
        if (covered) current.pause().stop().restart().start();
        Shadows.shadowOf(pickCaller).receiveResult(answered, Activity.RESULT_OK, data);
        if (covered) current.resume();
    }

    /** The first shown view under v with that id name, text (trimmed), word, description or type as the dump prints it ("SeekBar", "SeekBar 2" for the second); a control (or a control's label) before a title of the same words. */
    private View find(View v, String key) {
        List<View> found = new ArrayList<>();
        find(v, key, found);
        java.util.regex.Matcher typed = java.util.regex.Pattern.compile("([A-Za-z]+)(?: (\\d+))?").matcher(key);
        if (found.isEmpty() && typed.matches()) {
            List<View> ofType = new ArrayList<>();
            ofType(v, typed.group(1), ofType);
            int n = typed.group(2) == null ? 1 : Integer.parseInt(typed.group(2));
            if (ofType.size() >= n) return ofType.get(n - 1);
        }
        // A view on the screen before one paged or scrolled out of sight.
        for (int pass = 0; pass < 2; pass++) {
            for (View f : found) {
                if (pass == 0 && !f.getGlobalVisibleRect(new android.graphics.Rect())) continue;
                for (View a = f; a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
                    if (a.isClickable() || a.getParent() instanceof AdapterView) return f;
                }
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private void find(View v, String key, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if ((v.getId() > 0 && key.equals(name(v))) || (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()))
                || key.equals(word(v)) || key.equals(v.getContentDescription() == null ? "" : v.getContentDescription().toString().trim())) {
            found.add(v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), key, found);
        }
    }

    /** The shown views under v whose type the dump names so, in the dump's order. */
    private static void ofType(View v, String type, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getClass().getSimpleName().equals(type)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ofType(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    /** The first shown text field under v. */
    private static View firstField(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstField(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The word that each placeholder picture (or named server picture) shows, by its name. */
    private static final java.util.Properties WORDS = new java.util.Properties();

    static {
        try (java.io.InputStream in = StartApp.class.getResourceAsStream("/words.properties")) {
            WORDS.load(in);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The word that a view's picture shows: its image's, else its background's, else that of the picture Glide loaded into it. */
    private static String word(View v) {
        String w = v instanceof android.widget.ImageView ? word(picture(v, ((android.widget.ImageView) v).getDrawable())) : null;
        w = w != null ? w : word(picture(v, v.getBackground()));
        return w != null ? w : word(loaded(v));
    }

    private static String word(String pictureName) {
        return pictureName == null ? null : WORDS.getProperty(pictureName);
    }

    /** The resource name of a drawable inflated from the app's resources. */
    private static String picture(View v, android.graphics.drawable.Drawable d) {
        if (d == null) return null;
        try {
            // A picture made in code has no resource behind it, and so no word.
            int res = Shadows.shadowOf(d.getCurrent()).getCreatedFromResId();
            if (res <= 0) res = Shadows.shadowOf(d).getCreatedFromResId();
            return res > 0 ? v.getResources().getResourceEntryName(res) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The name of the picture that Glide loaded into v: a resource's, or a server file's without its extension. */
    private static String loaded(View v) {
        Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) return null;
        try {
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            Object m = model.get(request);
            return m instanceof Integer ? v.getResources().getResourceEntryName((Integer) m) : String.valueOf(m).replaceAll(".*/|\\.[^.]*$", "");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private void show(String step) throws Exception {
        Activity a = current.get();
        System.out.println("== after " + step + ": " + a.getClass().getName());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment " + f.getClass().getName());
            }
        }
        View root = a.getWindow().getDecorView();
        dump(root, "   ");
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            System.out.println("   dialog " + dialog().getClass().getName());
            dump(top, "   ");
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        if (popup() != null) {
            View top = popup().getContentView().getRootView();
            System.out.println("   popup");
            dump(top, "   ");
            android.view.ViewGroup.LayoutParams at = top.getLayoutParams();
            canvas.setMatrix(null);
            if (at instanceof android.view.WindowManager.LayoutParams) canvas.translate(((android.view.WindowManager.LayoutParams) at).x, ((android.view.WindowManager.LayoutParams) at).y);
            top.draw(canvas);
        }
        File out = new File(System.getProperty("shots", "target/screens"), (++shot) + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   screen: " + out);
    }

    /** The popup window (a menu) shown on top of the screen, if any. */
    private android.widget.PopupWindow popup() {
        android.widget.PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null ? p : null;
    }

    /** The dialog shown on top of the screen, if any (a dialog of an activity beneath is hidden with it). */
    private android.app.Dialog dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        android.content.Context owner = d.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner == current.get() ? d : null;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? " #" + name(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String word = word(v);
        if (word != null) text += " [" + word + "]";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
