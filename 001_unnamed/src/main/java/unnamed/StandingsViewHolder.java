package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one standings row (StandingsAdapter): the championship and division headers, the
 * team's rank, name, matches played, goal difference and points, and the row separator.
 */
public class StandingsViewHolder {
	public TextView divisionName;
	public TextView championshipName;
	public ImageView championshipImage;
	public TextView teamNumber;
	public TextView teamName;
	public TextView matchesPlayed;
	public TextView difference;
	public TextView points;
	public View separator;
}
