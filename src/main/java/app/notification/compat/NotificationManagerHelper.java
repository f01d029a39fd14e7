/*
 * Static pass-throughs that ask a NotificationManager whether notifications are enabled and for
 * its importance.
 */
package app.notification.compat;

import android.app.NotificationManager;

public abstract class NotificationManagerHelper {
	public static boolean areNotificationsEnabled(NotificationManager self) {
		return self.areNotificationsEnabled();
	}

	public static int getImportance(NotificationManager self) {
		return self.getImportance();
	}
}
