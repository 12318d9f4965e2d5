package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click handler that performs no action, so the match and the list stay as they are.
 */
class NoOpClickListener implements DialogInterface.OnClickListener
{
    final DeleteVideoConfirmRunnable adapter;

    NoOpClickListener(DeleteVideoConfirmRunnable adapter)
    {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
