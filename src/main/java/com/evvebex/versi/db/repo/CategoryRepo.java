package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.Category;

import java.util.ArrayList;

/**
 * Same layout as CategoryEventRepo, on its own Category table. Rows are found by listing_id, and
 * one listing may own several of them.
 */
public class CategoryRepo {
	private Category status;
	/**
	 * Interned literal: this lock is the same object as every other "lock" monitor, so statusCheck
	 * and delete here also exclude those in the other repos.
	 */
	private final String LOCK = "lock";
	private DBHelper dbHelper;

	public CategoryRepo() {
		dbHelper = new DBHelper();
		status = new Category();

	}

	public static String createTable() {
		// id aliases the rowid returned by insert. The column names must stay in step with the
		// ContentValues keys and the queries.
		return "CREATE TABLE Category(id INTEGER PRIMARY KEY,listing_id TEXT,flag TEXT,category TEXT)";
	}

	public int insert(Category status) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		ContentValues values = new ContentValues();
		values.put("listing_id", status.getId());
		values.put("flag", status.getFlag());
		values.put("category", status.getCategory());

		// Insert the row into your table
		int statusId = (int) db.insert("Category", null, values);

		db.close(); // Closing database connection
		// Row id of the new row, or -1 if the insert failed.
		return statusId;
	}

	// Returns whether any row exists for the given listing id
	public boolean statusCheck(String id) {

		synchronized (LOCK) {
			// Open the database for writing
			SQLiteDatabase db = dbHelper.getdb();
			boolean exists = false;
			String count = "SELECT count(*) FROM Category WHERE "
					+ "listing_id" + "= ?";
			// A null id is bound as the text "null".
			Cursor mcursor = db.rawQuery(count, new String[] { String.valueOf(id) });
			// An aggregate count returns one row even when nothing matches, so getInt(0) is 0
			// rather than an error.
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
		String selectQuery = "SELECT  * FROM Category WHERE " + "listing_id"
				+ "= ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(listID) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				// Looked up by name on each row. Repeated categories are kept in row order.
				String category = cursor.getString(cursor
						.getColumnIndex("category"));
				// Adding category to list
				categories.add(category);
				// The dump resets the cursor back to its row afterwards, so moveToNext still
				// advances normally.
				Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		return categories;
	}

	public String getStatus(String id) {
		// The default when no row matches: the caller gets "" rather than null.
		String flag = "";
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM Category WHERE " + "listing_id"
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

	// Updating the flag of the rows with the given listing id
	public void updateStatus(Category status, String id) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		ContentValues values = new ContentValues();
		values.put("flag", status.getFlag());
		String where = "listing_id" + " = ?";
		// Every row of this listing gets the new flag.
		db.update("Category", values, where, new String[] { id });

		db.close(); // Closing database connection
	}

	public void delete(String id) {
		synchronized (LOCK) {
			SQLiteDatabase db = dbHelper.getdb();
			String where = "listing_id" + " = ?";
			// Deletes every row carrying this listing id.
			db.delete("Category", where, new String[] { id });
			db.close(); // Closing database connection
		}
	}
}
