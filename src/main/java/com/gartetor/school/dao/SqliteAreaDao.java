/*
 * Reads and writes area rows through the database that SqliteSchoolsDao.Database opens; each
 * getInstance builds a new DAO, but all share that database.
 */
package com.gartetor.school.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gartetor.school.document.AreaInfo;

/**
 * The stored areas, in the same database as the schools.
 */
public class SqliteAreaDao {
	private final SQLiteDatabase db;

	private SqliteAreaDao(Context context) {
		db = SqliteSchoolsDao.Database.open(context);
	}

	public static SqliteAreaDao getInstance(Context context) {
		return new SqliteAreaDao(context);
	}

	public AreaInfo get(int id) {
		ContentValues values = SqliteSchoolsDao.Database.row(db, "areas", id);
		return values == null ? null : new AreaInfo(values);
	}

	public boolean exist(int id) {
		return get(id) != null;
	}

	public void insertOrUpdate(AreaInfo area) {
		// REPLACE first removes an existing row with the same id, so columns missing from values
		// end up null.
		db.insertWithOnConflict("areas", null, area.values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
