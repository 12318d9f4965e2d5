/*
 * Inserts each list item, cast to SavedItem, into the trophy cache; the first failure is logged
 * and stops the remaining inserts.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class ItemSaver {

	public void setSeasons(ArrayList newList) {
		
		try{
			
			for(int i = 0; i < newList.size(); i++){
				SportsApplication.getConfigManager().getTrophyCache().insertTrophy((SavedItem) newList.get(i));
			}
			
		} catch(Exception e) {
			Logger.logException(e);
		}
	}
}
