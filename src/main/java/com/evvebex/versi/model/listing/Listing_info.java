/*
 * Holds one listing record as plain mutable state: many text fields plus a deal flag, a deal
 * object, a gallery list and a review list, each read and written through its own getter and
 * setter. Values come in three ways: the no-argument constructor followed by setters, the
 * ten-argument constructor for a short record, or the full constructor that fills every field at
 * once. No method validates, parses or converts anything, so strings are kept exactly as passed,
 * null included, and each getter returns the same reference its setter or constructor stored.
 */
package com.evvebex.versi.model.listing;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no equals or hashCode, so two instances holding identical values are still different
 * objects in sets and maps; comparison is by reference.
 */
public class Listing_info {
    /**
     * Contact, address and text fields are raw strings: nothing trims or normalizes them, and an
     * empty string stays distinct from null.
     */
    private String phone;

    private String facebook_page;

    private String address2;

    private String entered;

    private String backlink_url;

    private String city;

    private String seo_description;

    private String level;

    private String video_snippet;

    private String updated;

    private String video_url;

    private String description;

    private String features;

    /**
     * Kept as text even though it reads as a count, so a caller that needs arithmetic must parse
     * it and handle null or non-numeric text itself.
     */
    private String number_views;

    private String attachment_caption;

    private String seo_keywords;

    /**
     * Coordinates are strings, so any comparison done on them here would be textual; parse them
     * before computing anything.
     */
    private String longitude;

    /**
     * category_1 through category_20 are twenty independent slots declared out of numeric order;
     * nothing keeps them filled contiguously, so an empty middle slot does not shift the later
     * ones.
     */
    private String category_7;

    private String category_17;

    private String category_8;

    private String category_16;

    private String category_5;

    private String category_15;

    private String category_14;

    private String category_6;

    private String fax;

    private String keywords;

    private String category_13;

    private String category_3;

    private String category_12;

    private String category_4;

    /**
     * Stored as given; no set of allowed status values is enforced anywhere in this class.
     */
    private String status;

    private String category_11;

    private String category_1;

    private String category_10;

    private String category_2;

    private String neighborhood;

    private String image;

    private String seo_title;

    private String category_19;

    private String category_9;

    private String url;

    private String category_18;

    private String country;

    private String hours_work;

    private String long_description;

    private String price;

    private String email;

    private String category_20;

    private String latitude;

    private String cover_id;

    private String thumb;

    private String region;

    private String zip_code;

    private String promotion;

    private String state;

    private String display_url;

    private String id;

    private String attachment_file;

    private String title;

    private String locations;

    private String video_description;

    private String avg_review;

    private String renewal_date;

    private String clicktocall_number;

    private String friendly_url;

    private String address;

    /**
     * Primitive int, so it is 0 after the no-argument or ten-argument constructor, and that
     * default cannot be told apart from an explicit 0.
     */
    private int dealFlag;

    /**
     * Null unless the full constructor or the setter supplies it, so readers must check before
     * dereferencing.
     */
    private Deal_info deal_info;
    /**
     * Declared as List, while the full constructor accepts only an ArrayList; the setter takes any
     * List, including an unmodifiable one.
     */
    private List<GalleryModel> galleryModelList;

    /**
     * Independent of listReview: nothing keeps the two consistent, so a list of 3 reviews
     * alongside totalReviews "5" is accepted as is.
     */
    private String totalReviews;

    private String distanceFrom;

    /**
     * Null unless set; like the gallery list, it is held by reference rather than copied.
     */
    private List<ReviewInfoModel> listReview;

    /**
     * Leaves every reference field null and dealFlag at 0; callers fill it field by field through
     * the setters.
     */
    public Listing_info() {

    }

    /**
     * Parameter order differs from the full constructor: here image is second and title fifth,
     * while the full constructor takes title second. Because every argument is a String, swapping
     * calls between the two compiles but misplaces values. Fields not listed, including deal_info
     * and both lists, stay null and dealFlag stays 0.
     */
    public Listing_info(String id, String image, String thumb_id, String cover_id, String title, String address, String address2, String avg_review, String level, String number_views) {
        this.id = id;
        this.title = title;
        this.image = image;
        // The thumb_id argument lands in the field named thumb, which getThumb returns.
        this.thumb = thumb_id;
        this.cover_id = cover_id;
        this.address = address;
        this.address2 = address2;
        this.avg_review = avg_review;
        this.level = level;
        this.number_views = number_views;
    }

    /**
     * Assigns every argument straight to its field with no checks. distanceFrom sits between
     * longitude and phone in the parameter list but is assigned near the end; the assignment order
     * has no effect because no field is derived from another. The three trailing object arguments
     * are stored by reference.
     */
    public Listing_info(String id, String title, String image, String thumb_id, String cover_id, String address, String address2, String promotion, String country, String region,
                        String state, String city, String neighborhood, String updated, String entered, String renewal_date, String seo_title, String friendly_url, String email,
                        String url, String display_url, String zip_code, String latitude, String longitude, String distanceFrom, String phone, String fax, String description, String seo_description,
                        String long_description, String keywords, String seo_keywords, String attachment_file, String attachment_caption,
                        String features, String price, String facebook_page, String status, String level, String video_snippet,
                        String video_url, String video_description, String hours_work, String locations, String number_views,
                        String avg_review, String backlink_url, String clicktocall_number, String category_1,
                        String category_2, String category_3, String category_4, String category_5, String category_6,
                        String category_7, String category_8, String category_9, String category_10, String category_11,
                        String category_12, String category_13, String category_14, String category_15, String category_16,
                        String category_17, String category_18, String category_19, String category_20, String totalReviews,
                        int dealFlag, Deal_info deal_info, ArrayList<GalleryModel> galleryModelList, ArrayList<ReviewInfoModel> listReview) {
        this.id = id;
        this.image = image;
        // As in the short constructor, thumb_id fills the thumb field.
        this.thumb = thumb_id;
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
        // Taken as given; no relation to deal_info is checked, so a flag of 0 with a non-null
        // deal_info is accepted.
        this.dealFlag = dealFlag;
        this.deal_info = deal_info;
        // The caller's ArrayList and this object now share one list, so adding to it afterwards
        // shows up through getGalleryModelList.
        this.galleryModelList = galleryModelList;
        this.distanceFrom = distanceFrom;
        // Same sharing as the gallery list: later changes to the passed ArrayList are visible
        // through getListReview.
        this.listReview = listReview;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * listing; the result may be null.
     */
    public List<ReviewInfoModel> getListReview() {
        return listReview;
    }

    /**
     * Replaces the reference outright; the previous list is no longer reachable from this object.
     */
    public void setListReview(List<ReviewInfoModel> listReview) {
        this.listReview = listReview;
    }

    /**
     * Returns whatever text was stored; this class never derives it from latitude or longitude.
     */
    public String getDistanceFrom() {
        return distanceFrom;
    }

    public void setDistanceFrom(String distanceFrom) {
        this.distanceFrom = distanceFrom;
    }

    /**
     * Null when built by either shorter constructor and not set afterwards; callers iterating it
     * must check first.
     */
    public List<GalleryModel> getGalleryModelList() {
        return galleryModelList;
    }

    public void setGalleryModelList(List<GalleryModel> galleryModelList) {
        this.galleryModelList = galleryModelList;
    }

    /**
     * May be null even when getDealFlag returns a nonzero value, since the two are set separately.
     */
    public Deal_info getDeal_info() {
        return deal_info;
    }

    public void setDeal_info(Deal_info deal_info) {
        this.deal_info = deal_info;
    }

    /**
     * Text, not a number; for example "12" must be parsed before comparing counts.
     */
    public String getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(String totalReviews) {
        this.totalReviews = totalReviews;
    }

    /**
     * Returns 0 when no value was ever supplied.
     */
    public int getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(int dealFlag) {
        this.dealFlag = dealFlag;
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

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getEntered() {
        return entered;
    }

    public void setEntered(String entered) {
        this.entered = entered;
    }

    public String getBacklink_url() {
        return backlink_url;
    }

    public void setBacklink_url(String backlink_url) {
        this.backlink_url = backlink_url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSeo_description() {
        return seo_description;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    /**
     * Text held as given; any ordering or meaning of levels is decided by callers, not here.
     */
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

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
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
     * Returns the stored text, for example "250", which callers parse if they need a number.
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
     * Returns text; parse before any numeric use, and expect null when never set.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Category accessors follow field declaration order, not numeric order, so category_7 comes
     * before category_1 in this listing of methods.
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

    /**
     * Returns exactly what was stored; no default status is applied when none was set.
     */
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

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSeo_title() {
        return seo_title;
    }

    public void setSeo_title(String seo_title) {
        this.seo_title = seo_title;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory_18() {
        return category_18;
    }

    public void setCategory_18(String category_18) {
        this.category_18 = category_18;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCategory_20() {
        return category_20;
    }

    public void setCategory_20(String category_20) {
        this.category_20 = category_20;
    }

    /**
     * Returns the latitude text unchanged; it pairs with getLongitude only by convention of the
     * callers.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    /**
     * Also filled by the thumb_id argument of both constructors.
     */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDisplay_url() {
        return display_url;
    }

    public void setDisplay_url(String display_url) {
        this.display_url = display_url;
    }

    /**
     * The identifier is a String, so leading zeros survive, and matching listings by id must use
     * equals rather than ==.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttachment_file() {
        return attachment_file;
    }

    public void setAttachment_file(String attachment_file) {
        this.attachment_file = attachment_file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Average rating as text; a value such as "4.5" has to be parsed by the caller before any
     * arithmetic.
     */
    public String getAvg_review() {
        return avg_review;
    }

    public void setAvg_review(String avg_review) {
        this.avg_review = avg_review;
    }

    public String getRenewal_date() {
        return renewal_date;
    }

    public void setRenewal_date(String renewal_date) {
        this.renewal_date = renewal_date;
    }

    public String getClicktocall_number() {
        return clicktocall_number;
    }

    public void setClicktocall_number(String clicktocall_number) {
        this.clicktocall_number = clicktocall_number;
    }

    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Builds one string by concatenation, so any null field prints as the word null. The label
     * reads ClassPojo rather than the class name.
     */
    @Override
    public String toString() {
        // dealFlag, deal_info, galleryModelList, totalReviews, distanceFrom and listReview are
        // left out, so two listings differing only in those print identically; long text fields
        // are included in full, which can make the result large.
        return "ClassPojo [phone = " + phone + ", facebook_page = " + facebook_page + ", address2 = " + address2 + ", entered = " + entered + ", backlink_url = " + backlink_url + ", city = " + city + ", seo_description = " + seo_description + ", level = " + level + ", video_snippet = " + video_snippet + ", updated = " + updated + ", video_url = " + video_url + ", description = " + description + ", features = " + features + ", number_views = " + number_views + ", attachment_caption = " + attachment_caption + ", seo_keywords = " + seo_keywords + ", longitude = " + longitude + ", category_7 = " + category_7 + ", category_17 = " + category_17 + ", category_8 = " + category_8 + ", category_16 = " + category_16 + ", category_5 = " + category_5 + ", category_15 = " + category_15 + ", category_14 = " + category_14 + ", category_6 = " + category_6 + ", fax = " + fax + ", keywords = " + keywords + ", category_13 = " + category_13 + ", category_3 = " + category_3 + ", category_12 = " + category_12 + ", category_4 = " + category_4 + ", status = " + status + ", category_11 = " + category_11 + ", category_1 = " + category_1 + ", category_10 = " + category_10 + ", category_2 = " + category_2 + ", neighborhood = " + neighborhood + ", image = " + image + ", seo_title = " + seo_title + ", category_19 = " + category_19 + ", category_9 = " + category_9 + ", url = " + url + ", category_18 = " + category_18 + ", country = " + country + ", hours_work = " + hours_work + ", long_description = " + long_description + ", price = " + price + ", email = " + email + ", category_20 = " + category_20 + ", latitude = " + latitude + ", cover_id = " + cover_id + ", thumb = " + thumb + ", region = " + region + ", zip_code = " + zip_code + ", promotion = " + promotion + ", state = " + state + ", display_url = " + display_url + ", id = " + id + ", attachment_file = " + attachment_file + ", title = " + title + ", locations = " + locations + ", video_description = " + video_description + ", avg_review = " + avg_review + ", renewal_date = " + renewal_date + ", clicktocall_number = " + clicktocall_number + ", friendly_url = " + friendly_url + ", address = " + address + "]";
    }
}
