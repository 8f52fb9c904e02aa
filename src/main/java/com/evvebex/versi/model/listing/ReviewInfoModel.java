/*
 * Keeps a review's seven text fields, fixed at construction and read through getters; even the
 * rating stays text and is parsed to a number only where stars are drawn.
 */
package com.evvebex.versi.model.listing;

/**
 * One review: rating value, title, text, reviewer name and location, date and the reviewer's
 * picture URL, all as text.
 */
public class ReviewInfoModel {

    /**
     * Kept as text, so a value that is not a number only fails where it is parsed.
     */
    private String review_value;
    private String review_title;
    private String review;
    private String reviewer_name;
    private String reviewer_location;
    /**
     * Stored as given; this class does no date parsing or formatting.
     */
    private String review_date;
    private String review_profile;

    /**
     * Parameters follow the field order, and each is stored without checks, so a null passes
     * through to its getter.
     */
    public ReviewInfoModel(String review_value, String review_title, String review,
                           String reviewer_name, String reviewer_location, String review_date,
                           String review_profile) {
        this.review_value = review_value;
        this.review_title = review_title;
        this.review = review;
        this.reviewer_name = reviewer_name;
        this.reviewer_location = reviewer_location;
        this.review_date = review_date;
        this.review_profile = review_profile;
    }

    public String getReview_value() {
        return review_value;
    }

    public String getReview_title() {
        return review_title;
    }

    public String getReview() {
        return review;
    }

    public String getReviewer_name() {
        return reviewer_name;
    }

    public String getReviewer_location() {
        return reviewer_location;
    }

    public String getReview_date() {
        return review_date;
    }

    public String getReview_profile() {
        return review_profile;
    }
}
