/*
 * Reviews holds one review as Strings and names the matching columns of the "Reviews" table
 * through KEY_* constants. Values come either from the nine-argument constructor or from setters
 * called after the no-argument constructor. Unset values stay null.
 */
package com.evvebex.versi.db.model;

public class Reviews {

  // Labels table name
  public static final String TABLE = "Reviews";
  public static final String TAG = Reviews.class.getSimpleName();

  /**
   * KEY_ID and KEY_Listing_ID name two columns, but the class keeps a single id field.
   */
  public static final String KEY_ID = "id";
  public static final String KEY_Listing_ID = "listing_id";
  public static final String KEY_date = "date";
  public static final String KEY_reviewer_location = "reviewer_location";
  public static final String KEY_review = "review";
  /**
   * The column is "review_name", matching the field review_name rather than this constant's
   * wording.
   */
  public static final String KEY_reviewer_name = "review_name";
  public static final String KEY_review_title = "review_title";
  /**
   * The column is "review_value", while the field is the camelCase reviewValue.
   */
  public static final String KEY_review_value = "review_value";
  public static final String KEY_review_date = "review_date";
  public static final String KEY_review_profile="review_profile";

  /**
   * There is no listing-id field, so the value passed as strListingID ends up in id.
   */
  private String id, date, review_date, review, review_title, review_name, reviewValue, reviewer_location, review_profile;

  public Reviews() {

  }


  /**
   * The first argument, named strListingID, is stored in id, so getId() returns whatever was
   * passed there. reviewer_date fills review_date, and date fills date.
   */
  public Reviews(String strListingID, String reviewValue, String reviewTitle, String review, String reviewName, String reviewerLocation,
      String date, String reviewer_date, String review_profile) {

    this.id = strListingID;
    this.reviewValue = reviewValue;
    this.review_title = reviewTitle;
    this.review = review;
    this.review_name = reviewName;
    this.reviewer_location = reviewerLocation;
    this.date = date;
    this.review_date = reviewer_date;
    this.review_profile = review_profile;
  }

  public String getReview_profile() {
    return review_profile;
  }

  public void setReview_profile(String review_profile) {
    this.review_profile = review_profile;
  }

  public String getReviewValue() {
    return reviewValue;
  }

  public void setReviewValue(String reviewValue) {
    this.reviewValue = reviewValue;
  }

  public String getReview_title() {
    return review_title;
  }

  public void setReview_title(String review_title) {
    this.review_title = review_title;
  }

  public String getReview() {
    return review;
  }

  public void setReview(String review) {
    this.review = review;
  }

  public String getReview_name() {
    return review_name;
  }

  public void setReview_name(String review_name) {
    this.review_name = review_name;
  }

  public String getReviewer_location() {
    return reviewer_location;
  }

  public void setReviewer_location(String reviewer_location) {
    this.reviewer_location = reviewer_location;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getReview_date() {
    return review_date;
  }

  public void setReview_date(String review_date) {
    this.review_date = review_date;
  }

  /**
   * The static accessors return the constants unchanged.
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
