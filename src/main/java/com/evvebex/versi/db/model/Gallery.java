/*
 * Holds one gallery image row as three Strings, id, image and thumb, and names the columns of the
 * Gallery table through static KEY_ constants. The three-argument constructor stores its first
 * argument, named listing_id, in the id field, so getId returns that value; there is no separate
 * field for the listing_id column.
 */
package com.evvebex.versi.db.model;

public class Gallery {
	
	
	private String id, image, thumb;
	 public static final String TABLE = "Gallery";
	
	// Labels Table Columns names
	    public static final String KEY_ID = "id";
	    public static final String KEY_Listing_ID = "listing_id";
	    public static final String KEY_image = "image";
	    public static final String KEY_thumb = "thumb";
	    
	  
		 /**
		  * Static accessors exist for TAG, TABLE, KEY_ID and KEY_Listing_ID, but not for KEY_image
		  * or KEY_thumb.
		  */
		 public static final String TAG = Gallery.class.getSimpleName();

	   
	    // constructor
	    public Gallery() {
	         
	    }
	    
	   public Gallery(String listing_id,String image,String thumb) {
	        this.id = listing_id;
	        this.image = image;
	        this.thumb = thumb;	       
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

     public static String getTAG() {
			return TAG;
		}



		public static String getTABLE() {
			return TABLE;
		}

		public static String getKeyId() {
			return KEY_ID;
		}

		public static String getKEY_Listing_ID() {
			return KEY_Listing_ID;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		

	}
