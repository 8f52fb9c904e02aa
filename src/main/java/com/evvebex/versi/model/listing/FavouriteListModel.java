/*
 * Stores one listing and member ID pair, and can also hold a list of further instances of the same
 * type, so one object can wrap several such pairs.
 */
package com.evvebex.versi.model.listing;

import java.util.ArrayList;
import java.util.List;

public class FavouriteListModel
{
    private String listingID;
    private String memberID;
    /**
     * Stays null unless set, so getList may return null.
     */
    private List<FavouriteListModel> list = null;

    public FavouriteListModel() {
    }

    /**
     * Accepts only an ArrayList, while setList takes any List.
     */
    public FavouriteListModel(ArrayList<FavouriteListModel> list) {
        this.list = list;
    }

    public List<FavouriteListModel> getList() {
        return list;
    }

    public void setList(List<FavouriteListModel> list) {
        this.list = list;
    }

    public String getListingID() {
        return listingID;
    }

    public void setListingID(String listingID) {
        this.listingID = listingID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
