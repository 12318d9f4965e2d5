package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for a player row: an icon plus name, value and extra texts.
 */
public class PlayerRowHolder extends BaseRowHolder {
    public LinearLayout container;
    public ImageView icon;
    public TextView nameText;
    public TextView valueText;
    public TextView extraText;
}
