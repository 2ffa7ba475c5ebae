package com.syvezo.gianongsan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvezo.gianongsan.custom.item.BaseItem;

import java.util.List;

/**
 * Rows made and bound by their BaseItem. Each item's getViewType is its view type, so the view
 * type count is one more than the largest of them.
 */
public class ItemAdapter extends BaseAdapter {
    protected final Context context;
    private final List<? extends BaseItem> items;
    private final int viewTypeCount;

    public ItemAdapter(Context context, List<? extends BaseItem> items) {
        this.context = context;
        this.items = items;
        int maxViewType = 0;
        for (BaseItem item : items) {
            maxViewType = Math.max(maxViewType, item.getViewType());
        }
        viewTypeCount = maxViewType + 1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItem item = getItem(position);
        // The list only hands back a view of the same view type, so the item can rebind it.
        View view = convertView != null ? convertView : item.onCreateView(context, parent);
        item.onBindingData(context, view, position);
        return view;
    }
}
