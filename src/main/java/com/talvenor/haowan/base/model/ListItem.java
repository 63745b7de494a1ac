package com.talvenor.haowan.base.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的基类：每一项持有自己的数据和自己的行视图，ContentAdapter 只负责取出视图和分发点击。
 * Bean getters stay plain (type, data): HotFragment logs its list as JSON.
 */
public abstract class ListItem {
    protected final Context context;
    protected final int type;
    protected Object data;
    private View view;

    public ListItem(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The row view is created once and bound again on every call, so data changes show after
     * notifyDataSetChanged.
     */
    public View getView(ViewGroup parent) {
        if (view == null) {
            view = createView(LayoutInflater.from(context), parent);
        }
        bindView(view);
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected void bindView(View view) {
    }

    /** The row was tapped. */
    public void onClick(View view) {
    }
}
