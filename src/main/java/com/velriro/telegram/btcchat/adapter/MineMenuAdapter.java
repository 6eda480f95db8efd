package com.velriro.telegram.btcchat.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import btok.business.provider.model.MineMenuItem;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;

/**
 * The mine page's menu grid: one cell (icon over title) per item; a tap hands the item to the
 * listener.
 */
public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.MenuHolder> {

    public interface OnClickListener {
        void onClick(MineMenuItem item);
    }

    private final List<MineMenuItem> items;
    private OnClickListener onClickListener;

    public MineMenuAdapter(List<MineMenuItem> items) {
        this.items = items;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void addData(MineMenuItem item, int position) {
        int index = Math.min(Math.max(position, 0), items.size());
        items.add(index, item);
        notifyItemInserted(index);
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(12);
        cell.setTextColor(0xFF333333);
        cell.setCompoundDrawablePadding(AndroidUtilities.dp(6));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        MineMenuItem item = items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(item.getTitle());
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        cell.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        MenuHolder(View itemView) {
            super(itemView);
        }
    }
}
