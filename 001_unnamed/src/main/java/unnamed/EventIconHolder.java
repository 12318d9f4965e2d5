/*
 * Holds the views of one match event row: minute text, background, event icon and team icons.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class EventIconHolder {
    public TextView minuteText;
    public View background;
    public ImageView eventIcon;
    public ImageView homeIcon;
    public ImageView awayIcon;
}
