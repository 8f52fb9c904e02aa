/*
 * Carries one CategoryEvent table row (listing id, flag and category, all strings) along with
 * static table and column names. It has the same shape as the Category model but is bound to its
 * own table name. Objects are mutable and do no database work themselves.
 */
package com.evvebex.versi.db.model;

public class CategoryEvent {


    public static final String TAG = CategoryEvent.class.getSimpleName();

    /**
     * Differs from Category.TABLE, so rows described with these constants belong to a separate
     * table.
     */
    public static final String TABLE = "CategoryEvent";



    // Column Names
    public static final String KEY_ID = "id";
    public static final String KEY_flag = "flag";
    public static final String KEY_category = "category";
    public static final String KEY_Listing_ID = "listing_id";



    private String id;
    private String category;
    private String flag;

    public CategoryEvent(){

    }

    /**
     * The first argument is kept in id, and the class has no separate listing id field.
     */
    public CategoryEvent(String strListingID, String strFlag, String strCategory){
        this.id = strListingID;
        this.flag = strFlag;
        this.category = strCategory;
    }

    /**
     * category stays null with this constructor.
     */
    public CategoryEvent(String strListingID, String strFlag){
        this.id = strListingID;
        this.flag = strFlag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public static String getTAG() {
        return TAG;
    }

    public static String getTABLE() {
        return TABLE;
    }

    public static String getKeyId() {
        return KEY_ID;
    }

    public static String getKEY_Listing_ID() {
        return KEY_Listing_ID;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
