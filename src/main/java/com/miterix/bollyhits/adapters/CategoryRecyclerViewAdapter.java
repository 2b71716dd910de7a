/*
 * Shows categories as single text rows with the platform's simple_list_item_1 layout, whose root
 * is a TextView. A tapped row's id and name go to the listener given to setOnItemClickListener.
 */
package com.miterix.bollyhits.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterix.bollyhits.model.Category;

import java.util.List;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Category> categories;
    Activity activity;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String categoryId, String categoryName);
    }

    public CategoryRecyclerViewAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is required because RecyclerView.ViewHolder is abstract; rows need
        // no extra view references.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = categories.get(position);
        ((TextView) holder.itemView).setText(category.name);
        // The lambda reads the listener field at click time, so setOnItemClickListener must have
        // been called before any row is tapped.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(category.id, category.name));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
