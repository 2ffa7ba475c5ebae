/*
 * The adapter works over the given list of categories, which it holds without copying.
 * onCreateViewHolder inflates a cell and keeps its icon and name views in a ViewHolder.
 * onBindViewHolder fills those views from the category at the position and sets a click listener
 * that passes that category to the listener given at construction. Changes to the list show only
 * once the adapter is notified of them.
 */
package com.syvezo.gianongsan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.model.Category;

import java.util.List;

/**
 * Home grid cells: each category's icon above its name; a tap reports the category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<Category> categories;
    private final OnItemClickListener onItemClickListener;

    /**
     * onItemClickListener must not be null, since every tap calls it without a check.
     */
    public CategoryAdapter(Context context, List<Category> categories, OnItemClickListener onItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gns_list_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The category is final so the click listener can capture it. Rebinding a recycled holder
        // replaces that listener, so a tap always reports the category last bound to the cell.
        final Category category = categories.get(position);
        holder.imgIcon.setImageResource(category.getResIcon());
        // getResName is a string resource id, so setText(int) looks up the text.
        holder.txtName.setText(category.getResName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The two child views are found once per inflated cell, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgIcon;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.gns_listItemCategory_imgIcon);
            txtName = itemView.findViewById(R.id.gns_listItemCategory_txtName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Category category);
    }
}
