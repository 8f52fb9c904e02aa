/*
 * Wraps one result set for the Simple XML converter: results_info binds to a child element and the
 * listings bind as an inline list. name, s and backImage carry no annotations, so the converter
 * neither reads nor writes them.
 */
package com.evvebex.versi.model.listing;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class ModelListingInfo {

    private String name;
    private String s;
    private String backImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    /** The Simple XML converter creates the instance through this constructor. */
    public ModelListingInfo() {
    }

    /**
     * Leaves results_info null, and keeps the passed list by reference.
     */
    public ModelListingInfo(String name, String s, String backImage, List<Listing_info> listing_info) {
        this.name = name;
        this.s = s;
        this.backImage = backImage;
        this.listing_info = listing_info;
    }

    /**
     * Required by default, so input lacking this element fails to deserialize.
     */
    @Element(name = "results_info")
    private Results_info results_info;

    /**
     * Inline means entries appear as repeated siblings without a wrapping element; getList and
     * setList expose this field.
     */
    @ElementList(inline = true)
    private List<Listing_info> listing_info;

    public Results_info getResults_info() {
        return results_info;
    }

    public void setResults_info(Results_info results_info) {
        this.results_info = results_info;
    }

    public List<Listing_info> getList() {
        return listing_info;
    }

    public void setList(List<Listing_info> list) {
        this.listing_info = list;
    }

}
