/*
 * Receives push-messaging intents, registers the device and uploads its token, and reacts to each
 * message by updating a local counter, posting a notification and playing a matching sound. A
 * broadcast reaches pushservice_BR, which starts the service. onStartCommand and handleStart raise
 * service_start, and _service_start sends registration replies to _handleregistrationresult and
 * messages to _messagearrived. The static processBA, mostCurrent and _mp are shared by every
 * handler, and onCreate must run first because it builds processBA. The handlers read main's
 * fields through mostCurrent and so depend on a live service.
 */
package com.dratevan.taboobox;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class pushservice extends Service {
    /**
     * Wraps any broadcast it receives as an extra and starts pushservice, so handleStart can later
     * hand the original action and extras to service_start.
     */
    public static class pushservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, pushservice.class);
            // A null intent still starts the service, just with no wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; static handlers reach main through it.
     */
    static pushservice mostCurrent;
	/**
	 * Built once per process on the first onCreate, then reused by later service instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    	/**
    	 * Created in _process_globals and initialized lazily in _service_start before _soundalarm
    	 * can use it.
    	 */
    	public static MediaPlayerWrapper _mp = null;
    public Common __c = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public dbutils _dbutils = null;

public static Class<?> getObject() {
		return pushservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in a process loads main's process globals by reflection and
        // indexes the subs; a failure is rethrown unchecked rather than leaving a half-built
        // service.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.dratevan.taboobox", "com.dratevan.taboobox.pushservice");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                Class<?> jc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                jc.getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills htSubs, where handleStart looks up service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dratevan.taboobox.pushservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When the starter helper refuses here, onStartCommand defers the create event together
		// with the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            BA.LogInfo("** Service (pushservice) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper isn't ready, the intent is captured in a Runnable so create and start
    	// still run in that order later; the hook runs either way.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        } else {
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                @Override
				public void run() {
            		BA.LogInfo("** Service (pushservice) Create **");
            		processBA.raiseEvent(null, "service_create");
            		handleStart(intent);
                }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY the system does not restart the service with a null intent after
		// killing it.
		return Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (pushservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The sub receives an IntentWrapper only if it declares a parameter; for a null intent
    		// the wrapper stays uninitialized.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// Intents forwarded by pushservice_BR carry the original broadcast as an extra
    				if (intent.hasExtra("b4a_internal_intent")) {
                        android.content.Intent innerIntent = intent.getParcelableExtra("b4a_internal_intent");
                        iw.setObject(innerIntent);
                        
                    }
                    else
                        iw.setObject(intent);
                }
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else
    			processBA.raiseEvent(null, "service_start");
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (pushservice) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so the handler can
		// still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
/**
 * Posts to the server's getnames path under job name "jn" and returns at once; the reply arrives
 * later in _jobdone, which stores it in main._names.
 */
public static String  _getnames() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(processBA,"jn",pushservice.getObject());
_j._poststring(main._serverurl+"/getnames","name=");
return "";
}
/**
 * An "error" extra is logged and toasted; otherwise a registration_id is stored in main._globtoken
 * and posted to devicetoken as job "j". With neither extra nothing happens.
 */
public static String  _handleregistrationresult(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
String _token = "";
if (_intent.HasExtra("error")) { 
anywheresoftware.b4a.keywords.Common.Log("Error: "+BA.ObjectToString(_intent.GetExtra("error")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error: "+BA.ObjectToString(_intent.GetExtra("error")),anywheresoftware.b4a.keywords.Common.True);
 }else if(_intent.HasExtra("registration_id")) { 
_token = BA.ObjectToString(_intent.GetExtra("registration_id"));
mostCurrent._main._globtoken = _token;
anywheresoftware.b4a.keywords.Common.Log(mostCurrent._main._monnom);
anywheresoftware.b4a.keywords.Common.Log("GCMID "+_token);
 // Send the new registration token to the server
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(processBA,"j",pushservice.getObject());
// The type field is the number 2 turned into its text form.
_j._poststring(mostCurrent._main._serverurl+"/devicetoken","password="+mostCurrent._main._password+"&deviceid="+mostCurrent._main._androidid+"&token="+_token+"&name="+mostCurrent._main._monnom+"&type="+BA.NumberToString(2));
 };
return "";
}
/**
 * Runs for every finished job, "j" and "jn" alike; only a "jn" result is copied to main._names.
 * The body must be read before _release frees the job.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _j) throws Exception{
if (_j._success) { 
anywheresoftware.b4a.keywords.Common.Log("Token uploaded successfully.");
 }else {
anywheresoftware.b4a.keywords.Common.Log("Error uploading token");
 };
if ((_j._jobname).equals("jn")) { 
main._names = _j._getstring();
anywheresoftware.b4a.keywords.Common.Log(_j._getstring());
 };
_j._release();
return "";
}
public static String  _messagearrived(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
String _from = "";
String _mes = "";
String _coll = "";
String _moneystr = "";
String _tabootext = "";
int _money = 0;
anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
// Each missing extra leaves its variable as an empty string, never null.
try { _from = "";
if (_intent.HasExtra("from")) { 
_from = BA.ObjectToString(_intent.GetExtra("from"));};
_mes = "";
if (_intent.HasExtra("data")) { 
_mes = BA.ObjectToString(_intent.GetExtra("data"));};
_coll = "";
if (_intent.HasExtra("collapse_key")) { 
_coll = BA.ObjectToString(_intent.GetExtra("collapse_key"));};
anywheresoftware.b4a.keywords.Common.Log(_intent.ExtrasToString());
anywheresoftware.b4a.keywords.Common.Log("New message arrived: "+_mes);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_mes,anywheresoftware.b4a.keywords.Common.True);
_tabootext = "";
 // The text after the first ": " is the taboo whose sound gets played
_tabootext = _mes.substring(_mes.indexOf(":")+2);
anywheresoftware.b4a.keywords.Common.Log(_tabootext);
 // A removal lowers the counter (never below zero), a bad word raises it
if (_mes.contains("a retiré") || _mes.contains("has removed")) { 
// The counter row matches main._monnom with moi = 1, and max(...,0) keeps it from going below
// zero. The re-read value is parsed as a double and then cast to int.
mostCurrent._main._db.ExecNonQuery2("UPDATE taboodb SET nb_money = max(nb_money-1,0) WHERE name= ? AND moi =1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._main._monnom}));
_money = (int) (Double.parseDouble(mostCurrent._main._db.ExecQuerySingleResult2("SELECT nb_money FROM taboodb WHERE name = ? AND moi =1",new String[]{mostCurrent._main._monnom})));
// A zero count yields an empty label; a count of 3 yields " =  3", which main's update_money
// receives.
_moneystr = (_money==0) ? "" : " =  "+BA.NumberToString(_money);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"update_money",_moneystr);
 }else if(_mes.contains("Gros Mot!") || _mes.contains("bad Word!")) { 
mostCurrent._main._db.ExecNonQuery2("UPDATE taboodb SET nb_money = nb_money+1 WHERE name= ? AND moi =1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._main._monnom}));
_money = (int) (Double.parseDouble(mostCurrent._main._db.ExecQuerySingleResult2("SELECT nb_money FROM taboodb WHERE name = ? AND moi =1",new String[]{mostCurrent._main._monnom})));
_moneystr = (_money==0) ? "" : " =  "+BA.NumberToString(_money);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"update_money",_moneystr);
 };
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification1.Initialize();
_notification1.setIcon("icon");
// The notification stays silent because _soundalarm plays the sound itself.
_notification1.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification1.SetInfo(processBA,_mes,_mes,mostCurrent._main.getObject());
// Reusing id 1 makes each new message replace the previous notification instead of adding another.
_notification1.Notify(1);
_soundalarm(_tabootext);
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);anywheresoftware.b4a.keywords.Common.Log(Common.LastException(processBA).getMessage()); };
return "";
}
public static String  _process_globals() throws Exception{
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
return "";
}
/**
 * Sends REGISTER, carrying main._senderid as sender, or UNREGISTER. Both carry an app extra built
 * by calling PendingIntent.getBroadcast through reflection, and the intent is then started as a
 * service.
 */
public static String  _registerdevice( boolean _unregister) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.IntentWrapper _intent2 = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
if (_unregister) { 
_intent.Initialize("com.google.android.c2dm.intent.UNREGISTER","");
 }else {
_intent.Initialize("com.google.android.c2dm.intent.REGISTER","");
_intent.PutExtra("sender",main._senderid);
 };
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_intent2 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent2.setObject((android.content.Intent)(_r.CreateObject("android.content.Intent")));
 // An empty broadcast PendingIntent identifies this app to the C2DM service
_intent.PutExtra("app",_r.RunStaticMethod("android.app.PendingIntent","getBroadcast",new Object[]{_r.GetContext(processBA),0,_intent2.getObject(),0},new String[]{"android.content.Context","java.lang.int","android.content.Intent","java.lang.int"}));
anywheresoftware.b4a.keywords.Common.StartService(processBA,_intent.getObject());
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Initialized here rather than in _process_globals, so every start makes sure the player is ready.
if (_mp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_mp.Initialize();
 };
// REGISTRATION goes to index 0 and RECEIVE to index 1; any other action matches no case and does
// nothing more.
switch (BA.switchObjectToInt(_startingintent.getAction(),"com.google.android.c2dm.intent.REGISTRATION","com.google.android.c2dm.intent.RECEIVE")) {
case 0:
_handleregistrationresult(_startingintent);
 break;
case 1:
_messagearrived(_startingintent);
 break;
}
;
return "";
}
/**
 * Scans main._alltaboos for an entry whose Textfr or textUs equals the text. The loop never
 * breaks, so the last match wins, and with no match the default name is kept.
 */
public static String  _soundalarm(String _tabootext) throws Exception{
String _soundfile = "";
main._taboos _lataboo = null;
int _i = 0;
_soundfile = "rien";
 // Find the sound file of the taboo whose French or English text matches
{
final int step3 = 1;
// For an empty list the limit is -1, so the loop body never runs.
final int limit3 = mostCurrent._main._alltaboos.getSize()-1;
_i = 0 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_lataboo = (main._taboos)(mostCurrent._main._alltaboos.Get(_i));
if (_lataboo.Textfr.equals(_tabootext) || _lataboo.textUs.equals(_tabootext)) { 
anywheresoftware.b4a.keywords.Common.Log(_soundfile);
_soundfile = _lataboo.SoundFile;
 };
 }
};
anywheresoftware.b4a.keywords.Common.Log(_soundfile);
// Plays only if an asset with the chosen name exists, so an unmatched or missing file stays
// silent.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_soundfile)==anywheresoftware.b4a.keywords.Common.True) { 
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_soundfile);
_mp.SetVolume(1,1);
_mp.Play();
 // Wait until playback ends while still processing events
while (_mp.IsPlaying()) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 };
return "";
}
}
