package com.cyvobex.infootball.loggers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ContentLogParametersCreator;

/**
 * A content log entry: the LogParameters fields, parcelled under its own creator.
 */
public class ContentLogParameters extends LogParameters {

	public static final Parcelable.Creator CREATOR = new ContentLogParametersCreator();

	public ContentLogParameters() {
	}

	public ContentLogParameters(Parcel source, ContentLogParametersCreator creator) {
		super(source, null);
	}
}
