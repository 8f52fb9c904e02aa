package com.evvebex.versi.model.events;

import org.simpleframework.xml.Element;

/**
 * One event sub-category: its id and title, filled by Simple XML through the no-argument
 * constructor.
 */
public class SubCatEventInfo {

    @Element(required = false)
    private String id;
    @Element(required = false)
    private String title;

    public SubCatEventInfo() {
    }
}
