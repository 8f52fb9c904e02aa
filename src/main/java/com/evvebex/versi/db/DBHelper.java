package com.evvebex.versi.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvebex.VersiApp;
import com.evvebex.versi.db.repo.CategoryEventRepo;
import com.evvebex.versi.db.repo.CategoryRepo;
import com.evvebex.versi.db.repo.DealRepo;
import com.evvebex.versi.db.repo.EventsRepo;
import com.evvebex.versi.db.repo.GalleryEventRepo;
import com.evvebex.versi.db.repo.GalleryRepo;
import com.evvebex.versi.db.repo.ListingRepo;
import com.evvebex.versi.db.repo.ReviewEventRepo;
import com.evvebex.versi.db.repo.ReviewRepo;

/**
 * Opens the app's one SQLite database on the application Context, and creates its nine tables
 * from the CREATE statements the repos hold.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "versi.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper() {
        super(VersiApp.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CategoryRepo.createTable());
        db.execSQL(CategoryEventRepo.createTable());
        db.execSQL(DealRepo.createTable());
        db.execSQL(EventsRepo.createTable());
        db.execSQL(GalleryEventRepo.createTable());
        db.execSQL(GalleryRepo.createTable());
        db.execSQL(ListingRepo.createTable());
        db.execSQL(ReviewEventRepo.createTable());
        db.execSQL(ReviewRepo.createTable());
    }

    /**
     * Version 1 is the only version, so there is nothing to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an open, writable database. The repos close it after each use, and the next call
     * opens it again.
     */
    public SQLiteDatabase getdb() {
        return getWritableDatabase();
    }
}
