package com.evvebex.utils;

/**
 * Addresses of the backend. Every one is built on SERVER, which the Java system property
 * "versi.server" sets (for the stand-in server: -Dversi.server=http://127.0.0.1:8080/); without it
 * the app uses the address the first commit's code names. XML feeds go to API/api.php, JSON calls
 * to versi_api/versi/api/.
 */
public class Urls {

    public static final String SERVER = System.getProperty("versi.server", "https://shop.example/");
    public static final String API = SERVER + "versi_api/versi/api/";
    public static final String URL = SERVER + "API/api.php?";
    public static final String URL_events = URL;

    public static final String module = "module=";
    public static final String keyword = "&keyword=";
    public static final String key = "&key=YOUR_API_KEY";
    public static final String where = "&where=";
    public static final String screen = "&page=";
    public static final String lat_long = "&coords=";
    public static final String item_id = "&item_id=";
    public static final String item_type = "&item_type=";

    public static final String URL_listing_by_id = URL + module + "listing" + key + "&category_id=";
    public static final String url_Featured_listing = URL + module + "featured" + key + lat_long;
    public static final String url_Category = URL + module + "category" + key;
    public static final String deepLinkBaseURL = URL + module + "listing" + key + "&friendly_url=";
    public static final String mainMenuUrl = URL + module + "menu" + key;
    public static final String about_us = URL + module + "about" + key;
    public static final String GetCheckIN = URL + module + "checkin" + key;
    public static final String URL_image = SERVER + "images/";

    public static final String UrlTransEsToEn = API + "translations?s_lang=es&t_lang=en";
    public static final String UrlTransEnToEs = API + "translations?s_lang=en&t_lang=es";

    public static final String ADD_REVIEW = API + "action";
    public static final String AddCheckIN = API + "action";
    public static final String emailUrl = API + "action";
    public static final String redeem = API + "action";
    public static final String ENABLE_PUSH = API + "action";
    public static final String DISABLE_PUSH = API + "action";
}
