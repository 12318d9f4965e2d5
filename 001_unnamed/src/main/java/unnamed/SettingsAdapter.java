/*
 * Shows one checkbox row per settings key, taking each row's title and icon by position from two
 * fixed tables of five entries. Checkbox states live in values, one Boolean per key in key order,
 * filled from the JSON settings where a value of 1 means checked. setValue and setAll change only
 * values and do not refresh the list, so a caller must call notifyDataSetChanged for the rows to
 * show the change.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingsAdapter extends ArrayAdapter {

	private transient String[] keys;
	private int[] icons;
	private int[] titles;
	public transient List values = new ArrayList();
	private final transient LayoutInflater inflater;
	Context context;
	
	public SettingsAdapter(Context c, String[] keys, JSONObject currentSettings) {
		super(c, 0, keys);
		// Row i uses icons[i] and titles[i]. getView reads titles without a bound check, so at
		// most five keys can be shown. Icons are bound-checked, and a missing icon leaves the
		// image as it was.
		icons = new int[5];
		icons[0] = R.drawable.match_settings_startend;
		icons[1] = R.drawable.match_settings_cards;
		icons[2] = R.drawable.match_settings_substitutions_icon;
		icons[3] = R.drawable.match_settings_lineup_icon;
		icons[4] = R.drawable.match_settings_goals;
		
		titles = new int[5];
		titles[0] = R.string.match_settings_status;
		titles[1] = R.string.match_settings_cards;
		titles[2] = R.string.match_settings_subs;
		titles[3] = R.string.match_settings_lineup;
		titles[4] = R.string.match_settings_goals;
		
		this.keys = keys;
		// optInt reads a missing or non-integer key as 0, so that row starts unchecked and values
		// keeps one entry per key.
		try{
			for(int i=0; i<keys.length; i++){
				if(currentSettings.optInt(keys[i]) == 1){
					values.add(true);
				}
				else{
					values.add(false);
				}
			}
		}
		catch(Exception e){}
		inflater = LayoutInflater.from(c);
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		context = c;
		
	}

	

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public Object getItem(int index) {
		return getKey(index);
	}

	public String getKey(int index) {
		return keys[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Rows alternate the even and odd colors by the parity of their position. The checkbox state
	 * is read from values on every call, so a recycled row never keeps another row's check.
	 */
	public View getView(int position, View newView, ViewGroup parent) {
		CheckableRowHolder holder = new CheckableRowHolder();
		View view = newView;
		int title = titles[position];
		if (view == null) {
			view = inflater.inflate(R.layout.match_alarm_settings_item, null);
			holder = new CheckableRowHolder();
            holder.label = (TextView) view.findViewById(R.id.match_settings_textview);
            holder.checkBox = (CheckBox) view.findViewById(R.id.match_settings_checkbox);
            holder.icon = (ImageView) view.findViewById(R.id.match_settings_imageview);
            holder.layout = (LinearLayout) view.findViewById(R.id.match_alarm_settings_select_all_layout);
            view.setTag(holder);
		} else {
			holder = (CheckableRowHolder) view.getTag();
		}
		if(position%2 == 0){
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.even_row_color));
		}
		else{
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.odd_row_color));
		}
		holder.label.setText(title);
		if(icons.length > position){
			holder.icon.setImageResource(icons[position]);
		}
		holder.checkBox.setChecked((Boolean)values.get(position));
		return view;
	}
	
	public void setValue(int index, boolean value){
		values.set(index, value);
	}
	
	/**
	 * Sets every entry, one per key, to the same state, without refreshing the rows.
	 */
	public void setAll(boolean value){
		for(int i=0; i<values.size(); i++){
			values.set(i, value);
		}
	}

}
