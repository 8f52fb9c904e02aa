/*
 * Holds one category, event or listing record as a flat set of mostly String fields. Simple XML
 * fills the annotated fields from a response, and each of several constructors fills a different
 * subset. A category record carries image ids, a total and its sub-category list; a summary event
 * record carries dates, times, contact details and a numeric distance; a long-detail record adds
 * attachments, video, hours, twenty category slots, deal data and reviews; a wrapper record holds
 * only a list of events. Accessors read and write fields directly with no checks or copies, so any
 * field the chosen path skips stays null, 0 or 0.0.
 */
package com.evvebex.versi.model.events;

import com.evvebex.versi.model.category.SubCats;
import com.evvebex.versi.model.listing.Deal_info;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CategoryEventInfo {

    /**
     * Mapped as an inline list, so its entries sit directly inside the parent element rather than
     * under a wrapper element. Because required=false, a response without any entries still parses
     * and leaves the field null. The category constructor can also fill it, storing the caller's
     * ArrayList itself.
     */
    @ElementList(entry = "", inline = true,name = "sub_cat_info", data = true, required = false,empty=false)
    private List<SubCatEventInfo> subCatInfo=null;
    /**
     * Has no annotation, so the XML reader never fills it. It stays null unless the single-list
     * constructor or setListing_info supplies a list.
     */
    private List<Event_info> listing_info=null;

    /**
     * No constructor or XML mapping touches this field, so it reads null until setSub_cats runs.
     */
    private SubCats sub_cats;

    /**
     * Set by constructors or setters only. The long-detail constructor takes the id as idListing,
     * and the title-only constructors leave id null.
     */
    private String id, title;
    /**
     * Starts at 0; only the two-argument constructor or setMoreIcon changes it.
     */
    private int moreIcon;
    /**
     * imageId, iconId and totalSub come only from the category constructor. thumbId is also set by
     * the summary and long-detail constructors, from thumb_id and thumb_idListing. totalSub is
     * kept as text, so a caller needing a count must parse it.
     */
    private String imageId, thumbId, iconId, totalSub;
    /**
     * The annotation applies to every name in this declaration. Each field is read from an element
     * with the same name and may be absent, leaving it null. Both full constructors also set all
     * of these fields from their parameters.
     */
    @Element(required = false)
    String seo_title, friendly_url, image, cover_id, country, region, state, city, neighborhood, description,
            seo_description, long_description, keywords, seo_keywords, updated, entered;
    /**
     * Event timing, kept as unparsed strings. Only the summary constructor or the setters fill
     * these; the long-detail constructor leaves all four null.
     */
    String startDate, startTime, endDate, endTime;
    /**
     * All five are read from XML when present and set by both full constructors. latitude and
     * longitude stay strings, so any distance or map use must parse them first.
     */
    @Element(required = false)
    String locations, address, zip_code, latitude, longitude;
    /**
     * Numeric distance, separate from the String distanceFrom below. The summary constructor
     * stores its double distanceFrom parameter here. The long-detail constructor fills only the
     * String field, so this stays 0.0 on that path.
     */
    double distanceF;
    @Element(required = false)
    String url;
    /**
     * Set from contact_name by the summary constructor only; it is not read from XML.
     */
    String contactName;
    /**
     * Each of these is set by both full constructors as well as by XML. number_views stays text
     * rather than a count.
     */
    @Element(required = false)
    String phone, email, renewal_date, level, status, number_views, video_url;
    /**
     * Set only by the summary constructor or setRecurring.
     */
    String recurring;
    /**
     * Both full constructors store the caller's list reference here; XML never fills it.
     */
    List<GalleryModel> galleryModelList;
    //fields for long details
    @Element(required = false)
    String promotion, display_url, address2, fax, attachment_file, attachment_caption, features, price, facebook_page,
            video_snippet, video_description, hours_work, avg_review, backlink_url, clicktocall_number, category_1,
            category_2, category_3, category_4, category_5, category_6, category_7, category_8, category_9, category_10,
            category_11, category_12, category_13, category_14, category_15, category_16, category_17, category_18,
            category_19, category_20;

    /**
     * totalReviews through listCategory carry no annotation, so only the long-detail constructor
     * or their setters fill them. totalReviews is a count held as text.
     */
    String totalReviews;
    /**
     * Starts at 0 unless the long-detail constructor or setDealFlag sets it.
     */
    int dealFlag;
    Deal_info deal_info;
    /**
     * Text distance, filled by the long-detail constructor. No code links it to distanceF, so a
     * caller must read whichever one its building path set.
     */
    String distanceFrom;
    /**
     * Both lists are stored as given, so the caller and this record share the same list objects.
     */
    List<ReviewInfoModel> listReview;
    List<String> listCategory;

    /**
     * Leaves every field at its default, which suits a reflective reader that creates the object
     * first and fills the annotated fields afterwards.
     */
    public CategoryEventInfo() {
    }

    /**
     * Builds a record that holds only a title; every other field stays null or zero.
     */
    public CategoryEventInfo(String title) {
        this.title = title;
    }

    /**
     * Like the title-only constructor, but also stores the int into moreIcon; no other field is
     * set.
     */
    public CategoryEventInfo(String title,int more_cat_icon) {
        this.title = title;
        this.moreIcon=more_cat_icon;
    }

    /**
     * Summary constructor. It copies each parameter to its field and maps snake_case parameters
     * onto camelCase fields, for example thumb_id to thumbId, start_date to startDate and
     * contact_name to contactName. It leaves imageId, iconId, totalSub, both sub-lists and every
     * long-detail field null.
     */
    public CategoryEventInfo(String id, String title, String seo_title, String friendly_url, String image, String thumb_id,
                             String cover_id, String country, String region, String state, String city,
                             String neighborhood, String description, String seo_description, String long_description,
                             String keywords, String seo_keywords, String updated, String entered, String start_date,
                             String start_time, String end_date, String end_time, String locations, String address,
                             String zip_code, String latitude, String longitude, double distanceFrom, String url,
                             String contact_name, String phone, String email, String renewal_date,
                             String level, String status, String number_views, String video_url, String recurring,
                             List<GalleryModel> galleryModelList) {
        this.id = id;
        this.title = title;
        this.seo_title = seo_title;
        this.friendly_url = friendly_url;
        this.image = image;
        this.thumbId = thumb_id;
        this.cover_id = cover_id;
        this.country = country;
        this.region = region;
        this.state = state;
        this.city = city;
        this.neighborhood = neighborhood;
        this.description = description;
        this.seo_description = seo_description;
        this.long_description = long_description;
        this.keywords = keywords;
        this.seo_keywords = seo_keywords;
        this.updated = updated;
        this.entered = entered;
        this.startDate = start_date;
        this.startTime = start_time;
        this.endDate = end_date;
        this.endTime = end_time;
        this.locations = locations;
        this.address = address;
        this.zip_code = zip_code;
        this.latitude = latitude;
        this.longitude = longitude;
        // The parameter is named distanceFrom but lands in the numeric distanceF; the String field
        // distanceFrom stays null on this path.
        this.distanceF = distanceFrom;
        this.url = url;
        this.contactName = contact_name;
        this.phone = phone;
        this.email = email;
        this.renewal_date = renewal_date;
        this.level = level;
        this.status = status;
        this.number_views = number_views;
        this.video_url = video_url;
        this.recurring = recurring;
        // The gallery list is kept by reference, so later changes the caller makes to it show up
        // here.
        this.galleryModelList = galleryModelList;
    }

    //constructor for long details
    public CategoryEventInfo(String idListing, String title, String imageListing, String thumb_idListing,
                             String cover_id, String address, String address2, String promotion, String country,
                             String region, String state, String city, String neighborhood, String updated,
                             String entered, String renewal_date, String seo_title, String friendly_url, String email,
                             String url, String display_url, String zip_code, String latitude, String longitude,
                             String distanceFrom, String phone, String fax, String description, String seo_description,
                             String long_description, String keywords, String seo_keywords, String attachment_file,
                             String attachment_caption, String features, String price, String facebook_page, String status,
                             String level, String video_snippet, String video_url, String video_description,
                             String hours_work, String locations, String number_views, String avg_review,
                             String backlink_url, String clicktocall_number, String category_1, String category_2,
                             String category_3, String category_4, String category_5, String category_6,
                             String category_7, String category_8, String category_9, String category_10,
                             String category_11, String category_12, String category_13, String category_14,
                             String category_15, String category_16, String category_17, String category_18,
                             String category_19, String category_20, String totalReviews, int dealFlag,
                             Deal_info deal_info, List<GalleryModel> galleryModelList, List<ReviewInfoModel> listReview,
                             List<String> listCategory) {
        // Long-detail path, which takes the id, image and thumbnail as idListing, imageListing and
        // thumb_idListing. It never touches startDate, startTime, endDate, endTime, contactName,
        // recurring, imageId, iconId or totalSub, so those stay null and distanceF stays 0.0.
        this.id = idListing;
        this.image = imageListing;
        this.thumbId = thumb_idListing;
        this.cover_id = cover_id;
        this.promotion = promotion;
        this.country = country;
        this.region = region;
        this.state = state;
        this.city = city;
        this.neighborhood = neighborhood;
        this.updated = updated;
        this.entered = entered;
        this.renewal_date = renewal_date;
        this.title = title;
        this.seo_title = seo_title;
        this.friendly_url = friendly_url;
        this.email = email;
        this.url = url;
        this.display_url = display_url;
        this.address = address;
        this.address2 = address2;
        this.zip_code = zip_code;
        this.latitude = latitude;
        this.longitude = longitude;
        this.phone = phone;
        this.fax = fax;
        this.description = description;
        this.seo_description = seo_description;
        this.long_description = long_description;
        this.keywords = keywords;
        this.seo_keywords = seo_keywords;
        this.attachment_file = attachment_file;
        this.attachment_caption = attachment_caption;
        this.features = features;
        this.price = price;
        this.facebook_page = facebook_page;
        this.status = status;
        this.level = level;
        this.video_snippet = video_snippet;
        this.video_url = video_url;
        this.video_description = video_description;
        this.hours_work = hours_work;
        this.locations = locations;
        this.number_views = number_views;
        this.avg_review = avg_review;
        this.backlink_url = backlink_url;
        this.clicktocall_number = clicktocall_number;
        // Twenty category slots are copied one for one. They are independent of listCategory,
        // which is assigned at the end, and nothing here keeps the two in step.
        this.category_1 = category_1;
        this.category_2 = category_2;
        this.category_3 = category_3;
        this.category_4 = category_4;
        this.category_5 = category_5;
        this.category_6 = category_6;
        this.category_7 = category_7;
        this.category_8 = category_8;
        this.category_9 = category_9;
        this.category_10 = category_10;
        this.category_11 = category_11;
        this.category_12 = category_12;
        this.category_13 = category_13;
        this.category_14 = category_14;
        this.category_15 = category_15;
        this.category_16 = category_16;
        this.category_17 = category_17;
        this.category_18 = category_18;
        this.category_19 = category_19;
        this.category_20 = category_20;
        this.totalReviews = totalReviews;
        // dealFlag and deal_info are stored independently. Nothing here ties a nonzero flag to a
        // non-null deal_info, so callers check each on its own.
        this.dealFlag = dealFlag;
        this.deal_info = deal_info;
        this.galleryModelList = galleryModelList;
        // The String distance goes into distanceFrom, not distanceF as in the summary constructor.
        this.distanceFrom = distanceFrom;
        this.listReview = listReview;
        this.listCategory = listCategory;
    }


    /**
     * Category-level constructor that sets only the identity, image ids, total and sub-category
     * list. The ArrayList is stored as is, so later additions by the caller are visible through
     * getSubCatInfo.
     */
    public CategoryEventInfo(String id, String title, String imageId, String thumbid,
                             String iconId, String totalSub, ArrayList<SubCatEventInfo> listSubCatInfo) {
        this.id = id;
        this.title = title;
        this.imageId = imageId;
        this.thumbId = thumbid;
        this.iconId = iconId;
        this.totalSub = totalSub;
        this.subCatInfo = listSubCatInfo;
    }

    /**
     * Wrapper constructor that fills only listing_info, by reference; every other field keeps its
     * default.
     */
    public CategoryEventInfo(ArrayList<Event_info> listing_info) {
        this.listing_info = listing_info;
    }

    /**
     * Returns 0.0 for records built by any constructor other than the summary one, unless
     * setDistanceF was called.
     */
    public double getDistanceF() {
        return distanceF;
    }

    public void setDistanceF(double distanceF) {
        this.distanceF = distanceF;
    }

    /**
     * Null unless the summary constructor or setRecurring set it.
     */
    public String getRecurring() {
        return recurring;
    }

    public void setRecurring(String recurring) {
        this.recurring = recurring;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * The start and end getters return the strings exactly as supplied; this class does no date or
     * time parsing.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this record. It is null
     * unless the long-detail constructor or the setter supplied a list.
     */
    public List<String> getListCategory() {
        return listCategory;
    }

    public void setListCategory(List<String> listCategory) {
        this.listCategory = listCategory;
    }

    /**
     * Null on every path except the long-detail constructor and setDistanceFrom.
     */
    public String getDistanceFrom() {
        return distanceFrom;
    }

    public void setDistanceFrom(String distanceFrom) {
        this.distanceFrom = distanceFrom;
    }

    public List<ReviewInfoModel> getListReview() {
        return listReview;
    }

    public void setListReview(List<ReviewInfoModel> listReview) {
        this.listReview = listReview;
    }

    /**
     * Set by both full constructors; null for title-only, category and wrapper records.
     */
    public List<GalleryModel> getGalleryModelList() {
        return galleryModelList;
    }

    public void setGalleryModelList(List<GalleryModel> galleryModelList) {
        this.galleryModelList = galleryModelList;
    }

    public String getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(String totalReviews) {
        this.totalReviews = totalReviews;
    }

    public int getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(int dealFlag) {
        this.dealFlag = dealFlag;
    }

    public Deal_info getDeal_info() {
        return deal_info;
    }

    public void setDeal_info(Deal_info deal_info) {
        this.deal_info = deal_info;
    }

    /**
     * Null unless the record was built with the event-list constructor or set here.
     */
    public List<Event_info> getListing_info() {
        return listing_info;
    }

    public void setListing_info(List<Event_info> listing_info) {
        this.listing_info = listing_info;
    }

    /**
     * Returns 0 for any record not built with the two-argument constructor and not updated through
     * setMoreIcon.
     */
    public int getMoreIcon() {
        return moreIcon;
    }

    public void setMoreIcon(int moreIcon) {
        this.moreIcon = moreIcon;
    }

    /**
     * Non-null only after the XML reader found entries, the category constructor ran, or the
     * setter was called.
     */
    public List<SubCatEventInfo> getSubCatInfo() {
        return subCatInfo;
    }

    public void setSubCatInfo(List<SubCatEventInfo> subCatInfo) {
        this.subCatInfo = subCatInfo;
    }

    /**
     * Null for title-only and wrapper records.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * imageId is distinct from image. imageId comes only from the category constructor, while
     * image comes from XML and both full constructors.
     */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * The only image id that three constructors share: the category, summary and long-detail ones.
     */
    public String getThumbId() {
        return thumbId;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    /**
     * Returned as text, so parse it before using it as a number.
     */
    public String getTotalSub() {
        return totalSub;
    }

    public void setTotalSub(String totalSub) {
        this.totalSub = totalSub;
    }

    public SubCats getSub_cats() {
        return sub_cats;
    }

    public void setSub_cats(SubCats sub_cats) {
        this.sub_cats = sub_cats;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    /**
     * Filled by XML or the long-detail constructor only; summary records keep it null.
     */
    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getEntered() {
        return entered;
    }

    public void setEntered(String entered) {
        this.entered = entered;
    }

    public String getRenewal_date() {
        return renewal_date;
    }

    public void setRenewal_date(String renewal_date) {
        this.renewal_date = renewal_date;
    }

    public String getSeo_title() {
        return seo_title;
    }

    public void setSeo_title(String seo_title) {
        this.seo_title = seo_title;
    }

    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplay_url() {
        return display_url;
    }

    public void setDisplay_url(String display_url) {
        this.display_url = display_url;
    }

    /**
     * Only XML or the long-detail constructor fills address2; the summary constructor has no
     * matching parameter.
     */
    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFacebook_page() {
        return facebook_page;
    }

    public void setFacebook_page(String facebook_page) {
        this.facebook_page = facebook_page;
    }

    public String getBacklink_url() {
        return backlink_url;
    }

    public void setBacklink_url(String backlink_url) {
        this.backlink_url = backlink_url;
    }

    public String getSeo_description() {
        return seo_description;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVideo_snippet() {
        return video_snippet;
    }

    public void setVideo_snippet(String video_snippet) {
        this.video_snippet = video_snippet;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    /**
     * A view count held as text; parse it before arithmetic.
     */
    public String getNumber_views() {
        return number_views;
    }

    public void setNumber_views(String number_views) {
        this.number_views = number_views;
    }

    public String getAttachment_caption() {
        return attachment_caption;
    }

    public void setAttachment_caption(String attachment_caption) {
        this.attachment_caption = attachment_caption;
    }

    public String getSeo_keywords() {
        return seo_keywords;
    }

    public void setSeo_keywords(String seo_keywords) {
        this.seo_keywords = seo_keywords;
    }

    /**
     * A string coordinate, to be parsed before any numeric use, as with getLatitude.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The category slot getters below run in no numeric order, but each one reads only its own
     * slot. All twenty are filled by XML or the long-detail constructor.
     */
    public String getCategory_7() {
        return category_7;
    }

    public void setCategory_7(String category_7) {
        this.category_7 = category_7;
    }

    public String getCategory_17() {
        return category_17;
    }

    public void setCategory_17(String category_17) {
        this.category_17 = category_17;
    }

    public String getCategory_8() {
        return category_8;
    }

    public void setCategory_8(String category_8) {
        this.category_8 = category_8;
    }

    public String getCategory_16() {
        return category_16;
    }

    public void setCategory_16(String category_16) {
        this.category_16 = category_16;
    }

    public String getCategory_5() {
        return category_5;
    }

    public void setCategory_5(String category_5) {
        this.category_5 = category_5;
    }

    public String getCategory_15() {
        return category_15;
    }

    public void setCategory_15(String category_15) {
        this.category_15 = category_15;
    }

    public String getCategory_14() {
        return category_14;
    }

    public void setCategory_14(String category_14) {
        this.category_14 = category_14;
    }

    public String getCategory_6() {
        return category_6;
    }

    public void setCategory_6(String category_6) {
        this.category_6 = category_6;
    }

    /**
     * Set by XML or the long-detail constructor only.
     */
    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCategory_13() {
        return category_13;
    }

    public void setCategory_13(String category_13) {
        this.category_13 = category_13;
    }

    public String getCategory_3() {
        return category_3;
    }

    public void setCategory_3(String category_3) {
        this.category_3 = category_3;
    }

    public String getCategory_12() {
        return category_12;
    }

    public void setCategory_12(String category_12) {
        this.category_12 = category_12;
    }

    public String getCategory_4() {
        return category_4;
    }

    public void setCategory_4(String category_4) {
        this.category_4 = category_4;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory_11() {
        return category_11;
    }

    public void setCategory_11(String category_11) {
        this.category_11 = category_11;
    }

    public String getCategory_1() {
        return category_1;
    }

    public void setCategory_1(String category_1) {
        this.category_1 = category_1;
    }

    public String getCategory_10() {
        return category_10;
    }

    public void setCategory_10(String category_10) {
        this.category_10 = category_10;
    }

    public String getCategory_2() {
        return category_2;
    }

    public void setCategory_2(String category_2) {
        this.category_2 = category_2;
    }

    public String getCategory_19() {
        return category_19;
    }

    public void setCategory_19(String category_19) {
        this.category_19 = category_19;
    }

    public String getCategory_9() {
        return category_9;
    }

    public void setCategory_9(String category_9) {
        this.category_9 = category_9;
    }

    public String getCategory_18() {
        return category_18;
    }

    public void setCategory_18(String category_18) {
        this.category_18 = category_18;
    }

    /**
     * Opening hours text, filled by XML or the long-detail constructor only.
     */
    public String getHours_work() {
        return hours_work;
    }

    public void setHours_work(String hours_work) {
        this.hours_work = hours_work;
    }

    public String getLong_description() {
        return long_description;
    }

    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCategory_20() {
        return category_20;
    }

    public void setCategory_20(String category_20) {
        this.category_20 = category_20;
    }

    /**
     * A string coordinate; it is null when the response omits it and no constructor supplied one.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAttachment_file() {
        return attachment_file;
    }

    public void setAttachment_file(String attachment_file) {
        this.attachment_file = attachment_file;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getVideo_description() {
        return video_description;
    }

    public void setVideo_description(String video_description) {
        this.video_description = video_description;
    }

    /**
     * Average rating as text; parse it before comparing or sorting.
     */
    public String getAvg_review() {
        return avg_review;
    }

    public void setAvg_review(String avg_review) {
        this.avg_review = avg_review;
    }

    /**
     * Filled by XML or the long-detail constructor only; the summary constructor has no matching
     * parameter.
     */
    public String getClicktocall_number() {
        return clicktocall_number;
    }

    public void setClicktocall_number(String clicktocall_number) {
        this.clicktocall_number = clicktocall_number;
    }
}
