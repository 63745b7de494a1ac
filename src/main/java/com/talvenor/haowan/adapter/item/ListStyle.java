package com.talvenor.haowan.adapter.item;

/** Style constants handed to ContentAdapter. */
public final class ListStyle {
    /** Plain lists: settings, games. */
    public static final int DEFAULT = 0;
    /** The 我 list. */
    public static final int INSTANCE = 1;

    private ListStyle() {
    }
}
