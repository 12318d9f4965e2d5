/*
 * Dialog button listener that forwards any click to the callback's onAction, ignoring which button
 * was pressed. It does nothing when the callback is null.
 */
package unnamed;

import android.content.DialogInterface;

class CallbackClickListener implements DialogInterface.OnClickListener {

	private final ActionCallback callback;

	CallbackClickListener(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onAction();
		}
	}
}
