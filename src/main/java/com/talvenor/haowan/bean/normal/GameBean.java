/*
 * A plain mutable holder of two strings, both null until set, with no validation.
 */
package com.talvenor.haowan.bean.normal;

/**
 * 可下载的游戏：编号与安装包地址
 */
public class GameBean {
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
