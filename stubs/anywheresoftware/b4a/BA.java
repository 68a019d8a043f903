// Stands in for the runtime's BA.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.HashMap;

import android.content.Context;

public class BA {
	public static Context applicationContext;
	public android.app.Service service;
	public HashMap<String, Method> htSubs = new HashMap<>();
	public Exception lastException;

	public BA(Context context, Object layout, BA parent, String packageName, String className) {
		applicationContext = context.getApplicationContext();
	}
	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		try {
			return m == null ? null : m.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Does nothing here; the runtime's BA records whether the activity is paused.
	 */
	public void setActivityPaused(boolean value) {
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	public void setLastException(Exception e) {
		lastException = e;
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static void LogInfo(String text) {
		android.util.Log.i("taboobox", text);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static String NumberToString(int value) {
		return String.valueOf(value);
	}
	public static int switchObjectToInt(Object value, Object... cases) {
		return java.util.Arrays.asList(cases).indexOf(value);
	}
}
