/*
 * Each received broadcast posts one notification titled with the app name, and tapping it opens
 * AppActivity; on Android 8 and later the receiver first registers the channel that the builder
 * needs.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blockpuzzle.gem.slidom.R;

/**
 * The target of WakeupAlarmManager's alarm: posts the reminder notification, which opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "remind";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String appName = context.getString(R.string.app_name);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not add a second one, so repeating
			// this on every alarm still leaves one channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// NEW_TASK is needed because the activity is started from a receiver's context, not from
		// an activity.
		Intent open = new Intent(context, AppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(appName)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
		// The fixed id 1 makes each alarm replace the previous notification instead of stacking a
		// new one.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
