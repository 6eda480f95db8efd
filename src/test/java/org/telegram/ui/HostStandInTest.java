package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import im.btok.telegram.LaunchScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.concurrent.atomic.AtomicReference;

/** The messenger host stand-in: signed-in account, chat list as LaunchActivity, chat screen, answers from memory. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStandInTest {

    @Test
    public void chatListChatAndRequests() throws Exception {
        assertTrue(UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated());
        assertEquals(1000001L, UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());

        LaunchScreen screen = new LaunchScreen();
        screen.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName()));
        assertTrue(screen.texts().contains("Velriro Community"));

        AtomicReference<Object[]> posted = new AtomicReference<>();
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> posted.set(args);
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.didReceiveNewMessages);
        screen.act("click:Velriro Community");
        firstEditText(screen).setText("hello host");
        screen.act("click:Send");
        assertTrue(screen.texts().contains("Alex Lin: hello host"));
        assertNotNull(posted.get());
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.didReceiveNewMessages);

        AtomicReference<TLObject> answer = new AtomicReference<>();
        ConnectionsManager.getInstance(0).sendRequest(new TLRPC.TL_messages_getDialogs(), (response, error) -> answer.set(response));
        for (int a = 0; a < 50 && answer.get() == null; a++) {
            Thread.sleep(20);
        }
        TLRPC.messages_Dialogs dialogs = (TLRPC.messages_Dialogs) answer.get();
        assertEquals(MessagesController.getInstance(0).getAllDialogs().size(), dialogs.dialogs.size());

        screen.act("back");
        assertTrue(screen.texts().contains("hello host"));
    }

    private static android.widget.EditText firstEditText(LaunchScreen screen) {
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(screen.current().getWindow().getDecorView());
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            if (view instanceof android.widget.EditText && view.isShown()) {
                return (android.widget.EditText) view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new IllegalStateException("no text field");
    }
}
