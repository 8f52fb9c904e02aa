/*
 * Holds one sub-category's id and title, both set once in the constructor and only read
 * afterwards, since there are no setters.
 */
package com.evvebex.versi.model.category;

/**
 * One sub-category: its id and title.
 */
public class SubCatInfo {

    private String id;
    private String title;

    public SubCatInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
