// Stands in for the Reflection library.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object CreateObject(String className) throws Exception {
		return Class.forName(className).newInstance();
	}
	// A type such as "java.lang.int" names the primitive
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types.length];
		for (int i = 0; i < t.length; i++) {
			for (Class<?> p : new Class<?>[] {int.class, long.class, float.class, double.class, boolean.class})
				if (types[i].equals("java.lang." + p))
					t[i] = p;
			if (t[i] == null)
				t[i] = Class.forName(types[i]);
		}
		return Class.forName(className).getMethod(method, t).invoke(null, args);
	}
	/**
	 * Gives the application context whatever ba is; the library gives ba's own context.
	 */
	public Object GetContext(BA ba) {
		return BA.applicationContext;
	}
}
