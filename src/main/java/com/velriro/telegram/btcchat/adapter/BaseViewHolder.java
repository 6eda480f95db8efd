/*
 * Holds a row view for BaseAdapter, which binds an item by calling update, and offers a view
 * lookup that fails loudly instead of returning null.
 */
package com.velriro.telegram.btcchat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 基类关联界面view
 *
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The method's own T shadows the class's item type; the result is an unchecked cast, so asking
     * for the wrong view type fails with a ClassCastException where the caller uses it.
     */
    protected <T extends View> T findViewById(int id) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemview is null");
        }
        View view = itemView.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view not find");
        }
        return (T) view;
    }

    public abstract void update(T t);
}
