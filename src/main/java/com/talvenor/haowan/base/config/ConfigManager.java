/*
 * Reads and writes boolean app settings in one private SharedPreferences file. Every getter and
 * setter goes through get and put, which look the preferences up anew each time. The single
 * instance is created lazily, and AppInitializer must already have a context before any call.
 * Per-type "seen" flags live under one key prefix followed by the type number.
 */
package com.talvenor.haowan.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvenor.haowan.acitivty.AppInitializer;

/**
 * 应用配置，存放在 SharedPreferences 中；上下文取自 AppInitializer。
 */
public class ConfigManager {
    private static final String PREFS_NAME = "haowan_config";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    /** The one "always show the splash guide" value behind isAlwaysShowFlash and isShowChannel. */
    private static final String KEY_ALWAYS_SHOW_FLASH = "always_show_flash";
    private static final String KEY_PIANO = "piano_choosed";
    /**
     * A prefix joined to a number: KEY_TYPE_SEEN + 3 gives "type_seen_3".
     */
    private static final String KEY_TYPE_SEEN = "type_seen_";

    /**
     * volatile, together with the second null check in getInstance, makes sure a thread never sees
     * a half-built instance and that two threads racing on the first call still create only one.
     */
    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * No SharedPreferences object is kept; each call asks the context for it by name.
     */
    private SharedPreferences prefs() {
        return AppInitializer.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private void put(String key, boolean value) {
        // apply() writes to disk in the background, and the new value can be read back at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isFirstLaunch() {
        // Defaults to true until setFirstLaunch(false) has been stored.
        return get(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        put(KEY_FIRST_LAUNCH, firstLaunch);
    }

    public boolean isAlwaysShowFlash() {
        return get(KEY_ALWAYS_SHOW_FLASH, false);
    }

    public void setAlwaysShowFlash(boolean alwaysShow) {
        put(KEY_ALWAYS_SHOW_FLASH, alwaysShow);
    }

    public boolean isShowChannel() {
        // This reads the same key as isAlwaysShowFlash, so setAlwaysShowFlash changes both
        // results.
        return get(KEY_ALWAYS_SHOW_FLASH, false);
    }

    public boolean isPianoChoosed() {
        return get(KEY_PIANO, false);
    }

    public void setPianoChoosed(boolean piano) {
        put(KEY_PIANO, piano);
    }

    public boolean isCommentChoosed() {
        // These four keys are string literals with no matching setter here, so they read false
        // unless something else writes them.
        return get("comment_choosed", false);
    }

    public boolean isEvaluateChoosed() {
        return get("evaluate_choosed", false);
    }

    public boolean isCollectChoosed() {
        return get("collect_choosed", false);
    }

    public boolean isShareChoosed() {
        return get("share_choosed", false);
    }

    /**
     * Types 3 through 10 each have their own key, "type_seen_3" to "type_seen_10", and all default
     * to false.
     */
    public boolean isType3Seen() { return get(KEY_TYPE_SEEN + 3, false); }
    public boolean isType4Seen() { return get(KEY_TYPE_SEEN + 4, false); }
    public boolean isType5Seen() { return get(KEY_TYPE_SEEN + 5, false); }
    public boolean isType6Seen() { return get(KEY_TYPE_SEEN + 6, false); }
    public boolean isType7Seen() { return get(KEY_TYPE_SEEN + 7, false); }
    public boolean isType8Seen() { return get(KEY_TYPE_SEEN + 8, false); }
    public boolean isType9Seen() { return get(KEY_TYPE_SEEN + 9, false); }
    public boolean isType10Seen() { return get(KEY_TYPE_SEEN + 10, false); }

    public void setType3Seen(boolean seen) { put(KEY_TYPE_SEEN + 3, seen); }
    public void setType4Seen(boolean seen) { put(KEY_TYPE_SEEN + 4, seen); }
    public void setType5Seen(boolean seen) { put(KEY_TYPE_SEEN + 5, seen); }
    public void setType6Seen(boolean seen) { put(KEY_TYPE_SEEN + 6, seen); }
    public void setType7Seen(boolean seen) { put(KEY_TYPE_SEEN + 7, seen); }
    public void setType8Seen(boolean seen) { put(KEY_TYPE_SEEN + 8, seen); }
    public void setType9Seen(boolean seen) { put(KEY_TYPE_SEEN + 9, seen); }
    public void setType10Seen(boolean seen) { put(KEY_TYPE_SEEN + 10, seen); }
}
