package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain holder for a container layout and its title, subtitle and time views.
 */
public class TextsLayoutHolder {
	public LinearLayout container;
	public TextView title;
	public TextView subtitle;
	public TextView time;
}
