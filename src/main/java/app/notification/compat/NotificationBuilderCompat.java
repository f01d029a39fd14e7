/*
 * Static forwarders that call one builder method each on the given Notification.Builder or
 * Notification.Action.Builder and return that method's result, letting callers keep chaining.
 */
package app.notification.compat;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * No instance state; every method takes the target builder as self.
 */
public abstract class NotificationBuilderCompat {
	public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder self, boolean allow) {
		return self.setAllowGeneratedReplies(allow);
	}

	public static Notification.Builder setCustomBigContentView(Notification.Builder self, RemoteViews contentView) {
		return self.setCustomBigContentView(contentView);
	}

	public static Notification.Builder setCustomContentView(Notification.Builder self, RemoteViews contentView) {
		return self.setCustomContentView(contentView);
	}

	public static Notification.Builder setCustomHeadsUpContentView(Notification.Builder self, RemoteViews contentView) {
		return self.setCustomHeadsUpContentView(contentView);
	}

	/**
	 * The history array is handed over as given.
	 */
	public static Notification.Builder setRemoteInputHistory(Notification.Builder self, CharSequence[] text) {
		return self.setRemoteInputHistory(text);
	}
}
