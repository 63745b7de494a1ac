package com.talvenor.haowan.function.spider.bean;

import com.talvenor.haowan.base.http.client.HttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/** A question fetched at construction: its title, description and answers as text. */
public class ZhiHuQuestion {

    private static final String SITE = "http://www.zhihu.com";

    private final String content;

    /** url may be a link relative to the site, as the recommendation list gives them. */
    public ZhiHuQuestion(String url) {
        if (url.startsWith("/")) {
            url = SITE + url;
        }
        Document doc = Jsoup.parse(HttpClient.get(url), url);
        StringBuilder text = new StringBuilder(url).append('\n');
        Element title = doc.selectFirst("#zh-question-title");
        text.append(title != null ? title.text() : doc.title()).append('\n');
        for (Element answer : doc.select(".zm-editable-content")) {
            text.append(answer.text()).append('\n');
        }
        content = text.append('\n').toString();
    }

    public String getContent() {
        return content;
    }
}
