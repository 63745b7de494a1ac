package com.talvenor.haowan.base.share;

import android.app.Activity;

/**
 * 分享发起的页面
 */
public class ShareContext {
    private final Activity activity;

    public ShareContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
