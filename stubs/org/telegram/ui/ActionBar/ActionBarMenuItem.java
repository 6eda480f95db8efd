// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.ui.Components.EditTextBoldCursor;

public class ActionBarMenuItem extends FrameLayout {

    /** Search events of a search item. */
    public static class ActionBarMenuItemSearchListener {
        public void onSearchExpand() {
        }

        public void onSearchCollapse() {
        }

        public void onTextChanged(EditText editText) {
        }
    }

    private final ActionBarMenu parentMenu;
    private final ImageView iconView;
    private boolean isSearchField;
    private boolean searchOpen;
    private EditTextBoldCursor searchField;
    private ActionBarMenuItemSearchListener listener;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int id, int icon, int iconColor) {
        super(context);
        parentMenu = menu;
        setId(id);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> parentMenu.onItemClick(this));
    }

    void setIconColor(int color) {
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public ActionBarMenuItem setIsSearchField(boolean value) {
        isSearchField = value;
        if (value && searchField == null) {
            searchField = new EditTextBoldCursor(getContext());
            searchField.setSingleLine(true);
            searchField.setBackground(null);
            searchField.setTextColor(0xffffffff);
            searchField.setVisibility(View.GONE);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null && searchOpen) {
                        listener.onTextChanged(searchField);
                    }
                }
            });
        }
        return this;
    }

    public ActionBarMenuItem setActionBarMenuItemSearchListener(ActionBarMenuItemSearchListener value) {
        listener = value;
        return this;
    }

    public EditTextBoldCursor getSearchField() {
        return searchField;
    }

    boolean isSearchField() {
        return isSearchField;
    }

    boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * Only the icon is hidden here. The search field is never added to a layout, made visible or
     * focused, while the host's item shows and focuses its field when search opens.
     */
    void expandSearch() {
        searchOpen = true;
        iconView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onSearchExpand();
        }
    }

    void collapseSearch() {
        searchOpen = false;
        searchField.setText("");
        iconView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onSearchCollapse();
        }
    }
}
