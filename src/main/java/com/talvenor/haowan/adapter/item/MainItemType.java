package com.talvenor.haowan.adapter.item;

/** Style of the 综合 list. */
public final class MainItemType {
    public static final int INSTANCE = 2;

    private MainItemType() {
    }
}
