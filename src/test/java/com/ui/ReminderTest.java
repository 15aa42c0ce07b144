/*
 * Drives both alarm receivers by calling onReceive directly, instead of letting time pass, and
 * checks what they schedule through ShadowAlarmManager. Each scheduled alarm is identified by the
 * code extra on the intent saved in its PendingIntent. Code 333 marks the reminder, and a
 * scheduled post's alarm carries its repository id.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.core.reminder.broadcastreceiver.AlarmBootReceiver;
import com.core.reminder.broadcastreceiver.AlarmReceiver;
import com.ui.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.PrefsManager;
import unnamed.ProfileDetail;
import unnamed.ScheduleRepository;

/**
 * The splash arms the three-day reminder; when it fires after three idle days a notification opens the main screen;
 * after a reboot AlarmBootReceiver arms it again with each scheduled post.
 */
@RunWith(AppTestRunner.class)
public class ReminderTest {

    @Test
    public void splashArmsTheReminderAndItNotifiesAfterThreeIdleDays() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The splash alone should have scheduled one alarm, whose PendingIntent targets
        // AlarmReceiver with code 333.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(333, fired.getIntExtra("code", 0));

        Calendar fourDaysAgo = Calendar.getInstance();
        fourDaysAgo.add(Calendar.DAY_OF_MONTH, -4);
        // A last-use date four days back is more than the three idle days the reminder waits for,
        // so the receiver posts its notification. The date must be written as yyyy-MM-dd.
        PrefsManager.getInstance().editor.putString("app_use_date",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fourDaysAgo.getTime())).commit();
        // The alarm's own saved intent is delivered, so the receiver sees the same code 333 it was
        // armed with.
        new AlarmReceiver().onReceive(app, fired);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertTrue(opens.getComponent().getClassName().endsWith("NEWBusinessCardMainActivity"));
    }

    @Test
    public void bootArmsTheReminderAndEachScheduledPostAgain() {
        Context app = RuntimeEnvironment.getApplication();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ProfileDetail post = new ProfileDetail();
        post.setImagesPath(new ArrayList<String>());
        post.setVideoPath(new ArrayList<String>());
        post.setAccountsID(new ArrayList<String>());
        post.setMessage("Tomorrow's post");
        // Dating the post a day ahead keeps it in the future when the boot receiver re-arms it.
        post.setDateAndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(tomorrow.getTime()));
        int id = new ScheduleRepository(app).insert(post);
        assertTrue(id > 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No alarm exists before the boot, so every alarm found afterwards was set by
        // AlarmBootReceiver.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ArrayList<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("code", 0));
        }
        // The list of codes is printed when the check fails, and it must hold both the reminder's
        // 333 and the post's id.
        assertTrue(codes.toString(), codes.contains(333) && codes.contains(id));
    }
}
