package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for a standing row: position, team, played, wins and points texts.
 */
public class StandingRowHolder {
    public LinearLayout container;
    public TextView positionText;
    public TextView teamText;
    public TextView playedText;
    public TextView winsText;
    public TextView pointsText;
    public View divider;
}
