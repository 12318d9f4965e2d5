package com.cyvobex.infootball.loggers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LogParametersCreator;

/**
 * One log entry, passed to ContentLogger or ScheduleResultLogger as the extra PARAM_IN_LOG_PARAMS.
 * The loggers write its fields as one JSON line.
 */
public class LogParameters implements Parcelable {

	public static final Parcelable.Creator CREATOR = new LogParametersCreator();

	public String id;
	public String url;
	public String tags;
	public String contentType;
	public boolean cached;
	public String priority;

	public LogParameters() {
	}

	public LogParameters(Parcel source, LogParametersCreator creator) {
		id = source.readString();
		url = source.readString();
		tags = source.readString();
		contentType = source.readString();
		cached = source.readInt() == 1;
		priority = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(url);
		dest.writeString(tags);
		dest.writeString(contentType);
		dest.writeInt(cached ? 1 : 0);
		dest.writeString(priority);
	}
}
