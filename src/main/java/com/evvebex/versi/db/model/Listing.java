/*
 * Listing is a data holder for one listing row, pairing String fields with KEY_* column-name
 * constants and the TABLE name, so code that reads or writes rows can refer to columns by
 * constant. Every stored value is a String, including coordinates, counts and ratings, and a value
 * that was never set is null rather than zero. An object is filled by one of two positional
 * constructors, or by the no-argument constructor followed by setters. The two constructors cover
 * different subsets of fields, and whatever a constructor skips stays null until its setter is
 * called; flag and the deal fields are filled only by the second constructor.
 */
package com.evvebex.versi.db.model;

public class Listing {

  // Labels table name

  public static final String TABLE = "TableListing";

  /**
   * The listing's own id column; KEY_Listing_ID further down is a different name, "listing_id", so
   * the two keys are not interchangeable.
   */
  public static final String KEY_ID = "id";

  public static final String KEY_image = "image";

  public static final String KEY_thumb = "thumb";

  public static final String KEY_cover_id = "cover_id";

  public static final String KEY_promotion = "promotion";

  /**
   * The location column names here map one-to-one onto same-named String fields, and each has a
   * static getter.
   */
  public static final String KEY_country = "country";

  public static final String KEY_region = "region";

  public static final String KEY_state = "state";

  public static final String KEY_city = "city";

  public static final String KEY_neighborhood = "neighborhood";

  /**
   * Evaluates to "Listing" from the class's simple name, so it follows a class rename without
   * edits.
   */
  public static final String TAG = Listing.class.getSimpleName();


  public static final String KEY_title = "title";

  public static final String KEY_email = "email";

  public static final String KEY_url = "url";

  public static final String KEY_display_url = "display_url";

  public static final String KEY_address2 = "address2";

  public static final String KEY_address = "address";

  /**
   * The column is named "zip" while the field is zip_code, so the key and the field name differ
   * here.
   */
  public static final String KEY_zip_code = "zip";

  /**
   * The constant names are abbreviated but the column names are the full words, matching the
   * latitude and longitude fields.
   */
  public static final String KEY_lat = "latitude";

  public static final String KEY_long = "longitude";

  public static final String KEY_phone = "phone";

  public static final String KEY_description = "description";

  public static final String KEY_features = "features";

  public static final String KEY_keywords = "keywords";

  public static final String KEY_level = "level";

  public static final String KEY_videoUrl = "video_url";

  /**
   * The column "hours" is stored in the field hours_work, not in a field named hours.
   */
  public static final String KEY_hours = "hours";

  public static final String KEY_number_views = "number_views";

  public static final String KEY_avg_review = "avg_review";

  /**
   * A camelCase column name, unlike the snake_case names around it.
   */
  public static final String KEY_totalReviews = "totalReviews";

  public static final String KEY_status = "status";

  /**
   * Its value lives in the flag field, which only the deal constructor and setFlag assign.
   */
  public static final String KEY_flag = "flag";

  /**
   * The deal_* columns each pair with a str-prefixed field below; for example, KEY_deal_left pairs
   * with strDealLeft and KEY_deal_time_left pairs with strTimeLeft.
   */
  public static final String KEY_deal_flag = "deal_flag";
  public static final String KEY_name_deal = "deal_name";
  /**
   * Spelled with an uppercase "ID", unlike the other deal columns; its value belongs in dealID,
   * which neither constructor sets.
   */
  public static final String KEY_deal_id = "deal_ID";
  public static final String KEY_deal_image = "deal_image";
  public static final String KEY_deal_conditions = "deal_conditions";
  public static final String KEY_deal_left = "deal_left";
  public static final String KEY_deal_time_left = "deal_time_left";
  public static final String KEY_deal_description = "deal_description";
  public static final String KEY_deal_value = "deal_value";
  public static final String KEY_deal_real_value = "deal_real_value";
  public static final String KEY_deal_expires = "deal_expires";
  public static final String KEY_deal_random = "deal_random";
  public static final String KEY_deal_type="deal_type";

  /**
   * In the deal constructor, strDealType sits between strRealValue and strExpires, so positional
   * callers must keep that slot.
   */
  public String getStrDealType() {
    return strDealType;
  }

  public void setStrDealType(String strDealType) {
    this.strDealType = strDealType;
  }

  private String strDealType;

  /**
   * Null unless setDealID has been called, because no constructor assigns dealID.
   */
  public String getDealID() {
    return dealID;
  }

  public void setDealID(String dealID) {
    this.dealID = dealID;
  }

  /**
   * Distinct from flag: the deal constructor takes flag as its first argument and strDealFlag
   * later, right after strTotalReviews.
   */
  public String getStrDealFlag() {
    return strDealFlag;
  }

  public void setStrDealFlag(String strDealFlag) {
    this.strDealFlag = strDealFlag;
  }

  private String dealID;
  private  String strDealFlag;
  private  String strNameDeal;
  /**
   * The deal constructor assigns this, although none of the KEY_ constants names an account
   * column.
   */
  private  String strAccountID;

  public String getStrNameDeal() {
    return strNameDeal;
  }

  public void setStrNameDeal(String strNameDeal) {
    this.strNameDeal = strNameDeal;
  }

  public String getStrAccountID() {
    return strAccountID;
  }

  public void setStrAccountID(String strAccountID) {
    this.strAccountID = strAccountID;
  }

  public String getStrImageDeal() {
    return strImageDeal;
  }

  public void setStrImageDeal(String strImageDeal) {
    this.strImageDeal = strImageDeal;
  }

  public String getStrConditions() {
    return strConditions;
  }

  public void setStrConditions(String strConditions) {
    this.strConditions = strConditions;
  }

  /**
   * Returned exactly as stored; no counting or time arithmetic happens in this class.
   */
  public String getStrDealLeft() {
    return strDealLeft;
  }

  public void setStrDealLeft(String strDealLeft) {
    this.strDealLeft = strDealLeft;
  }

  public String getStrTimeLeft() {
    return strTimeLeft;
  }

  public void setStrTimeLeft(String strTimeLeft) {
    this.strTimeLeft = strTimeLeft;
  }

  public String getStrDescriptionDeal() {
    return strDescriptionDeal;
  }

  public void setStrDescriptionDeal(String strDescriptionDeal) {
    this.strDescriptionDeal = strDescriptionDeal;
  }

  public String getStrDealValue() {
    return strDealValue;
  }

  public void setStrDealValue(String strDealValue) {
    this.strDealValue = strDealValue;
  }

  public String getStrRealValue() {
    return strRealValue;
  }

  public void setStrRealValue(String strRealValue) {
    this.strRealValue = strRealValue;
  }

  public String getStrExpires() {
    return strExpires;
  }

  public void setStrExpires(String strExpires) {
    this.strExpires = strExpires;
  }

  public String getStrRandom() {
    return strRandom;
  }

  public void setStrRandom(String strRandom) {
    this.strRandom = strRandom;
  }


  /**
   * Each of these starts null and is filled only by the deal constructor or its own setter.
   */
  private String strImageDeal;
  private String strConditions;
  private String strDealLeft;
  private String strTimeLeft;
  private String strDescriptionDeal;
  private String strDealValue;
  private String strRealValue;
  private String strExpires;
  private String strRandom;

  /**
   * Null for objects from the no-argument or the first full constructor, since flag is assigned
   * only by the deal constructor and setFlag.
   */
  public String getFlag() {
    return flag;
  }

  /**
   * All listing attributes are Strings, so values such as latitude, number_views or avg_review
   * stay unparsed. Neither constructor sets category_20, so it is filled only through
   * setCategory_20.
   */
  private String id, status, image, thumb, cover_id, promotion, country, region, state, city, neighborhood, updated, entered, renewal_date, title,
      seo_title, friendly_url, email, url, display_url, address, address2, zip_code, latitude, longitude, phone, fax, description,
      seo_description, long_description, keywords, seo_keywords, attachment_file, attachment_caption, features, price, facebook_page,
      level, video_snippet, video_url, video_description, hours_work, locations, number_views, avg_review, backlink_url, clicktocall_number,
      category_20, totalReviews,flag;

  /**
   * Kept apart from KEY_ID ("id"), so lookups by listing must choose the intended key
   * deliberately.
   */
  public static final String KEY_Listing_ID="listing_id";

  /**
   * Leaves every instance field null, so each value must come from a setter.
   */
  public Listing() {
  }


  /**
   * Copies listing attributes positionally into same-named fields and leaves flag and every deal
   * field null. Every parameter is a String, so a swapped pair such as address and address2 or
   * latitude and longitude still compiles. Callers must therefore follow this exact order, where
   * title comes second after id, unlike the field declaration order.
   */
  public Listing(String id, String title, String image, String thumb, String cover_id, String address, String address2,
      String promotion, String country, String region, String state, String city, String neighborhood,
      String updated, String entered, String renewal_date, String seo_title,String friendly_url, String email, String url, String display_url,
      String zip_code,String latitude, String longitude, String distanceFrom,String phone, String fax,String description,String seo_description,
      String long_description, String keywords, String seo_keywords, String attachment_file, String attachment_caption,
      String features,String price,String facebook_page,String status,String level, String video_snippet,String video_url,
      String video_description, String hours_work,String locations,String number_views,String avg_review, String backlink_url,
      String clicktocall_number, String totalReviews) {
  this.id=id;
  this.status=status;
  this.image=image;
  this.thumb=thumb;
  this.cover_id=cover_id;
  this.promotion=promotion;
  this.country=country;
  this.region=region;
  this.state=state;
  this.city=city;
  this.neighborhood= neighborhood;
  this.updated=updated;
  this.entered=entered;
  this.renewal_date=renewal_date;
  this.title=title;
  this.seo_title=seo_title;
  this.friendly_url=friendly_url;
  this.email=email;
  this.url=url;
  this.display_url=display_url;
  this.address=address;
  this.address2=address2;
  this.zip_code=zip_code;
  this.latitude=latitude;
  this.longitude=longitude;
  this.phone=phone;
  this.fax=fax;
  this.description=description;
  this.seo_description=seo_description;
  this.long_description=long_description;
  this.keywords=keywords;
  this.seo_keywords=seo_keywords;
  this.attachment_file=attachment_file;
  this.attachment_caption=attachment_caption;
  this.features=features;
  this.price=price;
  this.facebook_page=facebook_page;
  this.status=status;
  this.level=level;
  this.video_snippet=video_snippet;
  this.video_url=video_url;
  this.video_description=video_description;
  this.hours_work=hours_work;
  this.locations=locations;
  this.number_views=number_views;
  this.avg_review=avg_review;
  this.backlink_url=backlink_url;
  this.clicktocall_number=clicktocall_number;
  this.totalReviews=totalReviews;

  }

  /**
   * Takes flag first and the listing id second, then a subset of listing fields and the deal
   * values. cover_id, promotion, neighborhood, the dates, the SEO fields, fax, price and dealID
   * are left null. strHours lands in hours_work.
   */
  public Listing(String flag,String strListingID,String strTitle, String strImage,String strThumb,
      String strAddress, String strAddress2,String strCountry,
      String strRegion, String strState,String strCity,String strEmail,String strUrl,String strDisplayUrl,
      String strZip,String strLatitude,String strLongitude,
      String strPhone,String strDescription,String strKeywords,String strFeature,String strLevel,String strVideoUrl,
      String strHours,String strNumberViews, String strAvgReviews,
      String strTotalReviews, String strDealFlag, String strNameDeal, String strAccountID, String strImageDeal, String strConditions,
      String strDealLeft, String strTimeLeft, String strDescriptionDeal, String strDealValue, String strRealValue, String strDealType,
      String strExpires, String strRandom) {

    this.strDealFlag = strDealFlag;
    this.strNameDeal = strNameDeal;
    this.strAccountID = strAccountID;
    this.strImageDeal = strImageDeal;
    this.strConditions = strConditions;
    this.strDealLeft = strDealLeft;
    this.strTimeLeft = strTimeLeft;
    this.strDescriptionDeal = strDescriptionDeal;
    this.strDealValue = strDealValue;
    this.strRealValue = strRealValue;
    this.strDealType = strDealType;
    this.strExpires = strExpires;
    this.strRandom = strRandom;

    // strListingID becomes id, so getId() reads it the same way as for the first constructor.
    this.id=strListingID;
    this.flag = flag;
    this.image=strImage;
    this.thumb=strThumb;
    this.country=strCountry;
    this.region=strRegion;
    this.state=strState;
    this.city=strCity;
    this.title=strTitle;
    this.email=strEmail;
    this.url=strUrl;
    this.display_url=strDisplayUrl;
    this.address=strAddress;
    this.address2=strAddress2;
    this.zip_code=strZip;
    this.latitude=strLatitude;
    this.longitude=strLongitude;
    this.phone=strPhone;
    this.description=strDescription;
    this.keywords=strKeywords;
    this.features=strFeature;
    this.level=strLevel;
    this.video_url=strVideoUrl;
    this.hours_work=strHours;
    this.number_views=strNumberViews;
    this.avg_review=strAvgReviews;
    this.totalReviews=strTotalReviews;

  }


  /**
   * These static accessors return the constants unchanged. Not every constant has one (for example
   * KEY_display_url, KEY_zip_code, KEY_lat and the deal keys), so those are read directly.
   */
  public static String getTAG() {
    return TAG;
  }

  public static String getTABLE() {
    return TABLE;
  }

  /**
   * Named without the KEY_ prefix that the other key accessors use.
   */
  public static String getKeyId() {
    return KEY_ID;
  }

  public static String getKEY_Listing_ID() {
    return KEY_Listing_ID;
  }

  public static String getKEY_image() {
    return KEY_image;
  }

  public static String getKEY_thumb() {
    return KEY_thumb;
  }

  public static String getKEY_cover_id() {
    return KEY_cover_id;
  }

  public static String getKEY_promotion() {
    return KEY_promotion;
  }

  public static String getKEY_country() {
    return KEY_country;
  }

  public static String getKEY_region() {
    return KEY_region;
  }

  public static String getKEY_state() {
    return KEY_state;
  }

  public static String getKEY_city() {
    return KEY_city;
  }

  public static String getKEY_neighborhood() {
    return KEY_neighborhood;
  }

  public static String getKEY_title() {
    return KEY_title;
  }

  public static String getKEY_email() {
    return KEY_email;
  }

  public static String getKEY_url() {
    return KEY_url;
  }


  public static String getKEY_address2() {
    return KEY_address2;
  }

  public static String getKEY_address() {
    return KEY_address;
  }

  public static String getKEY_phone() {
    return KEY_phone;
  }

  public static String getKEY_features() {
    return KEY_features;
  }


  public static String getKEY_number_views() {
    return KEY_number_views;
  }

  public static String getKEY_keywords() {
    return KEY_keywords;
  }

  public static String getKEY_avg_review() {
    return KEY_avg_review;
  }

  public static String getKEY_totalReviews() {
    return KEY_totalReviews;
  }

  /**
   * Holds the id argument from the first constructor, or strListingID from the deal constructor.
   */
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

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
   * Date-like values such as this are kept as the strings received, with no parsing; the deal
   * constructor leaves them null.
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

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSeo_title() {
    return seo_title;
  }

  public void setSeo_title(String seo_title) {
    this.seo_title = seo_title;
  }

  /**
   * Only the first full constructor or this setter fills friendly_url.
   */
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

  /**
   * Pairs with the column key "zip" rather than a "zip_code" column.
   */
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
   * Returned as a String; Integer.parseInt would throw NumberFormatException if it is null or not
   * numeric.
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
   * Stored as text; Double.parseDouble throws NullPointerException on null, so check for a missing
   * coordinate before parsing.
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

  /**
   * Null for objects built by the deal constructor, which routes its first argument into flag
   * instead.
   */
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Pairs with the column key "hours" (KEY_hours); the deal constructor fills it from strHours.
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

  /**
   * No KEY_ constant names this column, and no constructor sets it.
   */
  public String getCategory_20() {
    return category_20;
  }

  public void setCategory_20(String category_20) {
    this.category_20 = category_20;
  }

  /**
   * Same text storage as longitude; the first constructor also receives a distanceFrom value next
   * to these coordinates but keeps no field for it.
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
   * Returned as the raw String, so a caller that needs a numeric rating must parse it.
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

  /**
   * Pairs with the camelCase column key "totalReviews"; both constructors set it.
   */
  public String getTotalReviews() {
    return totalReviews;
  }

  public void setTotalReviews(String totalReviews) {
    this.totalReviews = totalReviews;
  }


  /**
   * Overwrites whatever the deal constructor stored from its flag argument.
   */
  public void setFlag(String flag) {
    this.flag = flag;
  }
}
