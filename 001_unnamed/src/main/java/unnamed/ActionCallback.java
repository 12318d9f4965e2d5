package unnamed;

/**
 * Action to run once a dialog is answered (CallbackClickListener calls it).
 */
public interface ActionCallback {
	void onAction();
}
