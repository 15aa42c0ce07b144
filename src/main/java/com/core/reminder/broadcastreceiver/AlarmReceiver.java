package com.core.reminder.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.CreateYourPostActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

import unnamed.AlarmScheduler;
import unnamed.DateUtils2;
import unnamed.PrefsManager;
import unnamed.ProfileDetail;
import unnamed.ScheduleRepository;

/**
 * Receives the alarms that AlarmScheduler sets and posts the notification each one is for: the
 * three-day reminder (code 333) opening the main screen, or a scheduled post ("isSocialNotification",
 * code = the schedule row id) opening CreateYourPostActivity with the post restored.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("code", 0);
        if (intent.getBooleanExtra("isSocialNotification", false)) {
            showScheduledPost(context, code);
        } else if (code == 333) {
            // Posted only while the reminder is on and the app has not been opened for three days;
            // each posted reminder shortens the wait for the next one (see AlarmScheduler).
            if (PrefsManager.getInstance().getThreeDayFlag()) {
                if (DateUtils2.getDaysSince(PrefsManager.getInstance().getAppUseDate()) >= 3) {
                    DateUtils2.countReminder(333);
                    Intent mainIntent = new Intent(context, NEWBusinessCardMainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pIntent = PendingIntent.getActivity(context, 333, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    showNotification(context, 333, context.getString(R.string.app_name),
                            "Your audience is waiting! Create a new design today.", pIntent);
                }
                // The exact alarm fires once, so the next one is set here.
                new AlarmScheduler(context).scheduleAlarm(333);
            }
        }
    }

    /**
     * The notification id is the schedule row id, which CreateYourPostActivity cancels when it
     * restores the post. A row deleted in the meantime posts nothing.
     */
    public void showScheduledPost(Context context, int code) {
        ProfileDetail post = new ScheduleRepository(context).getById(String.valueOf(code));
        if (post == null || post.getKeyID() == null) {
            return;
        }
        Intent postIntent = new Intent(context, CreateYourPostActivity.class);
        postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postIntent.putExtra("scheduleId", code);
        postIntent.putExtra("isFromNotification", true);
        PendingIntent pIntent = PendingIntent.getActivity(context, code, postIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String message = post.getMessage();
        if (message == null || message.isEmpty()) {
            message = "Tap to publish your scheduled post.";
        }
        showNotification(context, code, "It's time to post!", message, pIntent);
    }

    public void showNotification(Context context, int id, String title, String body, PendingIntent pIntent) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Same channel as the push messages; re-creating it keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(body);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_notification));
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setContentIntent(pIntent);
        notificationManager.notify(id, mBuilder.build());
    }
}
