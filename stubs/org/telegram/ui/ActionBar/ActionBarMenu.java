// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarMenu extends LinearLayout {

    final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(HORIZONTAL);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this, id, icon, parentActionBar.getItemsColor());
        addView(item, new LayoutParams(AndroidUtilities.dp(48), LayoutParams.MATCH_PARENT));
        parentActionBar.onMenuChanged();
        return item;
    }

    void setItemsColor(int color) {
        for (int a = 0; a < getChildCount(); a++) {
            ((ActionBarMenuItem) getChildAt(a)).setIconColor(color);
        }
    }

    ActionBarMenuItem getOpenSearchItem() {
        for (int a = 0; a < getChildCount(); a++) {
            ActionBarMenuItem item = (ActionBarMenuItem) getChildAt(a);
            if (item.isSearchOpen()) {
                return item;
            }
        }
        return null;
    }

    /**
     * A tap on a search item that is already open does nothing here, while the host's menu toggles
     * the search closed again.
     */
    void onItemClick(ActionBarMenuItem item) {
        if (item.isSearchField()) {
            if (!item.isSearchOpen()) {
                item.expandSearch();
                parentActionBar.openSearchField(item);
            }
        } else if (parentActionBar.actionBarMenuOnItemClick != null) {
            parentActionBar.actionBarMenuOnItemClick.onItemClick(item.getId());
        }
    }
}
