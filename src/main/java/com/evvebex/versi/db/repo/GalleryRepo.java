/*
 * Stores and reads gallery image rows in an SQLite table named Gallery. Rows are keyed by a text
 * listing id, so one listing can own many image and thumb pairs. createTable supplies the schema
 * for whoever builds the database; the instance methods then insert, count, read, rekey and delete
 * rows, each matching on listing_id. Every method gets its database from the DBHelper and closes
 * it before returning, so no handle outlives a call. Only statusCheck and delete hold LOCK around
 * their work.
 */
package com.evvebex.versi.db.repo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvebex.versi.db.DBHelper;
import com.evvebex.versi.db.model.Gallery;
import com.evvebex.versi.model.listing.GalleryModel;

import java.util.ArrayList;

public class GalleryRepo {

    /**
     * Monitor for statusCheck and delete. The string literal is interned, so every object that
     * locks on the same literal text shares this one monitor, across instances and across classes.
     */
    private final String LOCK = "lock";
    private DBHelper dbHelper = new DBHelper();
    private Gallery status = new Gallery();


    /**
     * Returns DDL only; the caller runs it. The integer id is the SQLite row id, while listing_id
     * is free text with no unique constraint, so one listing can have many rows.
     */
    public static String createTable() {

        return "CREATE TABLE Gallery("
                + "id INTEGER PRIMARY KEY,"
                + "listing_id TEXT,"
                + "image TEXT,"
                + "thumb TEXT"
                + ")";
    }

    public int insert(Gallery status) {

        SQLiteDatabase db = dbHelper.getdb();

        ContentValues values = new ContentValues();
        // The Gallery's getId value becomes the listing key, not the row id column.
        values.put("listing_id", status.getId());
        values.put("image", status.getImage());
        values.put("thumb", status.getThumb());
        // Inserting Row
        int statusId = (int) db.insert("Gallery", null, values);
        db.close(); // Closing database connection

        // Row id from insert, narrowed from long to int, or -1 when SQLite rejected the row.
        return statusId;
    }

    // Checks whether any row exists for the given listing id
    public boolean statusCheck(String id) {

        boolean exist = false;

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();

            String count = "SELECT count(*) FROM Gallery WHERE listing_id= ?";
            Cursor mcursor = db.rawQuery(count, new String[]{String.valueOf(id)});
            // A count(*) query always yields exactly one row, so moveToFirst succeeds even when
            // nothing matches, and getInt(0) then reads 0.
            mcursor.moveToFirst();
            int icount = mcursor.getInt(0);

            if (icount > 0)
                exist = true;

            mcursor.close();
            db.close();
        }
        return exist;


    }


    // Getting all gallery images of a listing
    public ArrayList<GalleryModel> getGallery(String listID) {

        ArrayList<GalleryModel> gallery = new ArrayList<GalleryModel>();

        SQLiteDatabase db = this.dbHelper.getdb();

        String selectQuery = "SELECT  * FROM Gallery WHERE listing_id= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(listID)});


        // An empty result skips the loop, and the method returns an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                // Only image and thumb are carried into each model; the listing id and row id are
                // not passed on.
                GalleryModel picture = new GalleryModel(
                        cursor.getString(cursor.getColumnIndex("image")),
						cursor.getString(cursor.getColumnIndex("thumb")));
                // Adding picture to list
                gallery.add(picture);

                // Dumps the whole cursor to the verbose log on each pass, so three rows produce
                // three full dumps.
                Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return the gallery
        return gallery;
    }

    /**
     * Returns the listing_id of the last matching row, which equals the queried id, or "" when
     * none match; for example, getStatus("12") gives "12" once any image for 12 exists.
     */
    public String getStatus(String id) {

        String listingId = "";
        SQLiteDatabase db = dbHelper.getdb();

        String selectQuery = "SELECT  * FROM Gallery WHERE listing_id= ?";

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
     * Moves every row of listing id to the listing id taken from status.getId(); image and thumb
     * are left as they are.
     */
    public void updateStatus(Gallery status, String id) {

        SQLiteDatabase db = dbHelper.getdb();

        // New value for one column
        ContentValues values = new ContentValues();
        //  parameter name = value
        values.put("listing_id", status.getId());

        // Which row to update, based on the ID
        String selection = "listing_id = ?";
        String[] selectionArgs = {id};

        db.update("Gallery", values, selection, selectionArgs);
        db.close();
    }


    /**
     * Removes all gallery rows of that listing in one statement; an id with no rows changes
     * nothing.
     */
    public void delete(String id) {

        synchronized (LOCK) {

            SQLiteDatabase db = this.dbHelper.getdb();
            // Define 'where' part of query.
            String selection = "listing_id = ?";
            // Specify arguments in placeholder order.
            String[] selectionArgs = {id};
            // Issue SQL statement.
            db.delete("Gallery", selection, selectionArgs);
            db.close();

        }
    }


}
