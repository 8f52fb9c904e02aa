package com.evvebex.versi.model.listing;

/**
 * One check-in of a listing: who, their tip, when, and their picture URL.
 */
public class CheckInInfo {

    private String name;
    private String comment;
    private String date;
    private String image;

    public CheckInInfo(String name, String comment, String date, String image) {
        this.name = name;
        this.comment = comment;
        this.date = date;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
