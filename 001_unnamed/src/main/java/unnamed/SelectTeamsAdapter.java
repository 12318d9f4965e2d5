/*
 * Shows teams with a logo, a name and a checkbox, and keeps their checked state in a boolean array
 * parallel to the copied team list. The array is built from the given selected-id list at
 * construction and again in updateData. getView attaches row and checkbox listeners that call
 * toggleSelection. That method flips one entry and adds or removes the team's key in the same
 * selected-id list the caller passed in, which getSelectedIds returns.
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
import com.cyvobex.infootball.phone.fragments.SelectTeamsFragment;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectTeamsAdapter extends ArrayAdapter
{

    /**
     * Each instance holds an inflater from its own context.
     */
    private LayoutInflater inflater = null;

    private ArrayList<LocalizedName> teams = new ArrayList<LocalizedName>();
    HashMap teamIndex = new HashMap();

    /**
     * Parallel to teams: checked[i] is true when team i's key is in selectedIds.
     */
    boolean checked[];

    ArrayList selectedIds;

    Context context;
    ImageLoader imageLoader;

    public SelectTeamsAdapter(Context context, ArrayList teams, ArrayList selectedIds)
    {
        // The base adapter gets the application context and the caller's list. Inflation,
        // resources and the loader use the given context.
        super(SportsApplication.getAppContext(), 0, teams);
        this.context=context;
        imageLoader=new ImageLoader(context);

        // The teams are copied, so later changes to the caller's list do not reach this adapter
        // until updateData.
        this.teams.clear();
        this.teams.addAll(teams);
        this.selectedIds = selectedIds;
        if(this.teams != null){
            checked = new boolean[this.teams.size()];
            for(int i = 0;i < this.teams.size();i ++){
                // contains compares by equality, so selectedIds must hold values equal to the
                // string keys from getKey.
                if(this.selectedIds.contains(this.teams.get(i).getKey())){
                    checked[i]=true;
                }
            }
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getItem(int position)
    {
        return this.getTeam(position);
    }
    
    public ArrayList getSelectedIds()
    {
    	return this.selectedIds;
    }

    /**
     * Replaces the data in place and rebuilds checked. It does not call notifyDataSetChanged
     * itself.
     */
    public void updateData(ArrayList teams, ArrayList selectedIds)
    {
        this.teams.clear();
        this.teams.addAll(teams);
        this.selectedIds = selectedIds;
        if(this.teams != null){
            checked = new boolean[this.teams.size()];
            for(int i = 0;i < this.teams.size();i ++){
                if(this.selectedIds.contains(this.teams.get(i).getKey())){
                    checked[i]=true;
                }
            }
        }
    }

    @Override
    public int getCount()
    {
    return this.teams.size();
    }

    public LocalizedName getTeam(int position)
    {
    return teams.get(position);
    }

    @Override
    public long getItemId(int position)
    {
    return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        CheckableTeamRowHolder holder = new CheckableTeamRowHolder();
        
        if(convertView == null){

            vi = inflater.inflate(R.layout.select_teams_team_item, null);
            
            initTeamViews(vi,holder,position);
            vi.setTag(holder);
        }else{
            holder = (CheckableTeamRowHolder) vi.getTag();
        }

        // Listeners are replaced on every bind, so a recycled view acts on the position it
        // currently shows.
        vi.setOnClickListener(new TeamItemClickListener(this, vi, position));
        holder.checkBox.setOnClickListener(new TeamCheckClickListener(this, vi, position));
        holder.title.setText(this.teams.get(position).getLocalizedName());


        // The icon tag is the team key parsed as an integer. A key that is not a number throws
        // NumberFormatException here.
        holder.icon.setTag(Integer.parseInt(this.teams.get(position).getKey()));
        loadTeamLogo(position, holder.icon);

        if(checked[position]){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        return vi;
    }

	/**
	 * Toggles the team's checked state and its id in the selected list
	 */
	void toggleSelection(View v, int pos) {
		CheckableTeamRowHolder holder = (CheckableTeamRowHolder) v.getTag();
		this.teams.get(pos).getImageUrl();
		SelectTeamsFragment.setChangesMade();

		// if already selected, remove it
		if (checked[pos]) {
			checked[pos]=false;
            // The list is the one passed in by the caller, so removing or adding the key here
            // changes the caller's list as well.
            selectedIds.remove(this.teams.get(pos).getKey());
			holder.checkBox.setChecked(false);
		} else {
			checked[pos]=true;
            selectedIds.add(this.teams.get(pos).getKey());

            holder.checkBox.setChecked(true);
		}
	}


    private void loadTeamLogo(int position ,View view)
    {
        try
        {
        	String plainText = this.teams.get(position).getPlainText(); 
            Bitmap bitmap = null;
            // A null name maps to the images directory path itself, which is never decoded because
            // the exists check also requires a name.
            String filename = StoragePaths.getImagesPath()+(plainText == null ? "" : plainText.hashCode());
            File image = new File(filename);
			if (plainText != null && image.exists()) {
				bitmap = BitmapFactory.decodeFile(filename);
			}
			if (bitmap == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The large placeholder is decoded at a quarter of its width and height.
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.empty_team_large,options);
                if(plainText != null && !plainText.trim().equals(""))
                    imageLoader.display(plainText, view, R.drawable.empty_team_small, Integer.parseInt(this.teams.get(position).getKey()), false);
            }
            ((ImageView)view).setImageBitmap(bitmap);
        }catch (Exception e){}
    }

	public void initTeamViews(View view, CheckableTeamRowHolder holder, int position)
	{
	    holder.icon = (ImageView) view.findViewById(R.id.select_teams_team_item_thumb);

	    holder.checkBox = (CheckBox) view.findViewById(R.id.select_teams_team_item_checkbox);

	    holder.title = (TextView) view.findViewById(R.id.select_teams_team_item_name);
	}

}
