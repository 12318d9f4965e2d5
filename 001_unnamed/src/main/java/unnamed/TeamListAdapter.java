/*
 * Backs a checkable list of teams. The constructor and updateData copy the teams and mark as
 * checked each one whose key is in the selected list. getView binds the title, logo and checkbox,
 * and attaches TeamRowClickListener and TeamListCheckClickListener, both of which call toggleTeam.
 * toggleTeam flips the flag and edits the shared selectedIds in place. While SelectLeaguesFragment
 * reports initial setup, it also adds or removes the team's championship on that screen, keeping a
 * count per championship so the championship is removed only when its last counted team is
 * unselected.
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
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.fragments.SelectLeaguesFragment;
import com.cyvobex.infootball.phone.fragments.SelectTeamsFragment;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TeamListAdapter extends ArrayAdapter<LocalizedName>{

	private ArrayList<LocalizedName> teams = new ArrayList<>();
	ArrayList selectedIds;
	/**
	 * Maps a championship (the team's getImageUrl value) to the number of teams this adapter has
	 * selected for it during initial setup. Counts start from nothing, so teams that were
	 * preselected are not counted.
	 */
	HashMap championshipCounts = new HashMap();
	boolean[] checked;
	Context context;
	ImageLoader imageLoader;

	private LayoutInflater inflater = null;

	/**
	 * Constructor, creates an Array Adapter
	 * @param context
	 */
	public TeamListAdapter(Context context, ArrayList teams, ArrayList selectedIds) {
		// The application context is passed to super, while rows are inflated with an inflater
		// built from the context passed in.
		super(SportsApplication.getAppContext(), 0, teams);

		this.context = context;
		imageLoader = new ImageLoader(this.context);

		this.teams.clear();
		this.teams.addAll(teams);
		this.selectedIds = selectedIds;

		if(this.teams != null){
			checked = new boolean[this.teams.size()];
			for(int i=0; i<this.teams.size(); i++){
				// Matches by team key; selectedIds must be non-null, or this line throws.
				if(this.selectedIds.contains(this.teams.get(i).getKey())){
					checked[i] = true;
				}
			}
		}

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public LocalizedName getItem(int position) {
		return getTeam(position);
	}

	public ArrayList getSelectedIds() {
		return selectedIds;
	}

	/**
	 * Replaces the rows and the selection and rebuilds checked, but does not call
	 * notifyDataSetChanged, so the caller has to refresh the list. championshipCounts carries over
	 * unchanged.
	 */
	public void updateData(ArrayList teams, ArrayList selectedIds) {
		this.teams.clear();
		this.teams.addAll(teams);
		this.selectedIds = selectedIds;

		if(this.teams != null){
			checked = new boolean[this.teams.size()];
			for(int i=0; i<this.teams.size(); i++){
				if(this.selectedIds.contains(this.teams.get(i).getKey())){
					checked[i] = true;
				}
			}
		}

	}

	@Override
	public int getCount() {
		return teams.size();
	}


	public LocalizedName getTeam(int position) {
		return teams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View inView, ViewGroup parent) {

		CheckableTeamRowHolder holder = new CheckableTeamRowHolder();

		if(inView == null){

			inView = inflater.inflate(R.layout.select_teams_team_item, null);

			findViews(inView, holder, position);

			inView.setTag(holder);
		} else{
			holder = (CheckableTeamRowHolder) inView.getTag();
		}

		// Both listeners are created on each bind and capture the row view and the current
		// position, so a recycled row toggles the team it now shows.
		inView.setOnClickListener(new TeamRowClickListener(this,inView,position));
		holder.checkBox.setOnClickListener(new TeamListCheckClickListener(this,inView,position));

		holder.title.setText((teams.get(position).getLocalizedName()));

		// The key is parsed as an integer here, outside loadLogo's catch, so team keys must be
		// decimal digits.
		holder.icon.setTag(Integer.parseInt(teams.get(position).getKey()));

		loadLogo(position, holder.icon);

		if(checked[position])
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);

		return inView;
	}


    void toggleTeam(View rowView,int position) {

        // Reads the holder from the row's tag, so rowView must be a view that getView built.
        CheckableTeamRowHolder holder = (CheckableTeamRowHolder) rowView.getTag();

        // The team's getImageUrl value serves as the championship key, both for the counts and for
        // the calls to the leagues screen.
        String championship = teams.get(position).getImageUrl();

        // As we've clicked on a team to change its state, mark that changes were made
        SelectTeamsFragment.setChangesMade();

        if(checked[position]){
			//if we are unselecting a team and its championship was auto-selected, and this is the inital setup
			checked[position] = false;
			selectedIds.remove(teams.get(position).getKey());
			holder.checkBox.setChecked(false);
			if(SelectLeaguesFragment.isParentInitialSetup()){
				// The count is decremented only while it is above zero, so it never goes negative.
				// When it reaches zero the championship is removed and the leagues list is
				// rebuilt. For example, two selected teams of one championship give a count of 2;
				// unselecting one leaves 1 and the championship stays, and unselecting the other
				// gives 0 and removes it.
				if(championshipCounts.get(championship) != null && (int)championshipCounts.get(championship) > 0 )
					championshipCounts.put(championship, (int)championshipCounts.get(championship)-1);
				if(championshipCounts.get(championship) != null && (int)championshipCounts.get(championship) == 0 ) {
					SelectLeaguesFragment.sFragment.removeChampionship(championship);
					SelectLeaguesFragment.sFragment.initLeaguesListView();
				}
			}

		} else {
			checked[position] = true;
			selectedIds.add(teams.get(position).getKey());
			holder.checkBox.setChecked(true);
			if(SelectLeaguesFragment.isParentInitialSetup()){
				// The championship is added on every select, even if it is already there. The
				// count starts at 0 for a new key and then goes up by one.
				SelectLeaguesFragment.sFragment.addChampionship(championship);
				SelectLeaguesFragment.sFragment.initLeaguesListView();
				if(championshipCounts.get(championship) == null)
					championshipCounts.put(championship,0);
				championshipCounts.put(championship, (int)championshipCounts.get(championship) + 1);
			}
		}
	}


	private void loadLogo(int position, View v){
		Bitmap bitmap = null;
		try{
			String url = teams.get(position).getPlainText();
			if(url != null){
				// Uses the same cache naming as the league adapter: the images directory plus the
				// hash of the logo text.
				String imagePath = StoragePaths.getImagesPath() + url.hashCode();
				File f = new File(imagePath);
				if(f.exists()){
					bitmap = BitmapFactory.decodeFile(imagePath);
				}
			}

			if(bitmap == null){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 4;
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_team_small, opts);
				if(url != null && !url.trim().equals("")) {
					imageLoader.display(url, v, R.drawable.empty_team_small, Integer.parseInt(teams.get(position).getKey()), false);
				}
			}
			((ImageView)v).setImageBitmap(bitmap);

		} catch(Exception e){

		}
	}

	/**
	 * assigns variables to corresponding TextViews and ImageViews
	 */
	public void findViews(View rowView, CheckableTeamRowHolder holder, int position) {

		holder.icon = (ImageView)rowView.findViewById(R.id.select_teams_team_item_thumb);
		holder.checkBox = (CheckBox)rowView.findViewById(R.id.select_teams_team_item_checkbox);
		holder.title = (TextView)rowView.findViewById(R.id.select_teams_team_item_name);

	}

}
