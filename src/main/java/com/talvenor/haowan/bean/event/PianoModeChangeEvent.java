/*
 * Has no fields of its own; the type code alone carries the mode.
 */
package com.talvenor.haowan.bean.event;

/** 钢琴模式切换：type 1 开启，2 关闭。 */
public class PianoModeChangeEvent extends BaseEvent {
    public PianoModeChangeEvent(int type) {
        super(type);
    }
}
