/*
 * Adds no fields; subscribers tell it apart by class and type.
 */
package com.talvenor.haowan.bean.event;

/** “我”页面相关的事件；type 1 表示列表需要刷新。 */
public class MeEvent extends BaseEvent {
    public MeEvent(int type) {
        super(type);
    }
}
