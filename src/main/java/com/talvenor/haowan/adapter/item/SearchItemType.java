package com.talvenor.haowan.adapter.item;

/** Style of the 搜索 list. */
public final class SearchItemType {
    public static final int INSTANCE = 4;

    private SearchItemType() {
    }
}
