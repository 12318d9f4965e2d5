package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for a stats row: home, away, total and extra texts, two icons, a container and a
 * footer layout.
 */
public class StatsRowHolder extends BaseRowHolder {
    public LinearLayout container;
    public ImageView icon;
    public TextView titleText;
    public ImageView awayIcon;
    public TextView homeText;
    public TextView extraText;
    public TextView awayText;
    public TextView totalText;
    public LinearLayout footer;
}
