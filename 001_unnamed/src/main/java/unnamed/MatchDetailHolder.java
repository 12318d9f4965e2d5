/*
 * Public-field holder for one match row's views: a container, a logo, eight text views and two
 * plain views, so each is found once and reused.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MatchDetailHolder {
    public LinearLayout container;
    public ImageView logo;
    public TextView titleText;
    public TextView subtitleText;
    public TextView valueText;
    public TextView extraText;
    public View separator;
    public TextView homeText;
    public TextView scoreText;
    public TextView awayText;
    public TextView timeText;
    public View divider;
}
