/*
 * Backs a checkable list of leagues. The constructor copies the leagues and marks as checked each
 * one whose name is in the caller's selected list. getView reuses row views through a holder and
 * binds the title, checkbox, alternating background and logo. A row tap goes through
 * LeagueCheckClickListener to toggle, which flips the checked flag, edits the caller's selectedIds
 * list in place so the caller sees the change, and sets changesMade. The checked array is indexed
 * by position and must stay in step with the copied league list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;

public class LeagueListAdapter extends ArrayAdapter<League> {

	private ArrayList<League> leagues = null;
	/**
	 * Holds one flag per league at the same index. It stays null for an empty list, because
	 * initChecked only allocates it when there is at least one league.
	 */
	boolean[] checked;

	boolean changesMade = false;
	/**
	 * Holds league names (the getName values), not positions. It is the same list object the
	 * caller passed, and toggle changes it directly.
	 */
	ArrayList selectedIds;
	private LayoutInflater inflater = null;
	Context context;

	ImageLoader imageLoader;

	/**
	 * Constructor, sets the championship list
	 * 
	 * @param context
	 *            used to init ImageLoader
	 */
	public LeagueListAdapter(Context context, ArrayList leagues, ArrayList selectedIds) {
		super(context, 0, leagues);
		// getCount, getItem and binding all read this private copy rather than the list handed to
		// super.
		this.leagues = new ArrayList<>();
		this.leagues.clear();
		this.leagues.addAll(leagues);
		this.selectedIds = selectedIds;
		// Must run after selectedIds is assigned, because initChecked reads it.
		initChecked();


		inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageLoader = new ImageLoader(this.context);
	}

	@Override
	public League getItem(int position) {
		return getLeague(position);
	}

	public boolean isChangesMade() {
		return changesMade;
	}

	/**
	 * Marks the items whose ids are in the selected list as checked
	 */
	private void initChecked() {
		if(leagues != null && leagues.size() > 0) {
			checked = new boolean[leagues.size()];
			if(this.selectedIds != null){
				for (int i = 0; i < leagues.size(); i++) {
					// Matching is by name string, so one selected name checks every league that
					// has an equal name.
					if(this.selectedIds.contains(leagues.get(i).getName()))
						checked[i] = true;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return leagues.size();
	}

	public League getLeague(int position) {
		return leagues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View inView, ViewGroup parent) {

		CheckableViewHolder holder = new CheckableViewHolder();

		if(inView == null){

			inView = inflater.inflate(R.layout.edit_leagues_list_item, null);

			findViews(inView, holder);

			inView.setTag(holder);
		} else{
			holder = (CheckableViewHolder) inView.getTag();
		}

		bindView(position, holder);

		return inView;
	}

	private void bindView(int position, CheckableViewHolder holder) {

		// A new listener is made on each bind so it holds the current position; a recycled row
		// therefore never toggles the item it showed before.
		LeagueCheckClickListener clickListener = new LeagueCheckClickListener(this,holder,position);
		holder.container.setOnClickListener(clickListener);

		holder.title.setText((leagues.get(position).getLocalizedName()));

		holder.checkBox.setChecked(checked[position]);

		// Even positions get the even_item colour and odd positions get odd_item; for example,
		// position 3 gets odd_item.
		if(position%2 == 0)
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
		else
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));


		//============================SHOW LOGO=============================//
		holder.icon.setTag(Integer.parseInt(leagues.get(position).getName()));

		// The icon has just been tagged with the league name parsed as an integer. Names must
		// therefore be decimal digits, or getView throws outside loadLogo's catch.
		loadLogo(position, holder.icon);

	}


	/**
	 * Toggles the check state of the item at the index
	 */
	final void toggle(int position) {
		// Flips the flag first, so the branch below reads the new state: if it is now unchecked
		// the name is removed, otherwise it is added.
		checked[position] = !checked[position];

		//update the list of selected IDs for the changed item
		if(!checked[position])
			selectedIds.remove(leagues.get(position).getName());
		else
			selectedIds.add(leagues.get(position).getName());


		// Once set, this stays true even if the user toggles an item back. It records that a
		// toggle happened, not that the selection now differs.
		changesMade = true;
	}


	/**
	 * Assigns the row's views to the holder
	 */
	public static void findViews(View rowView, CheckableViewHolder holder) {


		holder.icon = (ImageView)rowView.findViewById(R.id.league_item_thumb);
		holder.title = (TextView)rowView.findViewById(R.id.league_item_name);
		holder.checkBox = (CheckBox)rowView.findViewById(R.id.league_item_checkbox);
		holder.container = (LinearLayout)rowView.findViewById(R.id.edit_leagues_layout);

	}

	private void loadLogo(int position, View v){
		Bitmap bitmap = null;
		// Any exception here is swallowed, and the icon keeps its previous image.
		try{
			String url = leagues.get(position).getCode();
			// The cache file is the images directory plus the code's String.hashCode, so the same
			// code always maps to the same file. A null code skips the file check.
			String imagePath = url == null ? null : StoragePaths.getImagesPath() + url.hashCode();
			File f = imagePath == null ? null : new File(imagePath);
			if(f != null && f.exists()){
				bitmap = BitmapFactory.decodeFile(imagePath);
			}

			if(bitmap == null){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inSampleSize 4 decodes the placeholder at a quarter of its width and height,
				// which is one sixteenth of the pixels.
				opts.inSampleSize = 4;
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_team_small, opts);
				// Only a non-blank code is handed to imageLoader, together with the placeholder
				// and the numeric league id. The placeholder is shown in the meantime.
				if(url != null && !url.trim().equals("")) {
					imageLoader.display(url, v, R.drawable.empty_team_small, Integer.parseInt(leagues.get(position).getName()), true);
				}
			}
			((ImageView)v).setImageBitmap(bitmap);

		} catch(Exception e){

		}
	}

}
