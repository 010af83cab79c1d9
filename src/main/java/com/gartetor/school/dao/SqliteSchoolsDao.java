/*
 * Reads and writes school rows in one SQLite file that the area DAO also uses. Every DAO gets its
 * database from Database.open, which keeps one helper for the application context. get turns a row
 * into a SchoolInfo over its ContentValues, update writes only the columns present in those
 * values, and insertOrUpdate replaces the whole row.
 */
package com.gartetor.school.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartetor.school.document.SchoolInfo;

/**
 * The stored schools. Database holds them and the areas in the app's one SQLite file.
 */
public class SqliteSchoolsDao {
	private final SQLiteDatabase db;

	private SqliteSchoolsDao(Context context) {
		db = Database.open(context);
	}

	public static SqliteSchoolsDao getInstance(Context context) {
		return new SqliteSchoolsDao(context);
	}

	public SchoolInfo get(int id) {
		ContentValues values = Database.row(db, "schools", id);
		return values == null ? null : new SchoolInfo(values);
	}

	public boolean exist(int id) {
		return get(id) != null;
	}

	/**
	 * Matches on id, so an absent school is left unwritten, and columns not in values keep their
	 * stored contents.
	 */
	public void update(SchoolInfo school) {
		db.update("schools", school.values, "id = ?", new String[] { String.valueOf(school.getId()) });
	}

	/**
	 * REPLACE deletes any row with the same id before inserting, so omitted columns become null.
	 */
	public void insertOrUpdate(SchoolInfo school) {
		db.insertWithOnConflict("schools", null, school.values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	static class Database extends SQLiteOpenHelper {
		private static Database instance;
		private final Context context;

		private Database(Context context) {
			super(context, "schools.db", null, 1);
			this.context = context;
		}

		/** The one open database of this application. */
		static synchronized SQLiteDatabase open(Context context) {
			Context app = context.getApplicationContext();
			// The helper is rebuilt only when the application context changes, as with a fresh
			// application under test.
			if (instance == null || instance.context != app) {
				instance = new Database(app);
			}
			// The first call creates the file and runs onCreate to make both tables.
			return instance.getWritableDatabase();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE schools (id INTEGER PRIMARY KEY, name TEXT, logo TEXT, opacUrl TEXT, domain TEXT,"
					+ " areaId INTEGER, cityId INTEGER, usernameNote TEXT, passwordNote TEXT, loginNote TEXT,"
					+ " remark TEXT, loginWay INTEGER)");
			db.execSQL("CREATE TABLE areas (id INTEGER PRIMARY KEY, logo TEXT, name TEXT, domain TEXT, bookDomain TEXT,"
					+ " engDomain TEXT, jourDomain TEXT, npDomain TEXT, qwDomain TEXT, wapDomain TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/** The row of table with this id, or null. */
		static ContentValues row(SQLiteDatabase db, String table, int id) {
			// try-with-resources closes the cursor on either return.
			try (Cursor cursor = db.query(table, null, "id = ?", new String[] { String.valueOf(id) }, null, null, null)) {
				// No row gives null, which exist reports as false.
				if (!cursor.moveToFirst()) {
					return null;
				}
				ContentValues values = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, values);
				return values;
			}
		}
	}
}
