/*
 * Holds string keys and process-wide static values shared across the app; the non-final fields act
 * as global mutable state, such as KEY_RELOAD_STORY, which the messaging service overwrites.
 */
package com.book.ngontinh.tangthuvien.gcm;

public class Constants {
    // broadcast receiver intent filters
    public static final String INTENT_REGISTRATION_COMPLETE = "registration_completed";


    public static final String SHARED_KEY_TOKEN = "token";

    public static final String NOTIFICATION_NUMBER = "NOTIFICATION_NUMBER";






    public static final String SHARED_KEY_HAS_TOKEN = "has_token";




    // ID user in TTV server
    public static int KEY_USER_ID = 0;

    /**
     * Non-final fields like this one go back to these initial values whenever the process
     * restarts.
     */
    public static String KEY_REMEMBER_TOKEN = "KEY_REMEMBER_TOKEN";

    public static int KEY_FIRST_LOAD = 0;

    public static String KEY_RELOAD_STORY = "KEY_RELOAD_STORY";


    public static String TOKEN_GCM = "GCM";


    public static int CLICK_NOTIFICATION = 0;



    public static String KEY_VERSION = "KEY_VERSION";

    public static int ADS_TYPE = 0;

    public static int hiden_ads = 0;
    public static String KEY_IMEI = "KEY_IMEI";
    public static float Text_Size = 15;
}
