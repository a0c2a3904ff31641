/*
 * Stores Z_MyMainNewsVo records in one SQLite table, quickdial, inside result.db and reads them
 * back. The helper creates the table on first use; open() must be called before insert or getAll,
 * since db stays null until then, and close() releases the helper's connection. Raising
 * DATABASE_VERSION runs onUpgrade, which drops and recreates the table, so every stored row is
 * lost.
 */
package com.pridenix.waitingMe.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridenix.waitingMe.beans.Z_MyMainNewsVo;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

	private static final String KEY_ID = "key_id";
	private static final String DESC = "desc";
	private static final String TYPE = "type";
	private static final String TOPICID = "topicId";
	private static final String REMARKID = "remarkId";
	private static final String TOPICNAME = "topicName";
	private static final String CREATEDATE = "createDate";
	private static final String DATABASE_TABLE = "quickdial";

	private SQLiteDatabase db;

	private static final String DATABASE_NAME = "result.db";
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper DBHelper;
	private final Context context;

	/**
	 * key_id is an INTEGER PRIMARY KEY, so SQLite fills it in when insert leaves it out.
	 */
	private static final String DATABASE_CREATE = "create table quickdial (key_id INTEGER PRIMARY KEY, "
			+ "desc TEXT, " + "type TEXT, " + "topicId TEXT, " + "remarkId TEXT, " + "topicName TEXT, "
			+ "createDate TEXT);";

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS quickdial");
			onCreate(db);
		}
	}

	public SQLiteDatabase open() throws SQLException {
		// Opens or creates the database file, running onCreate the first time; the handle is kept
		// for insert and getAll.
		db = DBHelper.getWritableDatabase();
		return db;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * key_id is not supplied; returns the new row id, or -1 when SQLite reports an error.
	 */
	public long insert(Z_MyMainNewsVo news) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DESC, news.getDesc());
		initialValues.put(TYPE, news.getType());
		initialValues.put(TOPICID, news.getTopicId());
		initialValues.put(REMARKID, news.getRemarkId());
		initialValues.put(TOPICNAME, news.getTopicName());
		initialValues.put(CREATEDATE, news.getCreateDate());
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Reads every row in whatever order SQLite returns them; key_id is not copied into the beans,
	 * and an empty table gives an empty list.
	 */
	public ArrayList<Z_MyMainNewsVo> getAll() {
		Cursor cursor = db.query(DATABASE_TABLE, null, null, null, null, null,
				null);
		List<Z_MyMainNewsVo> list = new ArrayList<Z_MyMainNewsVo>();
		while (cursor.moveToNext()) {
			Z_MyMainNewsVo news = new Z_MyMainNewsVo();
			news.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
			news.setDesc(cursor.getString(cursor.getColumnIndex(DESC)));
			news.setCreateDate(cursor.getString(cursor
					.getColumnIndex(CREATEDATE)));
			news.setTopicId(cursor.getString(cursor.getColumnIndex(TOPICID)));
			news.setRemarkId(cursor.getString(cursor.getColumnIndex(REMARKID)));
			news.setTopicName(cursor.getString(cursor
					.getColumnIndex(TOPICNAME)));
			list.add(news);
		}
		cursor.close();
		return (ArrayList<Z_MyMainNewsVo>) list;
	}

}
