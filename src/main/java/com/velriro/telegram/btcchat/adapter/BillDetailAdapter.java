/*
 * Shows bill detail entries as name and value text rows, one layout for every item.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import btok.business.provider.model.BillDetailModel;

import org.telegram.messenger.R;

public class BillDetailAdapter extends BaseAdapter<BillDetailModel.ItemContentModel> {
    public BillDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_bill_content_layout;
    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new ViewHolder(view);
    }

    /**
     * Looks both text views up once at creation; update then only writes the entry's item and
     * value into them.
     */
    public static class ViewHolder extends BaseViewHolder<BillDetailModel.ItemContentModel> {
        private TextView mName,mValue;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.content_name_text);
            mValue = (TextView) itemView.findViewById(R.id.content_value_content);
        }

        @Override
        public void update(BillDetailModel.ItemContentModel itemContentModel) {
            mName.setText(itemContentModel.getItem());
            mValue.setText(itemContentModel.getValue());
        }
    }
}
