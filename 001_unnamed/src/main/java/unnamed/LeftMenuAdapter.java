/*
 * Builds a two-level side menu from a list of MenuGroup entries and marks the current selection
 * with arrow images. Each group and child binds its icon from a string. A numeric string is used
 * as a resource id, and any other string is looked up through a file cache and imageLoader. The
 * setters change the selection or the whole list and then call notifyDataSetChanged, so every
 * visible row is drawn again with the new markers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Side menu over MenuGroup entries whose header and children are LeftMenuItem. The selection is
 * selectedGroup plus selectedChild. A selectedChild of -1 means the group header itself is
 * selected.
 */
public class LeftMenuAdapter extends BaseExpandableListAdapter {

	/**
	 * Raw list of MenuGroup entries; each header and child is bound only when it is a
	 * LeftMenuItem.
	 */
	ArrayList items;
	Context context;
	ImageLoader imageLoader = new ImageLoader(SportsApplication.getAppContext());
	public int selectedGroup = 0;
	public int selectedChild = -1;//NONE
	
	public LeftMenuAdapter(ArrayList items, Context context){
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Selecting a group clears any child selection, so the group header gets the marker.
	 */
	public void setSelectedGroup(int position){
		selectedGroup = position;
		selectedChild = -1;
		notifyDataSetChanged();
	}
	
	public void setSelection(int groupPosition, int childPosition){
		selectedGroup = groupPosition;
		selectedChild = childPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((MenuGroup)items.get(groupPosition)).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ImageRowHolder holder = new ImageRowHolder();
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.left_menu_item_child, null);
			findChildViews(holder, view);
			view.setTag(holder);
		}
		else{
			holder = (ImageRowHolder) view.getTag();
		}
		Object item = ((MenuGroup)items.get(groupPosition)).getChildren().get(childPosition);
		// Only LeftMenuItem children are bound; for any other object the view is returned as is.
		if(item instanceof LeftMenuItem){
			bindChild(holder, view, (LeftMenuItem)item, groupPosition);
			// With three children, only the third has its separator hidden.
			if(childPosition == ((MenuGroup) items.get(groupPosition)).getChildren().size() - 1){
				holder.background.setVisibility(View.INVISIBLE);
			}
			else{
				holder.background.setVisibility(View.VISIBLE);
			}
			// The arrow needs both indices to match, since the same child positions appear in
			// every group.
			if(childPosition == selectedChild && groupPosition == selectedGroup){
				holder.arrow.setVisibility(View.VISIBLE);
			}
			else{
				holder.arrow.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((MenuGroup)items.get(groupPosition)).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		 return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		EventIconHolder holder = new EventIconHolder();
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.left_menu_item_parent, null);
			findGroupViews(holder, view);
			view.setTag(holder);
		}
		else{
			holder = (EventIconHolder) view.getTag();
		}
		Object item = ((MenuGroup)items.get(groupPosition)).getHeader();
		if(item instanceof LeftMenuItem){
			bindGroup(holder, view, (LeftMenuItem)item, groupPosition);
		}
		// An expanded group shows the up icon and hides its separator; a collapsed one shows the
		// down icon and the separator.
		if(isExpanded){
			holder.homeIcon.setImageResource(R.drawable.group_up);
			holder.background.setVisibility(View.INVISIBLE);
		}
		else{
			holder.homeIcon.setImageResource(R.drawable.group_down);
			holder.background.setVisibility(View.VISIBLE);
		}
		// A group with no children drops the expand icon entirely with GONE.
		if(((MenuGroup)items.get(groupPosition)).getChildren().isEmpty()){
			holder.homeIcon.setVisibility(View.GONE);
		}
		else{
			holder.homeIcon.setVisibility(View.VISIBLE);
		}
		// A group shows its marker only when no child is selected (-1) and it is the selected
		// group.
		if(selectedChild == -1 && groupPosition == selectedGroup){
			holder.eventIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.eventIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void findChildViews(ImageRowHolder holder, View view){
		holder.icon = (ImageView) view.findViewById(R.id.imageview_item_image);
		holder.label = (TextView) view.findViewById(R.id.textview_item_title);
		holder.background = view.findViewById(R.id.child_separator);
		holder.arrow = (ImageView) view.findViewById(R.id.imageview_selector_image);
	}
	
	/**
	 * The icon string is first read as a resource id. Any parse failure, including one from a
	 * non-numeric or null string, falls back to loadIcon. The index given to loadIcon is the group
	 * position, so all children of one group share it.
	 */
	private void bindChild(ImageRowHolder holder, View view, LeftMenuItem item, int position){
		int id = 0;
		try{
			id = Integer.parseInt(item.getIcon());
			holder.icon.setImageResource(id);
		}
		catch(Exception e){
			loadIcon(position,holder.icon, item.getIcon());
		}
		holder.label.setText(item.getTitle());
	}
	
	private void findGroupViews(EventIconHolder holder, View view){
		holder.homeIcon = (ImageView) view.findViewById(R.id.imageview_item_is_selected);
		holder.awayIcon = (ImageView) view.findViewById(R.id.imageview_item_image);
		holder.minuteText = (TextView) view.findViewById(R.id.textview_item_title);
		holder.background = view.findViewById(R.id.group_separator);
		holder.eventIcon = (ImageView) view.findViewById(R.id.imageview_selector_image);
	}
	
	private void bindGroup(EventIconHolder holder, View view, LeftMenuItem item, int position){
		int id = 0;
		try{
			id = Integer.parseInt(item.getIcon());
			holder.awayIcon.setImageResource(id);
		}
		catch(Exception e){
			loadIcon(position, holder.awayIcon, item.getIcon());
		}
		holder.minuteText.setText(item.getTitle());
	}
	
	/**
	 * Replacing the list clears the child selection but keeps selectedGroup as an index into the
	 * new list.
	 */
	public void setItems(ArrayList items){
		this.items = items;
		selectedChild = -1;
		notifyDataSetChanged();
	}
	
	/**
	 * A file at the images path plus url.hashCode() is used if it exists and decodes, and it is
	 * decoded at full size. Otherwise the large placeholder is decoded at inSampleSize 4, a
	 * quarter of its width and height, and a non-blank url is passed to imageLoader.display. Any
	 * exception leaves the view unchanged.
	 */
	private void loadIcon(int index, View img, String url){
		try {
			Bitmap bmp = null;
			String fileName = StoragePaths.getImagesPath()+url.hashCode();
			File file = new File(fileName);
			if(file.exists()){
				bmp = BitmapFactory.decodeFile(fileName);
			}
			if(bmp == null){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				bmp = BitmapFactory.decodeResource(MainActivity.getMainActivityInstance().getResources(), R.drawable.empty_team_large, options);
				if(url!=null && !url.trim().equals("")){
					imageLoader.display(url, img, R.drawable.empty_team_large, index, true);
				}
			}
			((ImageView)img).setImageBitmap(bmp);
		} catch (Exception e) {}	
	}
}
