/*
 * A school is only its ContentValues map, kept by reference: the setters change that map, so a
 * later SqliteSchoolsDao.update or insertOrUpdate writes the new opac url or domain. The long
 * constructor uses the schools table's column names, and the parcel form is just the map, read
 * back by CREATOR.
 */
package com.gartetor.school.document;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school as the app stores it: values holds the columns of its row in the schools table.
 */
public class SchoolInfo implements Parcelable {
	public final ContentValues values;

	public SchoolInfo(ContentValues values) {
		this.values = values;
	}

	public SchoolInfo(int id, String name, String logo, String opacUrl, String domain, int areaId, int cityId,
			String usernameNote, String passwordNote, String loginNote, String remark, int loginWay) {
		this(new ContentValues());
		values.put("id", id);
		values.put("name", name);
		values.put("logo", logo);
		values.put("opacUrl", opacUrl);
		values.put("domain", domain);
		values.put("areaId", areaId);
		values.put("cityId", cityId);
		values.put("usernameNote", usernameNote);
		values.put("passwordNote", passwordNote);
		values.put("loginNote", loginNote);
		values.put("remark", remark);
		values.put("loginWay", loginWay);
	}

	public int getId() {
		// getAsInteger returns null for an absent key, and unboxing that null throws
		// NullPointerException.
		return values.getAsInteger("id");
	}

	public String getName() {
		return values.getAsString("name");
	}

	/**
	 * LoginHelper falls back on this when a login is started without an area.
	 */
	public int getAreaId() {
		return values.getAsInteger("areaId");
	}

	public String getUsernameNote() {
		return values.getAsString("usernameNote");
	}

	public String getPasswordNote() {
		return values.getAsString("passwordNote");
	}

	public String getLoginNote() {
		return values.getAsString("loginNote");
	}

	public int getLoginWay() {
		// getAsInteger also parses text, so a loginWay the school download saved as the string "1"
		// reads as 1.
		return values.getAsInteger("loginWay");
	}

	public void setOpacUrl(String opacUrl) {
		values.put("opacUrl", opacUrl);
	}

	public void setDomain(String domain) {
		values.put("domain", domain);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		values.writeToParcel(dest, flags);
	}

	public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
		public SchoolInfo createFromParcel(Parcel source) {
			return new SchoolInfo(ContentValues.CREATOR.createFromParcel(source));
		}

		public SchoolInfo[] newArray(int size) {
			return new SchoolInfo[size];
		}
	};
}
