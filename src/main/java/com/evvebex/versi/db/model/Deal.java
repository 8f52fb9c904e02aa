/*
 * Models one row of the Deal table: static strings give the table name and every column name, and
 * a matching set of private String fields holds each column's value for a single deal. Every
 * value, including dates, prices, counts, ratings and coordinates, is kept as unparsed text, so
 * callers convert and validate as needed. The no-argument constructor leaves all fields null, and
 * objects are filled through setters. A handful of static getters return selected column names.
 */
package com.evvebex.versi.db.model;

public class Deal {


    /**
     * Simple class name, for use as a log tag.
     */
    public static final String TAG = Deal.class.getSimpleName();

    /**
     * Table name to which the column constants below belong.
     */
    public static final String TABLE = "Deal";

    // Column Names
    public static final String KEY_ID = "id";
    public static final String KEY_entered = "entered";
    public static final String KEY_friendly_url = "friendly_url";
    public static final String KEY_description = "description";
    public static final String KEY_Deal_ID = "deal_id";
    public static final String KEY_Account_ID = "account_id";
    /**
     * The constant name and its column string differ, so queries use the column image.
     */
    public static final String KEY_image_id = "image";
    /**
     * The column string is thumb, with no id suffix, although the field below is called thumbID.
     */
    public static final String KEY_thumb = "thumb";
    public static final String KEY_cover_id = "cover_id";
    /**
     * The column string is updatedD, while the nearest field by name is updateID; nothing in this
     * class links a constant to a field, so any mapping code must pair them itself.
     */
    public static final String KEY_updatedD = "updatedD";
    public static final String KEY_name = "name";
    public static final String KEY_seo_name = "seo_name";
    public static final String KEY_long_description = "long_description";
    public static final String KEY_seo_description = "seo_description";
    public static final String KEY_keywords = "keywords";
    public static final String KEY_seo_keywords = "seo_keywords";
    public static final String KEY_fulltextsearch_keyword = "fulltextsearch_keyword";
    public static final String KEY_fulltextsearch_where = "fulltextsearch_where";
    public static final String KEY_start_date = "start_date";
    public static final String KEY_end_date = "end_date";
    public static final String KEY_random_number = "random_number";
    public static final String KEY_conditions = "conditions";
    public static final String KEY_number_views = "number_views";
    public static final String KEY_visibility_start = "visibility_start";
    public static final String KEY_visibility_end = "visibility_end";
    public static final String KEY_realvalue = "realvalue";
    public static final String KEY_dealvalue = "dealvalue";
    public static final String KEY_amount = "amount";
    public static final String KEY_avg_review = "avg_review";
    /**
     * Same column string as KEY_Listing_ID in Category and CategoryEvent.
     */
    public static final String KEY_listing_id = "listing_id";
    public static final String KEY_listing_status = "listing_status";
    public static final String KEY_listing_level = "listing_level";
    /**
     * Location columns run listing_location, then listing_location2 to listing_location5; only the
     * first has no number.
     */
    public static final String KEY_listing_location = "listing_location";
    public static final String KEY_listing_location2 = "listing_location2";
    public static final String KEY_listing_location3 = "listing_location3";
    public static final String KEY_listing_location4 = "listing_location4";
    public static final String KEY_listing_location5 = "listing_location5";
    public static final String KEY_listing_address = "listing_address";
    public static final String KEY_listing_address2 = "listing_address2";
    public static final String KEY_listing_zipcode = "listing_zipcode";
    public static final String KEY_listing_zip5 = "listing_zip5";
    /**
     * Latitude and longitude columns; their fields hold text, so parse them before any numeric
     * use.
     */
    public static final String KEY_listing_latitude = "listing_latitude";
    public static final String KEY_listing_longitude = "listing_longitude";
    public static final String KEY_sold = "sold";
    public static final String KEY_left = "left";
    public static final String KEY_timeleft = "timeleft";
    public static final String KEY_deal_type = "deal_type";

    /**
     * Each field holds one column's value as raw text, and null means not set, since the only
     * constructor sets nothing.
     */
    private String id;
    private String entered;
    private String friendly_url;
    private String description;
    /**
     * dealID is separate from id and has its own column, deal_id.
     */
    private String dealID;
    private String accountID;
    private String imageID;
    private String thumbID;
    private String coverID;
    private String updateID;
    private String name;
    private String seoName;
    private String longDescription;
    private String seoDescription;
    private String keywords;
    private String seoKeywords;
    private String fullTextKeyword;
    private String fullTextWhere;
    private String startDate;
    private String endDate;
    private String randomNumber;
    /**
     * The field name is singular, while its column is conditions.
     */
    private String condition;
    private String numberViews;
    private String visibilityStart;
    private String visibilityEnd;
    /**
     * If these hold numbers, string comparison orders them by character, so "100" sorts before
     * "9"; parse them before comparing.
     */
    private String realValue;
    private String dealValue;
    private String amount;
    /**
     * Keeps the column's snake_case name, unlike most fields here.
     */
    private String avg_review;
    private String listingID;
    private String listingStatus;
    private String listingLevel;
    private String listingLocation;
    private String listingLocation2;
    private String listingLocation3;
    private String listingLocation4;
    private String listingLocation5;
    private String listingAddress;
    private String listingAddress2;
    private String listingZipCode;
    private String listingZip5;
    /**
     * Stored as text; Double.parseDouble throws NumberFormatException on non-numeric input and
     * NullPointerException on null.
     */
    private String listingLat;
    private String listingLong;
    private String sold;
    private String left;
    /**
     * timeLeft is whatever text was set, and this class computes nothing from startDate or
     * endDate.
     */
    private String timeLeft;
    private String dealType;



    /**
     * The only constructor sets no field, so every getter returns null until its setter runs.
     */
    public Deal(){

    }

    /**
     * These static accessors return the constants unchanged. Only KEY_ID, KEY_image_id, KEY_thumb,
     * KEY_cover_id, KEY_number_views, KEY_keywords and KEY_avg_review have one; the other column
     * names are read as public fields.
     */
    public static String getTAG() {
        return TAG;
    }

    public static String getTABLE() {
        return TABLE;
    }

    public static String getKeyId() {
        return KEY_ID;
    }

    public static String getKEY_image_id() {
        return KEY_image_id;
    }

    public static String getKEY_thumb() {
        return KEY_thumb;
    }

    public static String getKEY_cover_id() {
        return KEY_cover_id;
    }

    public static String getKEY_number_views() {
        return KEY_number_views;
    }

    public static String getKEY_keywords() {
        return KEY_keywords;
    }

    public static String getKEY_avg_review() {
        return KEY_avg_review;
    }

    /**
     * The getters and setters below store and return the reference as given, with no trimming,
     * null check or format check.
     */
    public String getId() {
        return id;
    }

    /**
     * id is independent of dealID and listingID, so setting one leaves the others untouched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getEntered() {
        return entered;
    }

    public void setEntered(String entered) {
        this.entered = entered;
    }

    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDealID() {
        return dealID;
    }

    public void setDealID(String dealID) {
        this.dealID = dealID;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getThumbID() {
        return thumbID;
    }

    public void setThumbID(String thumbID) {
        this.thumbID = thumbID;
    }

    public String getCoverID() {
        return coverID;
    }

    public void setCoverID(String coverID) {
        this.coverID = coverID;
    }

    public String getUpdateID() {
        return updateID;
    }

    public void setUpdateID(String updateID) {
        this.updateID = updateID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeoName() {
        return seoName;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getSeoDescription() {
        return seoDescription;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSeoKeywords() {
        return seoKeywords;
    }

    public void setSeoKeywords(String seoKeywords) {
        this.seoKeywords = seoKeywords;
    }

    /**
     * fullTextKeyword and fullTextWhere are stored verbatim, and building any search text from
     * other fields is left to callers.
     */
    public String getFullTextKeyword() {
        return fullTextKeyword;
    }

    public void setFullTextKeyword(String fullTextKeyword) {
        this.fullTextKeyword = fullTextKeyword;
    }

    public String getFullTextWhere() {
        return fullTextWhere;
    }

    public void setFullTextWhere(String fullTextWhere) {
        this.fullTextWhere = fullTextWhere;
    }

    /**
     * Dates are plain strings in whatever format the source used; nothing here parses them or
     * checks that startDate comes before endDate.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    /**
     * randomNumber is text; Integer.parseInt on it throws NumberFormatException for non-digit text
     * and for values beyond the int range.
     */
    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * numberViews is a count kept as text, and nothing here increments it, so a changed count must
     * be set as a new string.
     */
    public String getNumberViews() {
        return numberViews;
    }

    public void setNumberViews(String numberViews) {
        this.numberViews = numberViews;
    }

    /**
     * Visibility window bounds, kept apart from startDate and endDate and likewise unchecked.
     */
    public String getVisibilityStart() {
        return visibilityStart;
    }

    public void setVisibilityStart(String visibilityStart) {
        this.visibilityStart = visibilityStart;
    }

    public String getVisibilityEnd() {
        return visibilityEnd;
    }

    public void setVisibilityEnd(String visibilityEnd) {
        this.visibilityEnd = visibilityEnd;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getDealValue() {
        return dealValue;
    }

    public void setDealValue(String dealValue) {
        this.dealValue = dealValue;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The getter and setter keep the underscore from avg_review.
     */
    public String getAvg_review() {
        return avg_review;
    }

    public void setAvg_review(String avg_review) {
        this.avg_review = avg_review;
    }

    public String getListingID() {
        return listingID;
    }

    public void setListingID(String listingID) {
        this.listingID = listingID;
    }

    /**
     * Accepts any string, and no set of allowed values is enforced here.
     */
    public String getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(String listingStatus) {
        this.listingStatus = listingStatus;
    }

    public String getListingLevel() {
        return listingLevel;
    }

    public void setListingLevel(String listingLevel) {
        this.listingLevel = listingLevel;
    }

    /**
     * The numbered location fields are independent, so setting listingLocation does not affect
     * listingLocation2 through listingLocation5.
     */
    public String getListingLocation() {
        return listingLocation;
    }

    public void setListingLocation(String listingLocation) {
        this.listingLocation = listingLocation;
    }

    public String getListingLocation2() {
        return listingLocation2;
    }

    public void setListingLocation2(String listingLocation2) {
        this.listingLocation2 = listingLocation2;
    }

    public String getListingLocation3() {
        return listingLocation3;
    }

    public void setListingLocation3(String listingLocation3) {
        this.listingLocation3 = listingLocation3;
    }

    public String getListingLocation4() {
        return listingLocation4;
    }

    public void setListingLocation4(String listingLocation4) {
        this.listingLocation4 = listingLocation4;
    }

    public String getListingLocation5() {
        return listingLocation5;
    }

    public void setListingLocation5(String listingLocation5) {
        this.listingLocation5 = listingLocation5;
    }

    /**
     * The two address lines are kept separately, and no joining or formatting happens here.
     */
    public String getListingAddress() {
        return listingAddress;
    }

    public void setListingAddress(String listingAddress) {
        this.listingAddress = listingAddress;
    }

    public String getListingAddress2() {
        return listingAddress2;
    }

    public void setListingAddress2(String listingAddress2) {
        this.listingAddress2 = listingAddress2;
    }

    public String getListingZipCode() {
        return listingZipCode;
    }

    public void setListingZipCode(String listingZipCode) {
        this.listingZipCode = listingZipCode;
    }

    /**
     * listingZip5 and listingZipCode are separate fields, and setting one does not derive the
     * other.
     */
    public String getListingZip5() {
        return listingZip5;
    }

    public void setListingZip5(String listingZip5) {
        this.listingZip5 = listingZip5;
    }

    public String getListingLat() {
        return listingLat;
    }

    public void setListingLat(String listingLat) {
        this.listingLat = listingLat;
    }

    public String getListingLong() {
        return listingLong;
    }

    public void setListingLong(String listingLong) {
        this.listingLong = listingLong;
    }

    /**
     * sold and left are separate values; nothing here keeps them consistent or computes one from
     * the other or from amount.
     */
    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * dealType accepts any string, with no check against known types.
     */
    public String getDealType() {
        return dealType;
    }

    /**
     * Replaces the previous value outright, and passing null clears it.
     */
    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

}
