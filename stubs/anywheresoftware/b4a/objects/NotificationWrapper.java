// Stands in for the runtime's Notification object.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	Notification.Builder builder;

	public void Initialize() {
		builder = new Notification.Builder(BA.applicationContext);
	}
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}
	public void setSound(boolean sound) {
		// Replaces all defaults with sound alone or none; the runtime changes only the sound flag.
		builder.setDefaults(sound ? Notification.DEFAULT_SOUND : 0);
	}
	public void SetInfo(BA ba, String title, String body, Object activity) {
		Context c = BA.applicationContext;
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(android.app.PendingIntent.getActivity(c, 0, new android.content.Intent(c, (Class<?>) activity), 0));
	}
	public void Notify(int id) {
		((android.app.NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
	}
}
