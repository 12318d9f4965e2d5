/*
 * Shows country groups in an expandable list in which each group has a single child row: a grid of
 * its countries. Each group row shows an arrow taken from expandedState, which is kept up to date
 * by the expand and collapse listeners registered in the constructor. It also shows a select-all
 * checkbox that is checked only when every code of the group is in selectedSources. That list is
 * the caller's and is shared with each grid adapter and the click listeners, which add and remove
 * country ids in it and then call notifyDataSetChanged so the headers recompute their checkboxes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.SettingsMultiSourcesFragment;
import com.cyvobex.infootball.phone.uiutils.NonScrollableGridView;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.List;

public class SourcesExpandableAdapter extends BaseExpandableListAdapter{

    Context context;
    /**
     * Each element is cast to CountryGroup wherever it is used, so an element of any other type
     * causes a ClassCastException.
     */
    List groups;
    ExpandableListView listView;
    // 0 = collapsed, 1 = expanded
    int[] expandedState;
    /**
     * The constructor replaces this initial empty list with the list the caller passed.
     */
    ArrayList selectedSources = new ArrayList();



	public SourcesExpandableAdapter(Context context, List groups, ExpandableListView listView, ArrayList selectedSourcesIds) {


		this.context = context; 
		this.listView = listView;
		this.groups = groups;
		// Sized once from the group count. Groups added later have no slot, so the groups list
		// must not grow while this adapter is in use.
		expandedState = new int[this.groups.size()];
		this.selectedSources = selectedSourcesIds;


		// Must come after listView is assigned, because the listeners are registered on it.
		registerListeners();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((CountryGroup)groups.get(groupPosition)).getCountries();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
		ViewGroup parent) {

		GridViewHolder holder = new GridViewHolder();
		
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.settings_sources_view, null);
			holder.grid = (NonScrollableGridView)convertView.findViewById(R.id.sources_gridview);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		// A fresh grid adapter is built on each bind and given the shared selectedSources list, so
		// each refresh rebuilds the grid against the current selection.
		final SourceListAdapter gridAdapter = new SourceListAdapter(context,((CountryGroup)groups.get(groupPosition)).getCountries(), selectedSources);
		holder.grid.setAdapter(gridAdapter);
		
		// The listener receives this particular grid adapter, so the grid's check marks and the
		// shared list change together.
		holder.grid.setOnItemClickListener(new SourceItemClickListener(this,gridAdapter,groupPosition));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the grid holding all of its countries.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		CheckBoxViewHolder holder;
    	
    	if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.settings_source_lang_item, null);
    		holder = new CheckBoxViewHolder();
    		findGroupViews(holder,convertView);
    		convertView.setTag(holder);
    	} else {
    		holder = (CheckBoxViewHolder) convertView.getTag();
    	}
    	
    	// A value of 0 means collapsed and shows the down arrow; any other value shows the up
    	// arrow.
    	if(expandedState[groupPosition] == 0){
    		holder.thumbnail.setImageResource(R.drawable.group_down);
    	} else {
    		holder.thumbnail.setImageResource(R.drawable.group_up);
    	}

    	holder.label.setText(((CountryGroup)groups.get(groupPosition)).getName());
    	// The isEmpty test keeps a group with no codes from showing as selected, because
    	// containsAll of an empty collection is always true.
    	if(selectedSources.containsAll(((CountryGroup)groups.get(groupPosition)).getCodes()) && !((CountryGroup)groups.get(groupPosition)).getCodes().isEmpty()){
    		holder.checkBox.setChecked(true);
    	} else {
    		holder.checkBox.setChecked(false);
    	}
    	
    	// A new listener is made on each bind, so a recycled header acts on the group it now
    	// shows.
    	holder.checkBox.setOnClickListener(new GroupCheckClickListener(this,groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private void registerListeners(){
		listView.setOnGroupExpandListener(new SourcesGroupExpandListener(this));
		listView.setOnGroupCollapseListener(new SourcesGroupCollapseListener(this));
	}
    
	public void findGroupViews(CheckBoxViewHolder inHolder,View rowView){
		inHolder.thumbnail = (ImageView)rowView.findViewById(R.id.group_img);
		inHolder.label = (TextView)rowView.findViewById(R.id.language_title);
		inHolder.checkBox = (CheckBox)rowView.findViewById(R.id.select_all);
		
	}
	
	/**
	 * Selecting adds only ids that are not already present, so selecting twice creates no
	 * duplicates. Deselecting calls remove once per id, which removes one occurrence of each.
	 */
	void setGroupSelected(boolean isSelected, int groupPosition){
	
		if(isSelected){
			
			for (int i =0 ; i < ((CountryGroup)groups.get(groupPosition)).getCountries().size(); i++){
				String code = ((Country)((CountryGroup)groups.get(groupPosition)).getCountries().get(i)).getId();
				if(!selectedSources.contains(code)){
					selectedSources.add(code);
				}
			}
		} else {

			for(int i =0 ; i < ((CountryGroup)groups.get(groupPosition)).getCountries().size(); i++){
				String code = ((Country)((CountryGroup)groups.get(groupPosition)).getCountries().get(i)).getId();
				selectedSources.remove(code);
			}
		}
		
        // Flags the settings screen as changed in the same way as SourceItemClickListener does,
        // and ignores any failure.
        try{
            if(MainActivity.getMainActivityInstance().getFragment("SCR_SettingsSCR_Sources") != null)
                ((SettingsMultiSourcesFragment)MainActivity.getMainActivityInstance().getFragment("SCR_SettingsSCR_Sources")).setChangesMade(true);
        } catch (Exception ex){

        }
		// Redraws the headers and grids from the updated selectedSources.
		notifyDataSetChanged();
		
	}

}
