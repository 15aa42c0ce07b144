package com.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.ui.activity.SplashActivity;

/**
 * The start command (not a regular test: surefire's default includes miss its name). It starts
 * the app as Android does, the manifest's Application and then its launcher activity, follows the
 * activities that the app starts, and runs the steps given in -Dsteps, separated by commas:
 * "tap:ID_NAME", "tap:Some text", "back", "wait:MILLIS". After each step it prints the activity
 * shown, its fragments and the visible views with their ids and texts, and writes a PNG into
 * -Dshots (default target/screens).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private ActivityController<? extends Activity> current;
    /** The activities under the shown one, as the system's back stack holds them. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> backStack = new java.util.ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w411dp-h731dp-xhdpi"));
        // A device with the Play Store, whose billing service answers unpaid.
        ShellScreensTest.installPlayStore();
        current = Robolectric.buildActivity(SplashActivity.class).setup();
        show("start");
        String steps = System.getProperty("steps", "wait:4000");
        for (String step : steps.split(",")) {
            step = step.trim();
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
            } else if (step.startsWith("tap:")) {
                View v = find(current.get().getWindow().getDecorView(), step.substring(4));
                if (v == null) throw new AssertionError("no visible view " + step.substring(4));
                // A tap lands on the innermost clickable view under the finger, as on a device.
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            follow();
            show(step);
        }
    }

    /**
     * Starts the activity that the shown one asked for, as the system would, and shows the one
     * beneath again when the shown one finishes.
     */
    private void follow() {
        android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null) {
            if (next.getComponent() == null) {
                System.out.println("   (handed to another app: " + next + ")");
            } else {
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    if (!current.get().isFinishing()) {
                        current.pause().stop();
                        backStack.push(current);
                    }
                    current = Robolectric.buildActivity(c, next).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        while (current.get().isFinishing() && !backStack.isEmpty()) {
            current = backStack.pop().restart().start().resume();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() > 0 && key.equals(name(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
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
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("shots", "target/screens"), (++shot) + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   screen: " + out);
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
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
