/*
 * A ListView is the popup's whole content; init copies the given items into the dialog's own list
 * and sets a new adapter that builds one TextView row per item, with the icon drawn at the text's
 * start. Click handling is handed straight to the ListView, so the listener receives positions in
 * the list given to init.
 */
package com.velriro.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.h.android.utils.ScreenUtils;
import com.velriro.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu: a list of items (optional icon and a text) in a PopupWindow.
 */
public class PopupDialog extends PopupWindow {

    private final Context context;
    private final ListView listView;
    /**
     * Items are copied into this list, so later changes to the caller's list are not seen until
     * init is called again.
     */
    private final List<PopupItem> items = new ArrayList<>();

    public PopupDialog(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.btok_base_dialog_bg);
        listView.setDivider(null);
        setContentView(listView);
        // Fixed 160 dp width, while the height wraps the rows.
        setWidth(ScreenUtils.Companion.dp(160));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, including back, while shown.
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the list's own background drawable shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void init(List<PopupItem> list) {
        items.clear();
        items.addAll(list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when it is a TextView; every property is set again below,
                // so a reused row keeps nothing from its previous item.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                PopupItem item = items.get(position);
                int pad = ScreenUtils.Companion.dp(12);
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTextColor(ContextCompat.getColor(context, R.color.btok_base_text_primary));
                tv.setText(item.text);
                tv.setCompoundDrawablePadding(pad / 2);
                // Ids of 0 or below, such as -1, clear the start drawable.
                tv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes > 0 ? item.iconRes : 0, 0, 0, 0);
                return tv;
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public static class PopupItem {
        public final int iconRes;
        public final String text;

        /**
         * @param iconRes drawable id, or -1 for none
         */
        public PopupItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }
}
