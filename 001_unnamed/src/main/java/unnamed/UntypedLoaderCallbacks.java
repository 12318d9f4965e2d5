/*
 * Raw-typed loader callbacks: create a loader by id, take its result as an Object, and handle a
 * reset.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public interface UntypedLoaderCallbacks {
	public Loader onCreateLoader(int id, Bundle args);
	public void onLoadFinished(Loader loader, Object data);
	public void onLoaderReset(Loader loader);
}
