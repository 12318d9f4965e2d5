/*
 * Loads every ad unit and the first ad unit from the ad-unit DAO once, at construction; if a call
 * throws, the fields it would set keep their defaults, an empty list and null.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class DataCache implements Serializable {

	private boolean loaded = false;
	private AdUnit summary;

	private ArrayList entries = new ArrayList();

	public DataCache() {
		load();
	}

	private void load() {
		loaded = true;
		
		try{
			entries = SportsApplication.getConfigManager()
					.getAdUnitDao().getAdUnits();

			summary = SportsApplication.getConfigManager()
					.getAdUnitDao().getFirstAdUnit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
