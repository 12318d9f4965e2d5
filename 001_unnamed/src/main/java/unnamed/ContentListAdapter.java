/*
 * Backs a list of mixed rows: Match entries become video or article cards, ListItem entries become
 * banner ad rows, and ListSeparator entries become a remove-ads prompt. getView picks a layout per
 * type and reuses recycled rows through holders kept in their tags. Each card gets fresh click and
 * long-click listeners that call back into the package-private helpers here to open videos, queue
 * downloads and post dialogs to the UI thread. The interstitial manager and its session are
 * static, so every adapter instance shares them.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.AdView;
import com.google.bitmaps.displayingbitmaps.ui.RecyclingImageView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.List;

public class ContentListAdapter extends ArrayAdapter {

	/**
	 * Own copy of the constructor's list. getCount, getItem and getView read only this copy, so
	 * later changes to the list passed in are not seen here.
	 */
	ArrayList<Object> items;
	private LayoutInflater inflater;
	private ImageFetcher imageLoader;
	private final int viewTypeVideo = 0;
	private final int viewTypeAd = 1;
	private final int viewTypeRemoveAd = 2;
	@SuppressWarnings("unused")
	private final int viewTypeExtra = 3;
	SherlockFragmentActivity activity;
	ViewPager viewPager = null;
	ImageLoader adLoader = new ImageLoader(SportsApplication.getAppContext());
	ImageLoader altAdLoader = new ImageLoader(SportsApplication.getAppContext(), true);
	/**
	 * ItemClickListener reads and clears this flag. While it is set, a click on an uncached
	 * streamable video only clears it and opens nothing.
	 */
	boolean suppressAction = false;
	/**
	 * Interstitial manager and session, static so they outlive one adapter. ItemClickListener
	 * creates the manager, shows the ad and puts in a fresh session after each show.
	 */
	static AdManager adManager;
	static DownloadStateListener adSession = new DownloadStateListener();
	/**
	 * AdView built for each ad position, so scrolling back to an ad row re-attaches the same view
	 * instead of building and requesting a new one.
	 */
	SparseArray<View> adViewCache = new SparseArray<View>();

	public ContentListAdapter(List data, ImageFetcher imageLoader, SherlockFragmentActivity ctx) {
		super(ctx, 0, data);
		items = new ArrayList<Object>();
		items.clear();
		items.addAll(data);
		inflater = LayoutInflater.from(ctx);
		this.imageLoader = imageLoader;
		this.activity = ctx;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Match maps to 0, ListItem to 1 and ListSeparator to 2, matching the count of 3. Any
		// other object falls back to the base class's answer.
		return items.get(position) instanceof Match ? viewTypeVideo : (items.get(position) instanceof ListItem ? viewTypeAd : (items.get(position) instanceof ListSeparator ? viewTypeRemoveAd : super.getItemViewType(position)));
	}

	/**
	 * Acts only on Match rows: it freezes MainActivity, hands it the item and opens the video
	 * screen. It then logs the view, including whether the score helper holds subtitle and
	 * priority.
	 */
	public void openVideo(int position){
		if(items.get(position) instanceof Match) {
			MainActivity.getMainActivityInstance().setIsFreezeMainActivity(true);
			MainActivity.getMainActivityInstance().setDisplayedDigestItem((Match) items.get(position));
			MainActivity.getMainActivityInstance().openVideoScreen();
			Match digest = (Match) items.get(position);
			boolean isFav = SportsApplication.getScoreHelper().hasValue(digest.getSubtitle(),""+digest.getPriority());
			SportsUtils.logEvent(MainActivity.getMainActivityInstance(), digest.getSubtitle(), ""+digest.getPriority(), digest.getTitle(), isFav, digest.getNote(),""+digest.getUpdatedAt());
		}
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent){
		if(position > items.size()) {
			System.out.println("IndexOutOfBoundry error");
		}
		CardViewHolder holder = new CardViewHolder();
		if (items.get(position) instanceof Match) {
			final Match item = (Match)items.get(position);
			if(view == null) {
				view = inflater.inflate(R.layout.news_videos_home_item, null);
				bindItemViews(view, holder, "SCR_Videos",item);
				view.setTag(holder);
			} else {
				holder = (CardViewHolder)view.getTag();
			}
			
			// Listeners are replaced on every bind because a recycled row may now show a different
			// position and item.
			view.setOnLongClickListener(new ContentItemLongClickListener(this,position,item));
			view.setOnClickListener(new ItemClickListener(this,position,item));
			
			String dateStr = AppUtils.translateArabicDate(item.getStartDate());
			String cityName = SportsApplication.getFetchManager().getSourceName(item.getDescription());
			holder.title.setText(item.getGroup());
			
			boolean isFav = SportsApplication.getFetchManager().isVideoCached(item.getSubtitle(),""+item	.getPriority());
			// Video rows show the play icon and hide the snippet, and show the badge only when
			// cached. Article rows hide icon and badge and show the label as a snippet only when
			// it is non-empty.
			if(((Match)items.get(position)).getTitle().equals("video"))  {
				holder.icon.setVisibility(View.VISIBLE);
				holder.subtitle.setVisibility(View.GONE);
				if(isFav){
					holder.badge.setVisibility(View.VISIBLE);
				}else {
					holder.badge.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.badge.setVisibility(View.INVISIBLE);
				holder.icon.setVisibility(View.GONE);
				holder.subtitle.setVisibility(View.VISIBLE);
				//add abstract for news 
				String abstractStr = ((Match)items.get(position)).getLabel();
				if((abstractStr != null) && (!abstractStr.isEmpty())) {
					holder.subtitle.setVisibility(View.VISIBLE);
					holder.subtitle.setText( abstractStr );
				} else {
					holder.subtitle.setVisibility(View.GONE);
				}
				
			}
			// Date and source name are joined with ", ". With no source name, only the date shows.
			if(cityName != null){
				holder.time.setText(dateStr+", "+cityName);
			} else {
				holder.time.setText(dateStr);
			}
			imageLoader.loadImage(((Match)items.get(position)).getCategory(), holder.thumbnail);
		} else if(items.get(position) instanceof ListItem) {
			ExpandableRowHolder ehoder;
			if (view == null) {
				ehoder = new ExpandableRowHolder();
				view = inflater.inflate(R.layout.impression_ad_layout, null);
				ehoder.container = (LinearLayout)view.findViewById(R.id.impression_ads_layout);
				view.setTag(ehoder);
			} else {
				ehoder = (ExpandableRowHolder) view.getTag();
			}

			try {
				// Detaches the ad this recycled row showed last before another is attached. Any
				// exception here is swallowed.
				ehoder.container.removeView(ehoder.rowData);
			} catch (Exception e) {
				
			}

			// The first visit to a position builds a new AdView. Later visits reuse the cached
			// one.
			if(adViewCache.get(position) == null) {
				bindAdView(ehoder, position);
				adViewCache.put(position, ehoder.rowData);
			} else {
				// A cached AdView may still sit in another row, and an Android View can have only
				// one parent. So it is detached from there, then added with the same centred,
				// weighted params that bindAdView uses.
				ehoder.container.removeView(ehoder.rowData);
				ehoder.rowData = (AdView)adViewCache.get(position);
				if (ehoder.rowData.getParent() != null) // still in the row that showed it before
					((ViewGroup) ehoder.rowData.getParent()).removeView(ehoder.rowData);
				LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
				flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				ehoder.rowData.setLayoutParams(flp);
				ehoder.container.addView(ehoder.rowData);
			}
		} else if(items.get(position) instanceof ListSeparator) {
			TextView textView;
			// Separator rows keep their TextView itself as the tag. Tapping it opens the premium
			// dialog.
			if (view == null) {
				view = inflater.inflate(R.layout.remove_ad_item, null);
				textView = (TextView) view.findViewById(R.id.remove_ad_textview);
				view.setTag(textView);
			} else {
				textView = (TextView) view.getTag();
			}
			textView.setText(R.string.remove_ad_text);
			textView.setOnClickListener(new PremiumClickListener(this));
		}
		return view;
	}
	
	public static void bindItemViews(View item, CardViewHolder holder, String titleText, Match digestItem) {
		holder.title = (TextView) item.findViewById(R.id.news_videos_title_textview);
		holder.time = (TextView) item.findViewById(R.id.news_videos_source_date_textview);
		holder.thumbnail = (RecyclingImageView) item.findViewById(R.id.news_videos_item_thumbnail);
		holder.icon = (ImageView) item.findViewById(R.id.news_videos_item_play_icon);
		holder.subtitle = (android.widget.TextView) item.findViewById(R.id.news_videos_snippet_textview);
		holder.badge = (ImageView) item.findViewById(R.id.video_now_icon);
	}

	/**
	 * Each dialog helper posts a runnable through runOnUiThread, so callers may be on any thread.
	 * On the UI thread the runnable runs at once.
	 */
	final void showCacheDialog(int position) {
		activity.runOnUiThread(new CacheDialogRunnable(this, position));
	}

	final void showCacheOnlyDialog(int position) {
		activity.runOnUiThread(new CacheQueueDialogRunnable(this, position));
	}

	final void showLockedDialog() {
		activity.runOnUiThread(new LocationLockedDialogRunnable(this));
	}
	
	final void showLocationDisabledDialog() {
		 activity.runOnUiThread(new LocationDisabledDialogRunnable(this));
	}

	/**
	 * showToast shows the toast and also queues the download. The tracking event is sent only for
	 * Match rows.
	 */
	final void queueVideo(int position) {
		showToast(position, R.string.video_is_queued_on_wifi_toast);
		
		if(items.get(position) instanceof Match) {
			SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Add To Watch Later", ((Match)items.get(position)).getSubtitle(), null);
		}
	}
	
	/**
	 * Does nothing for non-Match positions. For a Match it shows the message centred and queues
	 * the item with the fetch manager.
	 */
	private void showToast(int position, int messageId) {
		if(items.get(position) instanceof Match) {
			Toast t = Toast.makeText(MainActivity.getMainActivityInstance(), MainActivity.getMainActivityInstance().getString(messageId), Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			
			SportsApplication.getFetchManager().queueForDownload((Match) items.get(position));
		}
	}
	
	private void bindAdView(ExpandableRowHolder holder, int position) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
		
		float d = getContext().getResources().getDisplayMetrics().density;
		// Width is the ad's width minus 9.5 divided by density, truncated. At density 2.0 that is
		// 4.75, which becomes 4, so a 320-wide ad becomes 316. At density 1.0 it loses 9.
		int w = ((ListItem)items.get(position)).getTimes().getWidth()-(int)(9.5f/d);
		int h = ((ListItem)items.get(position)).getTimes().getHeight();

		holder.rowData = new AdView(getContext(), ((ListItem)items.get(position)).getId(), ((ListItem)items.get(position)).getName(), true, true, w, h);
		holder.rowData.setAdListener(new AdListenerAdapter(this));
		holder.rowData.setLayoutParams(lp);

		holder.container.addView(holder.rowData);
	}

	// Lets the item listeners open the private delete dialog.
	static void confirmDelete(ContentListAdapter adapter, Match item) {
		adapter.showDeleteDialog(item);
	}
	
	private void showDeleteDialog(Match item){
		MainActivity.getMainActivityInstance().runOnUiThread(new DeleteConfirmDialogRunnable(this, item));
	}

	/**
	 * Picks the toast text from the update type: the Wi-Fi text when it equals UPDATE_TYPE_WIFI,
	 * else the general text. It only shows the toast, and callers queue the item themselves.
	 */
	final void showQueuedMessage(){
		int selectedValue = SportsApplication.getFetchManager().getSettingsHelper().getUpdateType();
		int message = selectedValue == SettingOption.UPDATE_TYPE_WIFI.getValue() ? R.string.video_is_queued_on_wifi_toast : R.string.video_is_queued_toast;
		Toast t = Toast.makeText(MainActivity.getMainActivityInstance(), message, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
}
