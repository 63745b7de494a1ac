/*
 * A serializable list item whose type, id and title are fixed at construction, while description
 * and highlight can change afterwards.
 */
package com.talvenor.haowan.bean.normal;

import java.io.Serializable;

/**
 * 主界面列表项的数据：类型、编号、标题、描述、是否高亮。
 */
public class MeCommon implements Serializable {
    private int type;
    private int id;
    private String title;
    private String description;
    /**
     * Not set by the constructor, so every item starts unhighlighted until setHighlight(true) is
     * called.
     */
    private boolean highlight;

    public MeCommon(int type, int id, String title, String description) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The only text that can be replaced after construction; title has no setter.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
