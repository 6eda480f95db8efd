/*
 * Supplies a generic RecyclerView adapter that keeps its rows in one list and leaves each subclass
 * to name a layout and build a view holder for it. Creating a row inflates the subclass's layout
 * and wraps it in that holder, and binding passes the list element at that position to the
 * holder's update method. Every add, replace, move or remove first changes the list and then sends
 * the matching RecyclerView notification, so the displayed rows follow the list. Items are
 * compared with equals when removing by value.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    //上下文环境
    protected Context context;
    //数据源
    protected List<T> list = new ArrayList<>();
    /**
     * Built once from the constructor's context and reused for every row that is inflated.
     */
    private LayoutInflater inflater;

    public BaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only so the layout params are resolved, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return getViewHolder(i, inflater.inflate(getLayoutResId(i), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // The holder type is raw, so the element goes to update unchecked; each subclass must
        // return a holder whose update accepts this adapter's element type.
        viewHolder.update(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 获取布局id
     *
     * @param viewType 界面类型
     * @return 布局id
     */
    public abstract int getLayoutResId(int viewType);

    /**
     * 获取viewholder
     *
     * @param viewType 界面类型
     * @param view     界面view
     */
    protected abstract BaseViewHolder getViewHolder(int viewType, View view);

    //---------------------------------------------------------------------------------------
    //增删改查

    public List<T> getList() {
        // Returns the backing list itself, so changes made through it reach the screen only once
        // one of the notify methods is called.
        return list;
    }

    //添加数据
    public void addList(List<T> list) {
        // A null argument is treated as an empty list, so the adapter is still notified and
        // nothing is added.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The data is changed before notifying; if the immediate notification throws, the same
        // notification is posted to the main thread's looper to run later.
        this.list.addAll(list);
        try {
            this.notifyDataSetChanged();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        }
    }

    //刷新数据
    public void refreshList(List<T> list) {
        // Null means clear everything: the list is emptied and an empty list is added.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
        try {
            this.notifyDataSetChanged();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        }
    }

    //添加数据
    public void add(T t, int pos) {
        if (t == null) return;
        // Positions past the end are clamped to the size, so for example pos 9 on a 3-item list
        // inserts at index 3, the end.
        if (pos >= list.size()) pos = list.size();
        if (pos == -1) {
            // -1 appends to the end
            this.list.add(t);
            this.notifyItemInserted(this.list.size() - 1);
            return;
        }
        this.list.add(pos, t);
        this.notifyItemInserted(pos);
    }

    //刷新数据
    public void refreshRangeAllList(int startPosition, int itemCount, List<T> list) {
        // Null or empty input is ignored, so this method can never clear the adapter.
        if (list == null || list.size() == 0) return;
        if (startPosition < 0) return;

        // The count is capped at the new list size. The whole contents are replaced, but only this
        // range is notified unless the size changes.
        if (itemCount > list.size()) itemCount = list.size();

        boolean sameSize = this.list.size() == list.size();
        this.list.clear();
        this.list.addAll(list);
        if (sameSize) {
            this.notifyItemRangeChanged(startPosition, itemCount);
        } else {
            this.notifyDataSetChanged();
        }
    }

    //刷新数据
    public void refreshItem(T t, int pos) {
        if (t == null) return;
        // Out-of-range positions and null items are ignored rather than thrown.
        if ((pos < 0 || pos >= list.size())) return;
        this.list.set(pos, t);
        this.notifyItemChanged(pos);
    }

    //删除数据
    public boolean remove(int pos) {
        // Walks the list with an iterator; the loop breaks before i++ runs, so i still equals pos
        // when the removal is notified, and a position outside the list returns false without
        // notifying.
        boolean removed = false;
        int i = 0;
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); i++) {
            iterator.next();
            if (pos == i) {
                iterator.remove();
                removed = true;
                break;
            }
        }
        if (removed) {
            this.notifyItemRemoved(i);
        }
        return removed;
    }

    //删除数据
    public boolean remove(T t) {
        boolean removed = false;
        int i = 0;
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); i++) {
            T d = iterator.next();
            // Only the first element equal to t is removed; i is its index at the time of removal.
            if (d.equals(t)) {
                iterator.remove();
                removed = true;
                break;
            }
        }
        if (removed) {
            this.notifyItemRemoved(i);
        }
        return removed;
    }

    //删除数据
    public void remove(List<T> list) {
        // A null or empty target list is a no-op.
        if (list == null || list.size() == 0) return;
        // Each target is looked for from the start of this.list, whatever order the targets come in.
        for (int i = 0; i < list.size(); i++) {
            Iterator<T> iterator = this.list.iterator();
            // position of the iterator's next element within this.list
            int position = 0;
            T t = list.get(i);
            while (iterator.hasNext()) {
                T d = iterator.next();
                if (d.equals(t)) {
                    iterator.remove();
                    // Each removal is notified right away at the index it held, so later removals
                    // are reported against the list as it is after the earlier ones.
                    this.notifyItemRemoved(position);
                    break;
                }
                position++;
            }
        }
    }

    //交换数据
    public void swap(int fromPos, int position) {
        // Moves the element one step at a time so everything in between shifts by one; for example
        // fromPos 1 and position 3 swaps (1,2) then (2,3), leaving the old item 1 at index 3 and
        // old items 2 and 3 at 1 and 2, which matches what notifyItemMoved describes.
        if (fromPos < position) {
            for (int i = fromPos; i < position; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > position; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // Equal positions do no swaps but still send a move notification.
        this.notifyItemMoved(fromPos, position);
    }
}
