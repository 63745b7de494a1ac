/*
 * The constructor accepts a resource id but stores nothing; instances carry no state.
 */
package com.talvenor.haowan.function.share.core.shareparam;

/**
 * 分享用的图片资源; 系统分享面板只发文字和链接, 图片不随分享发出
 */
public class ShareImage {

    public ShareImage(int resId) {
    }
}
