/*
 * Keeps saved events in a SQLite table named Table1Event and finds them by the event_id text
 * column rather than by the rowid. insert writes one Events object, statusCheck reports whether an
 * event_id is present, getStatus and updateStatus read and change only its flag, delete removes
 * it, and getAllFavEvent rebuilds every stored row as an Events object. The DDL from createTable
 * must have run first. Each method opens a handle with dbHelper.getdb() and closes it before
 * returning; only statusCheck and delete hold LOCK.
 */
package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.Events;

import java.util.ArrayList;

public class EventsRepo {
	private Events status;
	/**
	 * Because string literals are interned, this is the same monitor object used by the other repo
	 * classes declaring "lock", so their statusCheck and delete calls serialize with the ones
	 * here.
	 */
	private final String LOCK = "lock";
	private DBHelper dbHelper;

	public EventsRepo() {
		dbHelper = new DBHelper();
		status = new Events();

	}

	public static String createTable() {
		// All columns are TEXT; neighborhood, keywords and cover_id are declared here but insert
		// never fills them, so they stay NULL.
		return "CREATE TABLE Table1Event(id INTEGER PRIMARY KEY,event_id TEXT,flag TEXT,title TEXT,image TEXT,thumb TEXT,cover_id TEXT,country TEXT,region TEXT,state TEXT,city TEXT,neighborhood TEXT,description TEXT,keywords TEXT,start_date TEXT,start_time TEXT,end_date TEXT,end_time TEXT,location TEXT,address TEXT,zip TEXT,latitude TEXT,longitude TEXT,url TEXT,contact_name TEXT,email TEXT,phone TEXT,level TEXT,status TEXT,video_url TEXT,recurring TEXT)";
	}

	public int insert(Events status) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		// Only the columns put here are written; event_id comes from getId, and getAllFavEvent
		// later passes it back as the constructor's second argument, after flag.
		ContentValues values = new ContentValues();
		values.put("event_id", status.getId());
		values.put("flag", status.getFlag());
		values.put("title", status.getTitle());
		values.put("image", status.getImage());
		values.put("thumb", status.getThumb());
		values.put("country", status.getCountry());
		values.put("region", status.getRegion());
		values.put("state", status.getState());
		values.put("city", status.getCity());
		values.put("description", status.getDescription());
		values.put("start_date", status.getStartDate());
		values.put("start_time", status.getStartTime());
		values.put("end_date", status.getEndDate());
		values.put("end_time", status.getEndTime());
		values.put("location", status.getLocations());
		values.put("address", status.getAddress());
		values.put("zip", status.getZip_code());
		values.put("latitude", status.getLatitude());
		values.put("longitude", status.getLongitude());
		values.put("url", status.getUrl());
		values.put("contact_name", status.getContactName());
		values.put("phone", status.getPhone());
		values.put("email", status.getEmail());
		values.put("status", status.getStatus());
		values.put("level", status.getLevel());
		values.put("video_url", status.getVideo_url());
		values.put("recurring", status.getRecurring());

		// Insert the row into your table
		int statusId = (int) db.insert("Table1Event", null, values);

		// statusId holds the new rowid, or -1 if SQLite rejected the row.
		db.close(); // Closing database connection
		return statusId;
	}

	// Returns whether any row exists for the given event id
	public boolean statusCheck(String id) {
		synchronized (LOCK) {
			
			SQLiteDatabase db = dbHelper.getdb(); 	// Open the database for writing
		boolean exists = false;
		String count = "SELECT count(*) FROM Table1Event WHERE " + "event_id"
				+ "= ?";
		Cursor mcursor = db.rawQuery(count, new String[] { String.valueOf(id) });
		// count(*) returns one row even when nothing matches, so getInt(0) is 0 for an unknown
		// event_id and the method returns false.
		mcursor.moveToFirst();
		int icount = mcursor.getInt(0);
		if (icount > 0) {

			exists = true;
			mcursor.close();
			db.close(); // Closing database connection
		} else {
			mcursor.close();

			db.close(); // Closing database connection
			return exists;
		}
		return exists;
	}
	}

	/**
	 * Reads the whole table with no filter or ordering; an empty table yields an empty list rather
	 * than null.
	 */
	public ArrayList<Events> getAllFavEvent() {
		ArrayList<Events> events = new ArrayList<Events>();
		// Select All Query
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM Table1Event";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// The arguments are positional, so their order must follow the Events constructor;
				// getColumnIndex finds each column by name, which keeps this independent of the
				// column order in createTable.
				Events event = new Events(cursor.getString(cursor
						.getColumnIndex("flag")), cursor.getString(cursor
						.getColumnIndex("event_id")), cursor.getString(cursor
						.getColumnIndex("title")), cursor.getString(cursor
						.getColumnIndex("image")), cursor.getString(cursor
						.getColumnIndex("thumb")), cursor.getString(cursor
						.getColumnIndex("country")), cursor.getString(cursor
						.getColumnIndex("region")), cursor.getString(cursor
						.getColumnIndex("state")), cursor.getString(cursor
						.getColumnIndex("city")), cursor.getString(cursor
						.getColumnIndex("description")), cursor.getString(cursor
						.getColumnIndex("description")), cursor.getString(cursor
						.getColumnIndex("description")), cursor.getString(cursor
						.getColumnIndex("start_date")), cursor.getString(cursor
						.getColumnIndex("end_date")), cursor.getString(cursor
						.getColumnIndex("start_time")), cursor.getString(cursor
						.getColumnIndex("end_time")), cursor.getString(cursor
						.getColumnIndex("location")), cursor.getString(cursor
						.getColumnIndex("address")), cursor.getString(cursor
						.getColumnIndex("zip")), cursor.getString(cursor
						.getColumnIndex("latitude")), cursor.getString(cursor
						.getColumnIndex("longitude")), cursor.getString(cursor
						.getColumnIndex("url")), cursor.getString(cursor
						.getColumnIndex("contact_name")), cursor
						.getString(cursor.getColumnIndex("phone")), cursor
						.getString(cursor.getColumnIndex("email")), cursor
						.getString(cursor.getColumnIndex("status")), cursor
						.getString(cursor.getColumnIndex("level")), cursor
						.getString(cursor.getColumnIndex("video_url")), cursor
						.getString(cursor.getColumnIndex("recurring")));

				// Adding event to list
				events.add(event);
				// dumpCursorToString walks every row and restores the cursor position afterwards,
				// so the loop still advances correctly, and the full result set is logged on every
				// pass.
				Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));
			} while (cursor.moveToNext());
		}
		// The cursor is closed before the database it came from.
		cursor.close();
		db.close(); // Closing database connection
		return events;
	}

	public String getStatus(String id) {
		// Stays the empty string when no row has this event_id; a matching row whose flag column
		// is NULL makes the result null.
		String flag = "";
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM Table1Event WHERE " + "event_id"
				+ "= ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		// the flag of the last matching row wins
		if (cursor.moveToFirst()) {
			do {
				flag = cursor.getString(cursor.getColumnIndex("flag"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		return flag;
	}

	// Updating the flag of the rows with the given event id
	public void updateStatus(Events status, String id) {
		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		// Only the flag column changes, taken from the passed object, on every row whose event_id
		// matches; the other fields of status are ignored, and when nothing matches, nothing is
		// updated.
		ContentValues values = new ContentValues();
		values.put("flag", status.getFlag());
		String where = "event_id" + " = ?";
		db.update("Table1Event", values, where, new String[] { id });

		db.close(); // Closing database connection
	}

	public void delete(String id) {
		synchronized (LOCK) {
		SQLiteDatabase db = dbHelper.getdb();
		String where = "event_id" + " = ?";
		// Deletes every row for the event_id while holding LOCK, so it cannot interleave with a
		// statusCheck in any repo that shares the literal.
		db.delete("Table1Event", where, new String[] { id });
		db.close(); // Closing database connection
	}
	}

}
