package com.evvebex.versi.model.category;

import org.simpleframework.xml.Element;

/**
 * One sub-category: its id and title. Built by code, or by Simple XML through the no-argument
 * constructor.
 */
public class SubCatInfo {

    @Element(required = false)
    private String id;
    @Element(required = false)
    private String title;

    public SubCatInfo() {
    }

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
