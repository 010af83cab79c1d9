/*
 * Wraps the given ContentValues without copying, so a change through values reaches every holder
 * of the map; the long constructor fills the same column names as the areas table. The parcel
 * carries only that map, which CREATOR reads back into a new AreaInfo.
 */
package com.gartetor.school.document;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An area and the domains of its library platform: values holds its row in the areas table.
 */
public class AreaInfo implements Parcelable {
	public final ContentValues values;

	public AreaInfo(ContentValues values) {
		this.values = values;
	}

	public AreaInfo(int id, String logo, String name, String domain, String bookDomain, String engDomain,
			String jourDomain, String npDomain, String qwDomain, String wapDomain) {
		this(new ContentValues());
		values.put("id", id);
		values.put("logo", logo);
		values.put("name", name);
		values.put("domain", domain);
		values.put("bookDomain", bookDomain);
		values.put("engDomain", engDomain);
		values.put("jourDomain", jourDomain);
		values.put("npDomain", npDomain);
		values.put("qwDomain", qwDomain);
		values.put("wapDomain", wapDomain);
	}

	public int getId() {
		// getAsInteger gives null when id is absent, and unboxing it then throws
		// NullPointerException.
		return values.getAsInteger("id");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the map, so createFromParcel must read exactly one ContentValues back.
		values.writeToParcel(dest, flags);
	}

	public static final Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
		public AreaInfo createFromParcel(Parcel source) {
			return new AreaInfo(ContentValues.CREATOR.createFromParcel(source));
		}

		public AreaInfo[] newArray(int size) {
			return new AreaInfo[size];
		}
	};
}
