/*
 * Adds no state: the url becomes the base target url, and setImage discards its argument.
 */
package com.talvenor.haowan.function.share.core.shareparam;

/**
 * 网页分享: 标题、文字和链接
 */
public class ShareParamWebPage extends BaseShareParam {

    public ShareParamWebPage(String title, String content, String url) {
        super(title, content, url);
    }

    /** 系统分享面板只发文字和链接, 图片不随分享发出 */
    public void setImage(ShareImage image) {
    }
}
