/*
 * An immutable, serializable pair of title and url. The fixed serialVersionUID keeps serialized
 * copies readable as long as the fields stay compatible.
 */
package com.talvenor.haowan.bean.normal;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class PhotoAlbum implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;

    public PhotoAlbum(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
