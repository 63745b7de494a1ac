/*
 * Holds the list reference as given; it stays null until setTexts is called.
 */
package com.talvenor.haowan.bean.normal;

import java.util.List;

/** 一页引导页的数据：可轮换显示的文字。 */
public class GuidePage {
    private List<String> texts;

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
