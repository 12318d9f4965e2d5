/*
 * Chooses matches in quota order. Each fetched match gets a weight, kept in updatedAt, equal to
 * goals plus selection_time_weight times the hours since it started; for example, a weight setting
 * of 2, 4 goals and a start 3 hours ago give 4 + 6 = 10. Matches are sorted by ascending weight,
 * and each quota repeatedly takes the head of the list. After each pick, every remaining match
 * with the same goals value loses priority_penalty_alpha, and the list is sorted again.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class WeightedSelector { 
	 
	long timeLimit;
	ArrayList candidates;
	ArrayList filters;
	ArrayList quotas;
	
	public WeightedSelector(ArrayList candidates, ArrayList filters, long timeLimit, ArrayList quotas){
		this.candidates = candidates;
		this.filters = filters;
		this.timeLimit = timeLimit;
		this.quotas = quotas;
	}
	
	public ArrayList select(){
		ArrayList<Match> matches = SportsApplication.getScoreHelper().getMatches(candidates, false, filters, timeLimit);
		ArrayList<Match> selected = new ArrayList<Match>();
		//	-- if the list of matches is null or empty --> return the empty selected array 
		if ( matches==null || matches.isEmpty() )
			return selected;
		
		//		-- compute time penalty
		applyTimeWeights(matches);
		//		-- sort matches by weight
		Collections.sort(matches, new WeightComparator(this));
		for(int i=0;i<quotas.size();i++){
			int quota = ((Event)quotas.get(i)).getMatchday();
			// Each quota entry's getMatchday value gives how many matches it takes; the loop stops
			// early once the candidates run out.
			for ( int j=0; j<quota && matches!=null && !matches.isEmpty() && matches.get(0) != null ; j++ ) {
				Match m = matches.get(0);
				int g = m.getGoals();
				selected.add(m);
				matches.remove(0);
				applyPenalty(matches, g);
			}
		}
		return selected;
	}
	    
	private void applyTimeWeights(ArrayList<Match> matches) { 
		long timeWeight = (long) SportsApplication.getTimeHelper().getSettings().get("selection_time_weight");
		// Now and each start time are both cut to whole hours before subtracting, so hoursDiff
		// counts hour boundaries crossed.
		long now = Calendar.getInstance().getTimeInMillis() / (1000 * 60 * 60);
		//		-- iterate through matches
		for ( int i=0; i<matches.size(); i++ ) {
			//		-- compute time difference in hours
			long hoursDiff = now - ( matches.get(i).getStartDate().getTime() / (1000 * 60 * 60) ); 
			//		-- compute weight
			long newWeight = matches.get(i).getGoals() + ( timeWeight* hoursDiff );
			matches.get(i).setUpdatedAt(newWeight);
		}
	}  
	
	private void applyPenalty(ArrayList<Match> matches, int type) {
		long alpha = (long) SportsApplication.getTimeHelper().getSettings().get("priority_penalty_alpha");
		for ( Match m:matches ) {
			// Only matches whose goals equal the picked match's goals are lowered, which moves
			// them earlier in the ascending order.
			if ( m.getGoals() == type ) {
				m.setUpdatedAt( m.getUpdatedAt() - alpha);
			}
		}
		//		re-sort
		Collections.sort(matches, new WeightComparator(this));
		
	}


}
