/*
 * Public-field holder for a match header's views: six text views, four image views, a divider and
 * left and right container layouts, kept for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MatchHeaderHolder {
    public TextView titleText;
    public TextView subtitleText;
    public ImageView logoIcon;
    public TextView scoreText;
    public ImageView arrowIcon;
    public TextView timeText;
    public TextView statText;
    public ImageView eventIcon;
    public TextView infoText;
    public View divider;
    public ImageView badgeIcon;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
}
