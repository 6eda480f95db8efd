/*
 * Base ListView adapter over a list of items. getView reuses or inflates a row through
 * LViewHolder, then hands the holder, the item and its position to the subclass's convert to fill
 * it. getCount treats a null list as empty.
 */
package com.velriro.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter: every row is inflated from layoutId and filled in convert.
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public LBaseAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must call it for the list to redraw.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    public abstract void convert(LViewHolder holder, T t, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LViewHolder holder = LViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
