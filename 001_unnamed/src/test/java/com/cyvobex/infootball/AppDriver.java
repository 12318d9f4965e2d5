package com.cyvobex.infootball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvobex.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.simonvt.menudrawer.MenuDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the app's host (a device) under Robolectric, and a user on it. {@code new AppDriver()} starts the backend
 * stand-in (reset) and mounts the SD card; {@link #launch()} opens the launcher activity of the manifest and
 * {@link #settle()}s: runs the services the app starts, fires due alarms, drains the loopers, waits for the app's
 * background threads and follows the activities it starts (with a back stack), until nothing is pending.
 * Steps ({@link #tap}, {@link #menu}, {@link #back}, {@link #option}, {@link #dialog}) settle after acting;
 * {@link #screen()} tells what the user sees. Faults caught on the way are kept in {@link #errors}.
 */
public final class AppDriver {
	private static final int MAX_ROWS = 40;
	private static final String[] APP_CODE = {"com.cyvobex.infootball", "com.cyvobex.gcm", "com.cyvobex.adssdk", "unnamed.", "com.adsdk", "android.os.AsyncTask"};

	public final StubServer server;
	public final Application app;
	public final List<Throwable> errors = new ArrayList<>();
	/** What the host did since the last screen (services run, alarms fired, activities opened or closed). */
	private final StringBuilder events = new StringBuilder();
	private final List<Entry> stack = new ArrayList<>();
	private final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
	private static int drivers;
	private String shown;
	private Toast lastToast;
	private int startIds;

	private static final class Entry {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	public AppDriver() {
		// the SD card is mounted before the process starts (robolectric.properties loads the app lazily: it starts here)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // 4 GB free
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET); // granted at install, as the manifest asks
		if (drivers++ > 0) // Robolectric reuses its class loader, so SportsApplication's singletons survive a test
			System.err.println("AppDriver: the app's static state is left from an earlier test of this JVM; give each app test its own JVM");
		try {
			server = StubServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException("backend stand-in can't listen on port " + StubServer.PORT, e);
		}
		server.reset();
	}

	/** Opens the launcher activity, as a tap on the app's icon does, and settles. */
	public AppDriver launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		return launch(main);
	}

	/** Launches the app and goes through the first start (the default language, a team, a league, the default sources) to the main screen. */
	public AppDriver startToMain() {
		return launch().tap("Next").tap("Harbor City").tap("Next").tap("Southland Liga").tap("Next").tap("Next");
	}

	/** Opens the activity that the intent names (or resolves to) and settles. */
	public AppDriver launch(Intent intent) {
		guard(() -> open(intent, -1));
		return settle();
	}

	/** Sets the network the system reports as active (null: offline); no broadcast is sent. */
	public AppDriver network(NetworkInfo info) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		return this;
	}

	/** A connected Wi-Fi network. */
	public static NetworkInfo wifi() {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
	}

	/** The activity on top of the back stack, or null once the app is closed. */
	public Activity activity() {
		return stack.isEmpty() ? null : top().controller.get();
	}

	private Activity current() {
		if (stack.isEmpty()) throw new AssertionError("the app is closed");
		return activity();
	}

	private Entry top() {
		return stack.get(stack.size() - 1);
	}

	// ---- the host's loop ------------------------------------------------------------------------------------

	/** Runs the app until nothing is pending: services, due alarms, loopers, app threads, started/finished activities. */
	public AppDriver settle() {
		long end = System.nanoTime() + Long.getLong("settle.seconds", 60) * 1_000_000_000L;
		long advanced = 0;
		int quiet = 0;
		while (System.nanoTime() < end) {
			boolean worked = !ShadowLooper.shadowMainLooper().isIdle();
			guard(ShadowLooper::idleMainLooper);
			worked |= runServices() | fireDueAlarms() | followActivities();
			String busy = worked ? null : busyThread();
			if (worked || busy != null) {
				quiet = 0;
				if (busy != null) sleep(10);
				continue;
			}
			// main-looper tasks posted for later (e.g. a splash delay): move the clock to them, within bounds
			long delay = ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
			if (delay > 0 && delay <= 10_000 && advanced + delay <= 60_000) {
				advanced += delay;
				guard(() -> ShadowLooper.idleMainLooper(delay, java.util.concurrent.TimeUnit.MILLISECONDS));
				continue;
			}
			if (++quiet >= 5) return this;
			sleep(10);
		}
		events.append("  ! still busy after the time cap: ").append(busyThread()).append('\n');
		return this;
	}

	private boolean runServices() {
		boolean any = false;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			any = true;
			final Intent i = intent;
			guard(() -> runService(i));
		}
		return any;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void runService(Intent intent) throws Exception {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
			if (ri == null) {
				events.append("  service not found: ").append(intent).append('\n');
				return;
			}
			cn = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
		}
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
		events.append("  service ").append(cls.getSimpleName()).append(' ').append(intent.getAction()).append('\n');
		if (IntentService.class.isAssignableFrom(cls)) {
			ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create();
			java.lang.reflect.Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
			handle.setAccessible(true);
			try {
				handle.invoke(c.get(), intent);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
			} finally {
				c.destroy();
			}
			return;
		}
		ServiceController c = services.get(cls);
		if (c == null) services.put(cls, c = Robolectric.buildService(cls, intent).create());
		c.withIntent(intent).startCommand(0, ++startIds);
		if (shadowOf((Service) c.get()).isStoppedBySelf()) services.remove(cls).destroy();
	}

	private boolean fireDueAlarms() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
		boolean any = false;
		for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
			boolean wallClock = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP;
			if (a.triggerAtTime <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
				any = true;
				events.append("  alarm ").append(a.operation != null ? shadowOf(a.operation).getSavedIntent().getAction() : a.getTag()).append('\n');
				guard(() -> alarms.fireAlarm(a));
			}
		}
		return any;
	}

	private boolean followActivities() {
		boolean any = false;
		IntentForResult started;
		while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
			any = true;
			final IntentForResult s = started;
			guard(() -> open(s.intent, s.requestCode));
		}
		for (int k = stack.size() - 1; k >= 0; k--) {
			Entry e = stack.get(k);
			if (!e.controller.get().isFinishing()) continue;
			any = true;
			boolean wasTop = k == stack.size() - 1;
			stack.remove(k);
			onTop(stack.isEmpty() ? null : top().controller.get().getComponentName());
			Activity gone = e.controller.get();
			events.append("  finished ").append(gone.getClass().getSimpleName()).append('\n');
			guard(() -> (wasTop ? e.controller.pause().stop() : e.controller).destroy());
			if (wasTop && !stack.isEmpty()) {
				ActivityController<? extends Activity> back = top().controller;
				if (e.requestCode >= 0)
					guard(() -> shadowOf(back.get()).callOnActivityResult(e.requestCode, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent()));
				guard(() -> back.restart().resume());
			}
		}
		return any;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) throws Exception {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
			if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
				Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser offers this one
				String text = (chosen != null ? chosen : intent).getStringExtra(Intent.EXTRA_TEXT);
				events.append("  (outside the app) ").append(intent.getAction()).append(' ').append(intent.getDataString())
						.append(text != null ? " text: " + text : "").append('\n');
				return;
			}
			cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
			intent.setComponent(cn);
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
		events.append("  opened ").append(cls.getSimpleName()).append('\n');
		Entry below = stack.isEmpty() ? null : top();
		onTop(cn);
		if (below != null) {
			String left = view(below.controller.get());
			if (!left.equals(shown)) events.append(left); // the screen as the user leaves it, if not shown yet
			below.controller.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		// started for a result: the system tells the new activity who called it
		if (requestCode >= 0 && below != null) shadowOf(c.get()).setCallingActivity(below.controller.get().getComponentName());
		stack.add(new Entry(c.setup(), requestCode));
		if (below != null) below.controller.stop();
		else events.append(view(activity())); // the first screen, before it settles
	}

	/** Tells ActivityManager which activity is on top of the app's task (none once the app is closed), as the system does. */
	private void onTop(ComponentName cn) {
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		if (cn != null) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = cn;
			tasks.add(task);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** Describes a thread of the app that is still at work, or null. */
	private String busyThread() {
		if (AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor) {
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) return "AsyncTask";
		}
		for (Looper l : ShadowLooper.getAllLoopers())
			if (l != Looper.getMainLooper() && l.getThread().isAlive() && !shadowOf(l).isIdle()) return "looper " + l.getThread().getName();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread.State st = t.getKey().getState();
			StackTraceElement[] frames = t.getValue();
			boolean sleeping = st == Thread.State.TIMED_WAITING && frames.length > 0 && frames[0].getClassName().equals("java.lang.Thread");
			if (t.getKey() == Thread.currentThread() || !(st == Thread.State.RUNNABLE || st == Thread.State.BLOCKED || sleeping)) continue;
			for (StackTraceElement f : frames)
				for (String p : APP_CODE)
					if (f.getClassName().startsWith(p)) return t.getKey().getName() + " at " + f;
		}
		return null;
	}

	private interface Action {
		void run() throws Exception;
	}

	private void guard(Action a) {
		try {
			a.run();
		} catch (Throwable t) {
			errors.add(t);
			events.append("  ! ").append(t).append(t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : "").append('\n');
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- what the user sees ---------------------------------------------------------------------------------

	/** The screen as text: activity, title, visible texts, rows of lists and pagers, open dialogs, a new toast. */
	public String screen() {
		StringBuilder b = new StringBuilder(events);
		events.setLength(0);
		shown = activity() == null ? "[the app is closed]\n" : view(activity());
		b.append(shown);
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t != lastToast) b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		lastToast = t;
		return b.toString();
	}

	private String view(Activity a) {
		StringBuilder b = new StringBuilder();
		CharSequence title = a.getActionBar() != null && a.getActionBar().isShowing() ? a.getActionBar().getTitle() : a.getTitle();
		b.append('[').append(a.getClass().getSimpleName()).append("] ").append(title).append('\n');
		dump(a.getWindow().getDecorView(), b);
		for (Dialog d : openDialogs()) {
			b.append("dialog:\n");
			dump(d.getWindow().getDecorView(), b);
		}
		return b.toString();
	}

	private List<Dialog> openDialogs() {
		List<Dialog> l = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) l.add(d);
		return l;
	}

	private void dump(View root, StringBuilder b) {
		List<String> texts = new ArrayList<>();
		dump(root, b, texts);
		if (!texts.isEmpty()) b.append("  ").append(String.join(" | ", texts)).append('\n');
	}

	private void dump(View v, StringBuilder b, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof MenuDrawer) b.append("left menu: ").append(((MenuDrawer) v).isMenuVisible() ? "open" : "closed").append('\n');
		if (v instanceof ExpandableListView || adapterOf(v) != null || v instanceof ViewPager) {
			if (!texts.isEmpty()) b.append("  ").append(String.join(" | ", texts)).append('\n');
			texts.clear();
			rows(v, b);
			if (!(v instanceof ViewPager)) return;
		}
		if (v instanceof TextView) {
			String s = text(v);
			if (!s.isEmpty()) texts.add(s);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View c = g.getChildAt(i);
				// a pager shows only its current page
				if (offPage(v, c)) continue;
				dump(c, b, texts);
			}
		}
		if (v.getContentDescription() != null && !(v instanceof TextView) && !(v instanceof ViewGroup)) texts.add("<" + v.getContentDescription() + ">");
	}

	/** A child of a laid-out pager that is not its current page (not shown, so neither dumped nor tappable). */
	private static boolean offPage(View parent, View child) {
		return parent instanceof ViewPager && parent.getWidth() > 0 && child.getLeft() != parent.getScrollX();
	}

	private static String text(View v) {
		TextView t = (TextView) v;
		String s = t.getText().toString().trim();
		if (v instanceof EditText && s.isEmpty() && t.getHint() != null) s = "(" + t.getHint() + ")";
		if (v instanceof CompoundButton) s = ((((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s).trim();
		return s.replace('\n', ' ');
	}

	private static Adapter adapterOf(View v) {
		if (v instanceof AdapterView) return ((AdapterView<?>) v).getAdapter();
		if (v instanceof it.sephiroth.android.library.widget.AdapterView) return ((it.sephiroth.android.library.widget.AdapterView<?>) v).getAdapter();
		return null;
	}

	private void rows(View v, StringBuilder b) {
		String name = v.getClass().getSimpleName() + (v.getId() != View.NO_ID ? " @" + idName(v.getId()) : "");
		if (v instanceof ViewPager) {
			PagerAdapter p = ((ViewPager) v).getAdapter();
			List<String> pages = new ArrayList<>();
			for (int i = 0; p != null && i < p.getCount(); i++) {
				String s = String.valueOf(p.getPageTitle(i));
				pages.add(i == ((ViewPager) v).getCurrentItem() ? "*" + s + "*" : s);
			}
			b.append(name).append(" pages: ").append(String.join(" | ", pages)).append('\n');
			return;
		}
		if (v instanceof ExpandableListView) {
			ExpandableListView e = (ExpandableListView) v;
			ExpandableListAdapter ea = e.getExpandableListAdapter();
			int n = ea == null ? 0 : ea.getGroupCount();
			b.append(name).append(", ").append(n).append(" groups:\n");
			for (int g = 0; g < n; g++) {
				b.append("  ").append(rowText(ea.getGroupView(g, e.isGroupExpanded(g), null, e))).append('\n');
				for (int c = 0; c < ea.getChildrenCount(g); c++)
					b.append("    - ").append(rowText(ea.getChildView(g, c, c == ea.getChildrenCount(g) - 1, null, e))).append('\n');
			}
			return;
		}
		Adapter ad = adapterOf(v);
		int n = ad.getCount();
		int selected = v instanceof AbsSpinner ? ((AbsSpinner) v).getSelectedItemPosition() : -1;
		b.append(name).append(", ").append(n).append(" rows:\n");
		for (int i = 0; i < n && i < MAX_ROWS; i++)
			b.append(i == selected ? "  * " : "  ").append(rowText(ad.getView(i, null, (ViewGroup) v))).append('\n');
		if (n > MAX_ROWS) b.append("  ... ").append(n - MAX_ROWS).append(" more\n");
	}

	/** The visible texts of a row view (which is not attached, so each level's visibility is checked). */
	private static String rowText(View v) {
		List<String> l = new ArrayList<>();
		collect(v, l);
		return l.isEmpty() ? "(image)" : String.join(" · ", l);
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && !text(v).isEmpty()) out.add(text(v));
		Adapter ad = adapterOf(v);
		if (ad != null) { // a list inside a row
			List<String> rows = new ArrayList<>();
			for (int i = 0; i < ad.getCount(); i++) rows.add(rowText(ad.getView(i, null, (ViewGroup) v)));
			out.add("{" + String.join(" / ", rows) + "}");
			return;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	private String idName(int id) {
		try {
			return app.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return String.valueOf(id);
		}
	}

	// ---- what the user does ---------------------------------------------------------------------------------

	/** Runs one step: tap:TEXT|@id|@id#N, press:TEXT (long), menu:ENTRY, back, option:TITLE|@id, dialog:BUTTON, pull, settle, rotate. */
	public AppDriver step(String step) {
		String s = step.trim();
		int c = s.indexOf(':');
		String verb = c < 0 ? s : s.substring(0, c).trim(), arg = c < 0 ? "" : s.substring(c + 1).trim();
		switch (verb) {
			case "tap": return tap(arg);
			case "press": return longTap(arg);
			case "menu": return menu(arg);
			case "back": return back();
			case "option": return option(arg);
			case "dialog": return dialog(arg);
			case "pull": return pull();
			case "settle": return settle();
			case "rotate": return rotate();
			default: throw new IllegalArgumentException("unknown step '" + step + "' (tap:, press:, menu:, back, option:, dialog:, pull, settle, rotate)");
		}
	}

	/** Taps the view showing the text (or whose content description it is), or with id @name, or row N (from 1) of the list
	 * or strip @name#N; an open dialog first. */
	public AppDriver tap(String what) {
		View root = topWindow();
		if (!tapIn(root, what)) throw new AssertionError("nothing shows '" + what + "' on\n" + screen());
		return settle();
	}

	/** Pulls the pull-to-refresh list on screen down and lets it go, as a user asks for a refresh. */
	public AppDriver pull() {
		View p = pullable(current().getWindow().getDecorView());
		if (p == null) throw new AssertionError("no pull-to-refresh list on\n" + screen());
		long t = SystemClock.uptimeMillis();
		float x = p.getWidth() / 2f;
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
		for (int i = 1; i <= 10; i++) p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, i * 40, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 400, 0));
		return settle();
	}

	private static View pullable(View v) {
		v = reachable(v);
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof PullToRefreshBase || v instanceof unnamed.PullToRefreshExpandableListView) return v; // the library's or the app's own
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = ((ViewGroup) v).getChildAt(i);
			if (offPage(v, c)) continue;
			View p = pullable(c);
			if (p != null) return p;
		}
		return null;
	}

	/** Holds a finger on the view showing the text, or on the list row holding it (an open dialog first), and settles. */
	public AppDriver longTap(String what) {
		View root = topWindow();
		View hit = find(root, what, false);
		for (View c = hit != null ? hit : rowShowing(root, what); c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null)
			if (c.isLongClickable() && c.performLongClick()) return settle();
		throw new AssertionError("nothing long-pressable shows '" + what + "' on\n" + screen());
	}

	/** The window a touch reaches: the open dialog on top, else the activity's. */
	private View topWindow() {
		List<Dialog> dialogs = openDialogs();
		return dialogs.isEmpty() ? current().getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
	}

	private View rowShowing(View v, String what) {
		v = reachable(v);
		if (v.getVisibility() != View.VISIBLE) return null;
		Adapter ad = adapterOf(v);
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			View row = ad.getView(i, null, (ViewGroup) v);
			if (find(row, what, false) != null) return row;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View row = offPage(v, ((ViewGroup) v).getChildAt(i)) ? null : rowShowing(((ViewGroup) v).getChildAt(i), what);
			if (row != null) return row;
		}
		return null;
	}

	/** Presses a button of the open dialog. */
	public AppDriver dialog(String button) {
		List<Dialog> dialogs = openDialogs();
		if (dialogs.isEmpty()) throw new AssertionError("no dialog is open on\n" + screen());
		if (!tapIn(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), button))
			throw new AssertionError("the dialog has no '" + button + "'\n" + screen());
		return settle();
	}

	private boolean tapIn(View root, String what) {
		int n = what.startsWith("@") ? what.indexOf('#') : -1;
		if (n > 0) return tapRowAt(byId(root, what.substring(1, n)), Integer.parseInt(what.substring(n + 1)) - 1);
		View hit = what.startsWith("@") ? byId(root, what.substring(1)) : null;
		if (hit == null && !what.startsWith("@")) hit = find(root, what, true);
		if (hit == null && !what.startsWith("@")) hit = find(root, what, false);
		if (hit != null) {
			followLink(hit, what);
			if (!click(hit)) hit.performClick();
			return true;
		}
		return !what.startsWith("@") && tapRow(root, what);
	}

	/** A tap on a link in a text (a ClickableSpan, as autoLink makes) follows it, before the text's own click. */
	private static void followLink(View v, String what) {
		if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return;
		Spanned s = (Spanned) ((TextView) v).getText();
		int at = s.toString().toLowerCase().indexOf(what.toLowerCase());
		ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : s.getSpans(at, at + what.length(), ClickableSpan.class);
		if (links.length > 0) links[0].onClick(v);
	}

	private View byId(View root, String name) {
		int id = idOf(name);
		View v = id == 0 ? null : root.findViewById(id);
		return v != null && v.isShown() ? v : null;
	}

	/** The id named so in the app, else in android (0 if neither has it). */
	private int idOf(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
	}

	private static boolean matches(CharSequence s, String what, boolean exact) {
		if (s == null) return false;
		String t = s.toString().trim();
		return exact ? t.equalsIgnoreCase(what) : t.toLowerCase().contains(what.toLowerCase());
	}

	/** What a tap can reach: a closed left menu only shows its content. */
	private static View reachable(View v) {
		return v instanceof MenuDrawer && !((MenuDrawer) v).isMenuVisible() ? ((MenuDrawer) v).getContentContainer() : v;
	}

	private static View find(View v, String what, boolean exact) {
		v = reachable(v);
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && matches(((TextView) v).getText(), what, exact) || matches(v.getContentDescription(), what, exact)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = offPage(v, ((ViewGroup) v).getChildAt(i)) ? null : find(((ViewGroup) v).getChildAt(i), what, exact);
				if (hit != null) return hit;
			}
		return null;
	}

	/** The click of the view or of the nearest parent that listens, or else the item click of the list row holding it. */
	private static boolean click(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.hasOnClickListeners() || c instanceof CompoundButton && c.isClickable()) return c.performClick() || true;
			if (c.getParent() instanceof AdapterView && !isSpinner(c.getParent())) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				return list.performItemClick(c, pos, list.getItemIdAtPosition(pos)) || true;
			}
		}
		return false;
	}

	/** A spinner selects the row tapped; a gallery (also an AbsSpinner) clicks it. */
	private static boolean isSpinner(Object v) {
		return v instanceof AbsSpinner && !(v instanceof android.widget.Gallery);
	}

	/** Taps a row of a list, spinner or pager that is not laid out, by its adapter's texts. */
	private boolean tapRow(View v, String what) {
		v = reachable(v);
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			PagerAdapter p = ((ViewPager) v).getAdapter();
			for (int i = 0; i < p.getCount(); i++)
				if (matches(p.getPageTitle(i), what, false)) {
					((ViewPager) v).setCurrentItem(i, false); // no smooth scroll: nothing draws here to run it
					return true;
				}
		}
		Adapter ad = adapterOf(v);
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			View row = ad.getView(i, null, (ViewGroup) v);
			View hit = find(row, what, false);
			if (hit == null) continue;
			touchRow(v, ad, i, row, hit);
			return true;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (!offPage(v, ((ViewGroup) v).getChildAt(i)) && tapRow(((ViewGroup) v).getChildAt(i), what)) return true;
		return false;
	}

	/** Taps row i (from 0) of the list or strip, as a finger on that row does. */
	private boolean tapRowAt(View v, int i) {
		Adapter ad = v == null ? null : adapterOf(v);
		if (ad == null || i < 0 || i >= ad.getCount()) return false;
		View row = ad.getView(i, null, (ViewGroup) v);
		touchRow(v, ad, i, row, row);
		return true;
	}

	/** A finger on view touched of row i: a spinner selects the row; else the click of touched or a parent, else the item click. */
	private static void touchRow(View v, Adapter ad, int i, View row, View touched) {
		if (isSpinner(v)) ((AbsSpinner) v).setSelection(i);
		else if (click(touched)) return;
		else if (v instanceof AdapterView) ((AdapterView<?>) v).performItemClick(row, i, ad.getItemId(i));
		else ((it.sephiroth.android.library.widget.AdapterView<?>) v).performItemClick(row, i, ad.getItemId(i));
	}

	/** Picks an entry of the left menu (the ExpandableListView @left_menu): a group, or a child (its group is expanded first). */
	public AppDriver menu(String entry) {
		ExpandableListView m = (ExpandableListView) current().findViewById(app.getResources().getIdentifier("left_menu", "id", app.getPackageName()));
		if (m == null) throw new AssertionError("no left menu on\n" + screen());
		ExpandableListAdapter ea = m.getExpandableListAdapter();
		for (boolean exact : new boolean[] {true, false})
			for (int g = 0; g < ea.getGroupCount(); g++) {
				View gv = ea.getGroupView(g, m.isGroupExpanded(g), null, m);
				if (matches(rowText(gv), entry, exact)) {
					m.performItemClick(gv, m.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), ea.getGroupId(g));
					return settle();
				}
				for (int c = 0; c < ea.getChildrenCount(g); c++) {
					View cv = ea.getChildView(g, c, false, null, m);
					if (!matches(rowText(cv), entry, exact)) continue;
					if (!m.isGroupExpanded(g)) m.expandGroup(g);
					m.performItemClick(cv, m.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), ea.getChildId(g, c));
					return settle();
				}
			}
		throw new AssertionError("the left menu has no '" + entry + "'\n" + screen());
	}

	/** Turns the device: the activity on top is destroyed and made again from its saved state, as the system does. */
	public AppDriver rotate() {
		ActivityController<? extends Activity> c = top().controller;
		guard(c::recreate);
		return settle();
	}

	/** Presses the device's back key (an open dialog gets it first). */
	public AppDriver back() {
		List<Dialog> dialogs = openDialogs();
		Window.Callback w = dialogs.isEmpty() ? current() : dialogs.get(dialogs.size() - 1);
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** The options menu (action bar items included) as the activity builds it now. */
	public Menu options() {
		Activity a = current();
		Menu m = new RoboMenu(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
		return m;
	}

	/** Picks an options-menu item by title or @id (@home is the action bar's home button). */
	public AppDriver option(String what) {
		Activity a = current();
		Menu m = options();
		MenuItem item = null;
		if (what.startsWith("@")) {
			int id = idOf(what.substring(1));
			item = m.findItem(id);
			if (item == null && id != 0) item = new org.robolectric.fakes.RoboMenuItem(id);
		} else {
			for (int i = 0; i < m.size() && item == null; i++)
				if (matches(m.getItem(i).getTitle(), what, false)) item = m.getItem(i);
		}
		if (item == null) throw new AssertionError("the options menu has no '" + what + "'\n" + screen());
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		return settle();
	}
}
