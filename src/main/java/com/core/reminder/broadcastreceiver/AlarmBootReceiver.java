/*
 * When the device finishes booting, schedules alarms again: one fixed alarm when a preference flag
 * is set, and one for each stored schedule entry at its saved date and time.
 */
package com.core.reminder.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.AlarmScheduler;
import unnamed.PrefsManager;
import unnamed.ProfileDetail;
import unnamed.ScheduleRepository;

public class AlarmBootReceiver extends BroadcastReceiver {

    public ScheduleRepository reminderDb;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            AlarmScheduler permissionRequester = new AlarmScheduler(context);
            if (PrefsManager.getInstance().getThreeDayFlag()) {
                permissionRequester.scheduleAlarm(333);
            }
            reminderDb = new ScheduleRepository(context);
            if (reminderDb != null) {
                ArrayList<ProfileDetail> rems = new ArrayList<>(reminderDb.getAll());
                if (rems.size() > 0) {
                    for (ProfileDetail r : rems) {
                        r.toString();
                        // Each entry's key id must be a numeric string because it becomes the
                        // alarm's integer id; a non-numeric id throws NumberFormatException and
                        // stops the remaining entries from being scheduled.
                        permissionRequester.scheduleAtDateTime(Integer.parseInt(r.getKeyID()), r.getDateAndTime());
                    }
                }
            }
        }
    }
}
