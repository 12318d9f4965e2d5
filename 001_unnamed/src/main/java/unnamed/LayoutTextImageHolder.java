/*
 * Adds a container layout, a title and an icon to BaseRowHolder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LayoutTextImageHolder extends BaseRowHolder {
    public LinearLayout container;
    public TextView title;
    public ImageView icon;
}
