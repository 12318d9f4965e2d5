package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Saving the user's teams, leagues and sources (DataController over its list caches and the database): a save
 * replaces the selection, the teams come back with their names, and each save marks that selection as changed so
 * that the next digest request uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionSavingTest {

	private static ArrayList<String> names(ArrayList teams) {
		ArrayList<String> l = new ArrayList<>();
		for (Object t : teams) l.add(((LocalizedName) t).getLocalizedName());
		return l;
	}

	@Test
	public void aSaveReplacesTheSelectionAndMarksItChanged() {
		AppDriver d = new AppDriver().launch(); // the catalogues are loaded
		DataController dc = SportsApplication.getFetchManager();
		AppSettings.setMyTeamsState(false); // as after an upload
		AppSettings.setMyChampionshipsState(false);
		AppSettings.setMySourcesState(false);

		dc.saveMyTeams(new ArrayList<>(asList("1002", "1001")));
		dc.saveMyTeams(new ArrayList<>(asList("1003", "1002")));
		assertEquals(asList("Harbor City", "Kingsbridge United"), names(dc.getMyTeams()));
		assertEquals(asList("1002", "1003"), dc.getTeamIds());

		dc.saveMyLeagues(new ArrayList<>(asList("11", "13")));
		dc.saveMyLeagues(new ArrayList<>(asList("12")));
		assertEquals(asList("12"), dc.getMyLeagues());

		dc.saveMySources(new ArrayList<>(asList("301")));
		dc.saveMySources(new ArrayList<>());
		assertEquals(asList(), dc.getMySources());

		d.settle();
		assertTrue(AppSettings.isMyTeamsState() && AppSettings.isMyChampionshipsState() && AppSettings.isMySourcesState());
	}
}
