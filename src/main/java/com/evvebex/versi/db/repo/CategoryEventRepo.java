package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.CategoryEvent;

import java.util.ArrayList;

/**
 * One row pairs a listing id with a flag and a category. A listing may have several rows, and
 * every lookup below matches on listing_id.
 */
public class CategoryEventRepo {
	private CategoryEvent status;
	/**
	 * String literals are interned, so this monitor is shared with every class that locks on
	 * "lock". Here only statusCheck and delete take it.
	 */
	private final String LOCK = "lock";
	private DBHelper dbHelper;

	public CategoryEventRepo() {
		dbHelper = new DBHelper();
		status = new CategoryEvent();

	}

	public static String createTable() {
		// id INTEGER PRIMARY KEY is the rowid, so insert returns its value. The column names must
		// match the keys used by the queries below.
		return "CREATE TABLE CategoryEvent(id INTEGER PRIMARY KEY,listing_id TEXT,flag TEXT,category TEXT)";
	}

	public int insert(CategoryEvent status) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		ContentValues values = new ContentValues();
		values.put("listing_id", status.getId());
		values.put("flag", status.getFlag());
		values.put("category", status.getCategory());

		// Insert the row into your table
		int statusId = (int) db.insert("CategoryEvent", null, values);

		db.close(); // Closing database connection
		// The new row id, or -1 when SQLite rejected the insert.
		return statusId;
	}

	// Returns whether any row exists for the given listing id
	public boolean statusCheck(String id) {

		synchronized (LOCK) {
			
			SQLiteDatabase db = dbHelper.getdb(); 	// Open the database for writing
		boolean exists = false;
		String count = "SELECT count(*) FROM CategoryEvent WHERE " + "listing_id"
				+ "= ?";
		// String.valueOf on a null id yields "null", which only matches rows storing that text.
		Cursor mcursor = db.rawQuery(count, new String[] { String.valueOf(id) });
		// count(*) always yields exactly one row, so this move succeeds; with no match getInt(0)
		// reads 0.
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
	public ArrayList<String> getAllCategory(String listID) {
		ArrayList<String> categories = new ArrayList<String>();
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM CategoryEvent WHERE "
				+ "listing_id" + "= ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(listID) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// One entry per matching row, duplicates kept; a NULL category is added as null,
				// and no match gives an empty list.
				String category = cursor.getString(cursor
						.getColumnIndex("category"));
				// Adding category to list
				categories.add(category);
				// dumpCursorToString walks the whole cursor and restores its position, so the loop
				// carries on from the current row.
				Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		return categories;
	}

	public String getStatus(String id) {
		// Stays "" when no row matches, so a missing listing never returns null.
		String flag = "";
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM CategoryEvent WHERE "
				+ "listing_id" + "= ?";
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

	// Updating the flag of the rows with the given listing id
	public void updateStatus(CategoryEvent status, String id) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		ContentValues values = new ContentValues();
		values.put("flag", status.getFlag());
		String where = "listing_id" + " = ?";
		// Sets the flag on every row with this listing id; no match changes nothing.
		db.update("CategoryEvent", values, where, new String[] { id });
		
		db.close(); // Closing database connection
	}

	public void delete(String id) {
		synchronized (LOCK) {
		SQLiteDatabase db = dbHelper.getdb();
		String where = "listing_id" + " = ?";
		// Removes all rows of the listing, however many there are.
		db.delete("CategoryEvent", where, new String[] { id });
		db.close(); // Closing database connection
	}
	}
}
