package com.cyvobex.infootball.pullingscheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.scheduler.WakefulIntentService;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.IntentActions;
import unnamed.ServerApiClient;
import unnamed.SettingOption;

/**
 * Wakeful service that drives match pulls. The static flags pullingInProgress and
 * skipNextReschedule are shared by every intent handled in the same process.
 */
public class PullingScheduler extends WakefulIntentService {

	public PullingScheduler() {
		super("PullingScheduler");
	}

	/**
	 * Handles wakeful intents that are pushed for this scheduler
	 * */
	@Override
	public void handleIntent(Intent intent) {
		String action = intent.getAction();

		/* check for what time should next pulling happen */
		if (action.equals(IntentActions.applicationStartedAction)) {
			scheduleNextPull();
		} else if (action.equals(IntentActions.nowConnectedAction)) {
			rescheduleNext();
			/* get real updates for the followed matches */
		} else if (action.equals(IntentActions.alarmReceivedAction)) {
			startPulling();
			} else if (action.equals(IntentActions.detailsPollingSuccessAction)) {
				onAlarmStopped();
			} else if (action.equals(IntentActions.detailsPollingFailureAction)) {
				onAlarmCancelled();
			} else if (action.equals(IntentActions.lineupPollingSuccessAction)) {
				onAlarmStopped();
			} else if (action.equals(IntentActions.lineupPollingFailureAction)) {
				onAlarmCancelled();
			} else if (action.equals(IntentActions.matchesFollowedChangedAction) ) {
			onDeviceBooted();
		}
	}

	/**
	 * Schedules the alarm for the next pull time, unless a pull is in progress
	 */
	private void scheduleNextPull() {
		// While a pull is running, its completion reschedules instead, so no alarm is set here.
		if (!pullingInProgress) {
			resetCache();
			Date nextPullTime = getNextPullTime();
			if (nextPullTime != null) {
				long delay = computeNextDelay(nextPullTime);
				scheduleAlarm(getApplicationContext(), delay);
			}
		}
	}

	private void rescheduleNext() {
		scheduleNextPull();
	}

	/**
	 * Starts pulling unless a pull is already in progress
	 */
	private void startPulling() {
		if (!pullingInProgress) {
			// Set before pulling, so an alarm arriving mid-pull is ignored. It is cleared in
			// pullUpdates when nothing is pulled, or in rescheduleAlarm after results arrive.
			pullingInProgress = true;
			pullUpdates();
		}
	}

	/**
	 * Sets a one-shot wakeup alarm that fires after the given delay
	 * 
	 * @param nextAlarmTimeMillis
	 *            delay in milliseconds from now
	 */
	private void scheduleAlarm(Context context, long nextAlarmTimeMillis) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, PullingAlarmReceiver.class);
		intent.setAction(IntentActions.alarmReceivedAction);
		// AlarmManager.set replaces an earlier alarm for an equal PendingIntent, so only one pull
		// alarm is pending at a time.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		// Elapsed realtime counts from boot, so wall-clock changes do not move the alarm; the
		// device is woken when it fires.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nextAlarmTimeMillis, alarmIntent);
	}

	private long computeNextDelay(Date nextPullTime) {
		long timeDiffMillis;
		Date nowInTz = AppUtils.getTimezoneAdjustedDate();

		/*
		 * if the pull time has passed, wait for the stored next update time or
		 * a full refresh interval
		 */
		if (nowInTz.after(nextPullTime)) {
			// Compares raw epoch millis, while the check above uses the timezone-adjusted time. A
			// stored update time still in the future is waited for. Otherwise a new one is stored
			// at now plus the interval.
			long lastUpdate = AppSettings.getPullingServiceLastUpdate();
			long nextUpdate = new Date().getTime() + (refreshIntervalSec * 1000);
			long now = new Date().getTime();
			if (lastUpdate > now) {
				timeDiffMillis = lastUpdate - now;
			} else {
				AppSettings.setPullingServiceLastUpdate(nextUpdate);
				timeDiffMillis = (refreshIntervalSec * 1000);
			}
		} else {
			/* fire 15 minutes ahead of the pull time */
			long bufferTimeMillis = (15*60*1000);
			// With the pull at 18:00 and now 17:00, the delay is 60 - 15 = 45 minutes. At 17:50 it
			// is -5 minutes, so 15 is added back: 10 minutes, firing at the pull time itself.
			timeDiffMillis = nextPullTime.getTime() - (nowInTz.getTime() + bufferTimeMillis);
			if (timeDiffMillis < 0)
				timeDiffMillis += bufferTimeMillis;
		}
		return timeDiffMillis;
	}

	/*
	 * Initiates detailed pull for statistics and lineups(if any)
	 */
	private void pullUpdates() {
		/*
		 * only pull if match notifications are not disabled and are set to
		 * automatic
		 */
		if (!(SportsApplication.getFetchManager().getSettingsHelper().getMatchesNotifications() == SettingOption.MATCHES_NOTIFICATIONS_DISABLED
				.getValue()) && SportsApplication.getFetchManager().getSettingsHelper().isMatchNotificationAutoEnabled()) {
			// Any failure in the lookups yields null, which counts the same as empty.
			resetCache();
			ArrayList matchList = getPendingMatches();
			ArrayList alertsList = getPendingAlerts();
			/* check if there are no pending matches */
			boolean pendingMatches = true;
			if (matchList == null || matchList.isEmpty()) {
				pendingMatches = false;
			}
			/* check if there are no match alerts scheduled */
			boolean  pendingAlerts = true;
			if (alertsList == null || alertsList.isEmpty()) {
				pendingAlerts = false;
			}
			if (pendingAlerts || pendingMatches) {
				/*
				 * when both matches and alerts are pulled, the next reschedule
				 * is skipped
				 */
				if (pendingMatches && matchList != null && matchList.size() != 0) {
					if (pendingAlerts)
						skipNextReschedule = true;
					matchNotifier.fetchMatchStatisticsBatch(matchList);
				}
				if (pendingAlerts && alertsList != null && alertsList.size() != 0) {
					matchNotifier.fetchMatchLineupBatch(alertsList);
				}
			} else {
				// Nothing pending: the flags are cleared and the alarm follows the next pull time.
				pullingInProgress = false;
				skipNextReschedule = false;
				
				Date nextAlarmTimeMillis = null;
				try {
					nextAlarmTimeMillis = SportsApplication.getConfigManager().getMatchDatabase().getFirstMatchDate();
				} catch (Exception exc) {
				}
				if (nextAlarmTimeMillis != null) {
					long delay = computeNextDelay(nextAlarmTimeMillis);
					scheduleAlarm(getApplicationContext(), delay);
				}
			}
		} else {
			// With notifications disabled or not automatic, no alarm is set. Scheduling resumes
			// only when another action arrives.
			pullingInProgress = false;
			skipNextReschedule = false;
		}
	}

	private void onAlarmStopped() {
		rescheduleAlarm();
	}

	private void onAlarmCancelled() {
		rescheduleAlarm();
	}

	private void resetCache() {
		try {
			SportsApplication.getConfigManager().getMatchDatabase().deleteAllMatches();
		} catch (Exception exc) {
		}
	}

	private ArrayList getPendingMatches() {
		ArrayList matches = null;
		try {
			matches = SportsApplication.getConfigManager().getMatchDatabase().getMatchIds();
		} catch (Exception exc) {
		}
		return matches;
	}

	private ArrayList getPendingAlerts() {
		ArrayList pendingAlerts = null;
		try {
			pendingAlerts = SportsApplication.getConfigManager().getMatchDatabase().getPendingMatchIds();
		} catch (Exception exc) {
		}
		return pendingAlerts;
	}

	public static boolean pullingInProgress = false;
	private static boolean skipNextReschedule = false;
	static ServerApiClient matchNotifier = new ServerApiClient();
	/**
	 * Read once per instance, in minutes; for example, 5 minutes gives 300 s and 300000 ms between
	 * pulls.
	 */
	private final int refreshIntervalSec = getPullFrequency() * 60;
	private final int fallbackIntervalSec = 15 * 60;

	/**
	 * Reschedules the alarm once a pull has finished, unless the next
	 * reschedule is to be skipped
	 */
	private void rescheduleAlarm() {
		// Consumes the skip set in pullUpdates. pullingInProgress stays true until the other batch
		// completes.
		if (skipNextReschedule) {
			skipNextReschedule = false;
		} else {
			pullingInProgress = false;
			resetCache();
			ArrayList pendingMatches = getPendingMatches();
			ArrayList pendingAlerts = getPendingAlerts();
			/*
			 * nothing pending: wait for the next pull time, otherwise pull again
			 * after the refresh interval
			 */
			if ((pendingAlerts == null || pendingAlerts.isEmpty()) && (pendingMatches == null || pendingMatches.isEmpty())) {
				Date nextAlarmTimeMillis = getNextPullTime();
				if (nextAlarmTimeMillis != null) {
					long delay = computeNextDelay(nextAlarmTimeMillis);
					scheduleAlarm(getApplicationContext(), delay);
				}
			} else {
				/* set the start of the update interval here */
				AppSettings.setPullingServiceLastUpdate(new Date().getTime() + (refreshIntervalSec * 1000));
				scheduleAlarm(getApplicationContext(), (refreshIntervalSec * 1000));
			}
		}
	}

	private void onDeviceBooted() {
		scheduleNextPull();
	}

	private int getPullFrequency() {
		int frequencyMinutes;
		try {
			frequencyMinutes = SportsApplication.getFetchManager().getSettingsHelper().getLiveScoreUpdateFrequency();
		} catch (Exception exc) {
			// Used when settings cannot be read.
			frequencyMinutes = SettingOption.DEFAULT_MATCHES_LIVE_SCORE_UPDATE_FREQUENCY.getValue();
		}
		return frequencyMinutes;
	}

	private Date getNextPullTime() {
		Date nextPullTime = null;
		try {
			nextPullTime = SportsApplication.getConfigManager().getMatchDatabase().getFirstMatchDate();
		} catch (Exception exc) {
		}
		return nextPullTime;
	}

}
