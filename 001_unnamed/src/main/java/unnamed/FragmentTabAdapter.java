/*
 * Feeds a pager from a fixed list of fragments, each cast to MyFragment for its title resource and
 * tag. Titles are resolved through the given Context's resources. Tag lookups scan the list in
 * order and stop at the first match.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvobex.infootball.phone.fragments.MyFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
	int count ;
	Context context;

	ArrayList fragments2 = new ArrayList();		

	public FragmentTabAdapter(FragmentManager fm, 
							  ArrayList fragments,
							  Context context) {
		super(fm);
			fragments2 = fragments;
			// The count is read once here, so fragments added to or removed from the list later do
			// not change getCount.
			this.count = fragments.size();
			this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments2.get(position);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getResources().getString(((MyFragment)fragments2.get(position)).getFragmentTitle()) ;
	}

	@Override
	public int getItemPosition(Object object) {
		return -2; // POSITION_NONE
	}

	public ArrayList<MyFragment> getFragments() {
		return fragments2;
	}

	/**
	 * Returns the first fragment whose tag equals the given tag, or null when none does; the tag
	 * must be non-null because equals is called on it.
	 */
	public MyFragment findFragmentByTag(String tag) {
		MyFragment myFragment = null;
		int size = fragments2.size();
		for (int i = 0; i < size; i++) {
			if (tag.equals(((MyFragment)fragments2.get(i)).getFragmentTag())) {
				myFragment = (MyFragment)fragments2.get(i);
				break;
			}
		}	
		
	   return myFragment;
	}
	
	public MyFragment getFragment(String tag) {
		return findFragmentByTag(tag);
	}

	/**
	 * A tag that matches no fragment yields 0, the same value as a match at the first position.
	 */
	public int indexOfFragmentTag(String tag) {
		int index = 0;

		int size = fragments2.size();
		for (int i = 0; i < size; i++) {
			if (tag.equals(((MyFragment) fragments2.get(i)).getFragmentTag())) {
				index = i;
				break;
			}
		}
		return index;
	}
}
