/*
 * Draws a settings section header: grey padded text on a light grey background, holding the title
 * passed to the constructor.
 */
package com.talvenor.haowan.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenor.haowan.base.model.ListItem;

/**
 * 设置页的分组标题行
 */
public class TitleItem extends ListItem {
	private final String title;

	public TitleItem(Context context, int type, String title) {
		super(context, type);
		this.title = title;
		// The title is also stored as the item's data, besides the field used by createView.
		setData(title);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		TextView text = new TextView(context);
		text.setPadding(pad, pad, pad, pad / 2);
		text.setTextColor(Color.GRAY);
		// The colour string is the fully opaque ARGB form that Color.parseColor accepts.
		text.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
		text.setText(title);
		return text;
	}
}
