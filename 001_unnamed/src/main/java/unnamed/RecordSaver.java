/*
 * Saves one head-to-head record through its DAO and logs any failure instead of throwing.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class RecordSaver {

	public void setStats(Lineup aRecord) {
		try {
			SportsApplication.getConfigManager().getHeadToHeadDao().saveHeadToHead(aRecord);
		} catch(Exception e) {
			Logger.logException(e);
		}
	}
}
