package com.evvebex.versi.model.listing;

/**
 * One gallery picture: the full image URL and its thumbnail URL.
 */
public class GalleryModel {

    private String image;
    private String thumb;

    public GalleryModel(String image, String thumb) {
        this.image = image;
        this.thumb = thumb;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }
}
