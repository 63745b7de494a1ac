package com.talvenor.haowan.function.share.core.shareparam;

/**
 * 网页分享: 链接加一张图片
 */
public class ShareParamWebPage extends BaseShareParam {
    private ShareImage image;

    public ShareParamWebPage(String title, String content, String url) {
        super(title, content, url);
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }
}
