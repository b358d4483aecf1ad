package com.book.ngontinh.tangthuvien.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * App-wide store of small values (token, badge, settings) in the shared preferences. Objects such
 * as the user or the reading position are kept as Gson JSON and read back as the class of the
 * example object passed in. Set up once with setupContext(context).build().
 */
public class SharePreferencesLoader {
    private static final String PREFERENCES_NAME = "TTV_PREFERENCES";
    private static SharePreferencesLoader sInstance;
    private Context mContext;
    private SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    /**
     * Every getter and setter needs setupContext(context).build() first; until then mPreferences
     * is null.
     */
    public static synchronized SharePreferencesLoader getInstance() {
        if (sInstance == null) {
            sInstance = new SharePreferencesLoader();
        }
        return sInstance;
    }

    public SharePreferencesLoader setupContext(Context context) {
        // The application context keeps an activity from being held by this singleton.
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * Opens the preferences of the context given to setupContext.
     */
    public SharePreferencesLoader build() {
        // MODE_PRIVATE lets only this app read the file.
        mPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return this;
    }

    public String getValueFromPreferences(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * Throws ClassCastException if the key holds a value of another type.
     */
    public int getValueFromPreferences(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public boolean getValueFromPreferences(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Reads the JSON stored under key (or defaultValue when none is) as an object of the class of
     * typeExample; returns null when there is no JSON.
     */
    public Object getValueFromPreferences(String key, String defaultValue, Object typeExample) {
        // A missing key falls back to defaultValue, which is then parsed as JSON too.
        String json = mPreferences.getString(key, defaultValue);
        // Both "" and null read as no object, so a removed key returns null whatever the default.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Only the runtime class of typeExample is used, so its field values never matter.
        return mGson.fromJson(json, typeExample.getClass());
    }

    public void saveValueToSharedPreferences(String key, String value) {
        // apply() writes to disk later, but reads right after already see the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void saveValueToSharedPreferences(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void saveValueToSharedPreferences(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Keeps the object as its Gson JSON.
     */
    public void saveValueToSharedPreferences(String key, Object value) {
        // Overwrites any earlier value under key, whatever its type.
        mPreferences.edit().putString(key, mGson.toJson(value)).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
