/*
 * State is kept as the base type code; getState simply returns getType.
 */
package com.talvenor.haowan.bean.event;

/** 下载结束：状态 1 完成，3 失败，也是事件的 type。 */
public class DownloadEvent extends BaseEvent {
    public DownloadEvent(int state) {
        super(state);
    }

    public int getState() {
        return getType();
    }
}
