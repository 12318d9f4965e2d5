/*
 * Shows a row of League images from the adapter's own copy of the list, giving the selected
 * position a selector background and every other one white. Each image is drawn from a cached file
 * when possible. Otherwise a placeholder is shown while imageLoader.display is given the url. The
 * item's name, parsed as an integer, serves as both the view's tag and the loader index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;

public class TeamSquadAdapter extends ArrayAdapter {

	private final transient ArrayList players = new ArrayList();
	/**
	 * Each instance holds an inflater from its own context.
	 */
	private LayoutInflater inflater = null;
	int selectedPosition = 0;
	Context context;
	ImageLoader imageLoader;
	
	public TeamSquadAdapter(Context c, ArrayList registered) {
		super(c, 0, registered);
		// addAll copies the references into the adapter's own list, so later changes to the passed
		// list do not change getCount.
		players.clear();
		players.addAll(registered);
		inflater = LayoutInflater.from(c);
		context = c;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Only records the position; the list must be refreshed for the new selection to show.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int index) {
		return getPlayerItem(index);
	}

	public League getPlayerItem(int index) {
		return (League) players.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public View getView(int position, View newView, ViewGroup parent) {
		ImageHolder holder = new ImageHolder();
		View view = newView;
		if (view == null) {
			view = inflater.inflate(R.layout.league_gallery_item, null);
			bindViews(view, holder);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}
		// Every name must be a decimal integer: parseInt here is outside any catch and would throw
		// out of getView.
		holder.image.setTag(Integer.parseInt(((League)players.get(position)).getName()));
		loadPlayerImage(position, holder.image);
		if(position == selectedPosition){
			holder.image.setBackgroundResource(R.drawable.selector);
		}
		else{
			holder.image.setBackgroundColor(Color.WHITE);
		}
		return view;
	}

	private void loadPlayerImage(int index, View img){
		try {
			String url = ((League)players.get(index)).getImage();
			// A null url still yields a file name, but both the decode and the loader call are
			// skipped, so only the placeholder is shown.
			String fileName = StoragePaths.getImagesPath()+(url == null ? "" : url.hashCode());
			Bitmap bmp = null;
			File file = new File(fileName);
			if(url != null && file.exists()){
				bmp = BitmapFactory.decodeFile(fileName);
			}
			if(bmp == null){
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_team_small);
				if(url!=null && !url.trim().equals("")){
					imageLoader.display(url, img, R.drawable.empty_team_small, Integer.parseInt(((League)players.get(index)).getName()), false);
				}
			}
			((ImageView)img).setImageBitmap(bmp);
		} catch (Exception e) {
			Log.w("TeamSquadAdapter", "Could not load team image", e);
		}
	}
	
	public static void bindViews(View item, ImageHolder holder) {
		holder.image = (ImageView) item
				.findViewById(R.id.team_squad_player_thumb);
	}

}
