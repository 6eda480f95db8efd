package com.velriro.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import btok.business.provider.model.AskRedpacketResult;

import com.velriro.telegram.ui.ChatRedPacketCell;
import com.velriro.telegram.util.RedPacketUtils;

import im.btok.telegram.LaunchScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.telegram.ui.LaunchActivity;

import java.util.List;

/** Red packets in the host's group chat, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h731dp-xhdpi")
public class RedPacketTest {
    private static final long GROUP_ID = 1400000001L;

    @BeforeClass
    public static void backend() throws Exception {
        // started through the JVM's own class loader: under Robolectric's loader it has no code source
        Class<?> backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader());
        backend.getMethod("start").invoke(null);
        backend.getMethod("reset").invoke(null);
    }

    private final LaunchScreen screen = new LaunchScreen();

    private void openGroup() throws Exception {
        screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        screen.act("click:Velriro Community");
    }

    private void send(String text) throws Exception {
        for (View root : screen.roots()) {
            EditText field = RedPacketJobsTest.first(root, EditText.class);
            if (field != null) {
                field.setText(text);
                break;
            }
        }
        screen.act("click:Send");
    }

    /** The message text the app builds is shown by the chat as the app's red packet cell; a forged one is not. */
    @Test
    public void builtTextIsRecognisedAsRedPacket() throws Exception {
        openGroup();
        AskRedpacketResult sent = new AskRedpacketResult();
        sent.redCode = "R2CODE01";
        sent.environment = 1;
        sent.redType = 2;
        sent.coinDisplayName = "USDT";
        sent.redDescribe = "Good luck";
        String text = RedPacketUtils.generateRedpacketMessageText(sent, String.valueOf(GROUP_ID));

        send(text);
        List<ChatRedPacketCell> cells = RedPacketJobsTest.all(screen.roots().get(0), ChatRedPacketCell.class);
        assertEquals(1, cells.size());
        assertEquals("R2CODE01", cells.get(0).getRedpacketTextBlock().redCode);
        assertEquals("Good luck", cells.get(0).getRedpacketTextBlock().redDescribe);
        assertTrue(screen.texts().toString(), screen.texts().stream().anyMatch(t -> t.contains("sent a USDT red packet")));

        // another coin name than the one signed inside the payload: plain text
        send(text.replace("USDT", "BTC"));
        assertEquals(1, RedPacketJobsTest.all(screen.roots().get(0), ChatRedPacketCell.class).size());
    }
}
