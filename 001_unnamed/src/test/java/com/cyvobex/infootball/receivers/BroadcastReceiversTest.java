/*
 * Sends system broadcasts to the app's manifest receivers and checks, by the services each one
 * starts, that connectivity, locale and alarm events are routed as expected. send broadcasts,
 * idles the main looper and drains the started-service queue through started; since started both
 * drains and formats, each test calls it first to throw away what the process start queued. Each
 * entry is the service's simple class name and the intent action, for example "Scheduler
 * com.cyvobex.insoccer.Scheduler.ACTION_ALARM_RECEIVED", and the whole list is compared as a
 * string, so order matters.
 */
package com.cyvobex.infootball.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.utils.AlarmReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Which services the connectivity, locale and alarm broadcasts start, and when they start none. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void onlyAConnectedNetworkWakesTheServices() {
		// Throws away what the process start queued, so only the next broadcast's services are
		// counted.
		started(); // the process start's own services
		assertEquals("[]", send(connectivity(NetworkInfo.State.DISCONNECTED)));
		// A connectivity broadcast without network info starts nothing either.
		assertEquals("[]", send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));

		// With the key marked as sent, a connected network wakes four services, in this order.
		SportsApplication.getFetchManager().getSettingsHelper().setGcmKeySent(app, true);
		assertEquals("[Dispatcher com.cyvobex.infootball.fetchers.connected, Scheduler com.cyvobex.insoccer.Scheduler.ACTION_NOW_CONNECTED,"
				+ " ImageTaskHandler com.cyvobex.infootball.imageloader.ACTION_CONNECTED, PullingScheduler com.cyvobex.inkora.phone.ACTION_NOW_CONNECTED]",
				send(connectivity(NetworkInfo.State.CONNECTED)));
		SportsApplication.getFetchManager().getSettingsHelper().setGcmKeySent(app, false);
		// With the key not marked as sent, the last service started is the manual server service
		// asked to update the key.
		assertEquals("ManualServerService update_gcm_key", last(send(connectivity(NetworkInfo.State.CONNECTED))));
	}

	@Test
	public void localeChangeReschedulesTheCaching() {
		started();
		// A locale change without a "locale" extra starts nothing; with one, the scheduler is
		// asked to remove and then insert the fetching and caching items.
		assertEquals("[]", send(new Intent(Intent.ACTION_LOCALE_CHANGED)));
		assertEquals("[Scheduler com.cyvobex.insoccer.Scheduler.ACTION_REMOVE_FETCHING_CACHING_ITEMS, Scheduler com.cyvobex.insoccer.Scheduler.ACTION_INSERT_FETCHING_CACHING_ITEMS]",
				send(new Intent(Intent.ACTION_LOCALE_CHANGED).putExtra("locale", "es")));
	}

	@Test
	public void alarmsGoToTheServiceOwningTheirAction() {
		started();
		assertEquals("[Dispatcher com.cyvobex.infootball.fetchers.alarm_received]", alarm("com.cyvobex.infootball.fetchers.alarm_received"));
		assertEquals("[ImageTaskHandler com.cyvobex.infootball.imageloader.ACTION_ALARM_RECEIVED]", alarm("com.cyvobex.infootball.imageloader.ACTION_ALARM_RECEIVED"));
		assertEquals("[AdsImageTaskHandler com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED]",
				alarm("com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED"));
		assertEquals("[Scheduler com.cyvobex.insoccer.Scheduler.ACTION_ALARM_RECEIVED]", alarm("com.cyvobex.insoccer.Scheduler.ACTION_ALARM_RECEIVED"));
		// An intent with a null action reaches no service.
		assertEquals("[]", alarm(null));
	}

	/** As AlarmManager delivers an alarm of AppUtils.scheduleAlarm: to AlarmReceiver by name. */
	private String alarm(String action) {
		// The receiver is called directly with the application as context, as the alarm manager
		// would deliver it.
		new AlarmReceiver().onReceive(app, new Intent(action));
		return started().toString();
	}

	private static Intent connectivity(NetworkInfo.State state) {
		// Wifi network with subtype 0 and marked available; the detailed state follows the given
		// state.
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
	}

	/** Sends the broadcast to the manifest's receivers; the services the app's receivers started (the ad SDK's left out). */
	private String send(Intent broadcast) {
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
		return started().toString();
	}

	private List<String> started() {
		List<String> l = new ArrayList<>();
		// Each getNextStartedService call takes an intent off the shadow's queue, so the loop
		// empties it; classes under com.adsdk are skipped, and the regex strips everything up to
		// the last dot.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (!i.getComponent().getClassName().startsWith("com.adsdk")) l.add(i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getAction());
		return l;
	}

	private static String last(String list) {
		// For "[A x, B y]" the start is just past the last ", " and length-1 drops the closing
		// bracket, giving "B y"; a one-entry list has no ", ", so -1+2 starts at 1 and yields that
		// entry.
		return list.substring(list.lastIndexOf(", ") + 2, list.length() - 1);
	}
}
