/*
 * Holds shared constants: the app version and update text, request and response codes, layout and
 * rating values, touch and ad timing numbers, hex colour strings, and the string keys used to
 * store or pass data. Every field of an interface is implicitly public static final, so any class
 * can read them directly or by implementing the interface.
 */
package com.book.ngontinh.tangthuvien.constants;

public interface Constant {

    int VERSION_APP = 212;
    /**
     * Embedded "\n" sequences split the update message into separate lines.
     */
    String MESSAGE_UPDATE = "1. Thêm chế độ đọc lật trang \n2. Thêm phím volume để lật trang \n3. Đồng bộ truyện đang theo dõi";

    /**
     * EXISTS_FRAGMENT_IN_BACKSTACK and UNKNOWN_INSTANCE_FRAGMENT share the value -1, so a
     * comparison against one also matches the other.
     */
    int EXISTS_FRAGMENT_IN_BACKSTACK = -1;
    int LOGIN_REQUEST_CODE = 102;
    int RESPONSE_SUCCESS = 1;
    int RESPONSE_LOGOUT = 401;
    int COLUMN_THREE = 3;
    int COLUMN_FIVE = 5;
    int RATE = 1;
    int COMMENT = 0;
    int STORY_UNFINISHED = 0;
    int STORY_FINISH = 1;
    int UNKNOWN_INSTANCE_FRAGMENT = -1;
    int TextSize_Default = 17;
    int FROM_MAIN = 1;
    int FROM_READ_NOW = 2;
    int READ_OFFLINE = 3;
    int STAR_ONE = 1;
    int STAR_TWO = 2;
    int STAR_THREE = 3;
    int STAR_FOUR = 4;
    int STAR_FIVE = 5;
    /**
     * The product evaluates to 30000.
     */
    int TIME_RELOAD_ADS = 30*1000;

    /*
    * Config ads
     */
    int WAITING_ADS = 2500;
    int RANGE_TOUCH = 250;
    int RANGE_TOUCH_CENTER = 250;
    /**
     * The value comes from a call to the static interface method below. That makes it no
     * compile-time constant: it is set when the interface is initialised, not inlined into
     * callers.
     */
    CharSequence KEY_ADS = getKeyAds();
    static CharSequence getKeyAds(){
        return "KEY_ADS_MODE";
    }

    String TTV_HASH = "YOUR_TTV_HASH";
    String KEY_clientname = "android_client";
    String KEY_clientversion = "1.0";
    String KEY_platformname = "android";
    String KEY_platformversion = "1.0";
    String KEY_FILE_JSON_STORY = "/stories_ngontinh.json";
    String KEY_FILE_NAME_STORY = "/story_search.zip";

    /**
     * Each colour is written as a "#RRGGBB" hex string.
     */
    String COLOR_GRAY = "#515151";
    String COLOR_GRAY_FLAT = "#B0B6BB";
    String COLOR_BLACK = "#000000";
    String COLOR_WHITE_TEXT = "#c5c5c5";
    String COLOR_WHITE = "#ffffff";
    String COLOR_OTHER = "#E0D8C3";
    String COLOR_TEXT_OTHER = "#51452F";

    String KEY_LIST_SEARCH_OFFLINE = "KEY_LIST_SEARCH_OFFLINE";
    String KEY_SCREEN_BRIGHTNESS = "KEY_SCREEN_BRIGHTNESS";

    String KEY_TOKEN = "KEY_TOKEN";
    String KEY_USER = "KEY_USER";
    String KEY_REMEMBER = "KEY_REMEMBER";
    String KEY_OFFLINE = "KEY_OFFLINE";
    String KEY_SUGGEST = "KEY_SUGGEST";
    String KEY_BAGDE = "KEY_BAGDE";
    String LIST_CHAPTER = "LIST_CHAPTER";
    String KEY_CURRENT_CHAPTER = "KEY_CURRENT_CHAPTER";

    String KEY_MODE_VIEW = "KEY_MODE_VIEW";
    String KEY_STORY_ID = "STORY_ID";
    String KEY_STORY = "STORY";
    String KEY_CHAPTER = "CHAPTER";
    String KEY_LIST_CHAP = "KEY_LIST_CHAP";
    String KEY_CHAP_DATA = "KEY_CHAP_DATA";
    String KEY_SETTING_READ = "KEY_SETTING_READ_SCREEN";
    String KEY_OPEN_READ_SCREEN = "KEY_OPEN_READ_SCREEN";
    String KEY_PAGE_CURENT = "KEY_PAGE_CURENT";
    String KEY_OPEN_FIRST = "KEY_OPEN_FIRST";
    String KEY_BRIGHTNESS_AUTO = "KEY_BRIGHTNESS_AUTO";

    String STORY_BY_CONVERTER = "STORY_BY_CONVERTER";
    String NOTIFICATION_STORY = "NOTIFICATION_STORY";
    String NEW_UPDATE = "NEW_UPDATE";
    String GCM_STORY = "GCM_STORY";
    String KEY_GCM_TOKEN = "KEY_GCM_TOKEN";
    String BROADCAST_CLICK_CONVERTER = "BROADCAST_CLICK_CONVERTER";




}
