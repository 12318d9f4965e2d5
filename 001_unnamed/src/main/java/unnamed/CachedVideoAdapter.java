/*
 * Binds cached Match items to list rows and wires each row to its tap, long-press and
 * delete-confirmation handlers. The adapter keeps its own copy of the items in items, which
 * getCount, getItem and every listener read; the delete handler removes from this list and then
 * calls notifyDataSetChanged. Rows are recycled, so getView refreshes text, colour, listeners and
 * thumbnail on every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class CachedVideoAdapter extends ArrayAdapter
{

  Context context;
  SherlockFragmentActivity activity;
  /**
   * Filled by setItems; getCount reports this list, not the one handed to the ArrayAdapter
   * constructor.
   */
  final transient ArrayList items = new ArrayList();
  private ImageFetcher imageFetcher;
  boolean selected[];
  private LayoutInflater inflater;

  public CachedVideoAdapter(Context context1, ArrayList arraylist, ImageFetcher imagefetcher, SherlockFragmentActivity sherlockfragmentactivity)
  {
    super(context1, 0, arraylist);
    setItems(arraylist);
    inflater = LayoutInflater.from(context1);
    context = context1;
    imageFetcher = imagefetcher;
    activity = sherlockfragmentactivity;
  }

  public void confirmDelete(Match digestitem)
  {
    // Dialogs must be shown on the UI thread, so the confirmation goes through runOnUiThread.
    MainActivity.getMainActivityInstance().runOnUiThread(new DeleteConfirmRunnable(this, digestitem));
  }

  public int getCount()
  {
    return items.size();
  }

  public Match getDigestItem(int i)
  {
    return (Match)items.get(i);
  }

  public long getItemId(int i)
  {
    // Ids are just positions, so they shift when an item is deleted.
    return (long)i;
  }

  public Object getItem(int i)
  {
    return getDigestItem(i);
  }

  public View getView(final int position, View view, ViewGroup viewgroup)
  {
    CardViewHolder holder = new CardViewHolder();
    // Only a newly inflated row gets a holder bound; a recycled row reuses the holder stored in
    // its tag.
    if(view == null)
    {
      view = inflater.inflate(R.layout.news_videos_home_item, null);
      ContentListAdapter.bindItemViews(view, holder, "SCR_Favorites", (Match)items.get(position));
      view.setTag(holder);
    } else
    {
      holder = (CardViewHolder)view.getTag();
    }
    // Listeners are replaced on every bind because a recycled view would otherwise keep the
    // position of its previous row.
    view.setOnLongClickListener(new CachedItemLongClickListener(this, position));
    view.setOnClickListener(new CachedItemClickListener(this, position));
    String  createdDate = AppUtils.formatRelativeDate(((Match)items.get(position)).getStartDate());
    // The cache check uses the subtitle and the priority as a decimal string, e.g. priority 42
    // gives "42".
    boolean cached = SportsApplication.getFetchManager().isVideoCached(((Match)items.get(position)).getSubtitle(), (new StringBuilder()).append(((Match)items.get(position)).getPriority()).toString());
    String duration = SportsApplication.getFetchManager().getSourceName(((Match)items.get(position)).getDescription());
    holder.icon.setVisibility(View.VISIBLE);
    holder.badge.setVisibility(View.VISIBLE);
    holder.title.setText(((Match)items.get(position)).getGroup());
    if(cached)
      holder.title.setTextColor(MainActivity.getMainActivityInstance().getResources().getColor(R.color.cached_item_color));
    else
      holder.title.setTextColor(MainActivity.getMainActivityInstance().getResources().getColor(R.color.normal_item_color));
    holder.time.setText((new StringBuilder()).append(createdDate).append(", ").append(duration).toString());
    holder.subtitle.setVisibility(View.GONE);
    holder.thumbnail.setTag(Integer.valueOf(position));
    imageFetcher.loadImage(((Match)items.get(position)).getCategory(), holder.thumbnail);
    return view;
  }

  public void setItems(ArrayList arraylist)
  {
    items.clear();
    items.addAll(arraylist);
    // selected is resized only for a non-empty list; items is a separate list, so later changes to
    // the caller's list are not seen here.
    if(arraylist != null && arraylist.size() > 0)
      selected = new boolean[arraylist.size()];
  }
}
