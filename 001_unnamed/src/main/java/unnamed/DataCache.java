package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class DataCache implements Serializable {

	private boolean loaded = false;
	private CacheSummary summary;

	private ArrayList entries = new ArrayList();

	public DataCache() {
		load();
	}

	private void load() {
		// loaded is set even if loading throws; any failure leaves summary null, and entries stay
		// empty if loadEntries failed.
		loaded = true;
		
		try{
			entries = SportsApplication.getConfigManager()
					.getDataStore().loadEntries();

			summary = SportsApplication.getConfigManager()
					.getDataStore().loadSummary();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
