package com.talvenor.haowan.function.spider.bean;

import com.talvenor.haowan.base.http.client.HttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

/** A question page fetched at construction: its title and the pictures of its answers. */
public class ZhiHuPicture {

    private final String title;

    private final ArrayList<String> picUrls = new ArrayList<String>();

    public ZhiHuPicture(String url) {
        Document doc = Jsoup.parse(HttpClient.get(url), url);
        Element heading = doc.selectFirst("#zh-question-title");
        title = (heading != null ? heading.text() : doc.title()).trim();
        for (Element img : doc.select("img")) {
            // Answers load their full-size picture lazily from data-original.
            String picUrl = img.hasAttr("data-original") ? img.absUrl("data-original") : img.absUrl("src");
            if (!picUrl.isEmpty() && !picUrls.contains(picUrl)) {
                picUrls.add(picUrl);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getPicUrls() {
        return picUrls;
    }
}
