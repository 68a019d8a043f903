/*
 * Runs the app under Robolectric against the local push server stub, checking start-up, pushed
 * messages and registration. The server starts once per class with "Bob" already stored. Before
 * each test, the run-once flag and pushservice.processBA are cleared and a new main activity is
 * set up, as in a new process. push broadcasts a c2dm intent, idles the main looper so the
 * receiver starts the service, then builds and starts that service. await polls for results that
 * arrive from background threads.
 */
package com.dratevan.taboobox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.pushserver;

@RunWith(RobolectricTestRunner.class)
public class pushserviceTest {
	Application app = RuntimeEnvironment.getApplication();
	main activity;

	@BeforeClass
	public static void startServer() throws Exception {
		// No arguments means port 8765, the one in main._serverurl.
		pushserver.main(new String[0]);
		pushserver.devices.put("Bob", new java.util.HashMap<>());
	}
	@AfterClass
	public static void stopServer() {
		pushserver.server.stop(0);
	}
	@Before // each test is a new process that starts with main
	public void start() {
		main.processGlobalsRun = false;
		pushservice.processBA = null;
		// Gives every source zero duration and no preparation delay, so the shadow player can load
		// and play the taboo's sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
		activity = Robolectric.buildActivity(main.class).setup().get();
	}
	// The push service's broadcast reaches pushservice_BR, which starts pushservice
	void push(String action, String extra, String value) {
		// Cleared so that getNextStartedService gives the service this broadcast starts, not an
		// earlier one.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent." + action).putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
		// The started intent is only recorded, so the service is built here and given start id 1.
		Robolectric.buildService(pushservice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}
	static boolean await(java.util.function.BooleanSupplier done) throws Exception {
		// Up to 100 polls 50 ms apart, about five seconds in all. Each poll idles the main looper
		// so that callbacks posted from other threads run.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}
	static String count() {
		return main._db.ExecQuerySingleResult2("SELECT nb_money FROM taboodb WHERE moi = 1", null);
	}
	String label() {
		return activity._label1.getText().toString();
	}

	@Test
	public void startShowsMyRowRegistersAndGetsTheNames() throws Exception {
		assertEquals("Moi", label());
		assertEquals("0", count());
		assertEquals(2, main._alltaboos.getSize());
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals(main._senderid, register.getStringExtra("sender"));
		assertTrue(register.getParcelableExtra("app") instanceof PendingIntent);
		assertTrue(await(() -> main._names.contains("Bob")));
	}
	@Test
	public void badWordCountsShowsNotifiesAndPlaysTheTaboo() {
		String bad = "Bob said a bad Word!: Swear word";
		push("RECEIVE", "data", bad);
		push("RECEIVE", "data", bad);
		// Two identical messages count twice: 0 to 1, then 1 to 2.
		assertEquals("2", count());
		assertEquals("Moi =  2", label());
		assertEquals(bad, ShadowToast.getTextOfLatestToast());
		assertEquals(bad, shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
		android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(pushservice._mp, "player");
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());
	}
	@Test
	public void removalLowersTheCountToZeroAndNoFurtherAndNoDataChangesNothing() {
		push("RECEIVE", "data", "Bob said a Gros Mot!: Politique");
		push("RECEIVE", "data", "Bob has removed: Politique");
		// Two removals after one add leave 0, not -1, whichever wording is used.
		push("RECEIVE", "data", "Bob a retiré: Politique");
		assertEquals("0", count());
		assertEquals("Moi", label());
		push("RECEIVE", "data", "Bob said a bad Word!: Politics");
		// A message with no data extra leaves the count at 1.
		push("RECEIVE", "from", "Bob");
		assertEquals("1", count());
	}
	@Test
	public void registrationUploadsTheTokenOrShowsTheErrorAndUnregisters() throws Exception {
		push("REGISTRATION", "registration_id", "token1");
		assertEquals("token1", main._globtoken);
		assertTrue(await(() -> pushserver.devices.containsKey("Moi")));
		assertEquals("token1", pushserver.devices.get("Moi").get("token"));
		push("REGISTRATION", "error", "SERVICE_NOT_AVAILABLE");
		assertEquals("Error: SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
		// Cleared so that the next started service is the one _registerdevice(true) starts.
		shadowOf(app).clearStartedServices();
		pushservice._registerdevice(true);
		Intent unregister = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", unregister.getAction());
		assertFalse(unregister.hasExtra("sender"));
	}
}
