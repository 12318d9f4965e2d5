/*
 * Wraps a schedule DAO. setScheduledDates recreates its tables and inserts the given items; the
 * other methods read, link, delete, count or search items and return null, 0 or nothing when the
 * DAO throws. getItemsFor loads into the shared loadedItems field and returns it, so each call
 * replaces what was loaded before.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class ItemStore {
	
	/**
	 * Set only by loadItemsFor, and null after a failed load.
	 */
	ArrayList loadedItems;
	
	public ItemStore(){

	}
	
	public void setScheduledDates(ArrayList anArrayList){
		try {
			// Recreating the tables drops every earlier schedule, so if insertItems then fails the
			// tables hold only what was inserted before the failure.
			SportsApplication.getConfigManager().getCachingScheduleDao().recreateTables();
			SportsApplication.getConfigManager().getCachingScheduleDao().insertItems(anArrayList);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns the shared list, not a copy. If loading fails, null is returned.
	 */
	public ArrayList getItemsFor(long groupId){
		loadItemsFor(groupId);
		return loadedItems; 
	}

	/**
	 * Unlike getItemsFor, it leaves loadedItems alone and returns the DAO list directly.
	 */
	public ArrayList fetchItems(long groupId){
		ArrayList res = null;
		try {
			res = SportsApplication.getConfigManager().getCachingScheduleDao().getItemsByPeriod(groupId);
		} catch (Exception e) {
			
		}
		return res;
	}
	
	// Loads items filtered by the given id
	public void loadItemsFor(long groupId){
		try{
			loadedItems = SportsApplication.getConfigManager().getCachingScheduleDao().getItemsByDate(groupId);
		} catch(Exception e){
			loadedItems = null;
		}
	}
	
	public Event getItem(long matchId){
		Event event = null;
		
		try {
			event = SportsApplication.getConfigManager().getCachingScheduleDao().getItemById(matchId);
		} catch (Exception e) {
			
		}

		return event;
	}
	
	public Event getOtherItem(long installId){
		Event event = null;
		
		try {
			event = SportsApplication.getConfigManager().getCachingScheduleDao().getLatestItem(installId);
		} catch (Exception e) {
			
		}

		return event;
	}
	
	public void linkItems(long matchId, long installId){

		try {
			SportsApplication.getConfigManager().getCachingScheduleDao().removeItems(matchId, installId);
		} catch (Exception e) {
			
		}
	}
	
	public void deleteItem(long matchId){
		try {
			SportsApplication.getConfigManager().getCachingScheduleDao().deleteItem(matchId);
		} catch (Exception e) {
			
		}
	}
	
	public int countItems(){
		int count = 0;
		try {
			// The count stays 0 on failure, which looks the same as an empty table.
			count = SportsApplication.getConfigManager().getCachingScheduleDao().getItemCount();
		} catch (Exception e) {
			
		}
		return count;
	}
	
	public ArrayList searchItems(String query){
		ArrayList items = null;
	
		try {
			items = SportsApplication.getConfigManager().getCachingScheduleDao().getItemsByQuery(query);
		} catch (Exception e) {
			
		}
		
		return items;
	}
}
