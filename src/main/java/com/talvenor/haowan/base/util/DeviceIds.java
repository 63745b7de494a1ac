/*
 * Reads the device's ANDROID_ID setting through the context's content resolver and returns an
 * empty string if the lookup throws.
 */
package com.talvenor.haowan.base.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIds {
    public static String getAndroidId(Context context) {
        String id = "";
        try {
            id = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {
        }
        return id;
    }
}
