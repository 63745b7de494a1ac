/*
 * An immutable holder of three strings, each fixed at construction without null checks. Subclasses
 * pass their values up through the constructor, as the web-page share does with its url.
 */
package com.talvenor.haowan.function.share.core.shareparam;

/**
 * 分享的内容: 标题、文字和链接
 */
public class BaseShareParam {
    private final String title;
    private final String content;
    private final String targetUrl;

    public BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
