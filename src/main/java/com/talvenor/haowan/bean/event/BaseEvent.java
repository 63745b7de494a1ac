/*
 * Holds an integer type code, set once, that subclasses give meaning.
 */
package com.talvenor.haowan.bean.event;

/** 事件总线上所有事件的基类。 */
public class BaseEvent {
    private final int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
