package com.velriro.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telvetec.provider.TMessageUiProvider;

import im.btok.telegram.LaunchScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.telegram.ui.LaunchActivity;

/**
 * A banner or discovery link opened through the messenger-side UI provider (its route) by its link type:
 * a messenger link opens the chat in the host, an external one goes to the system browser; a group key (a messenger link,
 * which the red-packet banner hands on with its account) opens the group too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h731dp-xhdpi")
public class BannerLinkTest {

    @Test
    public void linkTypesOpenWhereTheyBelong() throws Exception {
        LaunchScreen screen = new LaunchScreen();
        Activity launch = screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        TMessageUiProvider provider = TMessageUiProvider.getInstance();
        assertNotNull(provider);

        provider.viewOnclickCaseUrl("https://t.me/velriro_community", 2, launch);
        screen.run(500);
        assertTrue(screen.texts().toString(), screen.texts().contains("Velriro Community"));
        assertTrue(screen.texts().toString(), screen.texts().contains("Red packet"));

        screen.act("back");
        screen.run(300);
        assertFalse(screen.texts().toString(), screen.texts().contains("Red packet"));
        provider.viewOnclickCaseUrl("https://t.me/velriro_community", 1, launch);
        screen.run(500);
        assertTrue(screen.texts().toString(), screen.texts().contains("Red packet"));

        provider.viewOnclickCaseUrl("https://www.app-official.example/news", 3, launch);
        Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://www.app-official.example/news", external.getDataString());
    }
}
