/*
 * Parcelable creator for LogParameters whose untyped interface methods delegate to typed helpers.
 * One helper rebuilds an object via the (Parcel, null) constructor, and the other allocates an
 * array of null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvobex.infootball.loggers.LogParameters;

public class LogParametersCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createLogParameters(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newLogParametersArray(size);
	}
	public LogParameters createLogParameters(Parcel source) {
		return new LogParameters(source, null);
	}

	public LogParameters[] newLogParametersArray(int size) {
		return new LogParameters[size];
	}

}
