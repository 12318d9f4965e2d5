package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Generates timed clips for each day from the weekday or weekend rules, then adds the fallback
 * clips. Clips whose start times share a mergeWindow-wide window are combined into one.
 */
public class VideoPlaylistBuilder {
	
	ArrayList days = new ArrayList();
	ArrayList weekdayRules = new ArrayList();
	ArrayList weekendRules = new ArrayList();
	ArrayList fallbackVideos = new ArrayList();
	long mergeWindow;
	
	public VideoPlaylistBuilder(ArrayList days, ArrayList weekdayRules, ArrayList weekendRules, ArrayList fallbackVideos, long mergeWindow){
		this.days = days;
		this.weekdayRules = weekdayRules;
		this.weekendRules = weekendRules;
		this.fallbackVideos = fallbackVideos;
		this.mergeWindow = mergeWindow;
	}

	public ArrayList build(){
		ArrayList videos = new ArrayList();
		for(int i=0;days!=null && i<days.size();i++){
			videos.addAll(generateForDay((MatchWithSettings)days.get(i)));
		}
		//	-- add fallback videos to the generated videos
		if(fallbackVideos != null && !fallbackVideos.isEmpty())
			videos.addAll(fallbackVideos);
		// With no days, the builder's own fallback list is returned unmerged, not a copy.
		if(days==null || days.isEmpty()){
			return fallbackVideos;
		}else{
			return mergeClips(videos);
		}
	}

	private ArrayList generateForDay(MatchWithSettings day){
		ArrayList videos = new ArrayList();
		// Days whose isAutomaticallyAdded is true use the weekday rules; all others use the weekend
		// rules.
		ArrayList rules = day.isAutomaticallyAdded() ? weekdayRules : weekendRules;
		long scheduleTime = day.getKickoff().getTime();
		for(CategoryType rule : (ArrayList<CategoryType>) rules){
			long ruleStart = scheduleTime + rule.getStartOffset();
			long ruleEnd = scheduleTime + rule.getEndOffset();
			for(int j=0;j<rule.getCount();j++){
				//	the key for the video is a random time between the rule's start and end
				long key =  AppUtils.randomLong(ruleStart, ruleEnd);
				Event e = new Event(rule.getMatchday(), new Date(key), 0L, "Local", key);
				ArrayList events = new ArrayList();
				events.add(new CachingScheduleRelation(key, day.getKickoff(), day.getMatchId()));
				e.setEvents(events);
				videos.add(e);
			}
		}
		return videos;
	}

	/**
	 * Merges clips from different days if the gap between those clips is less than {@link #mergeWindow}. 
	 * <br/><br/>
	 * @param videos The array of clips from the different selected days.
	 * @return	The array of clips after merging that consecutive clips are separated by at least {@link #mergeWindow}ms.
	 */
	private ArrayList mergeClips(ArrayList videos){
		//	-- sort the input clips by start time so they are separated by chunks of {@link #mergeWindow}ms 
		Collections.sort(videos, new StartTimeComparator(this));
		// This reorders the caller's days list in place by date.
		Collections.sort(days, new ScheduleDateComparator(this));
		//	-- start a clock and collect clips that start less than {@link #mergeWindow}ms from this clock 
		long clockTime = (videos !=null && !videos.isEmpty()) ? ((Event)videos.get(0)).getKickoff().getTime() : 0;
		ArrayList clips = new ArrayList();
		ArrayList chunk = new ArrayList();
		//	-- for each chunk, merge its clips into one
		for(int i=0;i<videos.size();i++){
			// Windows are anchored on the first clip of each chunk, not on the previous clip. With
			// mergeWindow 1000 and starts 0, 400 and 1200, the chunks are {0, 400} and {1200}.
			if(((Event)videos.get(i)).getKickoff().getTime()>=clockTime && ((Event)videos.get(i)).getKickoff().getTime()<clockTime+(mergeWindow) ){
				chunk.add((Event)videos.get(i));
			}else{//	-- the start time of the clip is outside the current window, process the current chunk
				//	-- 1- process the chunk
				if(chunk!=null){
					if(chunk.size()>1){
						//	-- chunk includes more than one clip, merge them
						clips.add(concatenate(chunk));
					}else{
						//	-- chunk includes one clip only
						clips.addAll(chunk);
					}
				}
				//	-- 2- create a new chunk
				chunk.clear();
				//	-- 3- add the clip to the new chunk
				chunk.add((Event)videos.get(i));
				//	-- 4- move the clock to the new clip's start time
				clockTime =((Event)videos.get(i)).getKickoff().getTime();
			}
		}
		//	-- process last chunk
		if(chunk!=null){
			if(chunk.size()>1){
				//	-- chunk includes more than one clip, merge them
				clips.add(concatenate(chunk));
			}else{
				//	-- chunk includes one clip only
				clips.addAll(chunk);
			}
		}
		return clips;
	}

	/**
	 * Merges the clips of a chunk to form one clip.
	 * <br/><br/>
	 * @param chunk	A set of clips, each of a single game.
	 * @return	The merged clip with the distinct notifications from all the games.
	 */
	private Event concatenate(ArrayList chunk){
		//	-- read the decay weight and clamp it to [1, 10]
		long weight = (long) SportsApplication.getTimeHelper().getSettings().get("concatenating_videos_weight");
		ArrayList clipsEvents = new ArrayList();
		long offset = 0;
		// Clamped to 1..10 so log10(weight) stays between 0 and 1 and the per-clip factor stays
		// between 1 and 0.
		if(weight<1)
			weight = 1;
		if(weight>10)
			weight=10;
		//	-- add the first game goals
		int matches = 0;
		if(chunk!=null && !chunk.isEmpty()){
			//	-- store the number of goals of the first match
			matches = ((Event)chunk.get(0)).getMatchday();	
			//	-- generate an offset
			offset = AppUtils.randomLong(((Event)chunk.get(0)).getKickoff().getTime(), ((Event)chunk.get(chunk.size()-1)).getKickoff().getTime());
			//	-- get the current events
			if(((Event)chunk.get(0)).getEvents()!=null && !((Event)chunk.get(0)).getEvents().isEmpty()){
				//	-- get events
				ArrayList events = ((Event)chunk.get(0)).getEvents();
				//	-- update events time to include offset
				applyTimestamp(events, offset);
				//	-- collect only the distinct notifications
				collectUniqueClips(events, clipsEvents);
			}
		}
		//	-- for each new game add an equivalent number of attacks (#New = #old * (1-log10(weight)))
		for(int i=1;i<chunk.size();i++){
			// For example, weight 2 gives a factor of about 0.699, so a matchday of 5 adds 3;
			// weight 10 adds nothing. Weight grows per clip, so later clips add less.
			long newGoals = Math.round( (1 - Math.log10(weight)) * ((Event)chunk.get(i)).getMatchday());
			matches += (int)newGoals;
			if(((Event)chunk.get(i)).getEvents()!=null && !((Event)chunk.get(i)).getEvents().isEmpty()){
				//	-- get events
				ArrayList events = ((Event)chunk.get(i)).getEvents();
				//	-- update events time to include offset
				applyTimestamp(events, offset);
				//	-- collect only the distinct notifications
				collectUniqueClips(events, clipsEvents);
			}
			//	-- increase the weight
			if(weight<10){
				weight++;
			}
		}
		//	-- create the final result
		Event merged = new Event(matches, new Date(offset), 0L, "Local", offset);
		merged.setEvents(clipsEvents);
		return merged;
	}
	
	private void applyTimestamp(ArrayList clips, long timestamp){
		for(int i=0;i<clips.size();i++){
			((CachingScheduleRelation)clips.get(i)).setId(timestamp);
		}
	}
	
	private void collectUniqueClips(ArrayList from, ArrayList to){
		for(CachingScheduleRelation item:(ArrayList<CachingScheduleRelation>)from){
			// Uniqueness is decided by CachingScheduleRelation.equals; each check scans the whole target
			// list.
			if(!to.contains(item)){
				to.add(item);
			}
		}
	}
	
}
