// Stands in for the runtime's File object; it reads the assets.
package anywheresoftware.b4a.objects.streams;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	public String getDirAssets() {
		return "AssetsDir";
	}
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	/**
	 * Exists and ReadList ignore dir and look only in the assets; the runtime uses dir.
	 */
	public boolean Exists(String dir, String name) throws IOException {
		return java.util.Arrays.asList(BA.applicationContext.getAssets().list("")).contains(name);
	}
	public List ReadList(String dir, String name) throws IOException {
		java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(BA.applicationContext.getAssets().open(name), "UTF-8"));
		List l = new List();
		l.Initialize();
		for (String s = r.readLine(); s != null; s = r.readLine())
			l.Add(s);
		r.close();
		return l;
	}
}
