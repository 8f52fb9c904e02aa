/*
 * Holds the total_results element as text; because required defaults to true, Simple fails the
 * read if that element is missing.
 */
package com.evvebex.versi.model.category;

import org.simpleframework.xml.Element;

public class ResultsInfo {

    @Element(name = "total_results")
    private String total_results;

    public String getTotal_results() {
        return total_results;
    }

    public void setTotal_results(String total_results) {
        this.total_results = total_results;
    }
}
