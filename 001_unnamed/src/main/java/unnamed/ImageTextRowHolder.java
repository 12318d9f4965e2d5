/*
 * Adds an icon, a label and a trailing icon to BaseRowHolder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextRowHolder extends BaseRowHolder {
    public ImageView icon;
    public TextView label;
    public ImageView trailingIcon;
}
