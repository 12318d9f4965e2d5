package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for a match row: a logo, two texts and a separator view.
 */
public class MatchRowHolder {
    public LinearLayout container;
    public ImageView logo;
    public TextView titleText;
    public TextView subtitleText;
    public View separator;
}
