/*
 * Holds one event record as plain String fields and names the columns of the Table1Event table
 * through static KEY_ constants, so code that reads or writes that table can share the same names.
 * An object is filled either by the 29-argument constructor, which sets a fixed subset of fields,
 * or field by field through the setters. Nothing is parsed, checked or converted, and any field
 * that was never set stays null. The static getters return the table name, the tag and some of the
 * column names, while the instance getters and setters read and write single fields.
 */
package com.evvebex.versi.db.model;

public class Events {

    /**
     * Every field is a String, including counts, ratings, prices, dates and coordinates such as
     * number_views, avg_review and price, so callers must parse values themselves and must expect
     * null for any field that was never set. Several fields in this group, such as promotion, fax,
     * display_url and features, have no matching KEY_ constant in this class.
     */
    private String flag,id, title, image, thumb, cover_id,keywords,promotion, country, region, state,city,neighborhood,updated
    ,entered,email,url, display_url,address2, address,zip_code,phone, fax,backlink_url
    ,renewal_date,friendly_url,number_views,seo_title, seo_description,seo_keywords
    ,video_snippet,level,price, long_description, category_20, hours_work,avg_review,status,video_description
    ,description,facebook_page,features;
    // Labels Table Columns names
    public static final String TABLE = "Table1Event";
    /**
     * KEY_ID and KEY_Listing_ID name two different columns, but the class has a single id field,
     * so the code that reads and writes the table decides which column a stored id belongs to.
     */
    public static final String KEY_ID = "id";
    /**
     * The value event_id, not the constant's name, is the column name, and it differs from the
     * listing_id used by the gallery classes.
     */
    public static final String KEY_Listing_ID = "event_id";
    public static final String KEY_image = "image";
    public static final String KEY_thumb = "thumb";
    public static final String KEY_cover_id = "cover_id";
    public static final String KEY_country = "country";
    public static final String KEY_region = "region";
    public static final String KEY_state = "state";
    public static final String KEY_city = "city";
    public static final String KEY_neighborhood = "neighborhood";
    /**
     * The constant is called KEY_update, but its column and the matching field are both spelled
     * updated.
     */
    public static final String KEY_update = "updated";
    public static final String KEY_entered = "entered";
    public static final String KEY_friendly_url = "friendly_url";
    public static final String KEY_keywords = "keywords";
    public static final String KEY_title = "title";
    public static final String KEY_email = "email";
    public static final String KEY_url = "url";
    public static final String KEY_address = "address";
    public static final String KEY_phone = "phone";
    /**
     * The start and end date and time columns hold Strings as well, and nothing here checks their
     * format or that the end comes after the start.
     */
    public static final String KEY_start_date = "start_date";
    public static final String KEY_start_time = "start_time";
    public static final String KEY_end_time = "end_time";
    public static final String KEY_end_date = "end_date";
    public static final String KEY_Flag = "flag";
    /**
     * KEY_lat and KEY_long name the latitude and longitude columns, but the coordinates stay
     * Strings in this class, so a value such as "40.5" must be parsed by the caller.
     */
    public static final String KEY_lat = "latitude";
    public static final String KEY_long = "longitude";
    /**
     * The location column pairs with the field named locations, in the plural.
     */
    public static final String KEY_location = "location";
    public static final String KEY_description = "description";
    public static final String KEY_long_description = "long_description";
    /**
     * The column is named zip, while the field it pairs with is zip_code.
     */
    public static final String KEY_zip_code = "zip";
    public static final String KEY_recurring = "recurring";
    
    /**
     * The full constructor sets none of the SEO fields, so seo_title, seo_description and
     * seo_keywords are filled only through their setters.
     */
    public static final String KEY_seo_description = "seo_description";
    public static final String KEY_seo_title = "seo_title";
    public static final String KEY_seo_keywords = "seo_keywords";
    public static final String KEY_status = "status";
    /**
     * Only video_url has a column constant here; video_snippet and video_description have none.
     */
    public static final String KEY_video_url = "video_url";
    public static final String KEY_level = "level";
    
    /**
     * TAG holds the simple class name, Events, and getTAG returns it.
     */
    public static final String TAG = Events.class.getSimpleName();

   
    /**
     * This second group of fields is declared apart from the first but works the same way. The
     * full constructor sets contactName, the four date and time fields, locations, latitude,
     * longitude, recurring and video_url, while totalReviews, attachment_caption,
     * clicktocall_number and attachment_file can be set only through setters.
     */
    private String contactName, startDate,startTime,endTime,endDate,locations,latitude,longitude,
    		recurring,video_url,totalReviews,attachment_caption,clicktocall_number,attachment_file;
    // constructor
    public Events() {
         
    }
    
    /**
     * Sets only id, so every getter except getId returns null on such an object until setters fill
     * the other fields.
     */
    public Events(String id) {
        this.id = id;
    }
    /**
     * Every parameter is a String, so passing arguments in the wrong order still compiles and
     * fills the wrong fields. Note that endDate comes before startTime. videoUrl fills video_url.
     * Fields missing from this list, such as keywords, cover_id and neighborhood, stay null.
     */
    public Events(String flag, String id, String title, String image, String thumb, String country,
    		String region, String state, String city,
    		String description, String updated, String entered, String startDate, String endDate, String startTime,
    		String endTime, String locations,String address,String zip_code,String latitude,String longitude,
    		String url,String contactName,String phone,String email,String status,String level,String videoUrl,String recurring) {
        // Each argument is stored exactly as given, with no null check or trimming, so a null or
        // empty value from the caller is kept as it is.
        this.flag = flag;
    	this.id = id;
        this.title = title;
        this.image = image;
        this.thumb = thumb;
        this.country = country;
        this.region = region;
        this.state = state;
        this.city = city;
        this.description = description;
        this.updated = updated;
        this.entered = entered;
        // By position, argument 13 is startDate, 14 is endDate, 15 is startTime and 16 is endTime.
        // A caller who passes start date, start time, end date, end time in that order therefore
        // puts the start time into endDate and the end date into startTime.
        this.startDate = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.endDate = endDate;
        this.locations = locations;
        this.address = address;
        this.zip_code=zip_code;
        this.latitude=latitude;
        this.longitude=longitude;
        this.url=url;
        this.contactName=contactName;
        this.phone=phone;
        this.email=email;
        this.status=status;
        this.level=level;
        this.video_url=videoUrl;
        this.recurring=recurring;
    }
    
    /**
     * Returns the stored String unchanged, or null when neither the full constructor nor
     * setRecurring supplied a value.
     */
    public String getRecurring() {
		return recurring;
	}


	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}


	/**
	 * The date and time getters and setters below pass Strings through unchanged, so whatever
	 * format the caller stored is exactly what comes back.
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
	 * contactName has no KEY_ constant in this class, although the full constructor sets it.
	 */
	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}


	/**
	 * flag is filled from the first argument of the full constructor and pairs with the flag
	 * column named by KEY_Flag.
	 */
	public String getFlag() {
		return flag;
	}



	public void setFlag(String flag) {
		this.flag = flag;
	}



  /**
   * Each static accessor returns the same value as its public constant, so callers may use either
   * form.
   */
  public static String getTAG() {
		return TAG;
	}



	public static String getTABLE() {
		return TABLE;
	}

  
  /**
   * Returns KEY_ID, the id column, under the spelling getKeyId rather than the getKEY_ form used
   * by the accessors after it.
   */
  public static String getKeyId() {
		return KEY_ID;
	}
  
  /**
   * Returns event_id, the value of KEY_Listing_ID.
   */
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

  public static String getKEY_address() {
		return KEY_address;
	}

  
  public static String getKEY_phone() {
		return KEY_phone;
	}

   
   /**
    * This is the last static accessor. Keys such as the dates and times, location, SEO, status,
    * level, video, flag, zip, description, recurring, entered and update have none, so use those
    * constants directly.
    */
   public static String getKEY_keywords() {
		return KEY_keywords;
	}
    
    /**
     * Returns whatever id was passed to a constructor or to setId; the class does not generate
     * ids.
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

	/**
	 * cover_id has a KEY_ constant but no constructor argument, so it is set only through
	 * setCover_id.
	 */
	public String getCover_id() {
		return cover_id;
	}

	public void setCover_id(String cover_id) {
		this.cover_id = cover_id;
	}

	/**
	 * promotion has neither a KEY_ constant nor a constructor argument, so it is null unless
	 * setPromotion is called.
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

	/**
	 * renewal_date is kept as a String like the other dates, without parsing, and no constructor
	 * sets it.
	 */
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

	/**
	 * seo_title is null until setSeo_title runs, since no constructor fills it.
	 */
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

	/**
	 * display_url is a separate field from url, and nothing in this class derives one from the
	 * other.
	 */
	public String getDisplay_url() {
		return display_url;
	}

	public void setDisplay_url(String display_url) {
		this.display_url = display_url;
	}

	/**
	 * address2 is a separate field from address, has no KEY_ constant and is not set by any
	 * constructor.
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

	/**
	 * level is a String, and the class does not compare, rank or check its values.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * video_snippet, video_url and video_description are independent fields, so setting one leaves
	 * the others unchanged.
	 */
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
	 * number_views is a String, so a count such as "12" must be parsed before any arithmetic is
	 * done on it.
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
	 * The full constructor sets longitude and latitude together, but each has its own setter, so
	 * one can change without the other.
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
	 * price is stored as text, so callers must parse it before comparing or summing.
	 */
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

	/**
	 * locations is the field that pairs with the location column named by KEY_location.
	 */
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
	 * avg_review and totalReviews are both Strings, and neither is computed from the other here.
	 */
	public String getAvg_review() {
		return avg_review;
	}

	public void setAvg_review(String avg_review) {
		this.avg_review = avg_review;
	}

	/**
	 * clicktocall_number is separate from phone, and nothing in this class links or copies the
	 * two.
	 */
	public String getClicktocall_number() {
		return clicktocall_number;
	}

	public void setClicktocall_number(String clicktocall_number) {
		this.clicktocall_number = clicktocall_number;
	}

	/**
	 * totalReviews belongs to the second field group and is set only through this setter.
	 */
	public String getTotalReviews() {
		return totalReviews;
	}

	public void setTotalReviews(String totalReviews) {
		this.totalReviews = totalReviews;
	}
	
}
