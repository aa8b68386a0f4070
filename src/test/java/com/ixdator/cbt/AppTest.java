package com.ixdator.cbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.net.NetController;

import server.StandInServer;

/**
 * What every job test shares: the stand-in server (started once, its state reloaded before each test), a device with
 * its SD card mounted, and waiting for the app's background tasks to come back through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The returning user of stubs/server/data.json. */
	protected static final String PHONE = "13800000001";

	protected static StandInServer server;

	@Before
	public void setUpDevice() throws Exception {
		if (server == null)
			server = StandInServer.start(Integer.getInteger("cbt.server.port", 18765), "stubs/server/data.json");
		else
			server.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The screens keep themselves in static INSTANCE fields; a new test starts with none open.
		for (Class<?> c : new Class<?>[] { MainActivity.class, LoginAct.class, SelBrandAct.class, SelCarTypeAct.class,
				SelYearAct.class, RepairPlanAct.class, WashPlanAct.class, InsurancePlanAct.class, RepairPlanDetailAct.class,
				WashPlanDetailAct.class, InsurancePlanDetailAct.class, CreateOrderAct.class, PushOrderAct.class,
				Order3In1Act.class })
			c.getField("INSTANCE").set(null, null);
		newProcess();
		com.ixdator.cbt.adapter.DeleteAdapter.itemDelete = null;
	}

	/** As in a new process: AppInfoUtils keeps the preferences it opened (the garage keeps its open row). */
	protected static void newProcess() throws Exception {
		for (String f : new String[] { "info_sp", "set_sp" }) {
			java.lang.reflect.Field field = com.ixdator.cbt.util.AppInfoUtils.class.getDeclaredField(f);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** A task left running would hold up the next test's tasks: each test ends once its tasks are done. */
	@After
	public void finishTasks() throws Exception {
		tasksDone();
		com.alipay.sdk.app.PayTask.answer("6001");
		AEALApplication.imageLoader.destroy();
	}

	/** Waits until the app's AsyncTasks are done. */
	protected static void tasksDone() throws Exception {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// A worker just started holds its first task unseen for a moment: the pool must stay idle for a while.
		final long[] idleSince = { 0 };
		waitFor("the background tasks", () -> {
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
				idleSince[0] = 0;
			else if (idleSince[0] == 0)
				idleSince[0] = System.currentTimeMillis();
			return idleSince[0] > 0 && System.currentTimeMillis() - idleSince[0] > 100;
		});
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(context(), cls) : intent);
		return c.setup().get();
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("not clickable: " + a.getResources().getResourceEntryName(id), v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Launches the screen the given one started last, after checking it is the one expected. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = nextStarted(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return launch(cls, next);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A tap on a check box (click() would fail: it has no click listener of its own). */
	protected static void tick(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list's data row i (its headers not counted). */
	protected static void tapRow(ListView lv, int i) {
		shadowOf(lv).performItemClick(i + lv.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the list down well past its header and lets go. */
	protected static void pullDown(ListView lv) {
		touch(lv, MotionEvent.ACTION_DOWN, 20, 10);
		for (int y = 60; y <= 400; y += 50)
			touch(lv, MotionEvent.ACTION_MOVE, 20, y);
		touch(lv, MotionEvent.ACTION_UP, 20, 400);
	}

	protected static String pref(String file, String key) {
		return context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	/** Signs in through LoginAct as a user would: phone, the code the SMS stand-in sent, terms ticked. */
	protected static LoginAct signIn(String phone) throws Exception {
		final LoginAct login = launch(LoginAct.class, null);
		type(login, R.id.login_main_usernameEt, phone);
		click(login, R.id.login_main_getcodeBtn);
		final String p = phone;
		waitFor("the verification code", () -> server.codeFor(p) != null);
		type(login, R.id.login_main_yzmEt, server.codeFor(phone));
		((android.widget.CheckBox) login.findViewById(R.id.login_main_agreeCbox)).setChecked(true);
		click(login, R.id.login_main_loginBtn);
		waitFor("sign-in", () -> context().getSharedPreferences("info_sp", 0).getBoolean("login", false)
				&& (login.isFinishing() || shadowOf(login).getNextStartedActivity() != null));
		return login;
	}

	/** A first launch: the car database is copied, a temporary user (no cars) registered and the guide started. */
	protected static void firstLaunch() throws Exception {
		SplashAct splash = launch(SplashAct.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(GuideAct.class.getName(), nextStarted(splash).getComponent().getClassName());
		waitFor("temporary registration and its (empty) car list", () -> "".equals(pref("set_sp", "car_uuid")));
	}

	/** The main screen, its first tasks done. */
	protected static MainActivity main() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		tasksDone();
		return main;
	}

	/** Signed in as the returning user after a first launch, on the profile tab of the main screen. */
	protected static MainActivity profile() throws Exception {
		firstLaunch();
		signIn(PHONE);
		MainActivity main = main();
		click(main, R.id.main_profileBtn);
		return main;
	}

	/** The stand-in server's reply to a call with the stored session (further keys and values alternate). */
	protected static JSONObject call(String type, String... kv) throws Exception {
		JSONObject q = new JSONObject().put("u_uuid", pref("info_sp", "uuid")).put("token", pref("info_sp", "token"));
		for (int i = 0; i < kv.length; i += 2)
			q.put(kv[i], kv[i + 1]);
		NetController net = NetController.getInstance();
		return new JSONObject(net.requestNet(net.getUrl(type), q.toString()));
	}
}
