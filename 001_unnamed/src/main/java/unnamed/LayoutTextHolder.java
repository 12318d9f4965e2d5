/*
 * Plain holder for a container layout with title and subtitle views.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public class LayoutTextHolder {
	public LinearLayout container;
	public TextView	title;
	public TextView	subtitle;
}
