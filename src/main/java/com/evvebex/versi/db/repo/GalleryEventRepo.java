package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.GalleryEvent;
import com.evvebex.versi.model.listing.GalleryModel;

import java.util.ArrayList;

/**
 * Holds image and thumb pairs for a listing; one listing id may have many rows, one per gallery
 * picture.
 */
public class GalleryEventRepo {
	private GalleryEvent status;
	/**
	 * The interned literal makes this one monitor across all repos that lock on "lock".
	 */
	private final String LOCK = "lock";
	private DBHelper dbHelper;

	public GalleryEventRepo() {
		dbHelper = new DBHelper();
		status = new GalleryEvent();
	}

	public static String createTable() {
		// id is the rowid returned by insert; lookups use listing_id.
		return "CREATE TABLE GalleryEvent(id INTEGER PRIMARY KEY,"
				+ "listing_id TEXT,"
				+ "image TEXT,"
				+ "thumb TEXT)";
	}

	public int insert(GalleryEvent status) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		ContentValues values = new ContentValues();
		values.put("listing_id", status.getId());
		values.put("image", status.getImage());
		values.put("thumb", status.getThumb());

		// Insert the row into your table
		int statusId = (int) db.insert("GalleryEvent", null, values);

		db.close(); // Closing database connection
		// New rowid, or -1 if the insert failed.
		return statusId;
	}

	// Returns whether any row exists for the given listing id
	public boolean statusCheck(String id) {

		synchronized (LOCK) {
			
			SQLiteDatabase db = dbHelper.getdb(); 	// Open the database for writing
		boolean exists = false;
		String count = "SELECT count(*) FROM GalleryEvent WHERE " + "listing_id"
				+ "= ?";
		// A null listID is bound as the text "null".
		Cursor mcursor = db.rawQuery(count, new String[] { String.valueOf(id) });
		// count(*) always gives one row, 0 when there are no pictures, so getInt(0) can be read
		// directly.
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

	public ArrayList<GalleryModel> getGallery(String listID) {
		ArrayList<GalleryModel> gallery = new ArrayList<GalleryModel>();
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM GalleryEvent WHERE " + "listing_id"
				+ "= ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(listID) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Only image and thumb go into the model; the listing id is not carried over.
				GalleryModel picture = new GalleryModel(cursor.getString(cursor
						.getColumnIndex("image")), cursor.getString(cursor
						.getColumnIndex("thumb")));

				// Adding picture to list
				gallery.add(picture);
				// The dump restores the cursor position, so the loop still steps one row at a
				// time.
				Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		return gallery;
	}

	public String getStatus(String id) {
		// Rows are matched on listing_id, so the result is either the argument itself or "":
		// getStatus("42") returns "42" when any picture exists.
		String listingId = "";
		SQLiteDatabase db = dbHelper.getdb();
		String selectQuery = "SELECT  * FROM GalleryEvent WHERE " + "listing_id"
				+ "= ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		// the listing id of the last matching row wins
		if (cursor.moveToFirst()) {
			do {
				listingId = cursor.getString(cursor.getColumnIndex("listing_id"));

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close(); // Closing database connection
		return listingId;
	}

	// Updating the listing id of the rows with the given listing id
	public void updateStatus(GalleryEvent status, String id) {
		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		ContentValues values = new ContentValues();
		// Relabels every row of listing id with status.getId(); with id "7" and getId() "9", all
		// "7" pictures move to "9".
		values.put("listing_id", status.getId());
		String where = "listing_id" + " = ?";
		db.update("GalleryEvent", values, where, new String[] { id });

		db.close(); // Closing database connection
	}

	public void delete(String id) {
		synchronized (LOCK) {
		SQLiteDatabase db = dbHelper.getdb();
		String where = "listing_id" + " = ?";
		// Drops the whole gallery of the listing.
		db.delete("GalleryEvent", where, new String[] { id });
		db.close(); // Closing database connection
	}
	}
}
