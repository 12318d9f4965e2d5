package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for a team row: a logo, name and value texts, and a separator.
 */
public class TeamRowHolder {
    public LinearLayout container;
    public ImageView logo;
    public TextView nameText;
    public TextView valueText;
    public View separator;
}
