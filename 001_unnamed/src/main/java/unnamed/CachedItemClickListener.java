/*
 * Handles a tap on a row of CachedVideoAdapter, using the row position captured at bind time;
 * unless an upgrade prompt intervenes, it stores the scroll position, hands the Match to
 * MainActivity and opens the video screen.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.CachedFragment;

class CachedItemClickListener
  implements android.view.View.OnClickListener
{

  private final int position;
  final CachedVideoAdapter adapter;

  public void onClick(View view)
  {
    if(((Match)adapter.items.get(position)).isFinished())
    {
      ChannelInfo channelinfo = SportsApplication.getFetchManager().getUpgradeInfo();
      // A finished item is blocked only while upgrade info exists; when it is null, finished items
      // open like any other.
      if(channelinfo != null)
      {
        MainActivity.getMainActivityInstance().showUpdateToProMessage(channelinfo, adapter.activity);
        return;
      }
    }
    CachedFragment.setListScrollPosition(position);
    MainActivity.getMainActivityInstance().setDisplayedDigestItem((Match)adapter.items.get(position));
    MainActivity.getMainActivityInstance().openVideoScreen();
    return;
  }

  CachedItemClickListener(CachedVideoAdapter adapter, int i)
  {
    super();
    this.adapter = adapter;
    position = i;
  }
}
