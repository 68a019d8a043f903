// Stands in for the runtime's Intent object.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
	Intent intent;

	public void setObject(Intent value) {
		intent = value;
	}
	public Intent getObject() {
		return intent;
	}
	public void Initialize(String action, String uri) {
		intent = new Intent(action, uri.length() == 0 ? null : android.net.Uri.parse(uri));
	}
	public String getAction() {
		return intent.getAction();
	}
	public boolean HasExtra(String name) {
		return intent.hasExtra(name);
	}
	public Object GetExtra(String name) {
		return intent.getExtras().get(name);
	}
	/**
	 * Values that are not Parcelable must be Strings here; the runtime also takes numbers and
	 * other types.
	 */
	public void PutExtra(String name, Object value) {
		if (value instanceof android.os.Parcelable)
			intent.putExtra(name, (android.os.Parcelable) value);
		else
			intent.putExtra(name, (String) value);
	}
	public String ExtrasToString() {
		return String.valueOf(intent.getExtras());
	}
}
