/*
 * Holds shared compile-time constants: server endpoint addresses, page ids, list-type codes passed
 * to VideoListFragment, and native ad intervals for main and search lists.
 */
package com.miterix.bollyhits.utilities;

public class Constants {

    //URLs
    public final static String URL_BASE = "http://media.service.example/wsv3/";
    /**
     * Each endpoint is URL_BASE plus a script name, so changing the base moves them all.
     */
    public final static String URL_CATEGORY_VIDEOS = URL_BASE + "listing.php";
    public final static String URL_ORDERED_CATEGORY_VIDEOS = URL_BASE + "listing_new.php";
    public final static String URL_SEARCH = URL_BASE + "search.php";
    public final static String URL_FILTERED_VIDEOS = URL_BASE + "filter.php";
    public final static String URL_CATEGORIES = URL_BASE + "categories.php";
    public final static String URL_SETTINGS = URL_BASE + "settings.php";
    public final static String URL_LIKE_VIDEO = URL_BASE + "like.php";
    public final static String URL_VIEW_VIDEO = URL_BASE + "view.php";
    public final static String URL_FEEDBACK = URL_BASE + "feedback.php";
    public final static String URL_STATUS_VIDEOS = URL_BASE + "status.php";
    /**
     * Written out in full rather than built from URL_BASE. Its three %s placeholders stand for id,
     * width and height, in that order.
     */
    public final static String URL_YOUTUBE_PLAY = "http://media.service.example/webservice/video_test2.php?id=%s&width=%s&height=%s";

    //Page IDs
    public final static int PAGE_ABOUT_US = 5;
    public final static int PAGE_HELP = 6;

    //List Types
    public final static int LISTTYPE_CATEGORY_VIDEOS = 0;
    public final static int LISTTYPE_FILTERED_VIDEOS = 1;
    public final static int LISTTYPE_WATCHED_VIDEOS = 2;
    public final static int LISTTYPE_FAVORITE_VIDEOS = 3;
    public final static int LISTTYPE_LIKED_VIDEOS = 4;
    public final static int LISTTYPE_STATUS_VIDEOS = 5;

    //Native Ad Intervals
    public final static int NATIVE_AD_INTERVAL_MAIN = 8;
    public final static int NATIVE_AD_INTERVAL_SEARCH = 5;
}
