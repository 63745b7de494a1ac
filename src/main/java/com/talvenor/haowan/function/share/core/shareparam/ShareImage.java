package com.talvenor.haowan.function.share.core.shareparam;

/**
 * 分享用的图片资源
 */
public class ShareImage {
    private final int resId;

    public ShareImage(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
