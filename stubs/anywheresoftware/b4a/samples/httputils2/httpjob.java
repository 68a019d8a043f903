// Stands in for the HttpUtils2 job module.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	Class<?> target;
	String answer = "";

	public String _initialize(BA ba, String name, Object targetModule) {
		_jobname = name;
		target = (Class<?>) targetModule;
		return "";
	}
	public String _poststring(String link, String text) {
		new Thread(() -> {
			String a = null;
			try {
				java.net.URLConnection c = new java.net.URL(link).openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write(text.getBytes("UTF-8"));
				a = new String(c.getInputStream().readAllBytes(), "UTF-8");
			} catch (Exception e) {
				BA.LogInfo(e.toString());
			}
			String done = a;
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
				_success = done != null;
				answer = _success ? done : "";
				try {
					target.getMethod("_jobdone", httpjob.class).invoke(null, this);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}).start();
		return "";
	}
	public String _getstring() {
		return answer;
	}
	/**
	 * Does nothing here; the library's Release deletes the job's downloaded file.
	 */
	public String _release() {
		return "";
	}
}
