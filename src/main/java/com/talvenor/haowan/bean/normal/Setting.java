/*
 * A row model for the settings list. The id, the title and whether a switch shows are fixed, while
 * the checked state and the divider flag change through setters.
 */
package com.talvenor.haowan.bean.normal;

/**
 * 设置页的一项：id 决定开关作用 (1 总是出现闪屏页，9 钢琴模式)
 */
public class Setting {
	private int id;
	private String title;
	private boolean showSwitch;
	private boolean checked;
	/**
	 * Left out of the constructor, so it is false until setShowDivider is called.
	 */
	private boolean showDivider;

	public Setting(int id, String title, boolean showSwitch, boolean checked) {
		this.id = id;
		this.title = title;
		this.showSwitch = showSwitch;
		this.checked = checked;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShowSwitch() {
		return showSwitch;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}
}
