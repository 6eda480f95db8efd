package com.velriro.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.h.android.HAndroid;
import com.velriro.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import btok.business.provider.ui.listener.TabViewOnclick;

/**
 * S4: the home bottom tab bar shows its four tabs, chats first, and a tap the host accepts moves
 * the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabViewTest {

    @Test
    public void tabBarShowsAndSwitches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BtokApplication does this once it sets the framework going
        HAndroid.init(activity.getApplication());
        HomeTabView tabs = new HomeTabView(activity);
        activity.setContentView(tabs);
        tabs.updateTabText();
        int[] clicked = {-1};
        tabs.setViewOnclick(new TabViewOnclick() {
            public boolean chatOnClick(boolean repeatClick) { clicked[0] = 0; return true; }
            public boolean contractOnclick(boolean repeatClick) { clicked[0] = 1; return true; }
            public boolean hotListContainerOnclick(boolean repeatClick) { clicked[0] = 2; return true; }
            public boolean mineOnclick(boolean repeatClick) { clicked[0] = 3; return true; }
        });

        View root = tabs.getView();
        TextView chats = root.findViewById(R.id.chatTv);
        TextView channels = root.findViewById(R.id.contractTv);
        assertEquals("Chats", chats.getText().toString());
        assertEquals("Channels", channels.getText().toString());
        assertEquals("Hot list", ((TextView) root.findViewById(R.id.hotListContainerTv)).getText().toString());
        assertEquals("Me", ((TextView) root.findViewById(R.id.mineTv)).getText().toString());
        assertTrue(chats.isShown() && chats.isSelected());

        channels.performClick();
        assertEquals(1, clicked[0]);
        assertTrue(channels.isSelected());
        assertFalse(chats.isSelected());

        tabs.setSelectIndex(3);
        assertTrue(((TextView) root.findViewById(R.id.mineTv)).isSelected());
        assertFalse(channels.isSelected());
    }
}
