/*
 * Wraps the sub_cat_info list; because it is not inline, the entries sit inside a sub_cat_info
 * element, and Simple requires that element to be present.
 */
package com.evvebex.versi.model.category;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class SubCats {

    @ElementList(name = "sub_cat_info")
    private List<SubCatInfo> subCatInfo = null;

    public List<SubCatInfo> getSubCatInfo() {
        return subCatInfo;
    }

    public void setSubCatInfo(List<SubCatInfo> subCatInfo) {
        this.subCatInfo = subCatInfo;
    }
}
