/*
 * Carries either a category or a business listing, with a separate field set for each, and is
 * filled partly by Simple XML and partly by hand. Simple reads the fields marked @Element when
 * they are present. The category constructor fills id, title, imageId, thumbId, iconId, totalSub
 * and subCatInfo, while the long listing constructor fills id, title, image, thumb and the listing
 * details. Subcategories can come inline in subCatInfo or inside the SubCats wrapper, and the two
 * lists are not kept in step.
 */
package com.evvebex.versi.model.category;

import com.evvebex.versi.model.listing.Deal_info;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.Listing_info;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CategoryInfo  {

    /**
     * Not annotated, so Simple does not read it from XML; only the listing constructor or
     * setStatus sets it.
     */
    String status;
    /**
     * totalSub, iconId, thumbId and imageId belong to the category form and are filled by the
     * seven-argument constructor; totalSub is held as text, not as a number.
     */
    private String totalSub;
    private String iconId;
    private String thumbId;
    private String imageId;
    private String title;
    /**
     * Every field from image down to clicktocall_number is an optional String element: Simple
     * leaves a missing one null instead of failing the read. With no name given, the field name is
     * the XML tag, so renaming a field changes the tag it expects.
     */
    @Element(required = false)
    String image;
    @Element(required = false)
    String thumb;
    @Element(required = false)
    String cover_id;
    @Element(required = false)
    String promotion;
    @Element(required = false)
    String country;
    @Element(required = false)
    String region;
    @Element(required = false)
    String state;
    @Element(required = false)
    String city;
    @Element(required = false)
    String neighborhood;
    @Element(required = false)
    String updated;
    @Element(required = false)
    String entered;
    @Element(required = false)
    String renewal_date;
    @Element(required = false)
    String seo_title;
    @Element(required = false)
    String friendly_url;
    @Element(required = false)
    String email;
    @Element(required = false)
    String url;
    @Element(required = false)
    String display_url;
    @Element(required = false)
    String address;
    @Element(required = false)
    String address2;
    @Element(required = false)
    String zip_code;
    @Element(required = false)
    String latitude;
    @Element(required = false)
    String longitude;
    @Element(required = false)
    String phone;
    @Element(required = false)
    String fax;
    @Element(required = false)
    String description;
    @Element(required = false)
    String seo_description;
    @Element(required = false)
    String long_description;
    @Element(required = false)
    String keywords;
    @Element(required = false)
    String seo_keywords;
    @Element(required = false)
    String attachment_file;
    @Element(required = false)
    String attachment_caption;
    @Element(required = false)
    String features;
    @Element(required = false)
    String price;
    @Element(required = false)
    String facebook_page;
    @Element(required = false)
    String level;
    @Element(required = false)
    String video_snippet;
    @Element(required = false)
    String video_url;
    @Element(required = false)
    String video_description;
    @Element(required = false)
    String hours_work;
    @Element(required = false)
    String locations;
    @Element(required = false)
    String number_views;
    @Element(required = false)
    String avg_review;
    @Element(required = false)
    String backlink_url;
    @Element(required = false)
    String clicktocall_number;
    /**
     * Only the two-argument title constructor or setMoreIcon sets this; otherwise it stays 0.
     */
    private int moreIcon;
    /**
     * Both forms share id: the listing constructor stores idListing here, and the category
     * constructor stores id.
     */
    private String id;
    String totalReviews;
    /**
     * dealFlag and distanceFrom are primitives, so an object built without them reads 0 and 0.0,
     * never null.
     */
    int dealFlag;
    Deal_info deal_info;
    double distanceFrom;
    /**
     * The listing lists are stored as passed, without a copy, so later changes by the caller show
     * through the getters.
     */
    List<GalleryModel> galleryModelList;
    List<ReviewInfoModel>listReview;
    List<String> listCategory;

    public List<String> getListCategory() {
        return listCategory;
    }

    public void setListCategory(List<String> listCategory) {
        this.listCategory = listCategory;
    }

    /**
     * Returns 0.0 when never set, which cannot be told apart from a real distance of zero.
     */
    public double getDistanceFrom() {
        return distanceFrom;
    }

    public void setDistanceFrom(double distanceFrom) {
        this.distanceFrom = distanceFrom;
    }

    public List<ReviewInfoModel> getListReview() {
        return listReview;
    }

    public void setListReview(List<ReviewInfoModel> listReview) {
        this.listReview = listReview;
    }

    public List<GalleryModel> getGalleryModelList() {
        return galleryModelList;
    }

    public void setGalleryModelList(List<GalleryModel> galleryModelList) {
        this.galleryModelList = galleryModelList;
    }

    /**
     * The review count is text and is not read by Simple, so it stays null unless a constructor or
     * setter supplies it.
     */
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
     * Title-only form; every other field keeps its default of null, 0 or 0.0.
     */
    public CategoryInfo(String title) {
        this.title = title;
    }

    /**
     * With inline = true, sub_cat_info entries are expected directly under this object's element
     * with no wrapper; required = false lets them be absent, leaving the list null.
     */
    @ElementList (inline = true, entry = "", required = false, empty = false, name = "sub_cat_info", data = true)
    private List<SubCatInfo> subCatInfo = null;
    /**
     * Wrapper form of the same subcategory data; setting it does not change subCatInfo, and
     * setting subCatInfo does not change it.
     */
    private SubCats sub_cats;

    public List<Listing_info> getListing_info() {
        return listing_info;
    }

    public void setListing_info(List<Listing_info> listing_info) {
        this.listing_info = listing_info;
    }

    /**
     * Null unless the list-only constructor or setListing_info sets it.
     */
    private List<Listing_info> listing_info = null;

    /**
     * Adds an int moreIcon to the title; nothing else is set.
     */
    public CategoryInfo(String title, int moreIcon) {
        this.title = title;
        this.moreIcon = moreIcon;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public void setMoreIcon(int moreIcon) {
        this.moreIcon = moreIcon;
    }

    /**
     * Returns the inline list, not the one held inside sub_cats.
     */
    public List<SubCatInfo> getSubCatInfo() {
        return subCatInfo;
    }

    public void setSubCatInfo(List<SubCatInfo> subCatInfo) {
        this.subCatInfo = subCatInfo;
    }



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
     * Category image id from the seven-argument constructor; separate from image, which the
     * listing constructor and Simple fill.
     */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Category thumbnail id; getThumb returns the listing's thumb field instead.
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
     * Text as passed to the category constructor or setTotalSub; null for listings.
     */
    public String getTotalSub() {
        return totalSub;
    }

    /**
     * Arguments are positional and mostly adjacent Strings, so swapping two compiles but puts each
     * value in the other's field. Watch the order: distanceFrom, a double, sits between longitude
     * and phone, and status sits between facebook_page and level. The category-only fields
     * imageId, thumbId, iconId, totalSub, subCatInfo, moreIcon, listing_info and sub_cats stay
     * unset.
     */
    public CategoryInfo(String idListing, String title,String imageListing,
                        String thumb_idListing,String cover_id,String address, String address2,
                        String promotion, String country, String region, String state, String city, String neighborhood,
                        String updated, String entered, String renewal_date, String seo_title, String friendly_url, String email,
                        String url, String display_url,String zip_code, String latitude, String longitude,
                        double distanceFrom,String phone, String fax, String description, String seo_description, String long_description,
                        String keywords, String seo_keywords, String attachment_file, String attachment_caption, String features,
                        String price, String facebook_page, String status, String level, String video_snippet, String video_url, String video_description,
                        String hours_work, String locations, String number_views, String avg_review, String backlink_url, String clicktocall_number,
                        String totalReviews,int dealFlag, Deal_info deal_info, List<GalleryModel> galleryModelList ,List<ReviewInfoModel> listReview,
                        List<String> listCategory){

        // The parameters are renamed: idListing goes to id, imageListing to image and
        // thumb_idListing to thumb.
        this.id = idListing;
        this.image=imageListing;
        this.thumb = thumb_idListing;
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
        this.totalReviews = totalReviews;
        this.dealFlag = dealFlag;
        this.deal_info = deal_info;
        this.galleryModelList = galleryModelList ;
        this.distanceFrom = distanceFrom;
        this.listReview = listReview;
        this.listCategory = listCategory;
    }

    public void setTotalSub(String totalSub) {
        this.totalSub = totalSub;
       }

    /**
     * Category form: image, thumb_id and icon_id go to imageId, thumbId and iconId, not to the
     * image and thumb fields that getImage and getThumb return. The list is stored as subCatInfo,
     * and sub_cats stays null.
     */
    public CategoryInfo(String id, String title, String image, String thumb_id, String icon_id, String total_sub, ArrayList<SubCatInfo> listSubCatInfo) {
        this.id = id;
        this.title = title;
        this.imageId = image;
        this.thumbId = thumb_id;
        this.iconId = icon_id;
        this.totalSub = total_sub;
        this.subCatInfo = listSubCatInfo;
    }
    /**
     * Holds only a list of listings; id, title and every detail field stay null.
     */
    public CategoryInfo(ArrayList<Listing_info> listing_info) {
        this.listing_info = listing_info;
    }

    public SubCats getSub_cats() {
        return sub_cats;
    }

    public void setSub_cats(SubCats sub_cats) {
        this.sub_cats = sub_cats;
    }

    /**
     * Listing image, from the listing constructor or Simple; for an object built by the category
     * constructor this is null, and getImageId holds the image.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Listing thumbnail; null for the category form, whose thumbnail is in thumbId.
     */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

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

    /**
     * Dates such as updated, entered and renewal_date are kept as the text received, with no
     * parsing or checking.
     */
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
     * The view count is text; a missing element gives null, not 0.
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
     * Coordinates stay as text; a caller working out distanceFrom must parse them and handle null
     * for an absent element.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * The price is text as received; check for null before formatting it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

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
     * The average rating is text, not a number; a missing element gives null rather than 0.
     */
    public String getAvg_review() {
        return avg_review;
    }

    public void setAvg_review(String avg_review) {
        this.avg_review = avg_review;
    }

    public String getClicktocall_number() {
        return clicktocall_number;
    }

    public void setClicktocall_number(String clicktocall_number) {
        this.clicktocall_number = clicktocall_number;
    }
}
