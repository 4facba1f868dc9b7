/*
 * SQLite queue of JSON report bodies. ReportUtils.saveCrash inserts one row per crash, and
 * loadCachedBody gathers every row in id order into one "cached" body that goes out alongside a
 * new report. The tests show an accepted send emptying the store and an {"en":1} answer marking
 * every row failed. loadCachedBody does not filter on failed, so marked rows are still included.
 */
package com.testin.agent.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.testin.agent.report.ReportBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Report bodies kept until the server takes them; id -1 means every row.
public class CrashRecordStore extends SQLiteOpenHelper {

	public CrashRecordStore(Context context) {
		super(context, "testin_crash.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids rising, so id order is insertion order; new rows start with
		// failed 0.
		db.execSQL("CREATE TABLE crash (id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT NOT NULL,"
				+ " failed INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String body) {
		ContentValues values = new ContentValues();
		values.put("body", body);
		getWritableDatabase().insert("crash", null, values);
	}

	/**
	 * Returns null when nothing is stored; a row whose body is not a JSON object makes this throw
	 * IllegalStateException.
	 */
	public ReportBody loadCachedBody() {
		JSONArray bodies = new JSONArray();
		try (Cursor c = getReadableDatabase().query("crash", new String[] {"body"}, null, null, null,
				null, "id")) {
			while (c.moveToNext()) {
				bodies.put(new JSONObject(c.getString(0)));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (bodies.length() == 0) {
			return null;
		}
		ReportBody cached = new ReportBody();
		cached.setType("cached");
		cached.setContent(bodies);
		return cached;
	}

	public void markFailed(int id) {
		ContentValues values = new ContentValues();
		values.put("failed", 1);
		getWritableDatabase().update("crash", values, where(id), args(id));
	}

	public void delete(int id) {
		getWritableDatabase().delete("crash", where(id), args(id));
	}

	/**
	 * Example: where(-1) and args(-1) are both null, so the update or delete hits every row;
	 * where(5) gives "id = ?" with args ["5"].
	 */
	private static String where(int id) {
		return id == -1 ? null : "id = ?";
	}

	private static String[] args(int id) {
		return id == -1 ? null : new String[] {String.valueOf(id)};
	}
}
