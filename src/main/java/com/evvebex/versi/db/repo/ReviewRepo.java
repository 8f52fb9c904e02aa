/*
 * Persists listing reviews in the SQLite table Reviews and rebuilds them as ReviewInfoModel
 * objects, with any number of rows per text listing_id. Reviews are written by insert and read per
 * listing by getAllReviews, while statusCheck and getStatus test for a listing's rows;
 * updateStatus rekeys them and delete removes them. Each method obtains the database from DBHelper
 * and closes it itself. statusCheck and delete are the only methods that hold LOCK, which is the
 * interned literal shared with the other repositories.
 */
package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.Reviews;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import java.util.ArrayList;

public class ReviewRepo {

    /**
     * Interned string literal, so any code synchronizing on "lock" contends for this same monitor.
     */
    private final String LOCK = "lock";
    private DBHelper dbHelper = new DBHelper();
    private Reviews status = new Reviews();


    /**
     * Schema only, returned for the caller to execute. listing_id is not unique and every field
     * but the row id is TEXT, so ratings such as review_value come back as strings.
     */
    public static String createTable() {

        return "CREATE TABLE Reviews("
                + "id INTEGER PRIMARY KEY,"
                + "listing_id TEXT,"
                + "review_value TEXT,"
                + "review_title TEXT,"
                + "review TEXT,"
                + "review_name TEXT,"
                + "reviewer_location TEXT,"
                + "date TEXT,"
                + "review_date TEXT,"
                + "review_profile TEXT"
                + ")";
    }

    public int insert(Reviews status) {

        SQLiteDatabase db = dbHelper.getdb();

        ContentValues values = new ContentValues();
        // The review's getId value is the listing key it is filed under.
        values.put("listing_id", status.getId());
        values.put("review_value", status.getReviewValue());
        values.put("review_title", status.getReview_title());
        values.put("review", status.getReview());
        values.put("review_name", status.getReview_name());
        values.put("reviewer_location", status.getReviewer_location());
        values.put("date", status.getDate());
        values.put("review_date", status.getReview_date());
        values.put("review_profile", status.getReview_profile());
        // Inserting Row
        int statusId = (int) db.insert("Reviews", null, values);
        db.close(); // Closing database connection

        // Row id narrowed from long to int; -1 signals a failed insert.
        return statusId;
    }

    // Checks whether any row exists for the given listing id
    public boolean statusCheck(String id) {

        boolean exist = false;

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();

            String count = "SELECT count(*) FROM Reviews WHERE listing_id= ?";
            Cursor mcursor = db.rawQuery(count, new String[]{String.valueOf(id)});
            // count(*) returns one row even with no matches, so getInt(0) safely reads 0 in that
            // case.
            mcursor.moveToFirst();
            int icount = mcursor.getInt(0);

            if (icount > 0)
                exist = true;

            mcursor.close();
            db.close();
        }
        return exist;


    }


    // Getting all reviews of a listing
    public ArrayList<ReviewInfoModel> getAllReviews(String listID) {

        ArrayList<ReviewInfoModel> reviews = new ArrayList<ReviewInfoModel>();

        SQLiteDatabase db = this.dbHelper.getdb();

        String selectQuery = "SELECT  * FROM Reviews WHERE listing_id= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(listID)});


        // No matching reviews means no loop and an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Constructor arguments are positional; the date column, listing_id and row id are
                // left out, and review_date supplies the shown date.
                ReviewInfoModel review = new ReviewInfoModel(
						cursor.getString(cursor.getColumnIndex("review_value")),
						cursor.getString(cursor.getColumnIndex("review_title")),
						cursor.getString(cursor.getColumnIndex("review")),
						cursor.getString(cursor.getColumnIndex("review_name")),
						cursor.getString(cursor.getColumnIndex("reviewer_location")),
						cursor.getString(cursor.getColumnIndex("review_date")),
						cursor.getString(cursor.getColumnIndex("review_profile"))
				);
                // Adding review to list
                reviews.add(review);

                // Writes a full cursor dump to the verbose log on every iteration.
                Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return review list
        return reviews;
    }

    /**
     * Result is listingID itself when any review row carries it, otherwise ""; for example, "9"
     * yields "9" once a review for 9 is stored.
     */
    public String getStatus(String listingID) {

        String storedId = "";
        SQLiteDatabase db = dbHelper.getdb();

        String selectQuery = "SELECT  * FROM Reviews WHERE listing_id= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(listingID)});


        if (cursor.moveToFirst()) {
            do {

                storedId = cursor.getString(cursor.getColumnIndex("listing_id"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return storedId;
    }


    /**
     * Every row with listingID gets the listing id from status.getId(); no other column changes,
     * and a missing listingID updates zero rows.
     */
    public void updateStatus(Reviews status, String listingID) {

        SQLiteDatabase db = dbHelper.getdb();

        // New value for one column
        ContentValues values = new ContentValues();
        //  parameter name = value
        values.put("listing_id", status.getId());

        // Which row to update, based on the ID
        String selection = "listing_id = ?";
        String[] selectionArgs = {listingID};

        db.update("Reviews", values, selection, selectionArgs);
        db.close();
    }


    /**
     * Deletes all reviews of that listing while holding LOCK; an unknown id removes nothing.
     */
    public void delete(String listingID) {

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();
            // Define 'where' part of query.
            String selection = "listing_id = ?";
            // Specify arguments in placeholder order.
            String[] selectionArgs = {listingID};
            // Issue SQL statement.
            db.delete("Reviews", selection, selectionArgs);
            db.close();

        }
    }


}
