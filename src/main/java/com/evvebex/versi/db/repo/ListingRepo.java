/*
 * Keeps full copies of listings in the SQLite table TableListing, one row per insert. Each row
 * holds a text listing_id plus the listing's address, contact, review and deal fields. insert
 * copies a Listing into a row, getAllFavListing rebuilds Listing objects from every row, and
 * statusCheck, getStatus, updateStatus and delete work on the rows that match one listing_id.
 * getStatus and updateStatus read and rewrite only the flag column. Each call gets its database
 * from DBHelper and closes it before returning; statusCheck and delete run under LOCK.
 */
package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.Listing;

import java.util.ArrayList;

public class ListingRepo {

    /**
     * Shared monitor for statusCheck and delete; because the literal is interned, it is the same
     * object any other code locking on "lock" uses.
     */
    private final String LOCK = "lock";
    private DBHelper dbHelper = new DBHelper();
    private Listing listing = new Listing();


    /**
     * Every column is TEXT except the integer row id, so numeric-looking values such as latitude,
     * avg_review or number_views are stored and returned as strings. listing_id has no unique
     * constraint, so inserting one listing twice adds a second row.
     */
    public static String createTable() {

        return "CREATE TABLE TableListing("
                + "id INTEGER PRIMARY KEY,"
                + "listing_id TEXT,"
                + "flag TEXT,"
                + "status TEXT,"
                + "title TEXT,"
                + "image TEXT,"
                + "thumb TEXT,"
                + "address2 TEXT,"
                + "address TEXT,"
                + "cover_id TEXT,"
                + "promotion TEXT,"
                + "country TEXT,"
                + "region TEXT,"
                + "state TEXT,"
                + "city TEXT,"
                + "neighborhood TEXT,"
                + "email TEXT,"
                + "url TEXT,"
                + "display_url TEXT,"
                + "zip TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "phone TEXT,"
                + "description TEXT,"
                + "features TEXT,"
                + "level TEXT,"
                + "video_url TEXT,"
                + "hours TEXT,"
                + "number_views TEXT,"
                + "keywords TEXT,"
                + "avg_review TEXT,"
                + "totalReviews TEXT,"
                + "deal_flag TEXT,"
                + "deal_name TEXT,"
                + "deal_ID TEXT,"
                + "deal_image TEXT,"
                + "deal_conditions TEXT,"
                + "deal_left TEXT,"
                + "deal_time_left TEXT,"
                + "deal_description TEXT,"
                + "deal_value TEXT,"
                + "deal_real_value TEXT,"
                + "deal_type TEXT,"
                + "deal_expires TEXT,"
                + "deal_random TEXT"
                + ")";
    }

    public int insert(Listing listing) {

        // The database is fetched per call and closed at the end, so DBHelper must supply a usable
        // database on every call.
        SQLiteDatabase db = dbHelper.getdb();

        // Keys must match the column names in createTable exactly; a key naming no column makes
        // SQLiteDatabase.insert fail and return -1.
        ContentValues values = new ContentValues();
        values.put("listing_id", listing.getId());
        values.put("flag", listing.getFlag());
        values.put("status", listing.getStatus());
        values.put("title", listing.getTitle());
        values.put("image", listing.getImage());
        values.put("thumb", listing.getThumb());
        values.put("address2", listing.getAddress2());
        values.put("address", listing.getAddress());
        values.put("cover_id", listing.getCover_id());
        values.put("promotion", listing.getPromotion());
        values.put("country", listing.getCountry());
        values.put("region", listing.getRegion());
        values.put("state", listing.getState());
        values.put("city", listing.getCity());
        values.put("neighborhood", listing.getNeighborhood());
        values.put("email", listing.getEmail());
        values.put("url", listing.getUrl());
        values.put("display_url", listing.getDisplay_url());
        values.put("latitude", listing.getLatitude());
        values.put("longitude", listing.getLongitude());
        // A few keys differ from their getters: zip takes getZip_code, hours takes getHours_work
        // and deal_ID takes getStrAccountID.
        values.put("zip", listing.getZip_code());
        values.put("phone", listing.getPhone());
        values.put("description", listing.getDescription());
        values.put("features", listing.getFeatures());
        values.put("number_views", listing.getNumber_views());
        values.put("keywords", listing.getKeywords());
        values.put("level", listing.getLevel());
        values.put("video_url", listing.getVideo_url());
        values.put("hours", listing.getHours_work());
        values.put("number_views", listing.getNumber_views());
        values.put("avg_review", listing.getAvg_review());
        values.put("totalReviews", listing.getTotalReviews());
        values.put("deal_flag", listing.getStrDealFlag());
        values.put("deal_name", listing.getStrNameDeal());
        values.put("deal_ID", listing.getStrAccountID());
        values.put("deal_image", listing.getStrImageDeal());
        values.put("deal_conditions", listing.getStrConditions());
        values.put("deal_left", listing.getStrDealLeft());
        values.put("deal_time_left", listing.getStrTimeLeft());
        values.put("deal_description", listing.getStrDescriptionDeal());
        values.put("deal_value", listing.getStrDealValue());
        values.put("deal_real_value", listing.getStrRealValue());
        values.put("deal_type", listing.getStrDealType());
        values.put("deal_expires", listing.getStrExpires());
        values.put("deal_random", listing.getStrRandom());

        // Inserting Row
        int statusId = (int) db.insert("TableListing", null, values);

        // Closing database connection
        db.close();

        // New row id narrowed from long to int, or -1 when SQLite rejected the insert.
        return statusId;
    }

    // Checks whether any row exists for the given listing id
    public boolean statusCheck(String id) {

        boolean exist = false;

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();

            String count = "SELECT count(*) FROM TableListing WHERE listing_id= ?";
            Cursor mcursor = db.rawQuery(count, new String[]{String.valueOf(id)});
            // count(*) always returns a single row, so this move succeeds even for an unknown id,
            // and icount is then 0.
            mcursor.moveToFirst();
            int icount = mcursor.getInt(0);

            // Any count of one or more maps to true, so a listing stored twice reads the same as
            // one stored once.
            if (icount > 0)
                exist = true;

            mcursor.close();
            db.close();

        }
        return exist;


    }

    // Getting all stored listings
    public ArrayList<Listing> getAllFavListing() {

        ArrayList<Listing> listings = new ArrayList<Listing>();

        SQLiteDatabase db = this.dbHelper.getdb();

        // Reads every row with no filter and no ORDER BY, so the list follows whatever order
        // SQLite returns.
        String selectQuery = "select*from TableListing";

        Cursor cursor = db.rawQuery(selectQuery, null);


        // An empty table skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Arguments are positional and must follow the Listing constructor's parameter
                // order, which is not the table's column order: address comes before address2, and
                // keywords before features. The status, cover_id, promotion and neighborhood
                // columns written by insert are not passed back, and neither is the row id.
                Listing listing = new Listing(
                        cursor.getString(cursor.getColumnIndex("flag")),
						cursor.getString(cursor.getColumnIndex("listing_id")),
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("image")),
						cursor.getString(cursor.getColumnIndex("thumb")),
						cursor.getString(cursor.getColumnIndex("address")),
						cursor.getString(cursor.getColumnIndex("address2")),
						cursor.getString(cursor.getColumnIndex("country")),
						cursor.getString(cursor.getColumnIndex("region")),
						cursor.getString(cursor.getColumnIndex("state")),
						cursor.getString(cursor.getColumnIndex("city")),
						cursor.getString(cursor.getColumnIndex("email")),
						cursor.getString(cursor.getColumnIndex("url")),
						cursor.getString(cursor.getColumnIndex("display_url")),
						cursor.getString(cursor.getColumnIndex("zip")),
						cursor.getString(cursor.getColumnIndex("latitude")),
						cursor.getString(cursor.getColumnIndex("longitude")),
						cursor.getString(cursor.getColumnIndex("phone")),
						cursor.getString(cursor.getColumnIndex("description")),
						cursor.getString(cursor.getColumnIndex("keywords")),
						cursor.getString(cursor.getColumnIndex("features")),
						cursor.getString(cursor.getColumnIndex("level")),
						cursor.getString(cursor.getColumnIndex("video_url")),
						cursor.getString(cursor.getColumnIndex("hours")),
						cursor.getString(cursor.getColumnIndex("number_views")),
						cursor.getString(cursor.getColumnIndex("avg_review")),
						cursor.getString(cursor.getColumnIndex("totalReviews")),
						cursor.getString(cursor.getColumnIndex("deal_flag")),
						cursor.getString(cursor.getColumnIndex("deal_name")),
						cursor.getString(cursor.getColumnIndex("deal_ID")),
						cursor.getString(cursor.getColumnIndex("deal_image")),
						cursor.getString(cursor.getColumnIndex("deal_conditions")),
						cursor.getString(cursor.getColumnIndex("deal_left")),
						cursor.getString(cursor.getColumnIndex("deal_time_left")),
						cursor.getString(cursor.getColumnIndex("deal_description")),
						cursor.getString(cursor.getColumnIndex("deal_value")),
						cursor.getString(cursor.getColumnIndex("deal_real_value")),
						cursor.getString(cursor.getColumnIndex("deal_type")),
						cursor.getString(cursor.getColumnIndex("deal_expires")),
						cursor.getString(cursor.getColumnIndex("deal_random"))
				);
                // Adding listing to list
                listings.add(listing);

                // Logs a dump of the full cursor on every row, so n rows give n dumps of all n
                // rows.
                Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return listing list
        return listings;
    }

    // Getting the flag of a listing
    public String getStatus(String id) {

        // Stays empty when no row matches, so callers get "" rather than null for an unknown
        // listing.
        String status_flag = "";
        SQLiteDatabase db = dbHelper.getdb();

        String selectQuery = "SELECT  * FROM TableListing WHERE listing_id= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});


        if (cursor.moveToFirst()) {
            do {

                // When several rows share the listing_id, each pass overwrites the value, so the
                // flag of the last row the cursor yields wins.
                status_flag = (cursor.getString(cursor.getColumnIndex("flag")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return status_flag;
    }


    /**
     * Only the flag column changes, on every row with that listing_id; the other fields of listing
     * are ignored. For example, with listing.getFlag() returning "1" and id "7", getStatus("7")
     * then returns "1" if any row for 7 exists.
     */
    public void updateStatus(Listing listing, String id) {

        SQLiteDatabase db = dbHelper.getdb();

        // New value for one column
        ContentValues values = new ContentValues();
        //  parameter name = value
        values.put("flag", listing.getFlag());

        // Which row to update, based on the ID
        String selection = "listing_id = ?";
        String[] selectionArgs = {id};

        db.update("TableListing", values, selection, selectionArgs);
        db.close();
    }


    /**
     * Deletes all rows of that listing under LOCK; an id that matches nothing leaves the table
     * unchanged.
     */
    public void delete(String id) {

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();
            // Define 'where' part of query.
            String selection = "listing_id = ?";
            // Specify arguments in placeholder order.
            String[] selectionArgs = {id};
            // Issue SQL statement.
            db.delete("TableListing", selection, selectionArgs);
            db.close();

        }
    }


}
