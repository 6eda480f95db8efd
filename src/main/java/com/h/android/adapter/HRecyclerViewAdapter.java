/*
 * Adapts a list of T to RecyclerView rows, each row held as a binding of type M.
 * onCreateViewHolder asks the subclass for a binding and stores it in an HViewHolder.
 * onBindViewHolder looks up the row's item, then calls bindItemViewHolder and bindViewListener
 * with the same binding, position and item. Clicks go through bindListener, which reads the
 * current AdapterViewListener only when a click happens, so the listener may be set before or
 * after rows are bound.
 */
package com.h.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one ViewBinding M per row. Subclasses create the
 * binding, fill it and hook their clicks up through bindListener.
 */
public abstract class HRecyclerViewAdapter<M extends ViewBinding, T> extends RecyclerView.Adapter<HViewHolder<M>> {

    /**
     * The adapter owns this list, and getDataList returns the list itself; changes made through
     * that reference show only after a notify call.
     */
    private final List<T> dataList = new ArrayList<>();

    private AdapterViewListener<M, T> adapterViewListener;

    public abstract M createView(@NonNull ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(M holder, int pos, T entity);

    public abstract void bindViewListener(M holder, int pos, T entity);

    public LayoutInflater getLayoutInflater(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * refresh replaces the rows, otherwise the items are appended.
     */
    public void bindData(boolean refresh, List<T> list) {
        if (refresh) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        // This is a full redraw however few rows changed. It also runs when list is null, so
        // bindData(true, null) empties the view.
        notifyDataSetChanged();
    }

    public void setAdapterViewListener(AdapterViewListener<M, T> adapterViewListener) {
        this.adapterViewListener = adapterViewListener;
    }

    /**
     * Forwards clicks on view to the AdapterViewListener.
     */
    public void bindListener(@NonNull M holder, @NonNull View view, T entity, int pos) {
        view.setOnClickListener(v -> {
            if (adapterViewListener != null) {
                adapterViewListener.viewListener(holder, v, entity, pos);
            }
        });
    }

    @NonNull
    @Override
    public HViewHolder<M> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        M binding = createView(parent, viewType);
        HViewHolder<M> holder = new HViewHolder<>(binding.getRoot());
        holder.setV(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HViewHolder<M> holder, int position) {
        T entity = dataList.get(position);
        bindItemViewHolder(holder.getV(), position, entity);
        bindViewListener(holder.getV(), position, entity);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
