package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class LoaderCallbacks {

    /**
     * Creates a loader for the given id.
     */
    public abstract Loader createLoader(int id, Bundle args, UntypedLoaderCallbacks callbacks);

    /**
     * Defaults to false; a subclass overrides it to report retained state.
     */
    public boolean isRetainingState(){
        return false;
    }
}
