/*
 * Caches one lineup row's home and away views, so MatchLineupAdapter looks them up only when a row
 * is first inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LineupItemHolder {
    public LinearLayout container;
    public TextView homePlayerEvent;
    public TextView awayPlayerEvent;
    public TextView minuteText;
    public ImageView homeEventIcon;
    public ImageView awayEventIcon;
    public TextView homeNumber;
    public TextView awayNumber;
}
