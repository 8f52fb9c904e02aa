/*
 * Wraps a result set of Event_info records for Simple XML: results_info and the listing entries
 * are bound from XML, while name, s and backImage carry no Simple XML annotation and are set only
 * through the four-argument constructor or setters.
 */
package com.evvebex.versi.model.events;

import com.evvebex.versi.model.listing.Results_info;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class ModelEventInfo {

    @Element(name = "results_info")
    private Results_info results_info;

    /**
     * With inline set, entries appear as repeated elements directly under the parent, with no
     * wrapping list element.
     */
    @ElementList(inline = true)
    private List<Event_info> listing_info;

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
    public ModelEventInfo() {
    }

    /**
     * Leaves results_info null; categoryName is stored as name.
     */
    public ModelEventInfo(String categoryName, String s, String backImage, List<Event_info> listing_infoList) {
        this.name = categoryName;
        this.s = s;
        this.backImage = backImage;
        this.listing_info = listing_infoList;
    }

    public Results_info getResults_info() {
        return results_info;
    }

    public void setResults_info(Results_info results_info) {
        this.results_info = results_info;
    }


    /**
     * Returns the stored listing reference, possibly null.
     */
    public List<Event_info> getList() {
        return listing_info;
    }

    public void setList(List<Event_info> list) {
        this.listing_info = list;
    }


}
