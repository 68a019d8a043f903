/*
 * Sets up shared process state once, then shows a label with the user's name and count. On the
 * first create, _process_globals sets the server settings and device ID, opens taboo.db, ensures
 * the table and the user's own row (moi = 1), and loads taboos.txt into _alltaboos; pushservice's
 * globals run after it. _activity_create builds the label, shows the stored count through
 * _update_money, and calls pushservice to register and fetch names. The label is reached through
 * mostCurrent.
 */
package com.dratevan.taboobox;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class main extends Activity {
	static main mostCurrent;
	public static BA processBA;
	static boolean processGlobalsRun;
	public static String _serverurl = "";
	public static String _senderid = "";
	public static String _password = "";
	public static String _monnom = "";
	public static String _androidid = "";
	public static String _globtoken = "";
	public static String _names = "";
	public static anywheresoftware.b4a.sql.SQL _db = null;
	public static List _alltaboos = null;
	public android.widget.TextView _label1 = null;

	public static class _taboos {
		public String Textfr, textUs, SoundFile;
	}
public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		processBA = new BA(this, null, null, "com.dratevan.taboobox", "com.dratevan.taboobox.main");
		try {
			initializeProcessGlobals();
			_activity_create();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mostCurrent = null;
	}
	public static void initializeProcessGlobals() throws Exception {
		if (processGlobalsRun)
			return;
		// The flag is set before the calls, so if they throw, a later create does not retry them.
		processGlobalsRun = true;
		_process_globals();
		pushservice._process_globals();
	}
public static String  _activity_create() throws Exception{
mostCurrent._label1 = new android.widget.TextView(mostCurrent);
mostCurrent.setContentView(mostCurrent._label1);
// _process_globals inserted the own row if it was missing, so the query gives text such as "2",
// which is parsed to 2.0 and cast to 2.
int _money = (int) (Double.parseDouble(_db.ExecQuerySingleResult2("SELECT nb_money FROM taboodb WHERE name = ? AND moi =1",new String[]{_monnom})));
// Zero shows the bare name, "Moi"; a count of 2 shows "Moi =  2", with two spaces.
_update_money((_money==0) ? "" : " =  "+BA.NumberToString(_money));
pushservice._registerdevice(Common.False);
pushservice._getnames();
return "";
}
public static String  _process_globals() throws Exception{
 // The app's settings: the server stand-in listens on this machine
_serverurl = "http://127.0.0.1:8765";
_senderid = "taboobox";
_password = "taboo";
_monnom = "Moi";
_androidid = android.provider.Settings.Secure.getString(BA.applicationContext.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
_globtoken = "";
_names = "";
_db = new anywheresoftware.b4a.sql.SQL();
_db.Initialize(Common.File.getDirInternal(),"taboo.db",Common.True);
_db.ExecNonQuery("CREATE TABLE IF NOT EXISTS taboodb (name TEXT, nb_money INTEGER, moi INTEGER)");
// The own row is inserted with count 0 only when none exists, so restarts keep the stored count.
if (_db.ExecQuerySingleResult2("SELECT nb_money FROM taboodb WHERE name = ? AND moi =1",new String[]{_monnom})==null) { 
_db.ExecNonQuery2("INSERT INTO taboodb VALUES (?, 0, 1)",Common.ArrayToList(new Object[]{_monnom}));
 };
 // One taboo a line: French text;English text;sound file
_alltaboos = new List();
_alltaboos.Initialize();
List _lines = Common.File.ReadList(Common.File.getDirAssets(),"taboos.txt");
for (int _i = 0; _i <= _lines.getSize()-1; _i++) {
// Each line needs three fields, as in "a;b;c.mp3". A line with fewer, or with an empty last field
// that split drops, makes the field reads below throw.
String[] _fields = BA.ObjectToString(_lines.Get(_i)).split(";");
_taboos _lataboo = new _taboos();
_lataboo.Textfr = _fields[0];
_lataboo.textUs = _fields[1];
_lataboo.SoundFile = _fields[2];
_alltaboos.Add(_lataboo);
 }
return "";
}
public static String  _update_money(String _moneystr) throws Exception{
mostCurrent._label1.setText(_monnom+_moneystr);
return "";
}
}
