/*
 * Holds no state: the constructor keeps nothing of its argument.
 */
package com.talvenor.haowan.base.share;

import android.app.Activity;

/**
 * 分享发起的页面; 系统分享面板用不到它, 故不保存
 */
public class ShareContext {

    public ShareContext(Activity activity) {
    }
}
