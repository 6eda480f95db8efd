/*
 * Shows a list of strings, one per row, in the update item layout, using BaseAdapter for list
 * changes and notifications.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.R;

public class UpdateAdapter extends BaseAdapter<String> {

    public UpdateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.update_list_item;
    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new ViewHolder(view);
    }

    /**
     * Inner class that writes the whole string into a single text view on each bind.
     */
    class ViewHolder extends BaseViewHolder<String> {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_update_content);
        }

        @Override
        public void update(String s) {
            textView.setText(s);
        }
    }
}
