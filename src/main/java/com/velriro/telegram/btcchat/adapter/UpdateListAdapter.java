/*
 * Shows a list of strings one per row in the update content text view, using LBaseAdapter with the
 * data list and layout given to the constructor.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velriro.base.adapter.LBaseAdapter;
import com.velriro.base.adapter.LViewHolder;

import java.util.List;

import org.telegram.messenger.R;

public class UpdateListAdapter extends LBaseAdapter<String>{

    public UpdateListAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(LViewHolder holder,String s, int position) {
        TextView tvUpdateContent=(TextView)holder.getView(R.id.tv_update_content);
        tvUpdateContent.setText(s);
    }
}
