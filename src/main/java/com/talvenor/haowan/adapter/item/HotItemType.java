package com.talvenor.haowan.adapter.item;

/** Style of the 最热 list. */
public final class HotItemType {
    public static final int INSTANCE = 3;

    private HotItemType() {
    }
}
