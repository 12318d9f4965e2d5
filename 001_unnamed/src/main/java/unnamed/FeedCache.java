/*
 * Caches the current category's news and video lists read through a feed DAO. It also wraps the
 * other feed DAO calls so that failures return null, false or nothing instead of throwing. getNews
 * and getVideos load lazily: switching category empties both lists and clears both flags.
 * storeNews or resetLoadFlags also clear the flags, so the next read goes back to the DAO.
 * newsTopId and videoTopId hold the priority of the first item from the latest load with greater
 * set, or -1.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Date;

public class FeedCache {
	
	/**
	 * Replaced by each load and handed out only as copies.
	 */
	private ArrayList newsItems;
	private ArrayList videoItems;

	/**
	 * Starts as the all-leagues label; getNews and getVideos compare against it to detect a
	 * category change.
	 */
	private String currentCategory;

	private boolean newsLoaded;
	private boolean videoLoaded;

	/**
	 * -1 means not known yet; getNewsCount keeps reloading while it stays -1.
	 */
	private int newsTopId;
	private int videoTopId;

	public FeedCache() {
		newsItems = new ArrayList();
		videoItems = new ArrayList();

		currentCategory = AppUtils.getAllLeaguesLabel();

		newsLoaded = false;
		videoLoaded = false;

		newsTopId = -1;
		videoTopId = -1;
	}
	
	public void resetLoadFlags(){
		newsLoaded = false;
		videoLoaded = false;
	}

	// Stores the feed items
	public void storeNews(ArrayList aNewsItems, ArrayList aVideoItems,
			ArrayList aNonFeedItems, boolean resetDate, boolean clean, String category) {
		// The whole store runs inside one try, so a failure at any step leaves the load flags
		// unchanged.
		try {
			// Delete old cached images
			if(clean && aNewsItems != null) {
				int totalItems = SportsApplication.getConfigManager().getFeedDao()
						.countItems(category);
				// Pruning runs only when clean and resetDate are both set and the category holds
				// more than 200 items. It then removes the cached images of as many of the oldest
				// items as there are incoming news items. Example: 250 stored and 30 incoming
				// removes the images of the 30 oldest.
				if(totalItems > 200 && resetDate) {
					ArrayList thumbObjects = SportsApplication
							.getConfigManager().getFeedDao().getOldestItems(aNewsItems.size());
					try {
						// A failed image deletion is printed, and the save still goes ahead.
						AppUtils.deleteCachedFiles(thumbObjects, StoragePaths.getImagesPath());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			// The three saves run between beginUpdate and endUpdate; if one throws, endUpdate is
			// skipped.
			SportsApplication.getConfigManager().getFeedDao().beginUpdate();
			
			// News items are saved with false as the second argument, while video and non-feed
			// items use true.
			SportsApplication.getConfigManager().getFeedDao().saveItems(aNewsItems, false, resetDate);
			SportsApplication.getConfigManager().getFeedDao().saveItems(aVideoItems, true, resetDate);
			SportsApplication.getConfigManager().getFeedDao().saveItems(aNonFeedItems, true, resetDate);

			SportsApplication.getConfigManager().getFeedDao().endUpdate();

			// Flags are cleared only after a successful save.
			newsLoaded = false;
			videoLoaded = false;
			
		} catch (Exception e) {
		}
	}

	/**
	 * greater is passed through to the DAO, and only a load with greater set updates newsTopId. If
	 * the DAO throws, the previous list and flag stay as they were.
	 */
	private void loadNews(boolean greater) {

		ArrayList sources = new ArrayList();
		sources.add("news");

		try {
			newsItems = SportsApplication.getConfigManager().getFeedDao().getItems(
					currentCategory, greater, true, sources);

			if(greater){
				if(newsItems != null && newsItems.size() > 0) {
					// Example: a first item with priority 42 makes getNewsCount return 42.
					newsTopId = ((Match) newsItems.get(0)).getPriority();
				} else {
					newsTopId = -1;
				}
			}
			
			newsLoaded = true;
			
		} catch (Exception e) {
		}
	}

	private void loadVideos(boolean greater) {

		ArrayList sources = new ArrayList();
		sources.add("video");
		try {
			videoItems = SportsApplication.getConfigManager().getFeedDao().getItems(
					currentCategory, greater, false, sources);
			
			
			if(greater){
				if(videoItems != null && videoItems.size() > 0) {
					videoTopId = ((Match) videoItems.get(0)).getPriority();
				} else {
					videoTopId = -1;
				}				
			}
			
			videoLoaded = true;
			
		} catch (Exception e) {
		}
	}

	public ArrayList getNews(String category, boolean after) {
		
		// A category change discards both cached lists, so neither type is served from the
		// previous category.
		if(!currentCategory.equals(category)){
			currentCategory = category;
			newsItems = new ArrayList();
			videoItems = new ArrayList();
			newsLoaded = false;
			videoLoaded = false;
		}
		
		// after only counts when a load happens; a cached list is returned whatever its value.
		if (!newsLoaded) {
			loadNews(after);
		}

		return (ArrayList) newsItems.clone();
	}

	public ArrayList getVideos(String category, boolean after) {
		
		// A null current category returns an empty list without touching the DAO.
		if(currentCategory == null){
			return new ArrayList();
		}
		
		if(!currentCategory.equals(category)){
			currentCategory = category;
			newsItems = new ArrayList();
			videoItems = new ArrayList();
			newsLoaded = false;
			videoLoaded = false;
		}

		if (!videoLoaded) {
			loadVideos(after);
		}

		return (ArrayList) videoItems.clone();
	}

	public ArrayList getSections() {
		ArrayList categories = new ArrayList();
		categories.add("video");
		categories.add("news");
		ArrayList sectionNames = new ArrayList();
		try {
			// If the query throws, the exception is logged and the empty list is returned.
			sectionNames = SportsApplication.getConfigManager().getFeedDao().getSections(categories);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return sectionNames;
	}

	public boolean isSaved(int itemMatchId) {
		boolean result = false;
		try {
			result = SportsApplication.getConfigManager().getFeedDao().isSaved(itemMatchId);
		} catch (Exception e) {
		}
		return result;
	}

	public ArrayList getSavedItems() {
		ArrayList savedItems = null;
		try {
			savedItems = SportsApplication.getConfigManager().getFeedDao().getSavedItems();
		} catch (Exception e) {
		}
		// null on failure, so callers must check the result; the other list getters below follow
		// the same rule.
		return savedItems;
	}

	public ArrayList getUnreadItems() {
		ArrayList savedItems = null;
		try {
			savedItems = SportsApplication.getConfigManager().getFeedDao().getUnreadItems();
		} catch (Exception e) {
		}
		return savedItems;
	}

	public void markItemRead(int itemMatchId) {
		try {
			SportsApplication.getConfigManager().getFeedDao()
					.markRead(itemMatchId);
		} catch (Exception e) {
		}
	}

	public void removeItem(int matchId) {
		try {
			SportsApplication.getConfigManager().getFeedDao().removeItem(matchId);
		} catch (Exception e) {
		}
	}

	public ArrayList getItemList(int matchId) {
		ArrayList changes = null;

		try {
			changes = SportsApplication.getConfigManager().getFeedDao().getItemList(matchId);
		} catch (Exception e) {

		}
		return changes;
	}

	public Date getLastUpdate(String type, String lookupId) {
		Date lastUpdates = null;
		try {
			lastUpdates = SportsApplication.getConfigManager().getFeedDao()
					.getLastUpdate(type, lookupId);
		} catch (Exception e) {

		}
		return lastUpdates;
	}

	public void setSectionVersion(String valueName, String value) {
		try {
			SportsApplication.getConfigManager().getFeedDao().saveValue(valueName, value);
		} catch (Exception e) {

		}
	}

	public int getNewsCount() {
		if (newsTopId == -1) {
			// This load also replaces newsItems and sets newsLoaded. An empty result keeps -1, so
			// each later call queries again.
			loadNews(true);
		}
		return newsTopId;
	}
	
	public int getVideoCount() {
		if (videoTopId == -1) {
			// Same as getNewsCount: it replaces videoItems, and an empty result keeps -1.
			loadVideos(true);
		}
		return videoTopId;
	}

	public void setLastUpdate(String type, Date date) {
		try{
			SportsApplication.getConfigManager().getFeedDao()
			.setLastUpdate(type, date);
		} catch(Exception e) {
			
		}
	}

	public ArrayList getHistory() {
		ArrayList res = null;
		try {
			res = SportsApplication.getConfigManager().getFeedDao().getHistory();
		} catch (Exception e) {

		}
		return res;
	}

	public ArrayList searchFeed(String query) {
		ArrayList res = null;

		try {
			res = SportsApplication.getConfigManager().getFeedDao().search(query);
		} catch (Exception e) {

		}
		return res;
	}

	public ArrayList getMatches(ArrayList clubIds, boolean unread,
			ArrayList sources, long threshold) {
		ArrayList res = null;
		try {
			res = SportsApplication.getConfigManager().getFeedDao().getFilteredItems(clubIds, unread,
					sources, threshold);
		} catch (Exception e) {

		}
		return res;
	}

	public boolean hasValue(String type, String value) {
		boolean result = false;
		try {
			result = SportsApplication.getConfigManager().getFeedDao().hasValue(value);
		} catch (Exception e) {

		}
		return result;
	}

	public boolean removeValue(String type, String value) {
		boolean result = false;

		try {
			result = SportsApplication.getConfigManager().getFeedDao().removeValue(value);
		} catch (Exception e) {

		}

		return result;
	}

}
