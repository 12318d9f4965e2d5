/*
 * Negative-button handler for the delete confirmation built by DeleteConfirmRunnable; tapping it
 * only dismisses the dialog, leaving the item and its file untouched.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

  final DeleteConfirmRunnable parent;

  CancelClickListener(DeleteConfirmRunnable parent)
  {
    super();
    this.parent = parent;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // nothing to do; the dialog just closes
  }
}
