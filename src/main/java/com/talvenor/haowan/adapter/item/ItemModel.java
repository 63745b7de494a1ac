/*
 * Draws one main-list row built in code: a title, an optional grey description and a red NEW tag
 * on the right. createView builds the views once and keeps them in fields, and bindView fills them
 * from the MeCommon set as data in the constructor. A tap hands that same MeCommon to
 * ItemRepository, which opens its page.
 */
package com.talvenor.haowan.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.util.ItemRepository;
import com.talvenor.haowan.bean.normal.MeCommon;

/**
 * 主界面四个列表的行：标题、描述，高亮时右侧显示 NEW；点击由 ItemRepository 打开对应页面。
 */
public class ItemModel extends ListItem {
    /**
     * createView sets these fields and bindView reads them, so bindView depends on createView
     * having run first.
     */
    private TextView titleText, descriptionText, newText;

    public ItemModel(Context context, int type, MeCommon data) {
        super(context, type);
        setData(data);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // Converts dp to pixels. At density 2.0, pad is 32 px and the minimum row height is 112
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setMinimumHeight((int) (56 * density));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(Color.BLACK);
        descriptionText = new TextView(context);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descriptionText.setTextColor(Color.GRAY);
        texts.addView(titleText);
        texts.addView(descriptionText);
        // Zero width with weight 1 gives the text column all width not taken by the NEW tag.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        newText = new TextView(context);
        newText.setText("NEW");
        newText.setTextColor(Color.WHITE);
        newText.setBackgroundColor(Color.RED);
        // Horizontal padding of a quarter of pad, which is 4 dp each side.
        newText.setPadding(pad / 4, 0, pad / 4, 0);
        row.addView(newText);
        return row;
    }

    @Override
    protected void bindView(View view) {
        MeCommon meCommon = (MeCommon) getData();
        titleText.setText(meCommon.getTitle());
        descriptionText.setText(meCommon.getDescription());
        // The description is hidden with GONE when it is null or empty, so it takes no space and
        // the title sits alone.
        descriptionText.setVisibility(TextUtils.isEmpty(meCommon.getDescription()) ? View.GONE : View.VISIBLE);
        // The NEW tag is shown only when the item is highlighted. It is set on every bind, so a
        // view bound again does not keep the old state.
        newText.setVisibility(meCommon.isHighlight() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        ItemRepository.open(context, (MeCommon) getData());
    }
}
