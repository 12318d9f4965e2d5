/*
 * Plain holder for a single NonScrollableGridView reference.
 */
package unnamed;

import com.cyvobex.infootball.phone.uiutils.NonScrollableGridView;

public class GridViewHolder {
	public NonScrollableGridView grid;
}
