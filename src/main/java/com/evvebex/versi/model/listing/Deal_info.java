/*
 * Holds one deal record together with a copy of its parent listing's status, level, location,
 * address and coordinate fields, entirely as String values. An instance is either built in one
 * step by the 46-argument constructor or created empty and filled through setters. No method
 * validates, converts or derives anything, so every value comes back exactly as it was stored. No
 * field depends on another: changing end_date, for example, leaves timeleft untouched.
 */
package com.evvebex.versi.model.listing;

public class Deal_info {
	
	  /**
	   * Every field is a String, including ones whose names suggest counts, amounts, dates or
	   * coordinates, so no numeric or date format is checked here and any parsing is up to the
	   * caller.
	   */
	  private String id;    
	  private String account_id;    
	  private String image_id;    
	  private String thumb_id;    
	  private String cover_id;    
	  private String updated;    
	  private String entered;   
	  private String name;    
	  private String seo_name;    
	  private String description;    
	  private String long_description;    
	  private String seo_description;    
	  private String keywords;    
	  private String seo_keywords;    
	  private String fulltextsearch_keyword;    
	  private String fulltextsearch_where;    
	  /**
	   * The start/end and visibility start/end pairs are stored independently, and nothing here
	   * checks that an end value comes after its start.
	   */
	  private String start_date;    
	  private String end_date;    
	  private String random_number;    
	  private String conditions;    
	  private String number_views;    
	  private String visibility_start;    
	  private String visibility_end;    
	  private String realvalue;    
	  private String dealvalue;    
	  private String deal_type;    
	  private String amount;    
	  /**
	   * Held as text like the rest, so a value such as "4.5" is not range-checked or rounded.
	   */
	  private String avg_review;    
	  private String friendly_url;    
	  private String listing_id;    
	  private String listing_status;    
	  private String listing_level;    
	  private String listing_location;    
	  private String listing_location2;    
	  private String listing_location3;    
	  private String listing_location4;    
	  private String listing_location5;    
	  /**
	   * The two address lines and the two zip fields are separate values: setting listing_zipcode
	   * does not fill listing_zip5 from it.
	   */
	  private String listing_address;    
	  private String listing_address2;    
	  private String listing_zipcode;    
	  private String listing_zip5;    
	  /**
	   * Latitude and longitude stay strings, so a caller doing distance maths must parse them and
	   * handle null or malformed text itself.
	   */
	  private String listing_latitude;    
	  private String listing_longitude;    
	  /**
	   * sold, left and timeleft are plain stored values; none is recalculated from amount,
	   * end_date or the others when those change.
	   */
	  private String sold;    
	  private String left;  
	  private String timeleft;
	  
	/**
	 * Leaves all 46 fields null, so any getter returns null until its setter has been called.
	 */
	public Deal_info() {
		super();
	}

	/**
	 * All 46 parameters share the String type, so the compiler cannot catch two arguments passed
	 * in swapped positions. Their order matches the field declaration order exactly, from id down
	 * to timeleft, and each parameter lands in the field at the same position.
	 */
	public Deal_info(String idDeal, String account_id, String image_id,
			String thumb_idD, String cover_idD, String updatedD,
			String enteredD, String name, String seo_name,
			String descriptionD, String long_descriptionD,
			String seo_descriptionD, String keywordsD, String seo_keywordsD,
			String fulltextsearch_keyword, String fulltextsearch_where,
			String start_date, String end_date, String random_number,
			String conditions, String number_viewsD, String visibility_start,
			String visibility_end, String realvalue, String dealvalue,
			String deal_type, String amount, String avg_reviewD,
			String friendly_urlD, String listing_id, String listing_status,
			String listing_level, String listing_location,
			String listing_location2, String listing_location3,
			String listing_location4, String listing_location5,
			String listing_address, String listing_address2,
			String listing_zipcode, String listing_zip5,
			String listing_latitude, String listing_longitude, String sold,
			String left, String timeleft) {
		super();
		// The first parameter is named idDeal but fills the plain id field.
		this.id = idDeal;
		this.account_id = account_id;
		this.image_id = image_id;
		// Parameters ending in D, such as thumb_idD and cover_idD, fill the fields of the same
		// name without the suffix.
		this.thumb_id = thumb_idD;
		this.cover_id = cover_idD;
		this.updated = updatedD;
		this.entered = enteredD;
		this.name = name;
		this.seo_name = seo_name;
		this.description = descriptionD;
		this.long_description = long_descriptionD;
		this.seo_description = seo_descriptionD;
		this.keywords = keywordsD;
		this.seo_keywords = seo_keywordsD;
		this.fulltextsearch_keyword = fulltextsearch_keyword;
		this.fulltextsearch_where = fulltextsearch_where;
		this.start_date = start_date;
		this.end_date = end_date;
		this.random_number = random_number;
		this.conditions = conditions;
		this.number_views = number_viewsD;
		this.visibility_start = visibility_start;
		this.visibility_end = visibility_end;
		this.realvalue = realvalue;
		this.dealvalue = dealvalue;
		this.deal_type = deal_type;
		this.amount = amount;
		this.avg_review = avg_reviewD;
		this.friendly_url = friendly_urlD;
		// From here the values copy the parent listing's data into this deal; nothing keeps them
		// in step if the listing later changes.
		this.listing_id = listing_id;
		this.listing_status = listing_status;
		this.listing_level = listing_level;
		this.listing_location = listing_location;
		this.listing_location2 = listing_location2;
		this.listing_location3 = listing_location3;
		this.listing_location4 = listing_location4;
		this.listing_location5 = listing_location5;
		this.listing_address = listing_address;
		this.listing_address2 = listing_address2;
		this.listing_zipcode = listing_zipcode;
		this.listing_zip5 = listing_zip5;
		this.listing_latitude = listing_latitude;
		this.listing_longitude = listing_longitude;
		this.sold = sold;
		this.left = left;
		this.timeleft = timeleft;
	}
	  
	  
	public String getId() {
		return id;
	}
	/**
	 * Like every setter here, it accepts null or any text and simply overwrites the previous
	 * value.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getAccount_id() {
		return account_id;
	}
	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
	public String getImage_id() {
		return image_id;
	}
	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}
	public String getThumb_id() {
		return thumb_id;
	}
	public void setThumb_id(String thumb_id) {
		this.thumb_id = thumb_id;
	}
	public String getCover_id() {
		return cover_id;
	}
	public void setCover_id(String cover_id) {
		this.cover_id = cover_id;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSeo_name() {
		return seo_name;
	}
	public void setSeo_name(String seo_name) {
		this.seo_name = seo_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLong_description() {
		return long_description;
	}
	public void setLong_description(String long_description) {
		this.long_description = long_description;
	}
	public String getSeo_description() {
		return seo_description;
	}
	public void setSeo_description(String seo_description) {
		this.seo_description = seo_description;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getSeo_keywords() {
		return seo_keywords;
	}
	public void setSeo_keywords(String seo_keywords) {
		this.seo_keywords = seo_keywords;
	}
	public String getFulltextsearch_keyword() {
		return fulltextsearch_keyword;
	}
	public void setFulltextsearch_keyword(String fulltextsearch_keyword) {
		this.fulltextsearch_keyword = fulltextsearch_keyword;
	}
	public String getFulltextsearch_where() {
		return fulltextsearch_where;
	}
	public void setFulltextsearch_where(String fulltextsearch_where) {
		this.fulltextsearch_where = fulltextsearch_where;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getRandom_number() {
		return random_number;
	}
	public void setRandom_number(String random_number) {
		this.random_number = random_number;
	}
	public String getConditions() {
		return conditions;
	}
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
	public String getNumber_views() {
		return number_views;
	}
	public void setNumber_views(String number_views) {
		this.number_views = number_views;
	}
	public String getVisibility_start() {
		return visibility_start;
	}
	public void setVisibility_start(String visibility_start) {
		this.visibility_start = visibility_start;
	}
	public String getVisibility_end() {
		return visibility_end;
	}
	public void setVisibility_end(String visibility_end) {
		this.visibility_end = visibility_end;
	}
	public String getRealvalue() {
		return realvalue;
	}
	public void setRealvalue(String realvalue) {
		this.realvalue = realvalue;
	}
	public String getDealvalue() {
		return dealvalue;
	}
	public void setDealvalue(String dealvalue) {
		this.dealvalue = dealvalue;
	}
	public String getDeal_type() {
		return deal_type;
	}
	public void setDeal_type(String deal_type) {
		this.deal_type = deal_type;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAvg_review() {
		return avg_review;
	}
	public void setAvg_review(String avg_review) {
		this.avg_review = avg_review;
	}
	public String getFriendly_url() {
		return friendly_url;
	}
	public void setFriendly_url(String friendly_url) {
		this.friendly_url = friendly_url;
	}
	/**
	 * Returns only the stored identifier; no listing object is loaded or looked up from it.
	 */
	public String getListing_id() {
		return listing_id;
	}
	public void setListing_id(String listing_id) {
		this.listing_id = listing_id;
	}
	public String getListing_status() {
		return listing_status;
	}
	public void setListing_status(String listing_status) {
		this.listing_status = listing_status;
	}
	public String getListing_level() {
		return listing_level;
	}
	public void setListing_level(String listing_level) {
		this.listing_level = listing_level;
	}
	public String getListing_location() {
		return listing_location;
	}
	public void setListing_location(String listing_location) {
		this.listing_location = listing_location;
	}
	public String getListing_location2() {
		return listing_location2;
	}
	public void setListing_location2(String listing_location2) {
		this.listing_location2 = listing_location2;
	}
	public String getListing_location3() {
		return listing_location3;
	}
	public void setListing_location3(String listing_location3) {
		this.listing_location3 = listing_location3;
	}
	public String getListing_location4() {
		return listing_location4;
	}
	public void setListing_location4(String listing_location4) {
		this.listing_location4 = listing_location4;
	}
	public String getListing_location5() {
		return listing_location5;
	}
	public void setListing_location5(String listing_location5) {
		this.listing_location5 = listing_location5;
	}
	public String getListing_address() {
		return listing_address;
	}
	public void setListing_address(String listing_address) {
		this.listing_address = listing_address;
	}
	public String getListing_address2() {
		return listing_address2;
	}
	public void setListing_address2(String listing_address2) {
		this.listing_address2 = listing_address2;
	}
	public String getListing_zipcode() {
		return listing_zipcode;
	}
	public void setListing_zipcode(String listing_zipcode) {
		this.listing_zipcode = listing_zipcode;
	}
	/**
	 * Returns whatever was stored for zip5, even if it does not agree with getListing_zipcode.
	 */
	public String getListing_zip5() {
		return listing_zip5;
	}
	public void setListing_zip5(String listing_zip5) {
		this.listing_zip5 = listing_zip5;
	}
	public String getListing_latitude() {
		return listing_latitude;
	}
	public void setListing_latitude(String listing_latitude) {
		this.listing_latitude = listing_latitude;
	}
	public String getListing_longitude() {
		return listing_longitude;
	}
	public void setListing_longitude(String listing_longitude) {
		this.listing_longitude = listing_longitude;
	}
	public String getSold() {
		return sold;
	}
	public void setSold(String sold) {
		this.sold = sold;
	}
	public String getLeft() {
		return left;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	/**
	 * Returns the stored text as given; it is not computed from end_date or the current time.
	 */
	public String getTimeleft() {
		return timeleft;
	}
	public void setTimeleft(String timeleft) {
		this.timeleft = timeleft;
	}  	
}
