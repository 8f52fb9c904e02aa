package com.evvebex.versi.model.listing;

import org.simpleframework.xml.Element;

/**
 * The results_info element of a result page. Simple XML fills it through the no-argument
 * constructor; each count is kept as text and may be absent.
 */
public class Results_info {

    @Element(required = false)
    private String total_results;
    @Element(required = false)
    private String results_per_page;
    @Element(required = false)
    private String page;
    @Element(required = false)
    private String total_pages;

    public Results_info() {
    }
}
