/*
 * Persists event reviews in the SQLite table ReviewsEvent, many rows per text listing_id, and
 * turns them back into ReviewInfoModel objects. insert writes one review, getAllReviews reads
 * every review of a listing, and statusCheck, getStatus, updateStatus and delete act on all rows
 * that share a listing_id. The schema matches the Reviews table handled by ReviewRepo, but the two
 * are separate tables. Each method fetches the database from DBHelper and closes it before
 * returning, and only statusCheck and delete hold LOCK.
 */
package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.ReviewsEvent;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import java.util.ArrayList;

public class ReviewEventRepo {

    /**
     * Monitor for statusCheck and delete; as an interned literal it is the same object as any
     * other "lock" literal in the program.
     */
    private final String LOCK = "lock";
    private DBHelper dbHelper = new DBHelper();
    private ReviewsEvent status = new ReviewsEvent();


    /**
     * Both date and review_date columns exist: insert fills each from its own getter, and
     * getAllReviews reads back only review_date. The row id is the only non-text column.
     */
    public static String createTable() {

        return "CREATE TABLE ReviewsEvent("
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

    public int insert(ReviewsEvent status) {

        SQLiteDatabase db = dbHelper.getdb();

        ContentValues values = new ContentValues();
        // status.getId() supplies the listing key the review belongs to, not the row id.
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
        int statusId = (int) db.insert("ReviewsEvent", null, values);
        db.close(); // Closing database connection

        // Row id of the new review narrowed to int, or -1 if SQLite refused the insert.
        return statusId;
    }

    // Checks whether any row exists for the given listing id
    public boolean statusCheck(String id) {

        boolean exist = false;

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();

            String count = "SELECT count(*) FROM ReviewsEvent WHERE listing_id= ?";
            Cursor mcursor = db.rawQuery(count, new String[]{String.valueOf(id)});
            // The aggregate always returns one row, so this cannot land on an empty cursor; no
            // match simply reads 0.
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

        String selectQuery = "SELECT  * FROM ReviewsEvent WHERE listing_id= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(listID)});


        // A listing with no reviews skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Seven values in the model constructor's order; listing_id, date and the row id
                // are not passed.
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

                // Dumps the entire cursor to the verbose log once per row read.
                Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return review list
        return reviews;
    }

    /**
     * Echoes the id back when at least one review row has it and returns "" otherwise, e.g.
     * getStatus("5") is "5" after any review for 5 was inserted.
     */
    public String getStatus(String id) {

        String listingId = "";
        SQLiteDatabase db = dbHelper.getdb();

        String selectQuery = "SELECT  * FROM ReviewsEvent WHERE listing_id= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});


        if (cursor.moveToFirst()) {
            do {

                listingId = cursor.getString(cursor.getColumnIndex("listing_id"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return listingId;
    }


    /**
     * Reassigns every review of listing id to status.getId() and leaves the review text untouched;
     * if the new id already has reviews, the two sets merge under it.
     */
    public void updateStatus(ReviewsEvent status, String id) {

        SQLiteDatabase db = dbHelper.getdb();

        // New value for one column
        ContentValues values = new ContentValues();
        //  parameter name = value
        values.put("listing_id", status.getId());

        // Which row to update, based on the ID
        String selection = "listing_id = ?";
        String[] selectionArgs = {id};

        db.update("ReviewsEvent", values, selection, selectionArgs);
        db.close();
    }


    /**
     * Removes every event review of that listing in one statement; zero matches is a no-op.
     */
    public void delete(String id) {

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();
            // Define 'where' part of query.
            String selection = "listing_id = ?";
            // Specify arguments in placeholder order.
            String[] selectionArgs = {id};
            // Issue SQL statement.
            db.delete("ReviewsEvent", selection, selectionArgs);
            db.close();

        }
    }


}
