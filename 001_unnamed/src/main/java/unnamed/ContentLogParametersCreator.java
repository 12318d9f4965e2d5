/*
 * Parcelable creator for ContentLogParameters. The untyped interface methods delegate to typed
 * helpers, which rebuild an object through its (Parcel, null) constructor or allocate an array of
 * the requested size whose slots start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvobex.infootball.loggers.ContentLogParameters;

public class ContentLogParametersCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createContentLogParameters(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newContentLogParametersArray(size);
	}
	public ContentLogParameters createContentLogParameters(Parcel source) {
		return new ContentLogParameters(source, null);
	}

	public ContentLogParameters[] newContentLogParametersArray(int size) {
		return new ContentLogParameters[size];
	}

}
