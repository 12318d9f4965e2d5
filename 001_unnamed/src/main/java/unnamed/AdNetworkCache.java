/*
 * Caches ad-network items and ad sizes in memory in front of the DAO reached through
 * SportsApplication's config manager. getNetworkIds reuses the held items only while valid is true
 * and the three keys match those of the last load; any other key triple triggers loadItems, which
 * records the new keys. saveItems and setAdSizes write to the DAO and then replace the in-memory
 * list even when the write threw, since each exception is only printed.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class AdNetworkCache implements Serializable {
	boolean valid;

	private String lastFirstParam = "";
	private String lastSecondParam = "";
	private String lastThirdParam = "";
	private ArrayList items = new ArrayList();
	private ArrayList adSizes = new ArrayList();

	public AdNetworkCache() {
		loadAdSizes();
		
		valid = false;
	}

	public ArrayList getAdSizes() {
		// A null or empty list counts as not loaded, so an empty result from the DAO is fetched
		// again on every call.
		if (adSizes == null || adSizes.isEmpty())
			loadAdSizes();
		return adSizes;
	}

	public void setAdSizes(ArrayList f) {
		// Stored sizes are deleted before f is saved, so f replaces them rather than adding to
		// them.
		clearAdSizes();
		try {
			SportsApplication.getConfigManager().getAdNetworkDao().saveAdSizes(f);
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		adSizes = f;
	}

	private void loadAdSizes() {
		try {
			adSizes = SportsApplication.getConfigManager().getAdNetworkDao().loadAdSizes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getNetworkIds(String type, String subtype, String subsubtype) {
		// type must be non-null, because equals is called on it directly.
		if ((!type.equals(lastFirstParam)) || (!lastSecondParam.equals(subtype))
				|| (!lastThirdParam.equals(subsubtype)))
			valid = false;
		if (!valid)
			loadItems(type, subtype, subsubtype);

		// The list is cleared in place, so anyone still holding it sees it empty too; valid is
		// reset so the next call reloads.
		if (items != null && adSizes != null
				&& items.size() != adSizes.size()
				&& "banner".equals(subsubtype)) {
			items.clear(); // force reload
			valid = false;
		}
		return items;
	}

	private void loadItems(String type, String subtype, String subsubtype) {
		try {
			// If the DAO throws, items keeps its previous list, yet the new keys are still
			// recorded and marked valid.
			items = SportsApplication.getConfigManager().getAdNetworkDao().loadItems(type, subtype, subsubtype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastFirstParam = type;
		lastSecondParam = subtype;
		lastThirdParam = subsubtype;
		valid = true;
	}

	public void saveItems(ArrayList newItems, String type, String subtype,
			String subsubtype) {
		try {
			SportsApplication.getConfigManager().getAdNetworkDao().deleteItems(type, subtype, subsubtype);
			SportsApplication.getConfigManager().getAdNetworkDao().saveItems(newItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		items = newItems;
		valid = true;
	}

	public void clearAdSizes() {
		try {
			SportsApplication.getConfigManager().getAdNetworkDao().deleteAdSizes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
