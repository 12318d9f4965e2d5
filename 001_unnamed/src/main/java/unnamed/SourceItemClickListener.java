/*
 * Handles a tap on a country cell in a group's grid. It looks up the country's id through the
 * bound group, removes it from or adds it to the expandable adapter's shared selectedSources, and
 * updates the grid adapter's check mark to match. It then flags the sources settings screen as
 * changed and refreshes the expandable adapter, so the group header's select-all box follows the
 * new selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.SettingsMultiSourcesFragment;

class SourceItemClickListener implements AdapterView.OnItemClickListener{
    final SourcesExpandableAdapter adapter;
    private final SourceListAdapter gridAdapter;
    private final int groupPosition;

    SourceItemClickListener(SourcesExpandableAdapter adapter,final SourceListAdapter gridAdapter,int groupPosition){
        this.adapter = adapter;
        this.gridAdapter = gridAdapter;
        this.groupPosition = groupPosition;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id){

        if(gridAdapter.isChecked(position)) {
            adapter.selectedSources.remove((((Country) ((CountryGroup) adapter.groups.get(groupPosition)).getCountries().get(position)).getId()));
            gridAdapter.clearChecked(position);
        }else{
            adapter.selectedSources.add((((Country) ((CountryGroup) adapter.groups.get(groupPosition)).getCountries().get(position)).getId()));
            gridAdapter.setChecked(position);
        }

        // Any failure while looking up the settings fragment is ignored, so the selection change
        // stays and the refresh below still runs.
        try{
            if(MainActivity.getMainActivityInstance().getFragment("SCR_SettingsSCR_Sources") != null)
                ((SettingsMultiSourcesFragment)MainActivity.getMainActivityInstance().getFragment("SCR_SettingsSCR_Sources")).setChangesMade(true);
        } catch (Exception ex){

        }
        adapter.notifyDataSetChanged();


    }
}
