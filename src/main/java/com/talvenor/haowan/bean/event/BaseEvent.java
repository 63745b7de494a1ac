package com.talvenor.haowan.bean.event;

/** 事件总线上所有事件的基类。 */
public class BaseEvent {
    private final int type;

    /** For events that keep their own type and override getType. */
    public BaseEvent() {
        this(0);
    }

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
