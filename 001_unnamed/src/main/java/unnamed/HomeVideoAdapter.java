/*
 * Shows Match items as wide home-screen video cards and wires each card to tap and long-press
 * handlers. The adapter reads its own items copy, filled by setItems, for its count, its items and
 * its listeners; deletion goes through confirmDelete, which posts a DeleteArticleConfirmRunnable
 * to the main activity's UI thread. getView inflates a row only when no recycled view is given,
 * looks up its child views once through bindViewHolder and keeps them in a RecyclingViewHolder
 * tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.bitmaps.displayingbitmaps.ui.RecyclingImageView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.HomeChampionshipFragment;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class HomeVideoAdapter extends ArrayAdapter
{

  final transient ArrayList items = new ArrayList();
  boolean selected[];
  Context context;
  HomeChampionshipFragment fragment;
  private ImageFetcher imageFetcher;

    public HomeVideoAdapter(Context context, HomeChampionshipFragment fragment,ArrayList items ,
         ImageFetcher imageFetcher) {
        super(context, 0, items);
        setItems(items);
        this.imageFetcher = imageFetcher;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fragment = fragment;
    }
  private LayoutInflater inflater;

  public void confirmDelete(Match digestitem)
  {
    MainActivity.getMainActivityInstance().runOnUiThread(new DeleteArticleConfirmRunnable(this, digestitem));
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
    return (long)i;
  }

  public Object getItem(int i)
  {
    return getDigestItem(i);
  }

  /**
   * Fills the holder by view id; it runs only for newly inflated rows, so these ids must exist in
   * home_video_item.
   */
  public void  bindViewHolder(View view, RecyclingViewHolder videoviewholder,String screen
      ,Match digestitem)  {
    videoviewholder.title = ((TextView)view.findViewById(R.id.video_item_title));
    videoviewholder.subtitle = ((TextView)view.findViewById(R.id.video_item_date));
    videoviewholder.time = ((TextView)view.findViewById(R.id.video_item_source));
    videoviewholder.thumbnail = ((RecyclingImageView)view.findViewById(R.id.video_item_thumbnail));
    videoviewholder.icon = ((ImageView)view.findViewById(R.id.video_item_play_icon));
    videoviewholder.badge = ((ImageView)view.findViewById(R.id.cached_vid_icon));
  }

  public View getView(final int position, View view, ViewGroup viewgroup)
  {
    if(position > items.size())
    System.out.println("IndexOutOfBoundry error");
    RecyclingViewHolder holder = new RecyclingViewHolder();
    if(view == null)
    {
      view = inflater.inflate(R.layout.home_video_item, null);
      bindViewHolder(view, holder, "SCR_Favorites", (Match)items.get(position));
      view.setTag(holder);
    } else
    {
       holder = (RecyclingViewHolder)view.getTag();
    }
    // Listeners are recreated on each bind so a recycled card acts on its current position rather
    // than the one it was first built for.
    view.setOnLongClickListener(new HomeItemLongClickListener(this, position));
    view.setOnClickListener(new ListVideoClickListener(this, position));
    String createdDate = AppUtils.formatRelativeDate(((Match)items.get(position)).getStartDate());
    SportsApplication.getFetchManager().isVideoCached(((Match)items.get(position)).getSubtitle(), (new StringBuilder()).append(((Match)items.get(position)).getPriority()).toString());
    String duration = SportsApplication.getFetchManager().getSourceName(((Match)items.get(position)).getDescription());
    holder.title.setText(((Match)items.get(position)).getGroup());
    holder.subtitle.setText(createdDate);
    holder.time.setText((new StringBuilder()).append(duration).append(", ").toString());
    // thumbnail and title take nine tenths of the screen width
    Point point = new Point();
    // Size is read on every bind from the fragment's activity, so the fragment must be attached
    // when rows are bound.
    fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(point);
    // Division comes first, so the width drops the remainder: a 1085-pixel screen gives 1085/10 =
    // 108, times 9 = 972. The -1 height is MATCH_PARENT.
    android.widget.FrameLayout.LayoutParams layoutparams =  new android.widget.FrameLayout.LayoutParams(9 * (point.x / 10), -1);
    // Same width for the title, with height -2 (WRAP_CONTENT) so long titles can grow.
    android.widget.RelativeLayout.LayoutParams layoutparams1 =  new android.widget.RelativeLayout.LayoutParams(9 * (point.x / 10), -2);
    holder.thumbnail.setLayoutParams(layoutparams);
    holder.title.setLayoutParams(layoutparams1);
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
