// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A plain bar: back button, title (or the search field of a search item), menu items at the end.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBar extends FrameLayout {

    /** Receives item clicks; id -1 is the back button. */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    private ImageView backButtonImageView;
    private final TextView titleTextView;
    private ActionBarMenu menu;
    private boolean addToContainer = true;
    private boolean occupyStatusBar = false;
    private int itemsColor = 0xffffffff;
    private int itemsBackgroundColor;
    public ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView);
        updateLayout();
    }

    /**
     * The height is fixed at 56dp in this stub, whereas the client's bar changes its height for
     * tablets and landscape orientation.
     */
    private int barHeight() {
        return AndroidUtilities.dp(56);
    }

    private void updateLayout() {
        int top = occupyStatusBar ? AndroidUtilities.statusBarHeight : 0;
        int left = backButtonImageView != null ? AndroidUtilities.dp(64) : AndroidUtilities.dp(16);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight(), Gravity.TOP | Gravity.LEFT);
        lp.topMargin = top;
        lp.leftMargin = left;
        lp.rightMargin = menu != null ? menu.getChildCount() * AndroidUtilities.dp(48) : AndroidUtilities.dp(16);
        titleTextView.setLayoutParams(lp);
        if (backButtonImageView != null) {
            LayoutParams blp = new LayoutParams(AndroidUtilities.dp(54), barHeight(), Gravity.TOP | Gravity.LEFT);
            blp.topMargin = top;
            backButtonImageView.setLayoutParams(blp);
        }
        if (menu != null) {
            LayoutParams mlp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight(), Gravity.TOP | Gravity.RIGHT);
            mlp.topMargin = top;
            menu.setLayoutParams(mlp);
        }
        setMinimumHeight(top + barHeight());
    }

    private void createBackButton() {
        if (backButtonImageView != null) {
            return;
        }
        backButtonImageView = new ImageView(getContext());
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setColorFilter(itemsColor, PorterDuff.Mode.SRC_IN);
        backButtonImageView.setOnClickListener(v -> {
            if (isSearchFieldVisible()) {
                closeSearchField();
                return;
            }
            if (actionBarMenuOnItemClick != null) {
                actionBarMenuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButtonImageView);
        updateLayout();
    }

    public void setBackButtonImage(int resource) {
        createBackButton();
        backButtonImageView.setImageResource(resource);
    }

    public void setBackButtonDrawable(android.graphics.drawable.Drawable drawable) {
        createBackButton();
        backButtonImageView.setImageDrawable(drawable);
    }

    /** Like setBackButtonImage, but keeps the image's own colours. */
    public void setBackButtonImageBtok(int resource) {
        createBackButton();
        backButtonImageView.clearColorFilter();
        backButtonImageView.setImageResource(resource);
    }

    public void setTitle(CharSequence value) {
        titleTextView.setText(value);
    }

    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    /**
     * The value is ignored in this stub, unlike the client's bar, which keeps the flag for its
     * title handling.
     */
    public void setAllowOverlayTitle(boolean value) {
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean getAddToContainer() {
        return addToContainer;
    }

    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
        updateLayout();
    }

    /**
     * The colour is stored but never applied to any view here, while the client's bar uses it for
     * the pressed background of the back button and menu items.
     */
    public void setItemsBackgroundColor(int color, boolean isActionMode) {
        if (!isActionMode) {
            itemsBackgroundColor = color;
        }
    }

    public void setItemsColor(int color, boolean isActionMode) {
        // Action-mode colours are dropped in this stub, unlike the client's bar, which keeps them
        // and recolours an open action mode.
        if (isActionMode) {
            return;
        }
        itemsColor = color;
        titleTextView.setTextColor(color);
        if (backButtonImageView != null) {
            backButtonImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (menu != null) {
            menu.setItemsColor(color);
        }
    }

    int getItemsColor() {
        return itemsColor;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu);
            updateLayout();
        }
        return menu;
    }

    void onMenuChanged() {
        updateLayout();
    }

    /** Shows the search field in place of the title. */
    void openSearchField(ActionBarMenuItem item) {
        titleTextView.setVisibility(View.GONE);
        searchFieldOf(item).setVisibility(View.VISIBLE);
        item.getSearchField().requestFocus();
    }

    private View searchFieldOf(ActionBarMenuItem item) {
        View field = item.getSearchField();
        if (field.getParent() == null) {
            addView(field, titleTextView.getLayoutParams());
        }
        return field;
    }

    public boolean isSearchFieldVisible() {
        return menu != null && menu.getOpenSearchItem() != null;
    }

    public void closeSearchField() {
        if (menu != null && menu.getOpenSearchItem() != null) {
            ActionBarMenuItem item = menu.getOpenSearchItem();
            item.getSearchField().setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            item.collapseSearch();
        }
    }
}
