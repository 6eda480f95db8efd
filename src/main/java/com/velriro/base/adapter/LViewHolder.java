/*
 * Holds one inflated ListView row and caches its child views by id, so repeated lookups skip
 * findViewById. The holder is stored as the row's tag, which is how get recognises a recycled row
 * and returns its holder instead of inflating again.
 */
package com.velriro.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for LBaseAdapter; keeps the row's views by id.
 */
public class LViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private LViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    static LViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof LViewHolder) {
            return (LViewHolder) convertView.getTag();
        }
        return new LViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id stores null, so it is searched for again on each call.
            views.put(id, view);
        }
        return view;
    }
}
