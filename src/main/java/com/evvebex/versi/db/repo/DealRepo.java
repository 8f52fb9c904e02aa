/*
 * Stores deal records in a local SQLite table named Deal and looks them up or removes them by
 * listing id. The DDL string from createTable must have been run before any other method touches
 * the table. insert copies each Deal getter into its matching text column, statusCheck counts the
 * rows for a listing id, and delete drops every row for one. Every method takes a handle from
 * dbHelper.getdb() and closes it before returning, so no connection outlives a call.
 */
package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.Deal;

public class DealRepo {
	private Deal status;
	/**
	 * Java interns string literals, so this monitor is the same object in every repo class here
	 * that declares the literal "lock". statusCheck and delete therefore exclude each other across
	 * all of them, while insert takes no lock.
	 */
	private final String LOCK = "lock";
	private DBHelper dbHelper;

	public DealRepo() {
		dbHelper = new DBHelper();
		status = new Deal();

	}

	/**
	 * Every column is TEXT, so numbers, dates and coordinates are kept as strings; id is the
	 * SQLite rowid alias whose value insert returns.
	 */
	public static String createTable() {
		return "CREATE TABLE Deal(id INTEGER PRIMARY KEY,"
				+ "deal_id TEXT," + "account_id TEXT," + "image TEXT," + "thumb TEXT,"
				+ "cover_id TEXT," + "updatedD TEXT," + "entered TEXT,"
				+ "name TEXT," + "seo_name TEXT," + "description TEXT,"
				+ "long_description TEXT," + "seo_description TEXT,"
				+ "keywords TEXT," + "seo_keywords TEXT,"
				+ "fulltextsearch_keyword TEXT," + "fulltextsearch_where TEXT,"
				+ "start_date TEXT," + "end_date TEXT,"
				+ "random_number TEXT," + "conditions TEXT,"
				+ "number_views TEXT," + "visibility_start TEXT,"
				+ "visibility_end TEXT," + "realvalue TEXT,"
				+ "dealvalue TEXT," + "deal_type TEXT," + "amount TEXT,"
				+ "avg_review TEXT," + "friendly_url TEXT,"
				+ "listing_id TEXT," + "listing_status TEXT,"
				+ "listing_level TEXT," + "listing_location TEXT,"
				+ "listing_location2 TEXT," + "listing_location3 TEXT,"
				+ "listing_location4 TEXT," + "listing_location5 TEXT,"
				+ "listing_address TEXT," + "listing_address2 TEXT,"
				+ "listing_zipcode TEXT," + "listing_zip5 TEXT,"
				+ "listing_latitude TEXT," + "listing_longitude TEXT,"
				+ "sold TEXT," + "left TEXT," + "timeleft TEXT)";
	}

	public int insert(Deal status) {

		// Open the database for writing
		SQLiteDatabase db = dbHelper.getdb();

		// Keys must match the column names in createTable exactly; SQLiteDatabase.insert reports a
		// row it cannot write by returning -1 instead of throwing.
		ContentValues values = new ContentValues();
		values.put("deal_id", status.getDealID());
		values.put("account_id", status.getAccountID());
		values.put("image", status.getImageID());
		values.put("thumb", status.getThumbID());
		values.put("cover_id", status.getCoverID());
		values.put("updatedD", status.getUpdateID());
		values.put("entered", status.getEntered());
		values.put("name", status.getName());
		values.put("seo_name", status.getSeoName());
		values.put("description", status.getDescription());
		values.put("long_description", status.getLongDescription());
		values.put("seo_description", status.getSeoDescription());
		values.put("keywords", status.getKeywords());
		values.put("seo_keywords", status.getSeoKeywords());
		values.put("fulltextsearch_keyword", status.getFullTextKeyword());
		values.put("fulltextsearch_where", status.getFullTextWhere());
		values.put("start_date", status.getStartDate());
		values.put("end_date", status.getEndDate());
		values.put("random_number", status.getRandomNumber());
		values.put("conditions", status.getCondition());
		values.put("number_views", status.getNumberViews());
		values.put("visibility_start", status.getVisibilityStart());
		values.put("visibility_end", status.getVisibilityEnd());
		values.put("realvalue", status.getRealValue());
		values.put("dealvalue", status.getDealValue());
		values.put("deal_type", status.getDealType());
		values.put("amount", status.getAmount());
		values.put("avg_review", status.getAvg_review());
		values.put("friendly_url", status.getFriendly_url());
		// listing_id, not deal_id, is the column that statusCheck and delete match on, so deals
		// are grouped and removed per listing.
		values.put("listing_id", status.getListingID());
		values.put("listing_status", status.getListingStatus());
		values.put("listing_level", status.getListingLevel());
		values.put("listing_location", status.getListingLocation());
		values.put("listing_location2", status.getListingLocation2());
		values.put("listing_location3", status.getListingLocation3());
		values.put("listing_location4", status.getListingLocation4());
		values.put("listing_location5", status.getListingLocation5());
		values.put("listing_address", status.getListingAddress());
		values.put("listing_address2", status.getListingAddress2());
		values.put("listing_zipcode", status.getListingZipCode());
		values.put("listing_zip5", status.getListingZip5());
		values.put("listing_latitude", status.getListingLat());
		values.put("listing_longitude", status.getListingLong());
		values.put("sold", status.getSold());
		values.put("left", status.getLeft());
		values.put("timeleft", status.getTimeLeft());

		// Insert the row into your table
		int statusId = (int) db.insert("Deal", null, values);

		// statusId is the rowid of the new row, or -1 when SQLite could not write it, and is
		// handed back to the caller as is.
		db.close(); // Closing database connection
		return statusId;
	}

	// Returns whether any row exists for the given listing id
	public boolean statusCheck(String id) {

		synchronized (LOCK) {
			
			SQLiteDatabase db = dbHelper.getdb(); 	// Open the database for writing
		boolean exists = false;
		String count = "SELECT count(*) FROM Deal WHERE " + "listing_id"
				+ "= ?";
		Cursor mcursor = db.rawQuery(count, new String[] { String.valueOf(id) });
		// count(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) reads the
		// count; for a listing with three deals icount is 3 and exists becomes true, and for an
		// unknown listing it is 0.
		mcursor.moveToFirst();
		int icount = mcursor.getInt(0);
		if (icount > 0) {

			exists = true;
			mcursor.close();
			db.close(); // Closing database connection
		} else {
			// Both branches close the cursor before the database and return the same flag, so this
			// early return gives the same result as falling through.
			mcursor.close();

			db.close(); // Closing database connection
			return exists;
		}
		return exists;
	}
	}

	public void delete(String id) {
		synchronized (LOCK) {
		SQLiteDatabase db = dbHelper.getdb();
		String where = "listing_id" + " = ?";
		// Removes every deal row for the listing id in one statement; an id with no rows changes
		// nothing.
		db.delete("Deal", where, new String[] { id });
		db.close(); // Closing database connection
	}
	}
}
