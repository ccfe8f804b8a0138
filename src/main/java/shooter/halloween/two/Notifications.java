/*
 * Schedules a single local notification through AlarmManager. The notification is built
 * immediately, packed into a broadcast Intent for NotificationPublisher, and delivered when the
 * alarm fires. Everything uses CarnivalActivity._activity, which must be set.
 */
package shooter.halloween.two;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

@SuppressLint("NewApi")
public class Notifications
{
	public static void AskPermission()
	{
	}

	public static void ScheduleNotification(int sec, String title, String msg)
	{
		Notification.Builder builder = new Notification.Builder(CarnivalActivity._activity);
		builder.setContentTitle(title);
		builder.setContentText(msg);

		builder.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);

		Intent resultIntent = new Intent(CarnivalActivity._activity, CarnivalActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(CarnivalActivity._activity);
		stackBuilder.addNextIntent(resultIntent);

		// With FLAG_ONE_SHOT the tap intent can be used only once; tapping reopens
		// CarnivalActivity.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
		builder.setContentIntent(resultPendingIntent);

		Notification notification = builder.build();

		Intent notificationIntent = new Intent(CarnivalActivity._activity, NotificationPublisher.class);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Scheduling again
		// therefore replaces the earlier alarm and its extras, so only the latest notification
		// stays pending.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(CarnivalActivity._activity, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 1000L keeps the multiplication in long; for example sec = 60 gives elapsedRealtime plus
		// 60000 ms. ELAPSED_REALTIME_WAKEUP counts time during sleep and wakes the device.
		long futureInMillis = SystemClock.elapsedRealtime() + sec * 1000L;
		AlarmManager alarmManager = (AlarmManager) CarnivalActivity._activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
	}

	public static void ClearAllNotifications()
	{
		NotificationManager notificationManager = (NotificationManager) CarnivalActivity._activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications already shown; a pending alarm is left in place.
		notificationManager.cancelAll();

	}
}
