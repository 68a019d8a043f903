// Stands in for the runtime's Common keywords.
package anywheresoftware.b4a.keywords;

import android.os.Looper;
import android.os.Message;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true, False = false;
	public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
	public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

	public static void Log(String text) {
		BA.LogInfo(text);
	}
	public static void ToastMessageShow(String text, boolean longDuration) {
		android.widget.Toast.makeText(BA.applicationContext, text, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
	}
	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}
	public static Exception LastException(BA ba) {
		return ba.lastException;
	}
	/**
	 * Takes only an Intent and ignores ba; the runtime's StartService also takes a service module.
	 */
	public static void StartService(BA ba, Object intent) {
		BA.applicationContext.startService((android.content.Intent) intent);
	}
	// An Activity that isn't running misses the call
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
		Class<?> c = (Class<?>) component;
		java.lang.reflect.Field running = c.getDeclaredField("mostCurrent");
		running.setAccessible(true);
		if (android.app.Activity.class.isAssignableFrom(c) && running.get(null) == null)
			return "";
		return c.getMethod("_" + sub.toLowerCase(), arg.getClass()).invoke(null, arg);
	}
	public static void DoEvents() throws Exception {
		java.lang.reflect.Method next = android.os.MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (!Looper.myQueue().isIdle()) {
			Message m = (Message) next.invoke(Looper.myQueue());
			m.getTarget().dispatchMessage(m);
		}
	}
}
