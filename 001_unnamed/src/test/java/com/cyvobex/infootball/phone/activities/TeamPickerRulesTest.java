package com.cyvobex.infootball.phone.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvobex.inkora.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The team pickers when no league is stored (none loaded yet, so the team grid gets no adapter): Next on the first
 * start's step and Save on the later one refuse the empty pick with their message, as with leagues.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamPickerRulesTest {

	private static String shownMessage() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void withNoLeagueNextAndSaveRefuseTheEmptyPick() {
		RuntimeEnvironment.getApplication();
		String refused = RuntimeEnvironment.getApplication().getString(R.string.noteamsselected_error_msg);
		InitialEditMyTeamsActivity first = Robolectric.buildActivity(InitialEditMyTeamsActivity.class).setup().get();
		first.findViewById(R.id.initial_next_finish_button).performClick();
		assertEquals(refused, shownMessage());

		EditMyTeamsActivity later = Robolectric.buildActivity(EditMyTeamsActivity.class).setup().get();
		shadowOf(later).clickMenuItem(R.id.menu_edit_my_team_save);
		assertEquals(refused, shownMessage());
	}
}
