/*
 * Reads the value stored under KEY_IMEI through the single SharePreferencesLoader instance,
 * passing an empty string as the second argument, instead of asking the device for it.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.content.Context;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    public static final String DEVICE_FERENCES = "DEVICE_FERENCES";
    public static final String KEY_IMEI = "KEY_IMEI";

    public static String getImei(Context context) {
        return SharePreferencesLoader.getInstance().getValueFromPreferences(KEY_IMEI, "");
    }
}
