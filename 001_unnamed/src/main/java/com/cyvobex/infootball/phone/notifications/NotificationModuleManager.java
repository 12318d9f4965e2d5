/*
 * Turns broadcast notification objects into status-bar notifications. onReceive stores the
 * receiving context in a field and passes the serializable "extra_notification" extra to
 * handleEvent, which dispatches on the object's class. Match events (goal, card, substitution,
 * lineup, status) get a custom RemoteViews layout with team names, scores, logos and event
 * details. Messages, links, store prompts and finished videos get a standard title-and-text
 * notification. Every tap intent targets NotificationHandler with a "type" extra plus the data it
 * needs, so that service decides what opens. The context field must be set before any show method
 * runs, since all of them read it.
 */
package com.cyvobex.infootball.phone.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.Calendar;

import unnamed.AppMessage;
import unnamed.AppNotification;
import unnamed.AppSettings;
import unnamed.CardsNotification;
import unnamed.EventCodes;
import unnamed.GoalNotification;
import unnamed.LineupNotification;
import unnamed.LinkMessage;
import unnamed.MatchStatusNotification;
import unnamed.MatchSummary;
import unnamed.MessageNotification;
import android.support.v4.app.NotificationCompat;
import unnamed.SettingOption;
import unnamed.StoragePaths;
import unnamed.SubstitutionNotification;
import unnamed.VideoNotification;

/**
 *	Notification Module Manager - Handles all events broadcasted and show notifications with the proper look.
 *		1- Video Downloading Finished Notification
 *		2- Match Status Notification
 *		3- Cards, Goals, Sibstitutions Notifications
 *		4- Lineups Available Notification
 *		5- App Message Notification
 *		6- Link Message Notification
 */
public class NotificationModuleManager extends BroadcastReceiver {

	/**
	 * Holds the last notification built by the standard show methods. It is overwritten on each
	 * call and read only right after it is built.
	 */
	private Notification notification;
	/**
	 * Set from onReceive on every broadcast. The show helpers use it for resources, layouts and
	 * the notification service, so handleEvent must not run before onReceive has set it.
	 */
	private Context context;

	/**
	 * Handles the event broadcasted.
	 * 
	 * @param eventValue
	 *            - The event to be handled.
	 */
	public void handleEvent(AppNotification eventValue) {
		// Any exception while building, e.g. an event without a match or a video, is caught here,
		// and that event then produces no notification.
		try {
			if (eventValue instanceof CardsNotification) {
				// Match events pass their match id, which later becomes the notification id, so
				// all events of one match share one notification slot.
				showEventNotification(eventValue,
						((CardsNotification) eventValue).getMatch().getMatchId());

			} else if (eventValue instanceof GoalNotification) {
				showEventNotification(eventValue, ((GoalNotification) eventValue).getMatch().getMatchId());
			} else if (eventValue instanceof LineupNotification) {
				showEventNotification(eventValue,
						((LineupNotification) eventValue).getMatch().getMatchId());
			} else if (eventValue instanceof MatchStatusNotification) {
				showEventNotification(eventValue,
						((MatchStatusNotification) eventValue).getMatch().getMatchId());
			} else if (eventValue instanceof MessageNotification) {
				// Messages use the object's own int id, so a repeated id replaces the earlier
				// message.
				showMessageNotification(
						((MessageNotification) eventValue).getId(),
						((MessageNotification) eventValue).getTitle(),
						((MessageNotification) eventValue).getMessage());
			} else if (eventValue instanceof SubstitutionNotification) {
				showEventNotification(eventValue,
						((SubstitutionNotification) eventValue).getMatch().getMatchId());
			} else if (eventValue instanceof AppMessage) {
				// Store and link messages forward their own type string, which becomes the tap
				// intent's "type" extra.
				showMarketNotification(((AppMessage) eventValue).getTitle(),
						((AppMessage) eventValue).getText(),
						((AppMessage) eventValue).getPackageName(),
						((AppMessage) eventValue).getType());
			} else if (eventValue instanceof LinkMessage) {
				showUrlNotification(((LinkMessage) eventValue).getTitle(),
						((LinkMessage) eventValue).getUrl(),
						((LinkMessage) eventValue).getText(),
						((LinkMessage) eventValue).getType());
			} else if (eventValue instanceof VideoNotification) {
				// Finished videos use a fixed title string, with the video title as the text.
				showNotification(eventValue,
						context.getString(R.string.video_fetching_finished_title),
						((VideoNotification) eventValue).getVideo().getTitle());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Shows a notification in the Notification Bar.
	 * 
	 * @param eventValue
	 *            - The notification to be shown.
	 * @param titleValue
	 *            - The notification title.
	 * @param textValue
	 *            - The notification text.
	 */
	private void showNotification(AppNotification eventValue, String titleValue, String textValue) {
		try {
			// The current time only stamps when the notification is shown.
			long current = Calendar.getInstance().getTimeInMillis();
			// A fixed id and request code mean a new video notification replaces any earlier one
			// still showing, and its pending intent is updated rather than duplicated.
			int id = 141;
			Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
			Intent serviceIntent = new Intent(SportsApplication.getAppContext(),
					NotificationHandler.class);
			serviceIntent.putExtra("type", eventValue.getType());
			// FLAG_UPDATE_CURRENT reuses a matching pending intent but replaces its extras with
			// the new type.
			PendingIntent contentIntent = PendingIntent.getService(context, id, serviceIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Auto-cancel removes the notification on tap. Only the default light is requested,
			// with no sound or vibration.
			notification = new NotificationCompat.Builder(context).setWhen(current).setContentText(textValue).setContentTitle(titleValue)
					.setAutoCancel(true).setTicker(titleValue).setLargeIcon(actionIcon).setSmallIcon(R.drawable.ic_launcher)
					.setDefaults(Notification.DEFAULT_LIGHTS).setContentIntent(contentIntent).build();
			notificationManager.notify(id, notification);
		} catch (Exception e) {

		}

	}

	/**
	 * Shows a message notification in the Notification Bar.
	 * 
	 * @param idValue
	 *            - The notification id.
	 * @param titleValue
	 *            - The notification title.
	 * @param messageValue
	 *            - The notification message.
	 */
	private void showMessageNotification(int idValue, String titleValue, String messageValue) {
		try {
			long current = Calendar.getInstance().getTimeInMillis();
			Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
			Intent serviceIntent = new Intent(SportsApplication.getAppContext(),
					NotificationHandler.class);
			// The type is fixed here, so NotificationHandler simply launches the app for every
			// message.
			serviceIntent.putExtra("type", "MessageNotification");
			// Using idValue as both request code and notification id keeps each message's tap
			// intent apart from those of other messages.
			PendingIntent contentIntent = PendingIntent.getService(context, idValue, serviceIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new NotificationCompat.Builder(context).setWhen(current).setContentText(messageValue)
					.setContentTitle(titleValue).setAutoCancel(true).setTicker(titleValue).setLargeIcon(actionIcon)
					.setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_LIGHTS)
					.setContentIntent(contentIntent).build();
			notificationManager.notify(idValue, notification);
		} catch (Exception e) {

		}

	}

	/**
	 * Shows an event (match status, goal, card, substitution, lineup) notification in the notifications frame.
	 * 
	 * @param eventValue
	 *            - The notification to be shown.
	 * @param idValue
	 *            - The notification id.
	 */
	private void showEventNotification(AppNotification eventValue, String idValue) {
		// The layout is chosen before the class check below, so it must accept any
		// AppNotification. Unknown types return before anything is posted.
		RemoteViews contentView = new RemoteViews(context.getPackageName(), getLayoutId(eventValue));
		try {
			boolean isLineup = false;
			MatchSummary matchSummary = null;

			if (eventValue instanceof CardsNotification) {
				matchSummary = ((CardsNotification) eventValue).getMatch();

			} else if (eventValue instanceof GoalNotification) {
				matchSummary = ((GoalNotification) eventValue).getMatch();
			} else if (eventValue instanceof LineupNotification) {
				matchSummary = ((LineupNotification) eventValue).getMatch();
				isLineup = true;
			} else if (eventValue instanceof MatchStatusNotification) {
				matchSummary = ((MatchStatusNotification) eventValue).getMatch();
			} else if (eventValue instanceof SubstitutionNotification) {
				matchSummary = ((SubstitutionNotification) eventValue).getMatch();
			} else {
				return;
			}

			// Teams are looked up by key and stored on the summary, because the names and logos
			// filled later are read from there.
			matchSummary.setHomeTeam(SportsApplication.getFetchManager().getTeam(matchSummary.getHomeKey()));
			matchSummary.setAwayTeam(SportsApplication.getFetchManager().getTeam(matchSummary.getAwayKey()));

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int id;
			try {
				// A numeric match id becomes the notification id, e.g. "1234" gives 1234, so
				// updates for one match replace each other. A non-numeric id such as "m12" throws,
				// and the current time cut to int is used instead; this keeps the low 32 bits and
				// can be negative.
				id = Integer.parseInt(idValue);
			} catch (Exception ex) {
				long current = Calendar.getInstance().getTimeInMillis();
				id = (int) current;
			}
			Intent serviceIntent = new Intent(SportsApplication.getAppContext(),
					NotificationHandler.class);
			serviceIntent.putExtra("type", eventValue.getType());
			if (matchSummary != null)
				serviceIntent.putExtra("matchId", matchSummary.getMatchId());
			// The same id is used as the request code, so matches with different ids get distinct
			// pending intents, each carrying its own matchId.
			PendingIntent contentIntent = PendingIntent.getService(context, id, serviceIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The builder gets the still-empty RemoteViews with no large icon. The views are
			// filled below and set on the notification fields again afterwards.
			Notification noti = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher)
					.setContent(contentView).setAutoCancel(true).setLargeIcon((Bitmap) null)
					.setDefaults(Notification.DEFAULT_LIGHTS).setContentIntent(contentIntent).build();

			// Sound is attached only when the live-score setting equals the sounds-enabled option.
			// Otherwise only the default light applies.
			if (AppSettings.getLiveScoreFrequency() == SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_ENABLED
					.getValue()) {
				playSound(eventValue, noti);
			}
			// Each helper returns the RemoteViews it was given, so these three calls fill one
			// shared layout: visibility first, then team data, then event details.
			contentView = setEventVisibility(contentView, eventValue);
			contentView = fillTeamViews(contentView, matchSummary, isLineup);
			contentView = fillEventViews(contentView, eventValue);
			// The filled view and intent are assigned straight to the built notification's fields,
			// so the posted notification carries them.
			noti.contentView = contentView;
			noti.contentIntent = contentIntent;
			notificationManager.notify(id, noti);
		} catch (Exception ex) {

		}
	}

	/**
	 * Fills the team name and logo in the notifications frame.
	 * 
	 * @param contentView
	 *            - The notification frame view.
	 * @param matchSummary
	 *            - The notification match.
	 * @param isLineup
	 *            - True, if the notification is lineup
	 * @return Filled notification frame view.
	 */
	private RemoteViews fillTeamViews(RemoteViews contentView,
			MatchSummary matchSummary, boolean isLineup) {
		if (matchSummary != null) {
			contentView.setTextViewText(R.id.first_team_name, matchSummary.getHomeTeam().getName());
			contentView.setTextViewText(R.id.second_team_name, matchSummary.getAwayTeam().getName());
			// Lineup notifications show team names only. Score text is set for every other event.
			if (!isLineup) {
				contentView.setTextViewText(R.id.first_team_result, matchSummary.getHomeGoals());
				contentView.setTextViewText(R.id.second_team_result, matchSummary.getAwayGoals());
			}

			// A failure while reading logos, such as a team with no logo URL, is caught here. The
			// names and scores already set still show.
			try {
				final String homeTeamLogoPath;
				// Logos come from a local cache file named by the images path followed by the
				// decimal hashCode of the logo URL. For example, a URL hashing to 12345 is read
				// from <imagesPath>12345. The URL itself is not fetched here.
				homeTeamLogoPath = new StringBuilder(String.valueOf(StoragePaths.getImagesPath())).append(matchSummary
						.getHomeTeam().getLogoUrl().hashCode()).toString();
				File homeFile = new File(homeTeamLogoPath);
				// A missing file leaves the layout's default image in place.
				if (homeFile.exists()) {
					Bitmap homeImageBitmap = BitmapFactory
							.decodeFile(homeTeamLogoPath);
					contentView.setImageViewBitmap(R.id.first_team_image, homeImageBitmap);
				}

				final String awayTeamLogoPath;
				awayTeamLogoPath = new StringBuilder(String.valueOf(StoragePaths.getImagesPath())).append(matchSummary
						.getAwayTeam().getLogoUrl().hashCode()).toString();
				File awayFile = new File(awayTeamLogoPath);
				if (awayFile.exists()) {
					Bitmap homeImageBitmap = BitmapFactory
							.decodeFile(awayTeamLogoPath);
					contentView.setImageViewBitmap(R.id.second_team_image, homeImageBitmap);
				}

			} catch (Exception ex) {

			}
		}
		// The same RemoteViews is returned so calls can chain.
		return contentView;
	}
	
	/**
	 * Shows a URL notification in the Notification Bar.
	 * 
	 * @param titleValue
	 *            - The notification title.
	 * @param urlValue
	 *            - The notification url
	 * @param textValue
	 *            - The notification text.
	 * @param typeValue
	 *            - The notification type.
	 */
	private void showUrlNotification(String titleValue, String urlValue,
			String textValue, String typeValue) {
		try {
			long current = Calendar.getInstance().getTimeInMillis();
			Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);

			Intent serviceIntent = new Intent(SportsApplication.getAppContext(),
					NotificationHandler.class);
			serviceIntent.putExtra("type", typeValue);
			// The URL travels as an extra and is parsed only when the notification is tapped.
			serviceIntent.putExtra("url", urlValue);
			// The current time cut to int serves as both request code and notification id. Each
			// link notification therefore gets its own slot and pending intent instead of
			// replacing the previous one.
			PendingIntent contentIntent = PendingIntent.getService(context, (int) current,
					serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new NotificationCompat.Builder(context).setWhen(current).setContentText(textValue).setContentTitle(titleValue)
					.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setTicker(titleValue).setLargeIcon(actionIcon)
					.setDefaults(Notification.DEFAULT_LIGHTS).setContentIntent(contentIntent).build();
			notificationManager.notify((int) current, notification);
		} catch (Exception e) {

		}

	}

	/**
	 * Shows a marketplace notification in the Notification Bar.
	 * 
	 * @param titleValue
	 *            - The notification title.
	 * @param textValue
	 *            - The notification text.
	 * @param pkgValue
	 *            - The notification application package name.
	 * @param typeValue
	 *            - The notification type.
	 */
	private void showMarketNotification(String titleValue, String textValue,
			String pkgValue, String typeValue) {
		try {
			long current = Calendar.getInstance().getTimeInMillis();
			Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);

			Intent serviceIntent = new Intent(SportsApplication.getAppContext(),
					NotificationHandler.class);
			serviceIntent.putExtra("type", typeValue);
			// The package name is passed as an extra so NotificationHandler can build the store
			// link.
			serviceIntent.putExtra("package", pkgValue);
			// As with links, the time-based id keeps every store notification separate.
			PendingIntent contentIntent = PendingIntent.getService(context, (int) current,
					serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new NotificationCompat.Builder(context).setWhen(current).setContentText(textValue)
					.setContentTitle(titleValue).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
					.setTicker(titleValue).setLargeIcon(actionIcon).setDefaults(Notification.DEFAULT_LIGHTS)
					.setContentIntent(contentIntent).build();
			notificationManager.notify((int) current, notification);
		} catch (Exception e) {

		}

	}

	/**
	 * Gets the drawable.
	 * 
	 * @param typeValue
	 *            - The event type.
	 * @return The drawable resource id.
	 */
	private int getEventIcon(String typeValue) {
		// Codes are compared with equals, so event types must match the EventCodes values exactly.
		// All three goal kinds share one icon.
		if (typeValue.equals(EventCodes.substitutionIn)) {
			return R.drawable.in;
		} else if (typeValue.equals(EventCodes.substitutionOut)) {
			return R.drawable.out;
		} else if (typeValue.equals(EventCodes.goal)
				|| typeValue.equals(EventCodes.penaltyGoal)
				|| typeValue.equals(EventCodes.ownGoal)) {
			return R.drawable.goal;
		} else if (typeValue.equals(EventCodes.yellowCard)) {
			return R.drawable.yellow;
		} else if (typeValue.equals(EventCodes.redCard)) {
			return R.drawable.red;
		} else if (typeValue.equals(EventCodes.secondYellowCard)) {
			return R.drawable.double_yellow;
		} else {
			// -1 marks an unknown code; callers check for it and leave the image unset.
			return -1;
		}
	}
	
	/**
	 * Sets the notification views visibility.
	 * 
	 * @param contentView
	 *            - The notification frame view.
	 * @param eventObject
	 *            - The notification event.
	 * @return the remoteviews
	 */
	private RemoteViews setEventVisibility(RemoteViews contentView, AppNotification eventObject) {
		// For cards and goals the team key picks the side. A home key shows the first team's event
		// area and hides the second, and an away key does the reverse. A key matching neither team
		// leaves both areas as they were.
		if (eventObject instanceof CardsNotification) {
			MatchSummary matchSummary = ((CardsNotification) eventObject).getMatch();
			String teamKey = ((CardsNotification) eventObject).getEvent().getTeamKey();
			if (matchSummary.getHomeKey().equals(teamKey)) {
				contentView.setViewVisibility(R.id.second_team_event_layout, View.INVISIBLE);
				contentView.setViewVisibility(R.id.first_team_event_layout, View.VISIBLE);
			} else if (matchSummary.getAwayKey().equals(teamKey)) {
				contentView.setViewVisibility(R.id.first_team_event_layout, View.INVISIBLE);
				contentView.setViewVisibility(R.id.second_team_event_layout, View.VISIBLE);
			}
			// GONE removes the centre text from the layout, while INVISIBLE on the other side
			// keeps its space in the row.
			contentView.setViewVisibility(R.id.middle_event_layout, View.GONE);
			contentView.setViewVisibility(R.id.events_layout, View.VISIBLE);
		} else if (eventObject instanceof GoalNotification) {
			MatchSummary matchSummary = ((GoalNotification) eventObject).getMatch();
			String teamKey = ((GoalNotification) eventObject).getTeamKey();
			if (matchSummary.getHomeKey().equals(teamKey)) {
				contentView.setViewVisibility(R.id.second_team_event_layout, View.INVISIBLE);
				contentView.setViewVisibility(R.id.first_team_event_layout, View.VISIBLE);
			} else if (matchSummary.getAwayKey().equals(teamKey)) {
				contentView.setViewVisibility(R.id.first_team_event_layout, View.INVISIBLE);
				contentView.setViewVisibility(R.id.second_team_event_layout, View.VISIBLE);
			}
			contentView.setViewVisibility(R.id.middle_event_layout, View.GONE);
			contentView.setViewVisibility(R.id.events_layout, View.VISIBLE);
		} else if (eventObject instanceof LineupNotification) {
			// Lineup and status notifications show only the centre text and remove the events row.
			contentView.setViewVisibility(R.id.middle_event_layout, View.VISIBLE);
			contentView.setViewVisibility(R.id.events_layout, View.GONE);
		} else if (eventObject instanceof MatchStatusNotification) {
			contentView.setViewVisibility(R.id.middle_event_layout, View.VISIBLE);
			contentView.setViewVisibility(R.id.events_layout, View.GONE);
		} else if (eventObject instanceof SubstitutionNotification) {
			// Substitutions show the events row without choosing a side, because fillEventViews
			// fills both player slots.
			contentView.setViewVisibility(R.id.middle_event_layout, View.GONE);
			contentView.setViewVisibility(R.id.events_layout, View.VISIBLE);
		}
		return contentView;
	}

	/**
	 * Fills the event images, text and time in events notifications.
	 * 
	 * @param contentView
	 *            - The notification frame view.
	 * @param eventObject
	 *            - The notification event.
	 * @return Filled notification frame view.
	 */
	private RemoteViews fillEventViews(RemoteViews contentView, AppNotification eventObject) {
		if (eventObject instanceof CardsNotification) {
			MatchSummary matchSummary = ((CardsNotification) eventObject).getMatch();
			String teamKey = ((CardsNotification) eventObject).getEvent().getTeamKey();
			// The arrow image marks which team the card belongs to.
			contentView = setBelongImage(contentView, ((CardsNotification) eventObject).getMatch(),
					((CardsNotification) eventObject).getEvent().getTeamKey());
			contentView.setTextViewText(R.id.event_minute,
					((CardsNotification) eventObject).getEvent().getMinute());
			// Player name and icon go into the home or away slot chosen by the team key. Any key
			// that is not the home key lands on the away side.
			contentView.setTextViewText(getPlayerNameId(matchSummary, teamKey),
					((CardsNotification) eventObject).getEvent().getPlayerName());
			int iconDrawable = getEventIcon(((CardsNotification) eventObject).getEvent().getEventType());
			if (iconDrawable != -1)
				contentView.setImageViewResource(getEventImageId(matchSummary, teamKey), iconDrawable);
		} else if (eventObject instanceof GoalNotification) {
			MatchSummary matchSummary = ((GoalNotification) eventObject).getMatch();
			String teamKey = ((GoalNotification) eventObject).getTeamKey();
			contentView = setBelongImage(contentView,
					((GoalNotification) eventObject).getMatch(),
					((GoalNotification) eventObject).getTeamKey());
			contentView.setTextViewText(R.id.event_minute,
					((GoalNotification) eventObject).getMinute());
			// The goal type decides the name text. Own and penalty goals get their code in
			// brackets before the name ("(" + code + ") " + name), a plain goal gets the bare
			// name, and any other type leaves the name unset.
			if (((GoalNotification) eventObject).getGoalType().equals(
					EventCodes.ownGoal)) {
				contentView.setTextViewText(
						getPlayerNameId(matchSummary, teamKey),
						"("
								+ EventCodes.ownGoal
								+ ") "
								+ ((GoalNotification) eventObject)
										.getPlayerName());
			} else if (((GoalNotification) eventObject).getGoalType()
					.equals(EventCodes.penaltyGoal)) {
				contentView.setTextViewText(
						getPlayerNameId(matchSummary, teamKey),
						"("
								+ EventCodes.penaltyGoal
								+ ") "
								+ ((GoalNotification) eventObject)
										.getPlayerName());
			} else if (((GoalNotification) eventObject).getGoalType().equals(
					EventCodes.goal)) {
				contentView.setTextViewText(
						getPlayerNameId(matchSummary, teamKey),
						((GoalNotification) eventObject).getPlayerName());
			}
			int iconDrawable = getEventIcon(((GoalNotification) eventObject).getGoalType());
			if (iconDrawable != -1)
				contentView.setImageViewResource(getEventImageId(matchSummary, teamKey),
						iconDrawable);
		} else if (eventObject instanceof LineupNotification) {
			contentView.setTextViewText(R.id.middle_event_text, 
					context.getString(R.string.match_teams_lineup_ready));
		} else if (eventObject instanceof MatchStatusNotification) {
			// The status code is turned into readable text; unknown codes are shown as they are.
			contentView.setTextViewText(R.id.middle_event_text,
					getPeriodName(((MatchStatusNotification) eventObject).getStatus()));
		} else if (eventObject instanceof SubstitutionNotification) {
			// The side arrow follows the incoming player's team.
			contentView = setBelongImage(contentView,
					((SubstitutionNotification) eventObject).getMatch(),
					((SubstitutionNotification) eventObject).getPlayerIn().getTeamKey());
			// The minute comes from the outgoing player's event.
			contentView.setTextViewText(R.id.event_minute,
					((SubstitutionNotification) eventObject).getPlayerOut()
							.getMinute());
			// Substitutions always put the outgoing player and out icon in the first slot and the
			// incoming player and in icon in the second, whatever the team.
			contentView.setTextViewText(R.id.first_player_name,
					((SubstitutionNotification) eventObject).getPlayerOut()
							.getPlayerName());
			contentView.setTextViewText(R.id.second_player_name,
					((SubstitutionNotification) eventObject).getPlayerIn()
							.getPlayerName());
			contentView.setImageViewResource(R.id.first_event_image, R.drawable.out);
			contentView.setImageViewResource(R.id.second_event_image, R.drawable.in);
		}
		return contentView;
	}

	/**
	 * Fills the notification event belongs to which team.
	 * 
	 * @param contentView
	 *            - The notification frame view.
	 * @param matchSummary
	 *            - The notification match.
	 * @param teamKey
	 *            - The team key.
	 * @return Filled notification frame view.
	 */
	private RemoteViews setBelongImage(RemoteViews contentView,
			MatchSummary matchSummary, String teamKey) {
		// A key matching neither team sets no arrow.
		if (teamKey.equals(matchSummary.getHomeKey())) {
			contentView.setImageViewResource(R.id.belong_event_image, R.drawable.up);
		} else if (teamKey.equals(matchSummary.getAwayKey())) {
			contentView.setImageViewResource(R.id.belong_event_image, R.drawable.down);
		}
		return contentView;
	}

	/**
	 * Gets the event image id.
	 * 
	 * @param matchSummary
	 *            - The notification match.
	 * @param teamKey
	 *            - The team key.
	 * @return the event image id
	 */
	private int getEventImageId(MatchSummary matchSummary, String teamKey) {
		// Any key other than the home key, including one matching neither team, maps to the second
		// image.
		if (teamKey.equals(matchSummary.getHomeKey())) {
			return R.id.first_event_image;
		} else {
			return R.id.second_event_image;
		}
	}

	/**
	 * Gets the player name id.
	 * 
	 * @param matchSummary
	 *            the match summary
	 * @param teamKey
	 *            the team key
	 * @return the player name id
	 */
	private int getPlayerNameId(MatchSummary matchSummary, String teamKey) {
		// Uses the same rule as getEventImageId, applied to the name text view.
		if (teamKey.equals(matchSummary.getHomeKey())) {
			return R.id.first_player_name;
		} else {
			return R.id.second_player_name;
		}
	}

	/**
	 * Gets the period name.
	 * 
	 * @param periodValue
	 *            - The match value.
	 * @return the period name
	 */
	private String getPeriodName(String periodValue) {
		// Each known period code is replaced by a localized string, e.g. "HT" gives the half-time
		// text. An unrecognized code such as "P1" is returned unchanged.
		if (periodValue.equals("1H")) {
			// 1H,HT,2H,FT,E1,EH,E2,PS,Played,Playing
			periodValue = context.getString(R.string.match_period_first_half);
		} else if (periodValue.equals("HT")) {
			periodValue = context.getString(R.string.match_period_half_time);
		} else if (periodValue.equals("2H")) {
			periodValue = context.getString(R.string.match_period_second_half);
		} else if (periodValue.equals("FT")) {
			periodValue = context.getString(R.string.match_period_full_time);
		} else if (periodValue.equals("E1")) {
			periodValue = context.getString(R.string.match_period_extra_first);
		} else if (periodValue.equals("EH")) {
			periodValue = context.getString(R.string.match_period_extra_half_time);
		} else if (periodValue.equals("E2")) {
			periodValue = context.getString(R.string.match_period_extra_second);
		} else if (periodValue.equals("PS")) {
			periodValue = context.getString(R.string.match_period_penalities_end);
		} else if (periodValue.equals("Played")) {
			periodValue = context.getString(R.string.match_finished);
		} else if (periodValue.equals("Playing")) {
			periodValue = context.getString(R.string.match_started);
		}
		return periodValue;
	}

	/**
	 * Sets the notification sound.
	 * 
	 * @param eventObject
	 *            - The notification eventObject.
	 * @param noti
	 *            - The Android Notification.
	 */
	private void playSound(AppNotification eventObject, Notification noti) {
		// The sound is a resource URI built from the package name and a numeric resource id, with
		// one id chosen per event class.
		if (eventObject instanceof CardsNotification) {

			noti.sound = Uri.parse("android.resource://"
					+ SportsApplication.getAppContext().getPackageName()
					+ "/2131099652");

		} else if (eventObject instanceof GoalNotification) {

			noti.sound = Uri.parse("android.resource://"
					+ SportsApplication.getAppContext().getPackageName()
					+ "/2131099653");
		} else if (eventObject instanceof LineupNotification) {

			noti.sound = Uri.parse("android.resource://"
					+ SportsApplication.getAppContext().getPackageName()
					+ "/2131099657");
		} else if (eventObject instanceof MatchStatusNotification) {

			// Status sounds depend on the status string. "Played" and "Playing" have their own ids
			// and every other status shares a third. "Playing" uses the same id as lineups.
			if (((MatchStatusNotification) eventObject).getStatus().equals("Played")) {
				noti.sound = Uri.parse("android.resource://"
						+ SportsApplication.getAppContext().getPackageName()
						+ "/2131099651");

			} else if (((MatchStatusNotification) eventObject).getStatus().equals(
					"Playing")) {
				noti.sound = Uri.parse("android.resource://"
						+ SportsApplication.getAppContext().getPackageName()
						+ "/2131099657");
			} else {
				noti.sound = Uri.parse("android.resource://"
						+ SportsApplication.getAppContext().getPackageName()
						+ "/2131099654");
			}
		} else if (eventObject instanceof SubstitutionNotification) {

			noti.sound = Uri.parse("android.resource://"
					+ SportsApplication.getAppContext().getPackageName()
					+ "/2131099655");
		}
	}

	/**
	 * Gets the layout for the notification.
	 * 
	 * @param eventObject
	 *            - The notification eventObject.
	 * @return the layout id
	 */
	private int getLayoutId(AppNotification eventObject) {
		// Status and lineup notifications use the layout with one centre text. Every other event
		// uses the two-sided event layout.
		if (eventObject instanceof MatchStatusNotification
				|| eventObject instanceof LineupNotification) {
			return R.layout.match_single_event_notification;
		} else {
			return R.layout.match_event_notification;
		}
	}

	@Override
	public void onReceive(Context contextValue, Intent intent) {
		// Broadcasts without extras are ignored, and a missing "extra_notification" value is
		// skipped after the context has been stored.
		if (intent.getExtras() != null) {
			AppNotification event = (AppNotification) intent
					.getSerializableExtra("extra_notification");
			this.context = contextValue;
			if (event != null)
				handleEvent(event);
		}
	}
}
