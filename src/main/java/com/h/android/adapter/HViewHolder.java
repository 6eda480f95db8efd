package com.h.android.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that keeps the row's ViewBinding in v.
 */
public class HViewHolder<M> extends RecyclerView.ViewHolder {

    private M v;

    public HViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public M getV() {
        return v;
    }

    public void setV(M v) {
        this.v = v;
    }
}
