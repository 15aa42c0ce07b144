/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification body into a system
 * notification, which opens NEWBusinessCardMainActivity when tapped. On Android O and later it
 * first registers the channel that the builder then targets. Below O the builder gets a null
 * channel and relies on its own vibration, sound and priority settings. Every notification is
 * posted under id 0, so a new one replaces the one still shown.
 */
package com.core.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.NEWBusinessCardMainActivity;

import unnamed.AppUtils;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;
import unnamed.Helpers;

public class OBFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set from the app logo at the start of each onMessageReceived call, then read later in that
     * same call as the large icon.
     */
    public Bitmap largeIcon;

    @Override
    public void onMessageReceived(RemoteMessage message) {

        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo_notification);

        Helpers.newBuilder("MessageData -> ").append(message.getData()).toString();

        // Data-only messages, and notifications without a body, end here with nothing shown; a
        // missing title is still allowed.
        if (message.getNotification() != null && message.getNotification().getBody() != null) {
            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();

            Intent launcherIntent = new Intent(this, NEWBusinessCardMainActivity.class);
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent fire only once, and CLEAR_TOP closes any
            // activities above an existing instance of the target activity.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, launcherIntent, PendingIntent.FLAG_ONE_SHOT);
            String channelId = null;
            // Channels exist only from API 26; below that, channelId stays null, which the compat
            // builder accepts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppUtils.isContextAlive(this)) {
                channelId = getString(R.string.default_notification_channel_id);
                // Creating a channel whose id already exists is allowed, so running this on every
                // message does not add duplicate channels.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Application_name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Application_name Alert");
                notificationChannel.enableVibration(true);
                //get notification service from the system
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                //pass the channel to the notification service
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(body);

            BigTextStyle bigText = new BigTextStyle();
            bigText.bigText(body);
            // Attach the style only if it is not already set, and link it back to the builder
            mBuilder.setStyle(bigText);

            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setColor(ContextCompat.getColor(OBFirebaseMessagingService.this, R.color.colorPrimary));
            mBuilder.setAutoCancel(true);

            // The first value is the delay before vibrating and the second is how long the
            // vibration lasts, both in milliseconds.
            long[] pattern = {1000, 1000};
            //Set the vibration pattern for devices with lower android versions
            mBuilder.setVibrate(pattern);

            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            // Priority only matters below Android O; from O on, the channel's importance decides
            // instead.
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            mBuilder.setContentIntent(pIntent);

            //Assume this bitmap is loaded previously
            Bitmap icon = largeIcon;
            // decodeResource returns null when the resource cannot be decoded, so the large icon
            // is optional.
            if (icon != null) {
                mBuilder.setLargeIcon(icon);
            }

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, mBuilder.build());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
