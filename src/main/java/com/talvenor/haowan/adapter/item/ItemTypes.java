package com.talvenor.haowan.adapter.item;

/** Row types of the settings list. */
public final class ItemTypes {
    public static final int TITLE = 1;
    public static final int SWITCH = 2;

    private ItemTypes() {
    }
}
