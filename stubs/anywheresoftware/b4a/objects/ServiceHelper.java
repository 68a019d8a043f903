// Stands in for the runtime's ServiceHelper; no starter service waits.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(android.app.Service service) {
	}
	public static void init() {
	}
	public static class StarterHelper {
		public static Runnable waitForLayout;
		public static boolean startFromServiceCreate(BA ba, boolean wait) {
			return true;
		}
		public static boolean onStartCommand(BA ba) {
			return true;
		}
	}
}
